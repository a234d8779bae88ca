/*
 * Static helpers used across the SDK: HTTP requests that send a Bundle as form data, JSON parsing
 * that turns null into a JSONException, and MD5 hex digests. Device and package lookups return "",
 * null or 0 instead of throwing. Also here are RSA with the server's public key, rot13 and rot47,
 * zlib inflation and stream reading. debugMode, dB and publicKey are shared settings that other
 * code assigns.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.UUID;
import java.util.zip.Inflater;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/** HTTP, JSON, hashing, device and package helpers of the Beldelin SDK. */
public class BeldelinUtil {
    /** Turns logd on (set by init2 in debug mode). */
    public static boolean debugMode = false;
    /** The application key, meta-data Beldelin.appKey. */
    public static String dB = "";
    /**
     * The server's RSA public key (Base64 X.509). None ships with the SDK; until one is set the
     * encrypt and decrypt helpers return "".
     */
    public static String publicKey = "";

    /**
     * Connect and read timeouts in milliseconds, 30 seconds each, used by both request helpers.
     */
    private static final int TIMEOUT = 30000;

    public static void logd(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    public static JSONObject parseJson(String json) throws JSONException {
        // Null becomes a JSONException, so a caller's catch for bad JSON also covers a missing
        // reply; invalid text throws from the JSONObject constructor.
        if (json == null) {
            throw new JSONException("no data");
        }
        return new JSONObject(json);
    }

    /**
     * Sends the parameters, as the query of a GET (after the URL's own query) or as the form body
     * of a POST, and returns the reply. A 404 throws FileNotFoundException. Every caller passes an
     * empty extra.
     */
    public static String openUrl(String url, String method, Bundle params, String extra)
            throws MalformedURLException, IOException {
        String query = encodeUrl(params);
        // For GET, params {a=1} on a URL ending in ?x=2 give ?x=2&a=1, and on a URL without a
        // query they give ?a=1; empty params leave the URL as it is.
        if ("GET".equalsIgnoreCase(method) && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // The SDK version is appended to the platform's default agent string.
        conn.setRequestProperty("User-Agent", System.getProperty("http.agent") + " Beldelin Android SDK Version:"
                + Beldelin._VERSION);
        try {
            // Only POST sends a body; any other method string goes out as a plain GET request, and
            // only for "GET" are the params added to the URL.
            if ("POST".equalsIgnoreCase(method)) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // The whole reply is read as UTF-8; a status of 400 or above makes getInputStream
            // throw, so error replies reach the caller as an IOException.
            return streamToString(conn.getInputStream());
        } finally {
            // disconnect runs in finally, so the connection is released even when writing or
            // reading throws.
            conn.disconnect();
        }
    }

    /** Sends the bytes under "byteArray" as the body of a POST, or as the query of a GET. */
    public static void postDataToServer(String url, Bundle params, String method) throws IOException {
        // A Bundle without byteArray sends an empty body.
        byte[] data = params.getByteArray("byteArray");
        if (data == null) {
            data = new byte[0];
        }
        boolean post = "POST".equalsIgnoreCase(method);
        if (!post && data.length > 0) {
            // For GET the bytes are decoded as UTF-8 and appended as they are, without URL
            // encoding, so they must already form a valid query.
            url += (url.contains("?") ? "&" : "?") + new String(data, "UTF-8");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            // The reply is read to the end and discarded; only failures reach the caller.
            readStream(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String encodeUrl(Bundle params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Pairs follow the Bundle's keySet, which has no guaranteed order.
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Non-string values go through String.valueOf, so the int 5 becomes 5, and a null
                // value gives key= ; URLEncoder turns a space into +.
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        }
        return sb.toString();
    }

    public static String md5(String text) {
        try {
            // Hashes the UTF-8 bytes and gives 32 lowercase hex characters; %02x pads each byte,
            // so 0x0a becomes 0a.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Joins entries of the form key":"value into a JSON object: {"key":"value",...}. */
    public static String listToJson(List<String> entries) {
        // Entries are copied as they are: the entry a":"1 becomes "a":"1", and an empty list gives
        // {}.
        StringBuilder sb = new StringBuilder("{");
        for (String entry : entries) {
            // A comma goes before every entry but the first, since the builder holds only "{"
            // until the first entry is written.
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('"').append(entry).append('"');
        }
        return sb.append('}').toString();
    }

    /** An application meta-data value as text, or null when absent. */
    public static String getMetadata(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                // Values of any type come back as text, so an integer meta-data value 100 gives
                // "100".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /** A string resource of the app by name, or null when there is none. */
    public static String getResourcesString(Context context, String name) {
        // getIdentifier returns 0 when the app has no string of that name.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** A value that the maker's apps share in a file of that name on the external storage; "" when absent. */
    public static String readData(String key) {
        File file = new File(Environment.getExternalStorageDirectory(), key);
        try {
            // Trimmed, so a trailing newline in the file is not part of the value; readStream
            // closes the file stream.
            return file.isFile() ? streamToString(new FileInputStream(file)).trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** An id of this device for automatic accounts, at least ten characters. */
    public static String getAutoId(Context context) {
        // ANDROID_ID comes first; the UUID stored in the preferences is used only when ANDROID_ID
        // is empty.
        String id = getLocalAndroidId(context);
        if (id == null || id.length() == 0) {
            id = getDeviceUuid(context);
        }
        // Hashing gives a 32-hex-character id whichever source it came from.
        return md5(id);
    }

    public static String getLocalDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission; without it the SecurityException ends
            // in the catch and gives "".
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A random id made once and kept in the preferences. */
    public static String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(BeldelinUtil.class.getName(), Context.MODE_PRIVATE);
        // The null default tells "never stored" apart from any stored value.
        String uuid = prefs.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit stores the id before it is returned; clearing the app's data makes a new one
            // next time.
            prefs.edit().putString("device_uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service or connection info throws and ends in "".
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** The advertising id when Google Play services are present (not on the UI thread), else "". */
    public static String getGoogleAdvertisingId(Context context) {
        try {
            // Looked up by reflection so the SDK runs without Play services on the classpath;
            // catching Throwable also covers NoClassDefFoundError and errors from the call itself.
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            return String.valueOf(info.getClass().getMethod("getId").invoke(info));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getLocalSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalNetwordTypeName(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network gives ""; otherwise the type name, such as WIFI or MOBILE.
            return info == null ? "" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getApplicationVersion(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getApplicationVersionCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (Exception e) {
            // 0 when the package info cannot be read.
            return 0;
        }
    }

    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private static PublicKey rsaKey(String key) throws Exception {
        // The key is the Base64 of an X.509 SubjectPublicKeyInfo; text that does not decode to one
        // throws here, and the callers turn that into "".
        byte[] encoded = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** RSA-encrypts the text with the public key (in 117-byte blocks), as Base64; "" on failure. */
    public static String encryptByPublic(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKey(key));
            byte[] data = text.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 117 bytes is the most PKCS#1 v1.5 padding lets a 1024-bit key take (128 - 11); 300
            // bytes go in blocks of 117, 117 and 66, each giving one modulus-sized block, and the
            // blocks are joined before Base64.
            for (int i = 0; i < data.length; i += 117) {
                out.write(cipher.doFinal(data, i, Math.min(117, data.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            logd("BeldelinUtil", "encryptByPublic: " + e);
            return "";
        }
    }

    /** Decrypts Base64 text that the server encrypted with its private key; "" on failure. */
    public static String decryptByPublic(String text, String key) {
        try {
            PublicKey publicKey = rsaKey(key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            // The block size is the modulus length in bytes: a 2048-bit key gives (2048 + 7) / 8 =
            // 256, so the ciphertext is cut into 256-byte blocks and each is decrypted on its own.
            int block = (((java.security.interfaces.RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            // The plain blocks are joined before the UTF-8 decode, so a character split across two
            // blocks still decodes.
            return out.toString("UTF-8");
        } catch (Exception e) {
            logd("BeldelinUtil", "decryptByPublic: " + e);
            return "";
        }
    }

    public static String rot13(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                // Letters shift by 13 within their case, so a becomes n and z becomes m; applying
                // it twice gives back the text, and other characters stay as they are.
                c = (char) ('a' + (c - 'a' + 13) % 26);
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + (c - 'A' + 13) % 26);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static String rot47(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '!' && c <= '~') {
                // Shifts the 94 printable ASCII characters from ! (33) to ~ (126) by 47: A (65)
                // gives 33 + (32 + 47) % 94 = 112, which is p. Applying it twice restores the
                // text, and a space is left alone.
                c = (char) ('!' + (c - '!' + 47) % 94);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Inflates Base64 zlib data to text; null when it is not such data. */
    public static String unZlib(String data) {
        try {
            Inflater inflater = new Inflater();
            // Base64 text that does not decode throws IllegalArgumentException, which gives null.
            inflater.setInput(Base64.decode(data, Base64.DEFAULT));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Truncated data or data that needs a preset dictionary makes inflate return 0
                // without finishing; returning null here stops an endless loop.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            inflater.end();
            // The inflated bytes are decoded as UTF-8.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // The stream is closed here after its end is reached, so callers such as readData and
        // streamToString do not close it themselves.
        in.close();
        return out.toByteArray();
    }

    public static String streamToString(InputStream in) throws IOException {
        // Reads the whole stream before decoding, so multibyte UTF-8 characters split across reads
        // stay intact.
        return new String(readStream(in), "UTF-8");
    }
}
