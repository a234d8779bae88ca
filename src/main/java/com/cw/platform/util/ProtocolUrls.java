/*
 * Acts as a process-wide registry from integer protocol operation codes to URLs. setUrl fills a
 * static SparseArray, getUrl reads from it, and clearCache empties it. The class never loads URLs
 * itself, so a lookup returns only what setUrl stored earlier, and an empty string otherwise.
 * SparseArray is not synchronized, so setUrl and getUrl calls made from different threads must be
 * coordinated by the caller.
 */
package com.cw.platform.util;

import android.util.SparseArray;

/**
 * 控制协议的url
 */
public class ProtocolUrls {
    /**
     * Operation codes that serve as keys into urlCache; the cache accepts any int, so these
     * constants are not validated against it.
     */
    public static final int PROTOCOL_100000 = 100000;
    public static final int PROTOCOL_110000 = 110000;
    public static final int PROTOCOL_120000 = 120000;
    public static final int PROTOCOL_130000 = 130000;
    public static final int PROTOCOL_200000 = 200000;
    public static final int PROTOCOL_120020 = 120020;
    public static final int PROTOCOL_120029 = 120029;
    public static final int PROTOCOL_130001 = 130001;
    public static final int PROTOCOL_130002 = 130002;
    public static final int PROTOCOL_130003 = 130003;
    public static final int PROTOCOL_130004 = 130004;
    public static final int PROTOCOL_130005 = 130005;
    public static final int PROTOCOL_130006 = 130006;
    public static final int PROTOCOL_130007 = 130007;
    public static final int PROTOCOL_130008 = 130008;
    public static final int PROTOCOL_130009 = 130009;
    public static final int PROTOCOL_130011 = 130011;
    public static final int PROTOCOL_130012 = 130012;
    public static final int PROTOCOL_200001 = 200001;
    public static final int PROTOCOL_200002 = 200002;
    public static final int PROTOCOL_200003 = 200003;
    public static final int PROTOCOL_300001 = 300001;
    public static final int PROTOCOL_300002 = 300002;
    public static final int PROTOCOL_300003 = 300003;
    public static final int PROTOCOL_300004 = 300004;
    public static final int PROTOCOL_300005 = 300005;
    public static final int PROTOCOL_300006 = 300006;
    public static final int PROTOCOL_320001 = 320001;
    public static final int PROTOCOL_320002 = 320002;
    public static final int PROTOCOL_320003 = 320003;
    public static final int PROTOCOL_320004 = 320004;
    public static final int PROTOCOL_300000 = 300000;
    public static final int PROTOCOL_320000 = 320000;
    public static final int PROTOCOL_100001 = 100001;
    public static final int PROTOCOL_100002 = 100002;
    public static final int PROTOCOL_100003 = 100003;
    public static final int PROTOCOL_100004 = 100004;
    public static final int PROTOCOL_110005 = 110005;
    public static final int PROTOCOL_110006 = 110006;
    public static final int PROTOCOL_100007 = 100007;
    public static final int PROTOCOL_100008 = 100008;
    public static final int PROTOCOL_100009 = 100009;
    public static final int PROTOCOL_100010 = 100010;
    public static final int PROTOCOL_100011 = 100011;
    public static final int PROTOCOL_100012 = 100012;
    public static final int PROTOCOL_100013 = 100013;
    public static final int PROTOCOL_100014 = 100014;
    public static final int PROTOCOL_100015 = 100015;
    public static final int PROTOCOL_100016 = 100016;
    public static final int PROTOCOL_100017 = 100017;
    public static final int PROTOCOL_100018 = 100018;
    public static final int PROTOCOL_100019 = 100019;
    public static final int PROTOCOL_100020 = 100020;
    public static final int PROTOCOL_110023 = 110023;
    public static final int PROTOCOL_110024 = 110024;
    public static final int PROTOCOL_110025 = 110025;
    public static final int PROTOCOL_110026 = 110026;
    public static final int PROTOCOL_320005 = 320005;
    public static final int PROTOCOL_320006 = 320006;

    /**
     * SparseArray keeps its int keys sorted and finds them by binary search, with no boxing of the
     * keys.
     */
    private static SparseArray<String> urlCache = new SparseArray<String>();


    /**
     * 根据操作码取回URL
     *
     * @param protocal int 操作码
     */
    public static String getUrl(int protocal) {
        // An unregistered code returns "" rather than null, so callers can append to the result
        // without a null check.
        return urlCache.get(protocal, "");
    }

    /**
     * 缓存操作对应的URL
     *
     * @param protocal int 协议操作码
     * @param url      String 地址
     */
    public static void setUrl(int protocal, String url) {
        // Storing a URL under a code that is already present replaces the previous URL.
        urlCache.put(protocal, url);
    }

    /**
     * 销毁缓存
     */
    public static void clearCache() {
        // After this call every getUrl returns "" until setUrl is called again.
        urlCache.clear();
    }

}
