/*
 * Contract for the game's location module: call init once before any startLocation.
 */
package com.pandastudio.rm.qihoo.location;

/**
 * The game's location module: init once, then each startLocation reports one fix to the channel.
 */
public interface ISDKLocation
{
	void init();

	void startLocation();
}
