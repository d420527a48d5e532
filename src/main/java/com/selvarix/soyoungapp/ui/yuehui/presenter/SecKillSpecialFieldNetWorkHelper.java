/*
 * Singleton API helper that holds the two seckill topic endpoints. It posts parameter maps to them
 * through the inherited post, and each call returns an Observable of the raw JSON reply.
 */
package com.selvarix.soyoungapp.ui.yuehui.presenter;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class SecKillSpecialFieldNetWorkHelper extends AppApiHelper {

    private String listUrl;

    private String followTopicUrl;

    private SecKillSpecialFieldNetWorkHelper() {
        // Both URLs are built once, from the base URL that is current when the singleton is first
        // created.
        this.listUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/topic/followtopicproductlist";
        this.followTopicUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/topic/followtopicproduct";
    }

    /**
     * Holder class: INSTANCE is created on the first getInstance call, and Java class
     * initialisation makes that creation happen exactly once.
     */
    private static class SecKillSpecialFieldNetWorkLoader {
        private static final SecKillSpecialFieldNetWorkHelper INSTANCE = new SecKillSpecialFieldNetWorkHelper();
    }

    public static SecKillSpecialFieldNetWorkHelper getInstance(){
        return SecKillSpecialFieldNetWorkLoader.INSTANCE;
    }

    public Observable<JSONObject> followTopicProduct(HashMap<String, String> params){
        return post(followTopicUrl,params);
    }

    public Observable<JSONObject> getSeckillProductList(HashMap<String, String> params){
        return post(listUrl,params);
    }
}
