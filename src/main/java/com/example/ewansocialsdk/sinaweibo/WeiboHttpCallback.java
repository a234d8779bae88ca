/*
 * Receives the outcome of a WeiboHttpClient request: the body text on a 200 reply, a status error
 * as a WeiboException, or an I/O failure.
 */
package com.example.ewansocialsdk.sinaweibo;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Answer of a WeiboHttpClient request, given on the request's own thread. */
public interface WeiboHttpCallback {
	void onComplete(String body);

	void onCompleteBinary(ByteArrayOutputStream body);

	void onIOException(IOException e);

	void onWeiboException(WeiboException e);
}
