/*
 * Fluent front end for navigation. A Router is made from a route path or an incoming URI and
 * stores it in a Params object; build() hands that to Builder for a Postcard. A URI is first
 * redirected through the properties table, then its path must match the "/word/word" form; a
 * rejected path or URI falls back to the default route. The application Context is found once by
 * reflection when the class loads and is used for the properties and the toast.
 */
package com.fenberex.arouter;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class Router {

    /**
     * Fallback route used whenever a path or URI is rejected.
     */
    private String defaultPath = "/a/b";
    /**
     * Holds null if the reflective lookup fails.
     */
    private static Context appContext = findApplication();

    /**
     * Inner class so each Router owns its own set of values for Builder.
     */
    class Params {
        Uri uri;
        String path;
        boolean fromActionView;
        int enterAnim;
        int exitAnim;
    }
    private Params params = new Params();

    public Router(Uri uri){
        this();
        uri = resolveUri(uri);
        if (uri == null) {
            params.uri = Uri.parse(defaultPath);
        } else {
            params.uri = uri;
        }
        // Set even when the fallback route was used.
        params.fromActionView = true;
    }

    public Router(String path) {
        this();
        if (!isValidPath(path)) {
            // Empty or invalid paths fall back to defaultPath without any message.
            path = defaultPath;
        }
        params.path = path;
    }

    public Router(){

    }

    private boolean isValidPath(String path){
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Exactly two word segments: "/router/second" passes, while "/a/b/c", "/a-b/c" and
        // "/router/" fail. \w covers letters, digits and underscore.
        if (!path.matches("/\\w+/\\w+")) {
            return false;
        }
        return true;
    }

    private static Context findApplication() {
        Application application = null;
        try {
            // Reads the mInitialApplication field of the current ActivityThread by reflection.
            Class atClass = Class.forName("android.app.ActivityThread");
            Field appField = atClass.getDeclaredField("mInitialApplication");
            Method method = atClass.getMethod("currentActivityThread");
            Object at = method.invoke(null);
            appField.setAccessible(true);
            application = (Application) appField.get(at);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    private Uri resolveUri(Uri uri) {
        // An empty URI string gives null, which callers replace with defaultPath.
        if (TextUtils.isEmpty(uri.toString())) {
            return null;
        }

        // Redirect first so the check below applies to the mapped path, not the incoming one.
        Uri target = redirectUri(uri);
        String path = target.getPath();
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(appContext, "路由地址为null", Toast.LENGTH_LONG).show();
            return null;
        }
        if (!isValidPath(path)) {
            return null;
        }

        // When true, the main route is navigated to at once, before the caller navigates to the
        // target, so it sits beneath the target.
        boolean noMainActivity = uri.getBooleanQueryParameter("no_main_activity", false);
        if (noMainActivity) {
            new Router("/app/main").build().navigation();
        }
        return target;
    }

    private Uri redirectUri(Uri uri) {
        // 重定向，路由表
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        String key = scheme+ "_" + host + path;
        Properties properties = PropertiesSingleton.loadProperties(appContext);
        if (properties != null) {
            String value = properties.getProperty(key.toLowerCase());
            if (!TextUtils.isEmpty(value)) {
                String uriString = uri.toString();
                int index = uriString.indexOf("?");
                if (index != -1) {
                    value += ("?" + uriString.substring(index + 1));
                }
                uri = Uri.parse(scheme + "://" + host + value);
            }
        }
        return uri;
    }

    /**
     * Each call makes a new Builder and Postcard from the current params, so one Router can build
     * more than once.
     */
    public Postcard build(){
        return new Builder().buildPostcard(params);
    }


    /**
     *  @param enterAnim 定义Activity 进入动画资源ID
     *  @param exitAnim 定义Activity 退出动画资源ID
     */
    public Router setAnimations(int enterAnim, int exitAnim){
        params.enterAnim = enterAnim;
        params.exitAnim = exitAnim;
        return this;
    }

    /** As {@link #setAnimations(int, int)}. */
    public Router withTransition(int enterAnim, int exitAnim){
        return setAnimations(enterAnim, exitAnim);
    }

    /**
     * Same resolution as the URI constructor, including the no_main_activity navigation.
     */
    public Router setUri(Uri uri) {
        uri = resolveUri(uri);
        if (uri == null) {
            params.uri = Uri.parse(defaultPath);
        } else {
            params.uri = uri;
        }
        params.fromActionView = true;
        return this;
    }
}
