/*
 * Sends a pay order's parameters to the card gateway named in ResponsePay and reports the result
 * through PayListener. Both entry points start a new thread and call send, then parse the reply
 * differently: execute expects a bare integer status and submit expects key=value pairs. Any
 * IOException from send, including a missing URL, ends in onFail with ERROR_NETWORD_DISCONNECT.
 */
package com.cw.platform.pay;

import android.app.Activity;

import com.cw.platform.response2.ResponsePay;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把下单返回的参数 (ResponsePay 的 url/method/parameter) 送到卡类支付网关, 在后台线程中把结果交给 PayListener.
 * execute: 充值卡直接支付, 网关返回状态码; submit: 提交卡类订单, 网关返回受理结果.
 */
public final class PayExecutor {

	/**
	 * Used for both the connect and the read timeout, 20 s each.
	 */
	private static final int TIMEOUT = 20 * 1000;

	private PayExecutor() {
	}

	public static void execute(Activity activity, final ResponsePay pay, final PayListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String ret;
				try {
					ret = send(pay);
				} catch (IOException e) {
					listener.onFail(ErrorCodes.ERROR_NETWORD_DISCONNECT, null);
					return;
				}
				try {
					// The reply must be a bare integer after trimming. For example "101" gives
					// onResult(101), while "ok" gives onFail with ERROR_JSON_PARSE.
					listener.onResult(Integer.valueOf(Integer.parseInt(ret)));
				} catch (NumberFormatException e) {
					listener.onFail(ErrorCodes.ERROR_JSON_PARSE, null);
				}
			}
		}).start();
	}

	public static void submit(Activity activity, final ResponsePay pay, final PayListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String ret;
				try {
					ret = send(pay);
				} catch (IOException e) {
					listener.onFail(ErrorCodes.ERROR_NETWORD_DISCONNECT, null);
					return;
				}
				Map<String, String> fields = new LinkedHashMap<String, String>();
				// Example: "ordernum=A1&msg=ok%21" yields ordernum=A1 and msg=ok!. Pieces without
				// '=', or starting with '=', are skipped, and a repeated key keeps its last value.
				for (String pair : ret.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						try {
							fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
						} catch (Exception e) {
							fields.put(pair.substring(0, eq), pair.substring(eq + 1));
						}
					}
				}
				// An empty reply splits into one empty piece and leaves no fields, so it fails as
				// a parse error.
				if (fields.isEmpty()) {
					listener.onFail(ErrorCodes.ERROR_JSON_PARSE, null);
					return;
				}
				// The gateway's own ordernum wins; without it, the order number from the pay
				// response is used.
				String orderNo = fields.containsKey("ordernum") ? fields.get("ordernum") : pay.getOrdernum();
				listener.onResult(new SubmitResult(orderNo, fields));
			}
		}).start();
	}

	private static String send(ResponsePay pay) throws IOException {
		String url = pay.getUrl();
		// A null parameter is treated as empty, so a GET keeps the bare URL and a POST sends an
		// empty body.
		String param = pay.getParameter() == null ? "" : pay.getParameter();
		if (StringUtil.isEmpty(url)) {
			throw new IOException("no gateway url");
		}
		// Only a method of "get", in any case, means GET; anything else, null included, is sent as
		// a POST form.
		boolean get = "get".equalsIgnoreCase(pay.getMethod());
		if (get && param.length() > 0) {
			// Appends with & when the URL already has a query, so pay?a=1 plus b=2 gives
			// pay?a=1&b=2.
			url = url + (url.contains("?") ? "&" : "?") + param;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (!get) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(param.getBytes("UTF-8"));
				os.close();
			}
			// HttpURLConnection throws here for an HTTP error status, so such replies reach
			// callers as network failures.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				out.write(buf, 0, n);
			}
			in.close();
			// Trimmed so a trailing newline does not break Integer.parseInt in execute.
			return out.toString("UTF-8").trim();
		} finally {
			// Runs on success and on every exception, releasing the connection.
			conn.disconnect();
		}
	}
}
