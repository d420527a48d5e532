/*
 * Base for background HTTP tasks: onPreExecute decides from connectivity and the cache settings
 * whether to run, warn or cancel, doInBackground delegates to doRequest for subclasses to
 * override, and onPostExecute passes the result to handleResult. handleResult sends the task's
 * Message to the handler, reads message.obj as JSON to catch errorCode 789 and force a logout
 * through a dialog, and otherwise may store the result string in APPCache. needNetCheck, useCache,
 * cacheKey and cacheName are read in onPreExecute, so they must be set before execute;
 * message.what and message.obj are read afterwards and nothing in this class fills them.
 */
package com.fenberex.component_data.common_api;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.R;
import com.fenberex.component_data.utils.APPCache;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;

import java.net.HttpURLConnection;

public abstract class HttpTask extends IAsyncTask<String, Integer, String> {
    public static int HTTP_OK = HttpURLConnection.HTTP_OK;
    public static int HTTP_CREATED = HttpURLConnection.HTTP_CREATED;
    public static int HTTP_BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;
    public static int HTTP_UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;
    public static int HTTP_FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN;
    public static int HTTP_NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;
    public static int HTTP_INTERNAL_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR;
    public static int HTTP_NOT_IMPLEMENTED = HttpURLConnection.HTTP_NOT_IMPLEMENTED;
    public static int HTTP_BAD_GATEWAY = HttpURLConnection.HTTP_BAD_GATEWAY;
    public static int HTTP_GATEWAY_TIMEOUT = HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
    public static int HTTP_VERSION_NOT_SUPPORTED = HttpURLConnection.HTTP_VERSION;
    public static int HTTP_STATUS_555 = 555;

    /**
     * Static, so one value is shared by every HttpTask instance and subclass.
     */
    public static int statusCode;
    public Context context2;
    public Handler handler;
    /**
     * One Message per task, created with the task and handed to the handler as is in handleResult.
     */
    public Message message = new Message();

    /**
     * 当前任务是否需要网络检查
     */
    public boolean needNetCheck = true;

    /**
     * 是否使用缓存
     */
    public boolean useCache = false;

    /**
     * 使用缓存时,缓存的关键字
     */
    public String cacheKey = null;

    /**
     * 缓存数据的存放文件
     */
    public String cacheName = "APPCache";

    /**
     * The Context is stored both in IAsyncTask's context and in context2; the logout dialog casts
     * context2 to Activity, so that path needs an Activity.
     */
    public HttpTask(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        context2 = context;
    }

    /**
     * 执行耗时操作,这里需要子类实现
     */
    protected String doRequest(String... params) {
        // The default yields null, which then reaches handleResult as jsonString.
        return null;
    }

    /**
     * 处理请求结果:发送消息、处理禁止登录、按需写入缓存
     */
    protected void handleResult(String jsonString) {
        super.onPostExecute(jsonString);

        try {
            if (statusCode == HTTP_OK || statusCode == HTTP_CREATED) {
            }
            // Without a handler neither the message nor the 789 check happens, and only the cache
            // step runs.
            if (handler != null) {
                handler.sendMessage(message);
                Object object = message.obj;
                // Any exception here, such as a null obj or a body that is not JSON, is swallowed
                // by the outer catch, which also skips the cache step.
                JSONObject json = JSON.parseObject(object.toString());
                final String msg = json.getString("errorMsg");
                int code = json.getIntValue("errorCode");
                if (code == 789) {//禁止登录
                    AlertDialogCommonUtil.showOneButtonDialogMessage(
                            (Activity) context2,
                            msg,
                            context2.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On confirm: open the login route, clear all notifications,
                                    // clear the stored user, finish the first activity in
                                    // Constant.activityStack, which must not be empty, and call
                                    // logout3.
                                    new Router("/login/login").build().navigation(context2);
                                    NotificationManager manager = (NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE);
                                    manager.cancelAll();
                                    UserDataSource.getInstance().cleanUser();
                                    Constant.activityStack.get(0).finish();
                                    LoginDataCenterController.getInstance().logout3();
                                }
                            }, false);
                    // Returning here skips caching, so that reply is never cached.
                    return;
                }

            }
            /**
             * 是否使用缓存
             */
            if (useCache) {
                // 缓存不存在&&mhandler:200则缓存数据
                int cacheTime = -1;
                // The cache is written only when no entry exists for cacheKey and message.what is
                // 200, so an existing entry is not refreshed by later requests.
                if (APPCache.getInstance(context2, cacheName).get(cacheKey) == null) {
                    if (message.what == 200) {
                        // The lifetime comes from the update_cache_time preference, falling back
                        // to 30 * 60 = 1800.
                        cacheTime = AppPreferencesHelper.getInt("update_cache_time", 30 * 60);
                        APPCache
                                .getInstance(context2, cacheName)
                                .putWithExpiry(cacheKey, jsonString, cacheTime);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * onProgressUpdate forwards here, so subclasses override updateProgress to receive progress.
     */
    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected String doInBackground(String... params) {
        return doRequest(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Three outcomes: online or no check needed runs normally; offline with useCache runs and
        // warns only when cacheKey has no entry; offline without cache warns and calls
        // cancel(true), after which AsyncTask calls onCancelled instead of onPostExecute, so
        // handleResult is not reached.
        if (SystemUtils.isNetworkAvailable(context2) || !needNetCheck) {
            // 网络已连接(wifi || 移动) || 不需要网络检查
        } else if (useCache) {
            // 使用缓存
            if (APPCache.getInstance(context2, cacheName).get(cacheKey) == null) {
                // 网络未连接,缓存不存在,提示用户网络未连接
                ToastUtils.showShortToast(context2, R.string.no_net);
            }
        } else {
            // 不使用缓存&&网络未连接,停止任务
            ToastUtils.showShortToast(context2, R.string.no_net);
            // 请求停止
            cancel(true);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }
}
