/*
 * Collects form fields and file parts into lists, then builds the whole body in memory and posts
 * it with HttpURLConnection when code() or body() is first called. The status and response text
 * are cached, so both getters can be called in any order and the request goes out once.
 */
package com.example.ewansocialsdk.core;

import com.example.ewansocialsdk.util.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A POST built field by field and sent on the first call of code() or body(). Without file parts
 * it is sent as a form; with them as multipart/form-data. It blocks, so run it off the main
 * thread.
 */
public class HttpRequest {

	private static final String BOUNDARY = "----EwanSocialBoundary7d93b1";

	private final String url;
	private final List<String[]> fields = new ArrayList<String[]>();
	private final List<Object[]> files = new ArrayList<Object[]>();
	/**
	 * -1 means there is no answer yet; send sets it only after the response body has been read.
	 */
	private int code = -1;
	private String body;

	private HttpRequest(String url) {
		this.url = url;
	}

	public static HttpRequest post(String url) {
		return new HttpRequest(url);
	}

	public HttpRequest field(String name, String value) {
		fields.add(new String[] { name, value == null ? "" : value });
		return this;
	}

	/** The stream is read when the request is sent. */
	public HttpRequest filePart(String name, String fileName, String contentType, InputStream in) {
		// Kept as name, fileName, contentType, stream; multipart() casts by these positions.
		files.add(new Object[] { name, fileName, contentType, in });
		return this;
	}

	public int code() throws IOException {
		send();
		return code;
	}

	public String body() throws IOException {
		send();
		return body;
	}

	private void send() throws IOException {
		if (code != -1) {
			return;
		}
		// The body is built before connecting so its exact length is known for fixed-length
		// streaming.
		byte[] data = files.isEmpty() ? form() : multipart();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(Config.connectTimeout);
			conn.setReadTimeout(Config.readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", files.isEmpty()
					? "application/x-www-form-urlencoded; charset=" + Config.ENCODING_UTF8
					: "multipart/form-data; boundary=" + BOUNDARY);
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int status = conn.getResponseCode();
			// A status of 400 or above is read from the error stream, which may be null; in that
			// case the body is empty.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			body = in == null ? "" : new String(readAll(in), Config.ENCODING_UTF8);
			code = status;
		} finally {
			conn.disconnect();
		}
	}

	private byte[] form() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] f : fields) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Names and values are URL-encoded in UTF-8, e.g. fields a=1 and b="x y" give
			// a=1&b=x+y.
			sb.append(URLEncoder.encode(f[0], Config.ENCODING_UTF8)).append('=')
					.append(URLEncoder.encode(f[1], Config.ENCODING_UTF8));
		}
		return sb.toString().getBytes(Config.ENCODING_UTF8);
	}

	private byte[] multipart() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String[] f : fields) {
			// Each field is one part: boundary line, Content-Disposition header, blank line,
			// value, CRLF; the boundary must match the one sent in the Content-Type header.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n")
					.getBytes(Config.ENCODING_UTF8));
			out.write(f[1].getBytes(Config.ENCODING_UTF8));
			out.write("\r\n".getBytes(Config.ENCODING_UTF8));
		}
		for (Object[] f : files) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
					+ f[1] + "\"\r\nContent-Type: " + f[2] + "\r\n\r\n").getBytes(Config.ENCODING_UTF8));
			out.write(readAll((InputStream) f[3]));
			out.write("\r\n".getBytes(Config.ENCODING_UTF8));
		}
		// The closing boundary has two trailing dashes, which end the body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(Config.ENCODING_UTF8));
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads 4 KB chunks until read reports no more bytes, then closes the stream, so one send
		// uses up a file part's stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
