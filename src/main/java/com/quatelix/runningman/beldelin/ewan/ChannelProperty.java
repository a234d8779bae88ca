/*
 * Holds game-side settings in three separate HashMaps for strings, integers and booleans, so one
 * key can hold a different value of each kind at once. Getters return a default when the key is
 * missing and setters overwrite. removeProp and clear act on all three maps together.
 */
package com.quatelix.runningman.beldelin.ewan;

import java.util.HashMap;
import java.util.Map;

public class ChannelProperty
{
	private Map<String, Boolean> mPropertyBoolean = new HashMap<String, Boolean>();
	private Map<String, Integer> mPropertyInteger = new HashMap<String, Integer>();
	private Map<String, String> mPropertyString = new HashMap<String, String>();

	/************************************************************************************************************/
	/************* String ***********************************************************************/
	/************************************************************************************************************/
	public void setPropString(String _key, String _value)
	{
		mPropertyString.put(_key, _value);
	}

	public String getPropString(String _key)
	{
		// Testing containsKey rather than null means a key stored with a null value returns null,
		// not "".
		return mPropertyString.containsKey(_key) ? mPropertyString.get(_key) : "";
	}

	public String getPropString(String _key, String _defaultValue)
	{
		return mPropertyString.containsKey(_key) ? mPropertyString.get(_key) : _defaultValue;
	}

	/************************************************************************************************************/
	/************* Integer ***********************************************************************/
	/************************************************************************************************************/
	public void setPropInteger(String _key, int _value)
	{
		this.mPropertyInteger.put(_key, _value);
	}

	public int getPropInteger(String _key, int _defaultValue)
	{
		// The stored Integer is never null because setPropInteger takes an int, so unboxing cannot
		// fail; a missing key returns _defaultValue.
		return mPropertyInteger.containsKey(_key) ? mPropertyInteger.get(_key) : _defaultValue;
	}

	/************************************************************************************************************/
	/************* Boolean ***********************************************************************/
	/************************************************************************************************************/
	public void setPropBoolean(String _key, boolean _value)
	{
		mPropertyBoolean.put(_key, _value);
	}

	public boolean getPropBoolean(String _key, boolean _defaultValue)
	{
		// Same as integers: setPropBoolean takes a primitive, so a stored value is never null when
		// unboxed.
		return mPropertyBoolean.containsKey(_key) ? mPropertyBoolean.get(_key) : _defaultValue;
	}

	
	/************************************************************************************************************/
	//根据key移除数据
	/************************************************************************************************************/
	public void removeProp(String _key)
	{
		// Removing from all three maps means a key set both as a string and as an integer is gone
		// from both after one call.
		mPropertyString.remove(_key);
		mPropertyInteger.remove(_key);
		mPropertyBoolean.remove(_key);
	}
	
	/************************************************************************************************************/
	//清空数据
	/************************************************************************************************************/
	public void clear()
	{
		mPropertyString.clear();
		mPropertyInteger.clear();
		mPropertyBoolean.clear();
	}
}
