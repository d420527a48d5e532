package com.lorvatec.monitor.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the monitor SDK's session state: the end time of the app's session, a small cache
 * and the handler on which the periodic report and the end-of-session task run. Both tasks only
 * record the time in the cache here.
 */
public class ManagerConstants {

    public static long appEndTime;
    private static ManagerConstants instance;

    public final Map<String, Object> cache = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            cache.put("LAST_PERIODIC", System.currentTimeMillis());
        }
    };
    public final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            cache.put("SESSION_END", appEndTime);
        }
    };

    public static synchronized ManagerConstants getInstance(Context context) {
        if (instance == null) {
            instance = new ManagerConstants();
        }
        return instance;
    }
}
