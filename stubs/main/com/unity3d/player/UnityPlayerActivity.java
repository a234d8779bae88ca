/* Stand-in for the Unity engine's player activity: a plain game surface instead of the engine. */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
		TextView surface = new TextView(this);
		surface.setBackgroundColor(Color.rgb(20, 60, 40));
		surface.setTextColor(Color.WHITE);
		surface.setGravity(Gravity.CENTER);
		surface.setText("game");
		setContentView(surface);
	}
}
