/*
 * Reply to the ShowOrder request. onResponseData turns the responseData object back into text and
 * lets GsonUtils map that text into the ShowOrderEntity held in showOrder.
 */
package com.selvarix.soyoungapp.preferential_pay.rsp;

import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.common.FenbeRexBaseRsp;
import com.selvarix.soyoungapp.preferential_pay.entity.ShowOrderEntity;

import org.json.JSONObject;

public class RspShanHuiShowOrder extends FenbeRexBaseRsp {
    public ShowOrderEntity showOrder;

    @Override
    public void onResponseData(JSONObject responseData) {
        showOrder = GsonUtils.fromJson2(responseData.toString() , ShowOrderEntity.class);
    }


}
