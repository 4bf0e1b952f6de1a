/*
 * A process-wide singleton stack of activities; BaseLibActivity pushes itself in onCreate and
 * removes itself in onDestroy, so the top is the most recently created one still alive. The finish
 * methods loop over a copy and only call finish. Finished activities stay on the stack until their
 * own onDestroy removes them, so the stack is not empty right after finishAllActivity.
 */
package com.dalratix.baselibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities: BaseLibActivity adds itself on create and removes itself on destroy.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getAppInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        // Null when no activity is registered.
        return activities.isEmpty() ? null : activities.lastElement();
    }

    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) activity.finish();
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match only: an activity of a subclass of cls is left open.
            if (activity.getClass() == cls) activity.finish();
        }
    }

    public void finishOtherTopActivity(Class<?> cls) {
        finishOtherTopActivity(cls.getSimpleName());
    }

    public void finishOtherTopActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Keeps every activity whose simple name matches, so classes with the same simple name
            // in different packages all stay open.
            if (!activity.getClass().getSimpleName().equals(simpleName)) activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
