/*
 * Sends HTTP GET or POST requests and returns the response body as a string. request first calls
 * getNetworkType, throwing if there is no network. It then opens a connection, using the default
 * proxy only for plain-http requests on carrier WAP access points. It encodes the map parameters
 * through buildParams, encrypting them if asked, writes a body for anything other than GET, and
 * reads the reply through readResponse, which decrypts when encryption is on. getFileSize is a
 * separate helper that only asks a URL for its content length.
 */
package app.network;

import com.cw.platform.util.CryptoUtils;
import com.cw.platform.util.Logger;
import com.cw.platform.util.StringUtil;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {

    /**
     * 其他网络类型或获取失败
     */
    public static final int NET_TYPE_OTHER = 6;
    
    /**
     * 网络未连接
     */
    public static final int NET_TYPE_NONE = 0;

    /**
     * WAP类型网络连接
     */
    public static final int PROXY_WAP_TYPE = 4;
    
    /**
     * WIFI连接
     */
    public static final int TYPE_WIFI = 1;
    
    /**
     * 电信wap连接
     */
    public static final int PROXY_CT_WAP_TYPE=5;
    
    /**
     * getNetworkType compares this against the lower-cased APN name, so "UNIWAP" also matches.
     * Like cmwap and 3gwap, it yields PROXY_WAP_TYPE.
     */
    public static final String PROXY_UNIWAP="uniwap";
    /**
     * 联通wap
     */
    public static final String PROXY_3GWAP="3gwap";
    /**
     * 移动wap接入点
     */
    public static final String PROXY_CMWAP = "cmwap";
    
    /**
     * 电信wap接入点
     */
    public static final String PROXY_CTWAP = "ctwap";
    
    /**
     * 读取超时时间
     */
    public static final int TIMEOUT_READ = 25000;

    /**
     * 读取缓冲大小
     */
    public static final int BUFFER_SIZE = 1000;

    /**
     * 连接超时时间
     */
    public static final int TIMEOUT_CONNECT = 10000;

    /**
     * Method names are compared case-insensitively, and any value other than get is sent as a POST
     * request.
     */
    public static final String METHOD_POST="post";
    
    public static final String METHOD_GET="get";
    
    /**
     * request compares enc with GBK case-insensitively when setting Content-Type, but readResponse
     * uses an exact, case-sensitive match.
     */
    public static final String CHARSET_UTF8="UTF-8";
    
    public static final String CHARSET_GBK="GBK";
    
    //接入点URI
    public static Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private static final String TAG = "HttpRequest";

    /**
     * 获取当前网络类型标识,移动网络下根据APN判断是否为WAP接入方式
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetInfo;
        // Any exception in the lookup, including a null ConnectivityManager, makes the result
        // NET_TYPE_OTHER rather than propagating.
        try {
            // 获取系统连接管理器
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // 如果网络不可用返回标识
            if ((activeNetInfo == null) || !activeNetInfo.isAvailable()) {
                // request turns this result into a NetworkErrorException before opening any
                // connection.
                return NET_TYPE_NONE;
            }
            //根据返回码判断网络类型标识
            int netType = activeNetInfo.getType();
            // 判断网络类型标识是否为WIFI连接
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                //如果网络类型为GPRS,EDGE等连接方式
                //查询APN数据库
                Cursor cursor = context.getContentResolver().query(
                        PREFER_APN_URI, null, null, null, null);
                // The ctwap check on the APN user name runs before the APN name checks, so a
                // telecom WAP user wins even when the name would otherwise match cmwap.
                try {
                    //如果存在接入点
                    if (cursor != null) {
                        //游标移至第一条记录,当前即是
                        cursor.moveToFirst();
                        //获取APN用户名
                        String proxyStr = cursor.getString(cursor.getColumnIndex("user"));
                        //如果用户名以ctwap开头表示为电信WAP接入方式
                        if (!TextUtils.isEmpty(proxyStr) && proxyStr.startsWith(PROXY_CTWAP)) {
                            return PROXY_CT_WAP_TYPE;
                        }
                    }
                    // 获取接入点名称，如果为空，返回OTHER网络类型
                    String netMode = activeNetInfo.getExtraInfo();
                    // Reached whenever the cursor is null or the user name is not ctwap. A missing
                    // APN name means no WAP proxy is assumed.
                    if (netMode == null) {
                        return NET_TYPE_OTHER;
                    }
                    
                    // 如果是联通或是移动的WAP方式返回联通移动wap网络类型标识
                    netMode = netMode.toLowerCase();
                    // The name was lower-cased first, so "CMWAP" and "3GWAP" match as well.
                    if (netMode.equals(PROXY_CMWAP)||netMode.equals(PROXY_3GWAP)) {
                        return PROXY_WAP_TYPE;
                    }
                    
                    if(netMode.equals(PROXY_UNIWAP))
                    {
                        return PROXY_WAP_TYPE;
                    }

                } catch (Exception ex) {
                    // Errors while reading the cursor are only printed, and control falls through
                    // to NET_TYPE_OTHER at the end. The finally block closes the cursor on every
                    // path, including the early returns.
                    ex.printStackTrace();
                } finally {
                    // 关闭cursor
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception exception) {
            return NET_TYPE_OTHER;
        }
        //以上情况都不是，返回OTHER网络类型
        return NET_TYPE_OTHER;
    }

    /**
     * method must not be null, since it is compared with equalsIgnoreCase. When params is non-null
     * it takes precedence and parameter is ignored. The body is encrypted only when encryption is
     * true and encryptkey is non-empty, but the response is decrypted whenever encryption is true.
     */
    public static String request(Context context,String url,String method,Map<String, String> params,String parameter,String enc,boolean encryption,String encryptkey) throws IOException, NetworkErrorException {
        // 获取网络类型
        int type = getNetworkType(context);
        if (type == NET_TYPE_NONE) {
            throw new NetworkErrorException(ErrorCodes.getErrorMessage(ErrorCodes.ERROR_NETWORK_UNAVAILABLE));
        }
        
        // 代理ip,代理端口
        String proxyHost;
        int proxyPort;
        
        // For GET, the query string is appended to url before the connection is opened, because
        // the URL cannot change afterwards.
        if(method.equalsIgnoreCase(METHOD_GET))
        {
            if(params!=null)
            {
                url+=buildParams(params,enc,encryption,encryptkey);
            }
            else if(!StringUtil.isEmpty(parameter))
            {
                // The raw parameter string is appended as-is, with no URL encoding or encryption.
                url+="?"+parameter;
            }
        }
        //如果是https请求
        HttpURLConnection conn;
        // The prefix test is case-sensitive, and https requests never go through the WAP proxy.
        if (url.startsWith("https")) {
            //创建https链接
            conn = (HttpsURLConnection) new URL(url).openConnection();
        } else {
            // A proxy is tried only for the cmwap, 3gwap, uniwap and ctwap types found by
            // getNetworkType.
            if (type == PROXY_WAP_TYPE || type == PROXY_CT_WAP_TYPE) {
                Proxy proxy;
                try {
                    //获取代理ip与代理端口
                    proxyHost = android.net.Proxy.getDefaultHost();
                    proxyPort = android.net.Proxy.getDefaultPort();
                    //如果代理不为空,使用代理建立联接HttpUrlConnection
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                    conn = (HttpURLConnection) new URL(url).openConnection(proxy);
                } catch (Exception e) {
                    // If the default proxy host or port is unusable, for example a null host, the
                    // request falls back to a direct connection instead of failing.
                    conn = (HttpURLConnection) new URL(url).openConnection();
                }
            } else {
                //如果不是代理方式直接请求HttpUrlConnection
                conn = (HttpURLConnection) new URL(url).openConnection();
            }
        }
        
        Logger.info(TAG, "请求地址："+url);
        
        conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " CWAndroidSDK");
        
        //数据输出流
        if (!METHOD_GET.equalsIgnoreCase(method)) {
            //设置要输出的数据
            //写入到输出流中
            byte[] data = new byte[1];
            // Map parameters are turned into bytes with the platform default charset, while the
            // raw parameter string uses enc. Timeouts, caching and the POST method are set only in
            // this branch, so GET requests keep the connection defaults.
            if(params!=null)
            {
                data = buildParams(params,enc,encryption,encryptkey).getBytes();
            }
            else if(!StringUtil.isEmpty(parameter))
            {
                data = parameter.getBytes(enc);
            }
            //输入
            conn.setDoInput(true);
            //输出
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            //设置http请求参数
            conn.setConnectTimeout(TIMEOUT_CONNECT);
            conn.setReadTimeout(TIMEOUT_READ);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", enc);
            // Content-Length must match the exact number of bytes written by os.write below.
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            //文本编码
            //GBK编码
            if ("GBK".equalsIgnoreCase(enc)) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=GBK");
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            //获取输出流
            OutputStream os = new BufferedOutputStream(conn.getOutputStream());
            //输出
            os.write(data);
            os.flush();
        }
        String response;
        try {
            // For error statuses such as 404, getInputStream throws FileNotFoundException, so the
            // body is then read from the error stream.
            response = readResponse(conn.getInputStream(),encryption,enc,encryptkey);
        } catch (FileNotFoundException ex) {
            response = readResponse(conn.getErrorStream(),encryption,enc,encryptkey);
        }
        //返回服务器响应数据
        return response;
    }
    
    /**
     * Encodes each value with URLEncoder using enc and joins the entries as key=value pairs in the
     * map's iteration order. For example, {a="1 2", b=""} gives "a=1+2&b=". A null params gives ""
     * and no encryption.
     */
    private static String buildParams(Map<String, String> params,String enc,boolean encryption,String encryptkey) throws UnsupportedEncodingException
    {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, String>> i = params.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> entry = i.next();
                sb.append(entry.getKey());
                sb.append("=");
                String value = entry.getValue();
                // Null or empty values produce "key=" with nothing after the equals sign.
                if(StringUtil.isEmpty(value))
	            {
	                sb.append("");
	            }
                else
                {
                    sb.append(URLEncoder.encode(entry.getValue(), enc));
                }
                sb.append("&");
            }
            //去除最后一个&
            if (sb.length() > 0) {
                // Drops the trailing ampersand. An empty map leaves the builder empty and returns
                // "".
                sb.deleteCharAt(sb.length() - 1);
            }
            
            String temp=sb.toString();
            
            // Without a key the parameters stay in plain text even when encryption is requested.
            // An encryption failure is rethrown as UnsupportedEncodingException with the original
            // cause, which fits the declared throws clause.
            if(encryption&&!StringUtil.isEmpty(encryptkey))
            {
                try {
                    temp = CryptoUtils.Encrypt(temp, encryptkey);
                } catch (Exception e) {
                    Logger.info("encryptkey","==数据加密失败:===" + e.getMessage());
                    UnsupportedEncodingException failure = new UnsupportedEncodingException(e.getMessage());
                    failure.initCause(e);
                    throw failure;
                }
            } 
            
            // Logs the final parameter string, which is the ciphertext when encryption succeeded.
            Logger.info("encryptkey","封装的参数="+temp);
            return temp;
        }
        return "";
    }
    
    /**
     * In GBK mode each line is kept and followed by a newline. In other charsets the lines are
     * joined with no separator, so "a\nb" becomes "ab".
     */
    private static String readResponse(InputStream in,boolean encryption,String enc,String encryptkey) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, enc), BUFFER_SIZE);
        if("GBK".equals(enc))
        {
            for (line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line).append("\n");
            }
        }
        else
        {
            for (line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line);
            }
        }
        
        // Closed only after reading succeeds. An exception while reading leaves the stream to the
        // caller.
        in.close();
        
        String ret = "";
        
        // No check is made for an empty key here. If decryption throws, the trace is printed and
        // an empty string is returned.
        if(encryption)
        {
            try {
                ret=CryptoUtils.Decrypt(sb.toString(), encryptkey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            ret=sb.toString();
        }
        Logger.info("Respone","返回数据数据="+ret);
        return ret;
    }
    
    /**
     * 获取文件长度
     */
    public static int getFileSize(URL url) {
        // Stays -1 when the server sends no length header or when any exception occurs. Calling
        // getContentLength connects implicitly, and disconnect then releases the connection.
        int filesize = -1;
        try {
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            http.setConnectTimeout(60000);
            http.setReadTimeout(10000);
            filesize = http.getContentLength();
            http.disconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filesize;
    }
}
