/*
 * Each call sends one request on a new background thread and reports to the ResponseListener from
 * that thread, not the main one. Without a body the request goes through HttpRequest.request as a
 * POST with the given parameters; with a body, upload puts the parameters into the URL and posts
 * the bytes raw. Both paths use the stored key when encryption is true. The listener gets exactly
 * one call, onException or onComplete.
 */
package com.cw.platform.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import app.network.HttpRequest;

import com.cw.platform.response.ResponseListener;
import com.cw.platform.util.CryptoUtils;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.util.SettingsStore;
import com.cw.platform.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 在后台线程中发送请求 (app.network.HttpRequest), 结果交给 ResponseListener.
 * 加密的密钥为初始化时服务端下发并保存的 encryption_code.
 */
public class RequestSender {

    public void send(final Context context, final String url, final Map<String, String> params,
                     final String parameter, final byte[] body, final ResponseListener listener,
                     final String charset, final boolean encryption) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ret;
                try {
                    // The check runs inside the thread, so a missing url reaches onException as a
                    // server error instead of being thrown to the caller.
                    if (StringUtil.isEmpty(url)) {
                        throw new IllegalArgumentException("no url for this request");
                    }
                    // Read on every call, so a key saved later applies from the next request on.
                    String key = SettingsStore.getInstance(context).getString(SettingsStore.ENCRYPTION_CODE);
                    if (body == null) {
                        ret = HttpRequest.request(context, url, HttpRequest.METHOD_POST, params, parameter,
                                charset, encryption, key);
                    } else {
                        ret = upload(url, params, body, charset, encryption, key);
                    }
                } catch (NetworkErrorException e) {
                    listener.onException(ErrorCodes.ERROR_NETWORD_DISCONNECT, e);
                    return;
                } catch (Exception e) {
                    listener.onException(ErrorCodes.ERROR_SERVER, e);
                    return;
                }
                // This call sits outside the try, so an exception thrown by onComplete itself is
                // not turned into an onException call.
                listener.onComplete(ret, null);
            }
        }).start();
    }

    /**
     * 参数放在地址上(加密时为密文), 数据作为请求体发送
     */
    private static String upload(String url, Map<String, String> params, byte[] body, String charset,
                                 boolean encryption, String key) throws Exception {
        StringBuilder query = new StringBuilder();
        // Builds key=value pairs joined by &, with values URL-encoded in charset and keys left as
        // given; a null value gives "key=". For example, a=1 and b=x y give "a=1&b=x+y", in the
        // map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String value = entry.getValue();
            query.append(entry.getKey()).append('=').append(value == null ? "" : URLEncoder.encode(value, charset));
        }
        // With encryption on, the whole query becomes one ciphertext, which is then appended after
        // & if the url already has a "?", or after ? otherwise.
        String q = encryption ? CryptoUtils.Encrypt(query.toString(), key) : query.toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + q).openConnection();
        conn.setConnectTimeout(HttpRequest.TIMEOUT_CONNECT);
        conn.setReadTimeout(HttpRequest.TIMEOUT_READ);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        OutputStream os = conn.getOutputStream();
        os.write(body);
        os.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[HttpRequest.BUFFER_SIZE];
        // Copies the response into memory until read returns no more bytes.
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        in.close();
        // The text is trimmed before decrypting, so whitespace around the ciphertext never reaches
        // Decrypt.
        String ret = out.toString(charset).trim();
        return encryption ? CryptoUtils.Decrypt(ret, key) : ret;
    }
}
