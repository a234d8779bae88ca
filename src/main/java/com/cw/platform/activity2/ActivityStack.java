/*
 * Keeps one process-wide static list of activities so they can all be closed together; the base
 * activities push themselves on create and remove themselves on destroy, and finishAll walks the
 * list.
 */
package com.cw.platform.activity2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * 保存activity的list
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    /**
     * 将activity压入栈中
     *
     * @param activity activity
     */
    public static void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移出出栈的activity
     *
     * @param activity activity
     */
    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 释放所有的activity
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            // Only top-level entries that are not already finishing get finish.
            if (!activity.isChild() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
