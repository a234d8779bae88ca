/*
 * Holds process-wide settings in static fields. These are mutable session values that default to
 * "0", network timeouts in milliseconds, fixed endpoint and format constants, a mutable serverUrl
 * and storage paths under a folder on external storage. The mutable fields are shared by every
 * caller with no synchronization.
 */
package com.example.ewansocialsdk.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.example.ewansocialsdk.open.ScreenOrientation;

public class Config {

	public static Bitmap shareBitmap = null;
	public static Bitmap shareThumbBitmap = null;
	public static String userId = "0";


	public static String sessionId = "0";
	public static String balance = "0";
	/**
	 * 20 * 1000 = 20,000 ms, that is 20 seconds; readTimeout below works out the same way to 25
	 * seconds.
	 */
	public static int connectTimeout = 20 * 1000;
	public static int readTimeout = 25 * 1000;

	public static final String ENCODING_UTF8 = "UTF-8";
	public static final String ENCODING_GBK = "GBK";
	public final static String METHOD_GET = "get";
	public final static String METHOD_POST = "post";
	public final static String HASH_ALGORITHM_MD5 = "MD5";
	public final static int MAX_RETRY_COUNT = 100;
	public final static int MIN_SDK_VERSION = 1;
	public final static String SDK_VERSION = "1.0.0";
	public final static int DEFAULT_PAGE_SIZE = 5;

	public final static String TEST_SERVER_URL = "http://test.sdk.example/SocialSdkInterface/social";
	public final static String SERVER_URL = "http://interface.socialsdk.example/social";
	public final static String WEPLAY_SERVER_URL = "http://203.0.113.75:8080/Weplay-Interface/weplay?";
	public final static int MAX_ITEM_COUNT = 50;

	/**
	 * Starts as SERVER_URL; assigning TEST_SERVER_URL switches the endpoint for any code that
	 * reads this field afterwards.
	 */
	public static String serverUrl = SERVER_URL;


	/**
	 * Computed once when the class is first loaded, and the three sub-directory paths below are
	 * built from it, so all four stay fixed for the life of the process.
	 */
	public static final String rootDir = Environment.getExternalStorageDirectory().getPath()+"/ExampleSocial";
	public static final String downloadDir = rootDir+"/down";
	public static final String headDir = rootDir + "/head";
	public static final String sharePicDir = rootDir + "/sharepic";
	public static ScreenOrientation screenOrientation = ScreenOrientation.horizontal;
}
