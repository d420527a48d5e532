/*
 * Holder keeps one instance, created when getSdk is first called. initLorvatecDelegate sets the
 * static flag that isInitialized reads and stores the context, key and channel;
 * setDebugModeDelegate switches the Config flags that log checks. Resume and pause calls, and page
 * start and end calls, pair through openPages to log how long a screen was open. The profile calls
 * replace or clear the stored user.
 */
package com.lorvatec.monitor;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.lorvatec.monitor.imp.EGUser;
import com.lorvatec.monitor.manager.PushInfoManager;
import com.lorvatec.monitor.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the monitor SDK's core (an analytics SDK whose engine is not part of the project).
 * It keeps the state the public API asks about: whether the SDK was initialised with an app key,
 * the signed-in user and the pages that are open with their start time. It reports nothing; with
 * debug mode on it logs each call.
 */
public class SdkCore {

    /**
     * Waited on by onKillProcess so queued work can finish.
     */
    public final Object lock = new Object();
    public Context appContext;

    /**
     * Static, so isInitialized can answer without the instance and ignores its context argument.
     */
    private static volatile boolean initialized;
    private String appKey;
    private String channel;
    private EGUser user;
    /**
     * Keyed by an activity's class name or by a page name; a start stores the time, a second start
     * for the same key overwrites it, and the end removes it.
     */
    private final Map<String, Long> openPages = new HashMap<>();

    public static final class Holder {
        /**
         * The class initializer runs once, on the first getSdk call, so only one instance exists.
         */
        private static final SdkCore SDK = new SdkCore();

        public static SdkCore getSdk() {
            return SDK;
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    private void log(String message) {
        if (Config.logEnabled) {
            Logger.log(Config.tag, message);
        }
    }

    public void initLorvatecDelegate(Context context, String appKey, String channel) {
        // The application context is kept when the given context has one, otherwise the given
        // context itself.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appKey = appKey;
        this.channel = channel;
        initialized = true;
        log("init " + appKey + " channel " + channel);
    }

    public void runInitTask() {
        log("init task");
    }

    public void setDebugModeDelegate(Context context, boolean isDebug) {
        // Both log flags follow the one debug switch.
        Config.logEnabled = isDebug;
        Config.errorLogEnabled = isDebug;
    }

    public void onCreateDelegate(Activity activity, PushInfoManager.PushListener pushListener) {
        log("create " + activity.getClass().getName());
    }

    /**
     * Synchronized with the other openPages and user methods, since the map is a plain HashMap.
     */
    public synchronized void onResumeDelegate(Context context) {
        openPages.put(context.getClass().getName(), System.currentTimeMillis());
        log("resume " + context.getClass().getName());
    }

    public synchronized void onPauseDelegate(Context context) {
        Long start = openPages.remove(context.getClass().getName());
        // A pause with no stored start logs no time; a resume at 1000 ms and then a pause at 1250
        // ms logs after 250 ms.
        log("pause " + context.getClass().getName() + (start != null ? " after " + (System.currentTimeMillis() - start) + " ms" : ""));
    }

    public synchronized void onPageStartDelegate(Context context, String pageName) {
        openPages.put(pageName, System.currentTimeMillis());
        log("page start " + pageName);
    }

    public synchronized void onPageEndDelegate(Context context, String pageId, String pageName, Map<String, Object> tags) {
        Long start = openPages.remove(pageName);
        log("page end " + pageName + (start != null ? " after " + (System.currentTimeMillis() - start) + " ms" : ""));
    }

    public void eventInfoDelegate(Context context, String eventId, Map<String, Object> label) {
        log("event " + eventId + " " + label);
    }

    public void onLoadResourceDelegate(WebView webView, String url) {
        log("load " + url);
    }

    public synchronized void onProfileSignOnDelegate(Context context, EGUser user) {
        this.user = user;
        log("sign on " + user.userId);
    }

    public synchronized void onProfileSignUpdateDelegate(Context context, EGUser user) {
        this.user = user;
        log("sign update " + user.userId);
    }

    public synchronized void onProfileSignOffDelegate(Context context) {
        user = null;
        log("sign off");
    }
}
