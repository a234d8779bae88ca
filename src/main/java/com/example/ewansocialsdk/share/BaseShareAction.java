/*
 * Abstract base for share actions: the constructor stores the given activity and the ShareManager
 * singleton. The adapter getter and setter read and write that manager instead of keeping a field
 * of their own. The sensor listener is static, so setting it on any instance changes it for every
 * action, while the share listener belongs to each instance. Subclasses supply execute().
 */
package com.example.ewansocialsdk.share;

import android.app.Activity;

import com.example.ewansocialsdk.adapter.SocialAdapter;
import com.example.ewansocialsdk.core.ShareManager;
import com.example.ewansocialsdk.core.sensor.SensorListener;

public abstract class BaseShareAction implements ShareAction {

	protected static SensorListener sensorListener = null;

	protected Activity activity = null;

	protected ShareManager.ShareListener listener = null;

	protected ShareManager manager = null;

	protected BaseShareAction(Activity activity) {
		super();
		manager = ShareManager.getInstance();
		this.activity = activity;
	}

	public SocialAdapter getAdapter() {
		return manager.getAdapter();
	}

	public void setAdapter(SocialAdapter adapter) {
		manager.setAdapter(adapter);
	}

	public SensorListener getSensorListener() {
		return sensorListener;
	}

	public void setSensorListener(SensorListener listener) {
		BaseShareAction.sensorListener = listener;
	}

	public ShareManager.ShareListener getListener() {
		return listener;
	}

	public void setListener(ShareManager.ShareListener listener) {
		this.listener = listener;
	}

	@Override
	public abstract void execute();

}
