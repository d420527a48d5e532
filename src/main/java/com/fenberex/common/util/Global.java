/*
 * Holds process-wide state: the application context and two handlers. One handler runs on a
 * maximum-priority background thread started when the class loads; the other runs on the main
 * looper. postWork and postMain queue runnables on them, and removeAllCallbacks clears both
 * queues.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class Global {

    public static boolean enabled;

    /** Whether this user is on the beta programme (nothing sets it yet, so false). */
    public static boolean isBetaUser;

    private static Context appContext;

    private static Looper workLooper;

    static {
        //工作线程
        HandlerThread thread = new HandlerThread("WorkThread");
        // getLooper waits until the started thread has prepared its looper, so workLooper is set
        // once this block ends.
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        workLooper = thread.getLooper();

        // These assignments run before the field declarations below, which have no initializers,
        // so the values are kept; an "= null" there would overwrite them.
        workHandler = new Handler(workLooper);

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Looper getWorkLooper() {
        return workLooper;
    }


    /**
     * getAppContext and getContext return null until this is called.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    private static Handler workHandler;

    private static Handler mainHandler;


    public static final void postWork(Runnable r) {
        workHandler.post(r);
    }

    public static final void postMain(Runnable r) {
        mainHandler.post(r);
    }

    public static final void post(Runnable r) {
        postMain(r);
    }

    public static final void postMainDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public static void removeAllCallbacks() {
        // A null token removes every pending runnable and message, delayed ones included.
        mainHandler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
    }

    public static void release() {
        removeAllCallbacks();
    }
}
