/*
 * Watches the accelerometer and calls the OnShakeListener when a reading passes THRESHOLD.
 * register and unregister pair up around a single SensorManager registration.
 */
package com.example.ewansocialsdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Detects a shake on the accelerometer: an acceleration above THRESHOLD on any axis. One shake
 * gives many such readings, so a shake within INTERVAL_MS of the last one is not reported again.
 */
public class SensorListener implements SensorEventListener {
	/**
	 * Measured in m/s² with gravity included: at rest one axis reads about 9.8, which is under
	 * this value, so only a jolt counts.
	 */
	public static final float THRESHOLD = 17f;
	public static final long INTERVAL_MS = 2000;

	public interface OnShakeListener {
		void onShake();
	}

	private final OnShakeListener onShake;
	private SensorManager sensorManager;
	private long lastShake;

	public SensorListener(OnShakeListener onShake) {
		this.onShake = onShake;
	}

	/** Starts listening; false when the device has no accelerometer. */
	public boolean register(Context context) {
		// Unregistering first keeps a second register call from adding a second listener.
		unregister();
		SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null || !manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)) {
			return false;
		}
		sensorManager = manager;
		return true;
	}

	public void unregister() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float[] v = event.values;
		if (Math.abs(v[0]) > THRESHOLD || Math.abs(v[1]) > THRESHOLD || Math.abs(v[2]) > THRESHOLD) {
			long now = SystemClock.elapsedRealtime();
			// lastShake 0 means no shake has been reported yet. For example, shakes at t, t+1500
			// and t+2000 ms fire at t and t+2000 only, because the middle one comes 1500 ms after
			// the last report.
			if (lastShake == 0 || now - lastShake >= INTERVAL_MS) {
				lastShake = now;
				onShake.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
