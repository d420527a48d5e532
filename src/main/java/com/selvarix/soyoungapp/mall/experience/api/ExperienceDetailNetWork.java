/*
 * Fetches one free-experience activity's details by posting its id to a fixed endpoint, exposed
 * through a lazily created singleton.
 */
package com.selvarix.soyoungapp.mall.experience.api;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 免费体验详情
 */

public class ExperienceDetailNetWork extends AppApiHelper {
    /**
     * Built once when the class loads, so a base URL changed later in AppBaseUrlConfig is not
     * picked up here.
     */
    private static final String EXPERIENCE_DETAIL_URL = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/freeactivity/info";

    private ExperienceDetailNetWork() {
    }

    private static class ExperienceDetailNetWorkLoader {
        private static final ExperienceDetailNetWork INSTANCE = new ExperienceDetailNetWork();
    }

    public static ExperienceDetailNetWork getInstance() {
        return ExperienceDetailNetWorkLoader.INSTANCE;
    }

    /**
     * Sends the id under the key free_activity_id and returns the inherited post result, a stream
     * of the raw JSON response.
     */
    public Observable<JSONObject> getDetail(String activityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("free_activity_id", activityId);
        return post(EXPERIENCE_DETAIL_URL, params);
    }
}
