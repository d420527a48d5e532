package com.selvarix.soyoungapp.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own task, which ActivityManager lists on a phone (since Android 5.0 a caller sees only its own tasks) and
 * Robolectric's ActivityManager does not: the screens the host opened ({@link AppDriver#open}) that are still open, the
 * first opened at its base and the last opened, the one in front, on top; no task while none is open.
 */
@Implements(ActivityManager.class)
public class ShadowActivityManagerTasks extends ShadowActivityManager {

    private static final List<Activity> opened = new ArrayList<>();

    /** A screen the host opens in the app's task; the screens of an earlier test's application leave it. */
    static void open(Activity activity) {
        opened.removeIf(screen -> screen.getApplication() != RuntimeEnvironment.getApplication());
        opened.add(activity);
    }

    @Implementation
    @Override
    protected List<RunningTaskInfo> getRunningTasks(int maxNum) {
        List<Activity> open = new ArrayList<>();
        for (Activity screen : opened) {
            if (screen.getApplication() == RuntimeEnvironment.getApplication() && !screen.isFinishing() && !screen.isDestroyed()) {
                open.add(screen);
            }
        }
        List<RunningTaskInfo> tasks = new ArrayList<>();
        if (!open.isEmpty() && maxNum > 0) {
            RunningTaskInfo task = new RunningTaskInfo();
            task.baseActivity = open.get(0).getComponentName();
            task.topActivity = open.get(open.size() - 1).getComponentName();
            task.numActivities = open.size();
            tasks.add(task);
        }
        return tasks;
    }
}
