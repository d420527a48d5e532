/*
 * Base AsyncTask for server requests that hands each result to a Handler as this task's Message.
 * onPreExecute checks connectivity first: when offline it either cancels the task or, with caching
 * on, only warns if no cached entry exists. onPostExecute sends msg to the handler and reads
 * msg.obj as JSON. For errorCode 789 it shows a dialog that leads to the login route and clears
 * the user state. Otherwise, with caching on, it stores the result under cacheKey. retCode is
 * static and so is shared by every instance.
 */
package com.selvarix.soyoungapp.utils;

import com.fenberex.component_data.utils.APPCache;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.arouter.Router;
import com.fenberex.common.Constant;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;

/**
 * 异步向服务器请求数据
 */
public abstract class HttpTask extends IAsyncTask<String, Integer, String> {
    /**
     * Static, so one value is shared by all HttpTask instances; onPostExecute compares it with
     * SUCCESS and CREATED.
     */
    public static int retCode = 0;

    public static int SUCCESS = 200;// OK 服务器已成功处理了请求
    public static int CREATED = 201;// REST 创建成功，POST 操作返回的HTTP 状态代码

    public static int UNAUTHORIZED = 401;//  HTTP 认证错误，如果服务请求中提供的身份验证证书有问题，服务器的完成响应将包含这个代码
    public static int BAD_REQUEST = 400;//  请求值有问题
    public static int FORBIDDEN = 403;

    public static int NOTFOUND = 404;//  未找到
    public static int INTERNAL_SERVER_ERROR = 500;// 内部错误
    public static int NOT_IMPLEMENTED = 501;// HTTP 错误 501——该代码表明服务器不支持请求方法必须支持的功能
    public static int BAD_GATEWAY = 502;// HTTP 错误 502 用作网关或代理的服务器从其试图访问以完成请求的上游服务收到无效的响应
    public static int GATEWAY_TIMEOUT = 504;// HTTP 错误 504 用作网关或代理的服务器在试图完成请求时超时
    public static int HTTP_VERSION_NOT_SUPPORTED = 505;// HTTP 错误 505 服务器不支持请求中使用的 HTTP 版本

    public static int CLIENT_INTERNAL_ERROR = 555;//自定义状态码


    /**
     * Created once per task and sent in onPostExecute; obj must hold JSON object text by then, and
     * what must be 200 for a cache write to happen.
     */
    public Message msg = new Message();
    public Handler handler;
    public Context context;
    public String returnStr;
    /**
     * When false, onPreExecute skips the offline check entirely and the task runs with no network.
     */
    public boolean showNetStatus = true;

    //增加界面内容缓存功能，默认不使用
    public boolean useCache = false;
    public String cacheKey = null;
    public String cacheFileName = "APPCache";


    public HttpTask(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void setMethodName(String mothodName) {
        super.setMethodName(mothodName);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Offline without cache: a toast and cancel(true), so AsyncTask calls onCancelled instead
        // of onPostExecute. Offline with cache: the task goes on, and the toast shows only when
        // cacheKey has no entry.
        if (!SystemUtils.isNetworkAvailable(context) && showNetStatus) {
            if (!useCache) {
                ToastUtils.showShortToast(context, R.string.no_net);
                cancel(true);
            } else {
                if (APPCache.getInstance(context).get(cacheKey) == null) {
                    ToastUtils.showShortToast(context, R.string.no_net);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (retCode == SUCCESS || retCode == CREATED) {
            }
            if (handler != null) {
                handler.sendMessage(msg);
                // A null obj or non-JSON text throws here, and the empty catch ends the method, so
                // the cache step is skipped too; getIntValue yields 0 when errorCode is absent.
                JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                String errorMsg = jsonObject.getString("errorMsg");
                int errorCode = jsonObject.getIntValue("errorCode");
                // For 789, context must be an Activity. The dialog button opens /login/login,
                // cancels all notifications, clears stored user info, finishes the first activity
                // in Constant.activityStack and logs out. The return keeps this response out of
                // the cache.
                if (errorCode == 789) {
                    AlertDialogCommonUtil.showOneButtonDialogMessage((Activity) context, errorMsg, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Router("/login/login").build().navigation(context);
                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                            Tools.cleanUserInfo(context);
                            Constant.activityStack.get(0).finish();
                            LoginDataCenterController.getInstance().logout();
                        }
                    }, false);
                    return;
                }

            }
            // 如果使用缓存且没缓存内容并且状态码为200，则增加缓存内容
            if (useCache && APPCache.getInstance(context).get(cacheKey) == null && msg.what == 200) {
                // Expiry comes from preferences and defaults to 30 * 60 = 1800 when
                // update_cache_time is unset; the raw result string is what gets stored.
                int updateCacheTime = AppPreferencesHelper.getInt("update_cache_time", 30 * 60);
                APPCache.getInstance(context, cacheFileName).putWithExpiry(cacheKey, result, updateCacheTime);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected String doInBackground(String... params) {

        return null;
    }
}
