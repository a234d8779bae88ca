/*
 * Single-method contract that each share action implements, run through execute().
 */
package com.example.ewansocialsdk.share;

public interface ShareAction {

	void execute();

}
