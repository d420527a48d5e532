/*
 * Builds POST requests for the task module and hands each to the inherited post, which returns an
 * Observable of the JSON response. One shared instance is created lazily through a nested holder
 * class.
 */
package com.fenberex.module_task.network;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class TaskNetworkHelper extends AppApiHelper {

    private TaskNetworkHelper() {
    }


    /**
     * Reads the holder's INSTANCE, so the helper is constructed only the first time this runs, and
     * JVM class initialization makes that creation happen once.
     */
    public static TaskNetworkHelper getInstance() {

        return TaskNetworkHelperLoader.INSTANCE;
    }


    /**
     * Requests one page of the money log starting at index, always with a page size of 20.
     */
    public Observable<JSONObject> loadMoneyLog(int index) {
        String url = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/personmoneylognew";
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("index", String.valueOf(index));
        objectObjectHashMap.put("range", String.valueOf(20));

        return post(url, objectObjectHashMap);
    }


    public Observable<JSONObject> getLevelInfo(String id) {

        String urlV = AppBaseUrlConfig.getInstance().getV8ServerUrl("/Users/getlevelinfo");

        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // The id is sent under the key begin, the same key getMissionList uses for its offset.
        objectObjectHashMap.put("begin", id);
        return post(urlV, objectObjectHashMap);
    }

    public Observable<JSONObject> getMissionList(int begin) {

        String url = AppBaseUrlConfig.getInstance().getV8ServerUrl("/mission/missionlist");

        HashMap<String, String> pubhPraisesListParams = new HashMap<>();

        pubhPraisesListParams.put("begin", String.valueOf(begin));
        return post(url, pubhPraisesListParams);
    }

    private static class TaskNetworkHelperLoader {
        private static final TaskNetworkHelper INSTANCE = new TaskNetworkHelper();
    }


}
