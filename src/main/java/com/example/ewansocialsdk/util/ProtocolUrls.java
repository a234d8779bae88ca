/*
 * Static registry that maps integer protocol codes, such as PROTOCOL_0 to PROTOCOL_3 (100000 to
 * 100003), to URL strings in a SparseArray. setUrl overwrites any earlier entry, and getUrl
 * returns "" for a code never set or cleared.
 */
package com.example.ewansocialsdk.util;

import android.util.SparseArray;

public class ProtocolUrls {

    public final static int PROTOCOL_0 = 100000;
    public final static int PROTOCOL_1 = 100001;
    public final static int PROTOCOL_2 = 100002;
    public final static int PROTOCOL_3 = 100003;

    private static SparseArray<String> urlMap = new SparseArray<String>();

    public static String getUrl(int protocal) {
        return urlMap.get(protocal,"");
    }

    public static void setUrl(int protocal,String url){
        urlMap.put(protocal,url);
    }

    public static void clearUrls(){
        urlMap.clear();
    }
}
