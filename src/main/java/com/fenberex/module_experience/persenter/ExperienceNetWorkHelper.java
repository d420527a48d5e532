/*
 * Singleton that posts a phone number and free activity id to the apply endpoint and returns the
 * reply parsed as an ExperienceModel.
 */
package com.fenberex.module_experience.persenter;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.module_experience.model.ExperienceModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class ExperienceNetWorkHelper  extends AppApiHelper {

    /**
     * 手机号校验
     */
    private String CHECK_PHONE = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/freeactivity/apply";


    private ExperienceNetWorkHelper(){

    }

    /**
     * Holder class: the instance is created on the first getInstance call, and class loading makes
     * that creation run once.
     */
    private static class ExperienceNetWorkHeloerLoader{
        private final static ExperienceNetWorkHelper instance=new ExperienceNetWorkHelper();
    }
    public static ExperienceNetWorkHelper getInstance(){
        return ExperienceNetWorkHeloerLoader.instance;
    }

    /**
     * 提交手机校验
     */
    public Observable<ExperienceModel> commitPhone(String mobile,String free_activity_id) {
        // Form keys are free_activity_id and mobile; null values are put into the map unchanged.
        HashMap<String,String> map = new HashMap<>(2);
        map.put("free_activity_id",free_activity_id);
        map.put("mobile",mobile);
        return post(CHECK_PHONE ,map, ExperienceModel.class);
    }
}
