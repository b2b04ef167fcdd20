/*
 * Records each activity the application creates and drops it again when it is destroyed, so the
 * list holds the live activities in creation order; the other lifecycle callbacks are left empty.
 */
package com.app.xiaoju.activity.BaseaAtivity.SwipBackActivity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered by MyApplication; keeps the created activities in order, the record a swipe-back
 * page needs to draw the previous screen (PreviousPageView).
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Creation order is kept, so the last element is the newest live activity and the one before
     * it was created just earlier.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityLifecycleHelper() {
    }

    /**
     * Each call returns a new helper with its own empty list, so two registrations would track
     * activities separately.
     */
    public static ActivityLifecycleHelper build() {
        return new ActivityLifecycleHelper();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal uses equals, which Activity inherits from Object, so it matches the same
        // instance; an activity created before the helper was registered is simply not found.
        activities.remove(activity);
    }
}
