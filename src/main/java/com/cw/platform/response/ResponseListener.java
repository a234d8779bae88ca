/*
 * A request ends either in onComplete with the reply text or in onException with a code.
 */
package com.cw.platform.response;

/** Receives the raw reply of a request, or the error code when it could not be had. */
public interface ResponseListener {
	void onComplete(String ret, Object obj);

	void onException(int errorCode, Exception e);
}
