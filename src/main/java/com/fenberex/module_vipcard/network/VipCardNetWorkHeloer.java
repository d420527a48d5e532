/*
 * Sends the VIP card module's requests through the inherited post calls. Three methods return raw
 * JSONObject streams for order submit, order check and my-VIP. Three more map replies to typed
 * responses for the card index, user card index and invite share. Only one instance exists, and
 * its endpoint URLs are built from the base URL when that instance is created.
 */
package com.fenberex.module_vipcard.network;

import com.fenberex.common.network.AppApiHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.module_vipcard.model.VipCardNormalResponse;
import com.fenberex.module_vipcard.model.VipCardResponse;
import com.fenberex.module_vipcard.model.VipShareResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

public class VipCardNetWorkHeloer extends AppApiHelper {

    /**
     * These initializers run when the single instance is constructed, so a base URL change after
     * the first getInstance call does not reach these fields.
     */
    private String submitVipOrderUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/payment/submitviporder";
    private String checkVipOrderUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/payment/checkviporder";
    private String myVipUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/vip/myvip";
    private String vipCardIndexUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/users/GetVipCardIndex";
    private String userCardIndexUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/users/GetUserCardIndex";
    private String inviteVipShareUrl = AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Users/InviteVipShareNew";

    private VipCardNetWorkHeloer() {}

    public static  VipCardNetWorkHeloer getInstance() {
        return VipCardNetWorkHeloerLoader.instance;
    }

    /**
     * The JVM initializes this holder class the first time it is accessed, so the instance is
     * created on the first getInstance call and only once.
     */
    private static class VipCardNetWorkHeloerLoader {
        private static final VipCardNetWorkHeloer instance = new VipCardNetWorkHeloer();
    }

    public Observable<JSONObject> submitVipOrder(HashMap<String, String> params) {
        return post(submitVipOrderUrl, params);
    }

    public Observable<JSONObject> getMyVip() {

        return post(myVipUrl, null);
    }

    public Observable<JSONObject> checkVipOrder(HashMap<String, String> params) {

        return post(checkVipOrderUrl, params);
    }

    public Observable<VipCardResponse> getVipCardIndex() {
        HashMap<String, String> params = new HashMap<>(1);
        // districtId is read at call time, so each request sends the location held at that moment.
        params.put("district_id",LocationHelper.getInstance().districtId);
        getCommonParasm(params);
        return post(vipCardIndexUrl, params, VipCardResponse.class);
    }

    public Observable<VipCardNormalResponse> getUserCardIndex() {
        HashMap<String, String> params = new HashMap<>(1);
        // Sends district_id like getVipCardIndex but does not pass its params through
        // getCommonParasm.
        params.put("district_id",LocationHelper.getInstance().districtId);
        return post(userCardIndexUrl, params, VipCardNormalResponse.class);
    }

    public Observable<VipShareResponse> getInviteVipShare() {
        return post(inviteVipShareUrl, null, VipShareResponse.class);
    }

}
