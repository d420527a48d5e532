/*
 * Single shared client that posts the add-to-collection form, with pids and ids fields, to the
 * shop-cart endpoint under the configured base URL.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart.api;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCollectNetWork extends AppApiHelper {
    private AddCollectNetWork(){}

    /**
     * The holder class is loaded only on the first getInstance call, which creates the one
     * instance; the private constructor stops other code from making more.
     */
    private static class AddCollectNetWorkLoader{
        private static final AddCollectNetWork INSTANCE = new AddCollectNetWork();
    }

    public static AddCollectNetWork getInstance(){
        return AddCollectNetWorkLoader.INSTANCE;
    }

    public Observable<JSONObject> requestData(String pids,String ids) {
        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("pids",pids);
        stringObjectHashMap.put("ids",ids);
        return post(AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/shopcart/addcollect",stringObjectHashMap);
    }
}
