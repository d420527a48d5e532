package com.fenberex.module_lifecosmetology.net;

import com.fenberex.common.network.AppApiHelper;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Singleton through a holder class. The instance is created on the first getInstance call, under
 * class-initialisation locking.
 */
public class LifeBeautyNetWorkHelper extends AppApiHelper {

    private LifeBeautyNetWorkHelper() {

    }

    public static LifeBeautyNetWorkHelper getInstance() {
        return LifeBeautyNetWorkLoader.instance;
    }

    private static class LifeBeautyNetWorkLoader {
        private final static LifeBeautyNetWorkHelper instance = new LifeBeautyNetWorkHelper();
    }

    /**
     * 首页post请求
     */
    public Observable<JSONObject> postBrandIndex(HashMap<String,String> params) {
        // Posts params to the brand index URL fixed in LifeBeautyUrls.
        return post(LifeBeautyUrls.brandIndexUrl, params);
    }
}
