/*
 * Reply to the SaveOrder request. onResponseData keeps only sh_order_id, which becomes an empty
 * string when the key is absent.
 */
package com.selvarix.soyoungapp.preferential_pay.rsp;

import com.selvarix.soyoungapp.common.FenbeRexBaseRsp;

import org.json.JSONObject;

public class RspShanHuiSaveOrder extends FenbeRexBaseRsp {
    public String shOrderId;

    @Override
    public void onResponseData(JSONObject json) {
        shOrderId = json.optString("sh_order_id");
    }


}
