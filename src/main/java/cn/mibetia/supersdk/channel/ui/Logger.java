/*
 * Wraps android.util.Log at four levels behind one static switch, debugEnabled, which each method
 * checks before logging.
 */
package cn.mibetia.supersdk.channel.ui;

import android.util.Log;

public class Logger {
	
	public static final String TAG = Logger.class.getSimpleName();
	
	/**
	 * Starts true and is only ever set to true, so every call is forwarded to Log.
	 */
	private static boolean debugEnabled = true;
	
	public static void d(String tag, String msg){
		
		if(debugEnabled){
			Log.d(tag, msg);
		}
	}
	
	public static void i(String tag, String msg){
		
		if(debugEnabled){
			Log.i(tag, msg);
		}
	}
	
	public static void w(String tag, String msg){
		
		if(debugEnabled){
			Log.w(tag, msg);
		}
	}
	
	public static void e(String tag, String msg){
		
		if(debugEnabled){
			Log.e(tag, msg);
		}
	}
	
	public static void setDebugger(boolean debugger){
		// logging stays on whatever is passed
		debugEnabled = true;
	}
}
