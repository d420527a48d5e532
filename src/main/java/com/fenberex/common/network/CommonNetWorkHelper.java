package com.fenberex.common.network;

import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The common requests the base classes send: the statistics post, the country codes and the sign
 * boot. The signed requests themselves are those of
 * {@link com.fenberex.component_data.common_api.CommonNetWorkHelper}.
 */
public class CommonNetWorkHelper extends AppApiHelper {

    private static class CommonNetWorkHelperLoader {
        private static final CommonNetWorkHelper INSTANCE = new CommonNetWorkHelper();
    }

    private CommonNetWorkHelper() {
    }

    public static CommonNetWorkHelper getInstance() {
        return CommonNetWorkHelperLoader.INSTANCE;
    }

    /** Asks the server for a new sign key; the answer is not used here. */
    public static void requestSignBoot() {
        com.fenberex.component_data.common_api.CommonNetWorkHelper.sendSignRequest();
    }

    /** Posts one statistics event (from_action, click type and id ...); emits the answer's text. */
    public Observable<String> postStatistics(HashMap<String, String> params) {
        return post(com.fenberex.component_data.common_api.CommonNetWorkHelper.tongjiUrl, params)
                .map(new Function<JSONObject, String>() {
                    @Override
                    public String apply(JSONObject jsonObject) {
                        return jsonObject.toString();
                    }
                });
    }

    /** The country codes for phone numbers. */
    public Observable<JSONObject> getCountryCode() {
        return com.fenberex.component_data.common_api.CommonNetWorkHelper.getInstance2().getCountryCodes();
    }
}
