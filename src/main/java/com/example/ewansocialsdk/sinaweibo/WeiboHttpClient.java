/*
 * Performs one HTTP call to a Weibo API on a new thread per call, and reports through a
 * WeiboHttpCallback on that same thread. request builds the query with encode and picks GET or
 * POST. It reads the whole reply body, taking it from the error stream for statuses of 400 and up.
 * It then calls onComplete for 200, onWeiboException for any other status, or onIOException if the
 * exchange fails.
 */
package com.example.ewansocialsdk.sinaweibo;

import com.example.ewansocialsdk.util.Config;
import com.sina.weibo.sdk.auth.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a Weibo API request on its own thread: GET with the parameters in the query, POST with them
 * as a form. A reply other than 200 comes back as a WeiboStatusException.
 */
public class WeiboHttpClient {

	public static void request(final String url, final WeiboParameters params, final String method,
			final WeiboHttpCallback callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					String query = encode(params);
					// Any method other than POST, in any letter case, is sent as GET.
					boolean post = "POST".equalsIgnoreCase(method);
					// For GET the query goes after '?', and an empty query leaves the URL
					// unchanged so no bare '?' is added. POST always uses the bare URL and sends
					// the query as the body.
					HttpURLConnection conn = (HttpURLConnection) new URL(
							post || query.length() == 0 ? url : url + "?" + query).openConnection();
					conn.setConnectTimeout(Config.connectTimeout);
					conn.setReadTimeout(Config.readTimeout);
					conn.setRequestMethod(post ? "POST" : "GET");
					if (post) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = conn.getOutputStream();
						out.write(query.getBytes(Config.ENCODING_UTF8));
						out.close();
					}
					int status = conn.getResponseCode();
					// Statuses of 400 and up keep their body on the error stream. getInputStream
					// throws an IOException for them, which would turn a status reply into
					// onIOException.
					InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					// getErrorStream can return null when the reply has no body; the status is
					// then still reported, with an empty body.
					if (in != null) {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) > 0;) {
							body.write(buffer, 0, n);
						}
						in.close();
					}
					conn.disconnect();
					// Every status other than 200, including other 2xx and 3xx codes, goes to
					// onWeiboException with the body text and the status.
					if (status != HttpURLConnection.HTTP_OK) {
						callback.onWeiboException(new WeiboStatusException(body.toString(Config.ENCODING_UTF8), status));
					} else {
						callback.onComplete(body.toString(Config.ENCODING_UTF8));
					}
				} catch (IOException e) {
					// Connection, write and read failures end here, and so does a malformed URL,
					// since MalformedURLException is an IOException.
					callback.onIOException(e);
				}
			}
		}.start();
	}

	/**
	 * Joins key=value pairs with '&', URL-encoding both sides as UTF-8. Null params give an empty
	 * string, and a null value is sent as an empty value. For example, keys a and b with values 1
	 * and null give a=1&b=.
	 */
	private static String encode(WeiboParameters params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; params != null && i < params.size(); i++) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = params.getValue(i);
			sb.append(URLEncoder.encode(params.getKey(i), Config.ENCODING_UTF8)).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, Config.ENCODING_UTF8));
		}
		return sb.toString();
	}
}
