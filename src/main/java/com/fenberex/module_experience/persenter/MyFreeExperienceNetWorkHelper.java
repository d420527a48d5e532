/*
 * Singleton that posts the caller's parameter map to the my-free-activity list endpoint and
 * returns the raw JSONObject reply for the presenter to parse.
 */
package com.fenberex.module_experience.persenter;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class MyFreeExperienceNetWorkHelper extends AppApiHelper {

    /**
     * Built once at class load from the base URL, so a later change to the base URL is not picked
     * up.
     */
    public static final String FREE_EXPERIENCE_LIST = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/freeactivity/my";

    private MyFreeExperienceNetWorkHelper(){

    }

    private static class OralKnowledgeNetWorkLoader{
        private final static MyFreeExperienceNetWorkHelper INSTANCE=new MyFreeExperienceNetWorkHelper();
    }

    public static MyFreeExperienceNetWorkHelper getInstance(){

        return OralKnowledgeNetWorkLoader.INSTANCE;
    }


    /**
     * 获取免费体验列表
     */
    public  Observable<JSONObject> getFreeExperienceList(HashMap<String, String> map) {
        return post(FREE_EXPERIENCE_LIST, map);
    }




}
