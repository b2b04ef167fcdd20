package com.app.xiaoju.activity.BaseaAtivity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so screens can close others by class or close the whole app.
 */
public class AppManager {

    /**
     * Created eagerly, so one stack is shared by every activity in the process.
     */
    private static final AppManager instance = new AppManager();

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity and finishes it unless it is already finishing, so it is safe to call
     * from onDestroy.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed before finish(), so a later call for the same activity from onDestroy finds
        // nothing left to remove.
        activityStack.remove(activity);
        // Already true when onDestroy follows finish(), so finish() is not called a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every tracked instance of the class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity(Activity) removes from activityStack. Looping
        // over the list itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}
