/*
 * Turns the data object of a diary ranking response into a DiaryBankEntity by passing it through
 * its JSON text, and leaves the result in entity for the listeners.
 */
package com.selvarix.soyoungapp.main.home.diary_rank.rsp;

import com.fenberex.common.util.GsonUtils;
import com.selvarix.soyoungapp.common.FenbeRexBaseRsp;
import com.selvarix.soyoungapp.main.home.diary_rank.entity.DiaryBankEntity;

import org.json.JSONObject;

public class RspDiaryBank extends FenbeRexBaseRsp {
    public DiaryBankEntity entity;

    @Override
    public void onResponseData(JSONObject responseData) {
        entity = GsonUtils.fromJson2(responseData.toString(), DiaryBankEntity.class);
    }
}
