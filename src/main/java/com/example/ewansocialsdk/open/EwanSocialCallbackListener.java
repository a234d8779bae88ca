/*
 * Defines the single callback through which a share's outcome code reaches the game.
 */
package com.example.ewansocialsdk.open;

/**
 * Answer of a share: {@link EwanSocialPlatform#CODE_SUCCESS} 200,
 * {@link EwanSocialPlatform#CODE_CANCEL} 100, {@link EwanSocialPlatform#CODE_FAIL} 101.
 */
public interface EwanSocialCallbackListener {
	void callback(int code);
}
