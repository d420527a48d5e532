/*
 * Public entry point of an analytics agent, reached through a lazily created singleton; each
 * method checks its arguments, logs and returns on bad input, and hands the work to the shared
 * SdkCore instance. Most calls are queued as Runnables through TaskExecutor.execute, while
 * onCreate uses TaskExecutor.post and onPause, onResume, the profile sign-on and update calls and
 * the push calls run on the caller's thread. Apart from the version getter and the campaign pair,
 * each method wraps its body in a Throwable catch that only logs when error logging is enabled.
 * Push calls do nothing until the core reports it is initialized.
 */
package com.lorvatec.monitor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorvatec.monitor.campaign.CampaignHelper;
import com.lorvatec.monitor.imp.EGUser;
import com.lorvatec.monitor.manager.ManagerConstants;
import com.lorvatec.monitor.manager.PushInfoManager;
import com.lorvatec.monitor.task.TaskExecutor;
import com.lorvatec.monitor.util.DataUtil;
import com.lorvatec.monitor.util.Logger;
import com.lorvatec.monitor.util.PushDataStore;

import java.util.Map;

public class LorvatecMonitorAgent {

    private LorvatecMonitorAgent() {

    }

    private CampaignHelper campaignHelper = new CampaignHelper();

    public static LorvatecMonitorAgent getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and
        // exactly once under the JVM's class-initialization guarantees.
        return SingletonHolder.instance;
    }

    /**
     * Campaign获取
     */
    public void addCampaign(final Context context, String ip, boolean isEnCrypt) {
        // Same as the four-argument overload with no push listener; both go to the static
        // CampaignHelper method.
        CampaignHelper.addCampaign(context, ip, isEnCrypt, null);
    }

    public void addCampaign(final Context context, String ip, boolean isEnCrypt, PushInfoManager.PushListener pushListener) {
        CampaignHelper.addCampaign(context, ip, isEnCrypt, pushListener);
    }

    /**
     * 停止监控设备token
     */
    public void disablePush(Context context, String pushAppKey) {
        // The outer catch covers argument checks and SDK creation, the inner one covers provider
        // lookup and storage, so each failure logs under a different tag and message.
        try {
            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "disablePush()传入Context参数为空!");
                }
                return;
            }
            if (TextUtils.isEmpty(pushAppKey)) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "disablePush传入provider参数为空!");
                }
                return;
            }
            //确保SDK实例已创建
            SdkCore.Holder.getSdk();

            try {
                //初始化完成之前直接返回
                if (!SdkCore.isInitialized(context)) {
                    return;
                }

                PushInfoManager pushInfoManager = PushInfoManager.getInstance(context);
                // Providers are loaded on first use; if loading leaves them null or empty, the
                // call silently does nothing.
                if (PushInfoManager.providers == null) {
                    PushInfoManager.loadProviders();
                }
                if (PushInfoManager.providers != null && PushInfoManager.providers.size() > 0) {
                    // Only keys found in the provider list are stored; an unknown key is ignored
                    // without a log.
                    if (PushInfoManager.providers.contains(pushAppKey)) {
                        PushDataStore.init(pushInfoManager.context);
                        // Disabling is recorded by storing an empty token for the key, the same
                        // slot enablePush writes.
                        PushDataStore.save(pushAppKey, "");
                    }
                }
            } catch (Throwable e) {
                if (Config.errorLogEnabled) {
                    Logger.log(Config.tag, "disablePush:" + e.toString());
                }
            }

        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> addPushId: " + e.toString());
            }
        }

    }

    /**
     * Token获取
     */
    public void enablePush(Context context, String pushAppKey, String pushToken) {
        try {
            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "enablePush()传入Context参数为空!");
                }
                return;
            }
            if (TextUtils.isEmpty(pushAppKey)) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "enablePush传入provider参数为空!");
                }
                return;
            }
            // Unlike disablePush, a token is also required, since it is the value persisted for
            // the key.
            if (TextUtils.isEmpty(pushToken)) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "enablePush传入pushId参数为空!");
                }
                return;
            }
            //确保SDK实例已创建
            SdkCore.Holder.getSdk();

            try {
                //初始化完成之前直接返回
                if (!SdkCore.isInitialized(context)) {
                    return;
                }

                PushInfoManager pushInfoManager = PushInfoManager.getInstance(context);
                if (PushInfoManager.providers == null) {
                    PushInfoManager.loadProviders();
                }
                if (PushInfoManager.providers != null && PushInfoManager.providers.size() > 0) {
                    if (PushInfoManager.providers.contains(pushAppKey)) {
                        PushDataStore.init(pushInfoManager.context);
                        // The store is initialised with the manager's context right before each
                        // save, so the write does not depend on earlier init calls.
                        PushDataStore.save(pushAppKey, pushToken);
                    }
                }
            } catch (Throwable e) {
                if (Config.errorLogEnabled) {
                    Logger.log(Config.tag, "enablePush:" + e.toString());
                }
            }

        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> addPushId: " + e.toString());
            }
        }
    }

    /**
     * 自定义事件
     *
     * @param context 上下文对象
     * @param id      事件ID
     * @param label   事件属性
     */
    public void eventInfo(final Context context, final String id, final Map<String, Object> label) {
        try {
            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口eventInfo()传入Context参数为空!");
                }
                return;
            } else if (TextUtils.isEmpty(id)) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口eventInfo()传入eventID参数为空!");
                }
            }
            // An empty id is only logged above and the event is still queued; the label map goes
            // through DataUtil.checkMap first, and any exception it throws is caught below and
            // stops the event.
            DataUtil.checkMap(label);
            final SdkCore sdkCore = SdkCore.Holder.getSdk();
            // The map is captured by reference, so changes made to it after this call and before
            // the task runs are seen by the delegate.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sdkCore.eventInfoDelegate(context, id, label);
                }
            });
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> eventInfoDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取sdk版本号
     *
     * @return sdk版本号
     */
    public String getSDKVersion() {
        // Returns a constant string literal; nothing is computed or read.
        return "3.7.9.3|20180907";
    }

    /**
     * SDK集成和初始化接口
     *
     * @param context 上下文对象
     * @param appKey  AppKey
     */
    public void initLorvatec(final Context context, final String appKey, final String channel) {
        try {
            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "initLorvatec()传入Context参数为空!");
                }
                return;
            } else if (TextUtils.isEmpty(appKey) || appKey.length() != 17) {

                // The key must be non-empty and exactly 17 characters long; a 16- or 18-character
                // key is rejected here and nothing is scheduled.
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "请检查 initLorvatec()传入Key值!");
                }
                return;
            }
            // The core is fetched on the caller's thread so both background tasks below share the
            // same instance.
            final SdkCore sdkCore = SdkCore.Holder.getSdk();
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sdkCore.initLorvatecDelegate(context, appKey, channel);
                }
            });

            // runInitTask runs on its own new thread, outside the TaskExecutor queue that receives
            // initLorvatecDelegate.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sdkCore.runInitTask();
                }
            }).start();
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> initLorvatecDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    public void onCreate(final Activity activity, final PushInfoManager.PushListener pushListener) {
        try {
            if (activity == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "onCreateDelegate()传入Activity参数为空!");
                }
                return;
            }

            final SdkCore sdkCore = SdkCore.Holder.getSdk();
            // This is the only method here that uses TaskExecutor.post instead of execute;
            // pushListener is passed through unchanged and may be null.
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    sdkCore.onCreateDelegate(activity, pushListener);
                }
            });
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onCreateDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 当kill进程时，需要调用该API修改aet时间戳
     */
    public void onKillProcess(Context context) {
        try {
            if (context != null) {
                SdkCore sdkCore = SdkCore.Holder.getSdk();

                // appContext is filled from the given context only when the core has none yet, so
                // an application context stored earlier is kept.
                if (sdkCore.appContext == null && context != null) {
                    sdkCore.appContext = context.getApplicationContext();
                }

                Context mcontext = sdkCore.appContext;

                // Nothing is recorded unless the core is initialized for the stored context.
                if (mcontext != null && SdkCore.isInitialized(mcontext)) {

                    ManagerConstants configInfo = ManagerConstants.getInstance(sdkCore.appContext);
                    // The end time goes both to the static field and to the cache under key AET,
                    // so readers of either see the same timestamp.
                    ManagerConstants.appEndTime = System.currentTimeMillis();
                    configInfo.cache.put("AET", ManagerConstants.appEndTime);
                    // Removing the periodic callbacks first drops any pending periodic run before
                    // the end task is posted to the same handler.
                    configInfo.handler.removeCallbacks(configInfo.periodicTask);
                    configInfo.handler.post(configInfo.endTask);

                    // Queued work is flushed, then the caller blocks on the core's lock for at
                    // most 1000 ms, returning earlier if another thread notifies that lock.
                    TaskExecutor.flush();
                    //最多等待1秒
                    synchronized (sdkCore.lock) {
                        try {
                            sdkCore.lock.wait(1 * 1000);

                        } catch (InterruptedException e) {
                            // An interrupt ends the wait early; the stack trace is printed and the
                            // method returns normally.
                            e.printStackTrace();
                        }
                    }

                }

            } else {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口onKillProcessDelegate()传入Context参数为空!");

                }
            }
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onKillProcessDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * @param webView webView对象
     * @param url     网页地址
     */
    public void onLoadResource(final WebView webView, final String url) {
        try {
            if (webView == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "onLoadResourceDelegate()传入WebView参数为空!");
                }
                return;
            } else if (TextUtils.isEmpty(url)) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "onLoadResourceDelegate()传入url参数为空!");
                }
                return;
            }

            // Here a null WebView or an empty URL stops the call, unlike the page and event
            // methods where empty IDs are only logged.
            final SdkCore sdkCore = SdkCore.Holder.getSdk();
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sdkCore.onLoadResourceDelegate(webView, url);
                }
            });
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onLoadResourceDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 自定义页面结束
     *
     * @param context  上下文对象
     * @param viewId   pageId
     * @param viewName url
     * @param mTags    页面属性
     */
    public void onPageEnd(final Context context, final String viewId, final String viewName, final Map<String, Object> mTags) {
        try {
            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口onPageEnd()传入Context参数为空!");
                }
                return;
            }
            // Empty viewId or viewName values are logged but the page end is still queued; the
            // tags map is checked the same way as in eventInfo.
            if (TextUtils.isEmpty(viewId)) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口onPageEnd()传入pageId参数为空!");
                }
            }
            if (TextUtils.isEmpty(viewName)) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口onPageEnd()传入url参数为空!");
                }
            }
            DataUtil.checkMap(mTags);
            final SdkCore sdkCore = SdkCore.Holder.getSdk();
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sdkCore.onPageEndDelegate(context, viewId, viewName, mTags);
                }
            });
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onPageStartDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 自定义页面开始
     *
     * @param context 上下文对象
     * @param webName pageId
     */
    public void onPageStart(final Context context, final String webName) {
        try {

            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口onPageStart()传入Context参数为空!");
                }
                return;
            }
            // An empty page name is only logged and the start is still queued; no map check
            // happens since no tags are taken.
            if (TextUtils.isEmpty(webName)) {

                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口onPageStart()传入pageId参数为空!");
                }
            }
            final SdkCore sdkCore = SdkCore.Holder.getSdk();
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sdkCore.onPageStartDelegate(context, webName);
                }
            });

        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onPageStartDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 某一页面退出时，需要调用该API，sdk统计时长
     *
     * @param context 上下文对象
     */
    public void onPause(Context context) {
        try {

            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口onPause()传入Context参数为空!");
                }
                return;
            }

            // Runs the delegate directly on the caller's thread, not through TaskExecutor, so its
            // work finishes before onPause returns.
            SdkCore.Holder.getSdk().onPauseDelegate(context);
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onPauseDelegate: " + e.toString());
                e.printStackTrace();
            }
        }

    }

    /**
     * 用户SignOff调用
     */
    public void onProfileSignOff(final Context context) {
        try {
            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "onProfileSignOffDelegate()传入Context参数为空!");
                }
                return;
            }

            final SdkCore sdkCore = SdkCore.Holder.getSdk();
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sdkCore.onProfileSignOffDelegate(context);
                }
            });
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onProfileSignOffDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户SignOn调用
     */
    public void onProfileSignOn(Context context, EGUser user) {
        try {
            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "onProfileSignOnDelegate()传入Context参数为空!");
                }
                return;
            }

            // The user ID must be 1 to 64 non-whitespace characters: "u_42" passes, while "", "a
            // b" or a 65-character ID fail. A null user or null userId throws
            // NullPointerException, which the catch below logs.
            if (!user.userId.matches("^\\S{1,64}$")) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "userid异常,请重新检查,用户账号ID，长度小于64字节");
                }
                return;
            }

            // Sign-on runs synchronously on the caller's thread, unlike sign-off, which is queued.
            SdkCore.Holder.getSdk().onProfileSignOnDelegate(context, user);
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onProfileSignOnDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 属性更新调用
     */
    public void onProfileSignUpdate(Context context, EGUser user) {
        try {

            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "onProfileSignOnDelegate()传入Context参数为空!");
                }
                return;
            }
            // Same ID rule as sign-on: 1 to 64 non-whitespace characters, with a null user or ID
            // ending in the catch below.
            if (!user.userId.matches("^\\S{1,64}$")) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "userid异常,请重新检查,用户账号ID，长度小于64字节");
                }
                return;
            }

            SdkCore.Holder.getSdk().onProfileSignUpdateDelegate(context, user);
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onProfileSignOnDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 某一页面出现时，需要调用该API，sdk统计时长
     *
     * @param context 上下文对象
     */
    public void onResume(Context context) {
        try {

            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口onResume()传入Context参数为空!");
                }
                return;
            }

            // Runs synchronously like onPause, so each resume and pause pair reaches the core in
            // call order.
            SdkCore.Holder.getSdk().onResumeDelegate(context);
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> onResumeDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置debug模式
     */
    public void setDebugMode(final Context context, final boolean isDebug) {
        try {

            if (context == null) {
                if (Config.logEnabled) {
                    Logger.log(Config.tag, "LorvatecMonitorAgent接口setDebugModeDelegate()传入Context参数为空!");
                }
                return;
            }

            final SdkCore sdkCore = SdkCore.Holder.getSdk();
            // The flag is applied asynchronously and takes effect only when the queued task runs.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sdkCore.setDebugModeDelegate(context, isDebug);
                }
            });
        } catch (Throwable e) {
            if (Config.errorLogEnabled) {
                Logger.log(Constants.apiTag, "APICheck -> setDebugModeDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the single agent instance, created when getInstance first touches this class.
     */
    private static final class SingletonHolder {
        private static final LorvatecMonitorAgent instance = new LorvatecMonitorAgent();
    }

}
