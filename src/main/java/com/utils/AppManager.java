/*
 * A single shared list of live activities, kept in the order they were added. activitySize counts
 * by exact class only, so subclasses are not counted. The finish methods both call finish() and
 * drop the activity from the list, so a later removeActivity from onDestroy finds nothing left to
 * remove.
 */
package com.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities: com.base.BaseActivity adds each one in onCreate and removes it in
 * onDestroy.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** How many open activities are of exactly this class. */
    public int activitySize(Class<?> cls) {
        int size = 0;
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                size++;
            }
        }
        return size;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // Loops over a copy, so a removeActivity call made while an activity finishes cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
