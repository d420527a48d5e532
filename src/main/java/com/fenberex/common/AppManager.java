/*
 * Keeps a process-wide stack of live activities so screens can be looked up, finished by class or
 * in bulk, and the app shut down. The stack is a static field created lazily by pushActivity;
 * BaseAppCompatActivity pushes each activity in onCreate and removes it through
 * finishActivity(Activity) in onDestroy. Most lookups return early while the stack is null or
 * empty. Shutdown finishes and clears every tracked activity, tells the Umeng agent the process is
 * ending, then asks ActivityManager to kill background processes for the package.
 */
package com.fenberex.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity堆栈管理类
 */
public class AppManager {

    /**
     * Ordered oldest first: pushActivity appends to the end, so the last index is the newest
     * activity. It is static, so it is shared by every caller regardless of the singleton
     * instance.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 获取AppManager Instance
     */
    public static AppManager getInstance() {
        // The instance is created on the first call and reused on every later one.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 退出应用程序
     */
    public static void exitApp(Activity activity) {
        // If the first attempt throws, MobclickAgent.onKillProcess is called and the same steps run once more;
        // a second exception propagates to the caller.
        try {
            AppManager.getInstance().killAppProcess(activity);
            activity.finish();
        } catch (Exception e) {
            MobclickAgent.onKillProcess(activity);
            AppManager.getInstance().killAppProcess(activity);
            activity.finish();
        }
    }

    /**
     * 退出应用，结束进程
     */
    public void killAppProcess(Context activity) {
        // Finishes and clears every tracked activity before the analytics call and the kill
        // request.
        finishAllActivities();
        MobclickAgent.onKillProcess(activity);
        ActivityManager activityMgr = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityMgr.killBackgroundProcesses(activity.getPackageName());
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        // An explicit Iterator lets matches be removed during the walk; removing through the Stack
        // itself inside this loop would make the next call to next() throw
        // ConcurrentModificationException. Matching uses exact class equality, so subclasses of
        // cls are left alone.
        for (Iterator<Activity> ia = activityStack.iterator(); ia.hasNext(); ) {
            Activity activity = ia.next();
            if (activity.getClass().equals(cls)) {
                activity.finish();
                ia.remove();
            }
        }
    }

    public Activity getPreviousActivity() {
        if (activityStack == null) {
            return null;
        }
        if (activityStack.size() <= 1) {
            return null;
        }
        // Index size-2 is the activity pushed just before the newest; with [A, B, C] it returns B.
        // With zero or one entry there is no earlier one, hence null.
        return activityStack.get(activityStack.size() - 2);
    }


    /**
     * 添加Activity
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);


    }


    /**
     * 查找栈里是否存在指定Activity
     */
    public boolean hasActivity(Class<?> cls) {
        if (activityStack != null) {
            // Scans from the newest entry down, skipping null slots, and matches on exact class
            // equality.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i) != null) {
                    if (cls.equals(activityStack.get(i).getClass())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        if (activityStack != null) {
            int size = activityStack.size();
            // The stack is cleared only after the loop, so indexes stay stable while finish() is
            // called on each non-null entry.
            for (int i = 0; i < size; i++) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名上面的的Activity，遇到空元素时停止
     */
    public void finishActivitiesAbove(Class<?> cls) {
        if (activityStack != null) {
            // Walks down from the newest entry, finishing each one until it reaches an activity of
            // exactly cls or a null slot; that matching activity stays open. Entries are not
            // removed from the stack here. For example, [A, B, C, D] with cls = B finishes D, then
            // C, and stops at B.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i) == null || cls.equals(activityStack.get(i).getClass())) {
                    break;
                }
                activityStack.get(i).finish();
            }
        }
    }


    /**
     * 从activityStack 堆栈中去移除activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            if (activityStack.size() > 0 && activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }
}
