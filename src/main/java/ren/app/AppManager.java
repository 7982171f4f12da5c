/*
 * Keeps every activity passed to addActivity in one eagerly built, process-wide instance and
 * finishes them all through finishAllActivity or appExit. Entries leave the stack only through the
 * clear in finishAllActivity, so each activity stays referenced until then.
 */
package ren.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities the app has opened, so that they can be closed together.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            // Iterates from the first activity added and skips any already finishing.
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }

    /** 退出应用：关闭所有页面 */
    public void appExit() {
        finishAllActivity();
    }
}
