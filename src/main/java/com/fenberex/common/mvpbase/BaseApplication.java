/*
 * Application startup that runs in a fixed order: it stores the instance, initialises the utility
 * and global contexts, configures logging, then builds one OkHttp client shared by both networking
 * libraries. Next it registers the request parameter handler and initialises the router. The order
 * matters because HttpManager.init reads the instance through getInstance, which must already be
 * set.
 */
package com.fenberex.common.mvpbase;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.fenberex.arouter.RouterManager;
import com.fenberex.common.util.Global;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.Utils;
import com.selvarix.soyoungapp.net.ParameterHandler;
import com.selvarix.soyoungapp.net.base.HttpManager;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before then.
     */
    protected static BaseApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before HttpManager.init, which gets the application through getInstance.
        instance = this;
        Utils.init(this);
        Global.setAppContext(this);
        initLog();
        // One client, with 5-second connect, read and write timeouts, is shared by
        // AndroidNetworking and HttpManager.
        OkHttpClient okHttpClient = createOkHttpClient();
        AndroidNetworking.initialize(instance, okHttpClient);
        HttpManager.init(BaseApplication.getInstance(), okHttpClient);
        HttpManager.addParameterHandler(new ParameterHandler());
        initExtras();

    }

    public static BaseApplication getInstance(){
        return instance;
    }

    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS);
        // If building the socket factory throws, the trace is printed and the builder keeps its
        // default TLS setup.
        try {
            //设置https证书
            builder.sslSocketFactory(createSslSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    private static javax.net.ssl.SSLSocketFactory createSslSocketFactory() throws Exception {
        // Null trust managers make the context use the platform's default certificate validation
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered.
        sslContext.init(null, null, new SecureRandom());
        final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        return sslSocketFactory;
    }

    /**
     * Turns off console and file output and sets verbose filters and a stack depth of 1. The
     * resulting config's text is then passed to LogUtils.d.
     */
    public void initLog() {
        // 初始化LogCat配置信息
        LogUtils.d(LogUtils.getConfig()
                .setLogSwitch(false)
                .setConsoleSwitch(false)
                .setGlobalTag(null)
                .setLogHeadSwitch(true)
                .setLog2FileSwitch(false)
                .setDir("")
                .setFilePrefix("")
                .setBorderSwitch(true)
                .setConsoleFilter(android.util.Log.VERBOSE)
                .setFileFilter(android.util.Log.VERBOSE)
                .setStackDeep(1)
                .toString());
    }

    /**
     * Router setup runs last, after networking is ready.
     */
    private void initExtras() {
        RouterManager.init(this);
    }


}
