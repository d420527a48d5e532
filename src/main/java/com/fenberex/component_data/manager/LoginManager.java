/*
 * Routes navigation through a login check. If the stored uid is empty or "0" the user counts as
 * logged out and is sent to the login route along with where to go next; otherwise the requested
 * route opens directly. openUri also copies the URI's query parameters into the Bundle, so the
 * opened page receives them. checkLogin applies the same check for callers that must stop when
 * logged out.
 */
package com.fenberex.component_data.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.R;
import com.fenberex.common.data.UserDataSource;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LoginManager {

    /**
     * Splits the query on "&" and each pair at its first "=", URL-decoding both sides as UTF-8, so
     * "a=1&b=2" puts a→"1" and b→"2". Pairs like "=v", "k=" or "flag" fail the position check and
     * are skipped. It writes into the given Bundle and returns that same object.
     */
    private static Bundle parseQueryParams( Uri uri, Bundle bundle) {
        String str = uri.getQuery();
        try {
            if (!TextUtils.isEmpty(str) && str.length() > 0) {
                String[] temp = str.split("&");
                for (String query : temp) {
                    int pos = query.indexOf("=");
                    if (pos > 0 && pos < query.length() - 1) {
                        try {
                            String valueEn = query.substring(0, pos);
                            String valueCh = query.substring(pos + 1);
                            String key = URLDecoder.decode(valueEn, "UTF-8");
                            String value = URLDecoder.decode(valueCh, "UTF-8");
                            bundle.putString(key, value);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return bundle;
    }

    public static void openUri(Context context, Uri url, Bundle bundle) {
        Postcard p=null;

        // Query values are added to what the bundle already holds and overwrite entries with the
        // same key.
        bundle= parseQueryParams(url,bundle);
        if (!isLoggedIn()) {
            if (!TextUtils.isEmpty(url.toString())) {

                // The full URI travels as next_activity_uri, whereas openLoginPage and checkLogin
                // use the key next_activity.
                p=new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom,0)
                        .build().with(bundle).withString("next_activity_uri",url.toString());

            } else {
                // An empty URI string while logged out opens the main route instead of the login
                // page.
                p=new Router("/app/main").setAnimations(R.anim.slide_in_from_bottom,0)
                        .build().with(bundle);
            }

        } else {
            // When logged in, the route is built from the URI itself.
            p=new Router(url).build().with(bundle);
        }




        p.navigation(context);
    }

    /**
     * When logged in, url is used directly as the route. When logged out, a non-empty url is
     * passed to the login page as next_activity.
     */
    public static void openLoginPage(Context context,String url){
        Postcard p=null;
        if (!isLoggedIn()) {
            if (!TextUtils.isEmpty(url)) {

                p=new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom,0)
                        .build().withString("next_activity",url);
            } else {
                p=new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom,0)
                        .build();
            }
        } else {
            p=new Router(url).build();
        }

        p.navigation(context);

    }


    /**
     * 判断当前用户是否登录
     */
    public static boolean isLoggedIn() {
        String uid = UserDataSource.getInstance().getUid();
        // A uid of "0" counts the same as no uid.
        return !TextUtils.isEmpty(uid) && !"0".equalsIgnoreCase(uid);
    }

    /**
     * Returns true when logged in. Otherwise it opens the login page, passing fromWhere as
     * next_activity when non-null, and returns false so the caller can stop its action.
     */
    public static boolean checkLogin(Activity mActivity, String fromWhere) {
        Postcard p=null;
        boolean result = true;
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
            if (fromWhere != null) {
                p= new Router("/login/login").setAnimations(com.fenberex.component_data.R.anim.slide_in_from_bottom, 0)
                        .build().withString("next_activity", fromWhere);
            }else {
                p= new Router("/login/login").setAnimations(com.fenberex.component_data.R.anim.slide_in_from_bottom, 0)
                        .build();
            }
           p.navigation(mActivity);
            result = false;
        }
        return result;
    }
}
