/*
 * Starts activities and answers questions about the app's activities and process state.
 * isActivityRunning walks the process's activity records by reflection. isAppInForeground reads
 * the process importance from ActivityManager. isTopActivityInApp joins getTopActivityName and
 * getAppPackageName with a name-prefix test. The methods share no state and take their context on
 * each call.
 */
package com.fenberex.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class ActivityUtils {


    /**
     * Builds an explicit Intent naming the target class and starts it from the given context, with
     * no flags or extras.
     */
    public static void launchActivity(Context context ,Class<?> activity) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        context.startActivity(intent);
    }

    /**
     * 判断Activity是否存在于当前栈中
     *
     * @param mActivity 上下文
     * @param activityClassName 要判断的Activity名称
     * @return boolean
     */
    public static boolean isActivityRunning(Application mActivity, String activityClassName) {
        // A null or empty name returns false before any reflection runs.
        if (TextUtils.isEmpty(activityClassName))
            return false;
        try {
            // 获取 activityThread 实例
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(mActivity);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            //获取mActivities
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            //判断Activity是否在ActivityThread中
            if (mActivities instanceof Map) {
                Map<Object, Object> mActivitiesMap = (Map) mActivities;
                for (Map.Entry<Object, Object> entry : mActivitiesMap.entrySet()) {
                    //从每个ActivityClientRecord中获取activity,从而获取Activity类名
                    //这样每一个Activity就能被检测出来是否存在
                    Object mActivityClientRecord = entry.getValue();
                    Field activityField = mActivityClientRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(mActivityClientRecord);
                    // This compares fully qualified names, so a caller must pass e.g.
                    // "com.example.MainActivity", not "MainActivity".
                    if (activityClassName.equals(activity.getClass().getName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure stops the scan, prints the trace and falls through to
            // false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 本应用进程的 importance 是 IMPORTANCE_FOREGROUND 时返回 true
     *
     * @param context
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Only the first process whose name equals the package name decides the result, and its
        // importance must be exactly IMPORTANCE_FOREGROUND; any other importance gives false.
        for (ActivityManager.RunningAppProcessInfo appInfo : appProcesses) {
            if (appInfo.processName.equals(context.getPackageName())) {
                Log.e(context.getPackageName(), "此appimportace =" + appInfo.importance + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.e(context.getPackageName(), "IMPORTANCE_FOREGROUND==" + appInfo.processName);
                    return true;
                } else {
                    Log.e(context.getPackageName(), "IMPORTANCE_BACKGROUND==" + appInfo.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断应用界面显示在最前端
     */
    public static boolean isTopActivityInApp(Context mContext) {
        String packageName = getAppPackageName(mContext);
        String topActivityName = getTopActivityName(mContext);
        // E.g. package com.example and top activity com.example.ui.Home give true; a null from
        // either side gives false.
        return packageName != null && topActivityName != null && topActivityName.startsWith(packageName);
    }

    /**
     * 获取处于栈顶的activity的名称
     *
     * @param context  上下文
     * @return 获取处于栈顶的activity的名称
     */
    public static String getTopActivityName(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, and reads its top activity; a null or empty
        // list yields null.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        if(rti != null && !rti.isEmpty()) {
            // 返回当前栈顶的activity
            return rti.get(0).topActivity.getClassName();
        }
        return null;
    }

    public static String getAppPackageName(Context mContext) {
        return mContext.getPackageName();
    }
}
