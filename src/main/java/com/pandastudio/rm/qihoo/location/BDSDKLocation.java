/*
 * Reports one location fix to the IChannel per startLocation call; init fetches the
 * LocationManager and must run first. startLocation reports the most recent cached fix among
 * enabled providers. If none is cached, it registers a single OneFix listener on every enabled
 * provider except passive. The first fix delivered unregisters that listener from all of them and
 * is reported. The instance is shared, and every getInstance call rebinds it to a channel.
 */
package com.pandastudio.rm.qihoo.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.quatelix.runningman.beldelin.ewan.IChannel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location on the platform's LocationManager. A fix goes to the channel as
 * callback("location", {"latitude":..,"longitude":..,"accuracy":..,"provider":..}); the newest
 * known fix is reported at once, else the first fix that an enabled provider delivers.
 */
public class BDSDKLocation implements ISDKLocation
{
	public static final String TAG = "location";

	private static BDSDKLocation instance;

	private IChannel mChannel;
	private LocationManager mLocationManager;

	public static ISDKLocation getInstance(IChannel _channel)
	{
		if (instance == null)
		{
			instance = new BDSDKLocation();
		}
		// Each call rebinds the shared instance, so fixes go to the channel of the most recent
		// caller.
		instance.mChannel = _channel;
		return instance;
	}

	@Override
	public void init()
	{
		mLocationManager = (LocationManager) mChannel.getContext().getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void startLocation()
	{
		try
		{
			Location newest = null;
			for (String provider : mLocationManager.getProviders(true))
			{
				Location known = mLocationManager.getLastKnownLocation(provider);
				// The newest fix by time wins; for example, a fix at t=1000 beats one at t=900
				// from another provider.
				if (known != null && (newest == null || known.getTime() > newest.getTime()))
				{
					newest = known;
				}
			}
			if (newest != null)
			{
				report(newest);
				return;
			}
			OneFix listener = null;
			for (String provider : mLocationManager.getProviders(true))
			{
				// The passive provider only repeats fixes that other providers obtain, so it is
				// not asked to deliver one.
				if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
				{
					if (listener == null)
					{
						listener = new OneFix();
					}
					// Zero time and zero distance ask for updates as soon as possible. The main
					// looper delivers the callbacks, so this also works when called from a thread
					// without a looper.
					mLocationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
				}
			}
			if (listener != null)
			{
				return;
			}
			// Reached when no provider is enabled or only passive is; the channel gets no location
			// callback then.
			mChannel.Logger("location: no provider enabled");
		} catch (SecurityException e)
		{
			// Thrown when location permission is missing; it is only logged, and no fix is
			// reported.
			mChannel.Logger("location: " + e.getMessage());
		}
	}

	private void report(Location _location)
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("latitude", _location.getLatitude());
			json.put("longitude", _location.getLongitude());
			json.put("accuracy", _location.getAccuracy());
			json.put("provider", _location.getProvider());
			mChannel.callback(TAG, json.toString());
		} catch (JSONException e)
		{
			mChannel.Logger("location: " + e.getMessage());
		}
	}

	private class OneFix implements LocationListener
	{
		@Override
		public void onLocationChanged(Location _location)
		{
			// Removing this listener stops its updates from every provider it was registered on,
			// so later fixes are not reported again.
			mLocationManager.removeUpdates(this);
			report(_location);
		}

		@Override
		public void onStatusChanged(String _provider, int _status, Bundle _extras)
		{
		}

		@Override
		public void onProviderEnabled(String _provider)
		{
		}

		@Override
		public void onProviderDisabled(String _provider)
		{
		}
	}
}
