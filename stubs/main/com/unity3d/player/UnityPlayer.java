/* Stand-in for the Unity engine's UnityPlayer: holds the current activity and records the messages sent to the game's scripts. */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer
{
	public static Activity currentActivity;

	/** Every message sent so far, oldest first, as {gameObject, method, message}; the host run and the tests read it. */
	public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		// Only recorded and printed; Unity would call the named method on that game object.
		messages.add(new String[] { gameObject, method, message });
		System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
	}
}
