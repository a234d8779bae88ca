/*
 * Wraps one shared static MobileAppTracker so callers can report installs, app opens,
 * registrations, purchases and named actions through static methods. newTracker must run first:
 * until it stores a tracker, every other method finds tracker null and does nothing. Each call
 * first looks up the tracker class with Class.forName, and a ClassNotFoundException is swallowed,
 * so the call is skipped without any error reaching the caller.
 */
package com.beldelin.platform.android.tracker.mat;

import android.app.Activity;
import android.content.Context;

import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

public class MATSdk {
	private static MobileAppTracker tracker = null;

	/**
	 * Replaces any earlier tracker, and debug mode also allows duplicate events. If the class
	 * lookup throws, the previous tracker is returned, which may be null.
	 */
	public static final MobileAppTracker newTracker(Context context,String advertiserId,String conversionKey,boolean debug){
		try{
			if(Class.forName("com.mobileapptracker.MobileAppTracker") != null){
				tracker = new MobileAppTracker(context,advertiserId,conversionKey);
				
				if(debug){
        			tracker.setAllowDuplicates(true);
        			tracker.setDebugMode(true);
        		}
			}
		}catch (ClassNotFoundException e1) {
		}
		return tracker;
	}
	
	/**
	 * Optional, sets the listener for responses from the MAT server
	 */
	public static final void setMATResponse(MATResponse matSdkResponseInterface){
		try {
			if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && tracker != null){
				tracker.setMATResponse(matSdkResponseInterface);
			}
		} catch (ClassNotFoundException e) {						
		}
	}
	
	public static final void activityStart(Activity context){
		try {
			if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && tracker != null){
				// getCallingPackage is null unless the activity was started for a result, so the
				// referrer can be null.
				tracker.setEventReferrer(context.getCallingPackage());
				tracker.trackAction("open");
			}
		} catch (ClassNotFoundException e) {						
		}
	}
    
	public static final void trackInstall(Context context){
		try {
			if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && tracker != null){				
				tracker.trackInstall(context);
			}
		} catch (ClassNotFoundException e) {						
		}
	}

	public static final void trackRegist(){		
		try {			
			if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && tracker != null){
				tracker.trackAction("registration");
			}
		} catch (ClassNotFoundException e) {			
		}
	}
	
	/**
	 * value is unboxed with doubleValue, so it must not be null.
	 */
	public static final void trackPurchase(Double value,String key){
		try {
			if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && tracker != null){
				tracker.trackAction("purchase",value.doubleValue(), key);
			}
		} catch (ClassNotFoundException e) {
		}
	}
    
	public static final void trackAction(String action){
		try {
			if(Class.forName("com.mobileapptracker.MobileAppTracker") != null && tracker != null){				
				tracker.trackAction(action);
			}
		} catch (ClassNotFoundException e) {			
		}
	}
    
	
}
