/*
 * Lazy singleton that sends the brand index request through the shared AppApiHelper.
 * loadBrandIndex converts the caller's map with buildParams, posts the result as body parameters
 * to BRAND_INDEX_URL and returns a JSONObject Observable.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.net;

import com.fenberex.common.network.AppApiHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class LifeBeautyNetWorkHelper {
    private final AppApiHelper apiHelper = AppApiHelper.getInstance();

    private LifeBeautyNetWorkHelper() {

    }

    public Observable<JSONObject> loadBrandIndex(HashMap<String, String> map) {
        TreeMap<String, String> paramTree = apiHelper.buildParams(map);
        return apiHelper.request(LifeBeautyUrls.BRAND_INDEX_URL)
                .addBodyParameter(paramTree)
                .build().getJSONObjectObservable();
    }

    public static LifeBeautyNetWorkHelper getInstance() {
        return LifeBeautyNetWorkLoader.instance;
    }

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class LifeBeautyNetWorkLoader {

        private static final LifeBeautyNetWorkHelper instance = new LifeBeautyNetWorkHelper();
    }
}
