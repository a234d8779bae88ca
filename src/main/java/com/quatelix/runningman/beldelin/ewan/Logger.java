/*
 * Writes to Android's log only after setDebugMode(true). It starts off, so every Log call is
 * dropped until then.
 */
package com.quatelix.runningman.beldelin.ewan;

import android.util.Log;

public class Logger
{
	private boolean mDebugMode = false;

	enum LogLevel
	{
		LOGLEVEL_INFO, LOGLEVEL_DEBUG, LOGLEVEL_WARNING, LOGLEVEL_ERROR;
	}

	public void setDebugMode(boolean _debugMode)
	{
		this.mDebugMode = _debugMode;
	}

	public void Log(LogLevel _logLevel, String _logTag, String _logInfo)
	{
		if (!mDebugMode)
		{
			return;
		}
		switch (_logLevel)
		{
		case LOGLEVEL_INFO:
			// INFO is written with Log.v, the verbose level, not Log.i.
			Log.v(_logTag, _logInfo);
			break;
		case LOGLEVEL_DEBUG:
			Log.d(_logTag, _logInfo);
			break;
		case LOGLEVEL_ERROR:
			Log.e(_logTag, _logInfo);
			break;
		case LOGLEVEL_WARNING:
			Log.w(_logTag, _logInfo);
			break;
		default:
			break;
		}
	}
}
