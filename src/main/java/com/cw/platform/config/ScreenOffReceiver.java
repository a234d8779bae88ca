/*
 * When the screen turns off, closes every SDK activity that ActivityStack tracks; any other
 * broadcast action delivered here is ignored.
 */
package com.cw.platform.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cw.platform.activity2.ActivityStack;

/**
 * 锁屏时关闭SDK的界面
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ActivityStack.finishAll();
        }
    }
}
