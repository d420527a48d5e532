/*
 * Loads the review section of a product page for one pid and packs it into a single
 * YuehuiInfoBottomMode. When errorCode is 0, four sections of responseData are parsed from their
 * JSON text with fastjson. Otherwise the model keeps empty lists and blank objects, so callers can
 * still read every field. The total count and the error fields are copied in both cases.
 */
package com.selvarix.soyoungapp.net.yh;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomCommentMode;
import com.selvarix.soyoungapp.model.YuehuiInfoBottomMode;
import com.selvarix.soyoungapp.model.main.ShopBottomDiaryTagModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShopCommentDetailsRequest extends HttpJsonRequest<YuehuiInfoBottomMode> {
    private String pid;

    public ShopCommentDetailsRequest(String pid, HttpResponse.Listener<YuehuiInfoBottomMode> listener) {
        super(listener);
        this.pid = pid;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // optInt returns 0 for a missing or non-numeric errorCode, so such a reply is treated as
        // success and parsed.
        int errorCode = response.optInt("errorCode");
        String errorMsg = response.optString("errorMsg");
        // These defaults are created up front so that a non-zero errorCode still yields non-null
        // lists and comment objects.
        YuehuiInfoBottomMode mYuehuiInfoBottomMode = new YuehuiInfoBottomMode();
        List<DiaryListModelNew> mDiaryListModel = new ArrayList<>();
        YuehuiInfoBottomMode.ShortComment mShortComment = new YuehuiInfoBottomMode.ShortComment();
        YuehuiInfoBottomCommentMode mYuehuiInfoBottomCommentMode = new YuehuiInfoBottomCommentMode();
        List<ShopBottomDiaryTagModel> mShopBottomDiaryTagModels = new ArrayList<>();

        if (errorCode == 0) {
            // Each section is taken out as raw JSON text with getString and handed to fastjson,
            // which builds the typed list or object.
            mDiaryListModel = JSON.parseArray(response.optJSONObject("responseData").getString("group_info"), DiaryListModelNew.class);
            mYuehuiInfoBottomCommentMode = JSON.parseObject(response.optJSONObject("responseData").getString("product_comment"), YuehuiInfoBottomCommentMode.class);
            mShortComment = JSON.parseObject(response.optJSONObject("responseData").getString("short_comment"), YuehuiInfoBottomMode.ShortComment.class);
            mShopBottomDiaryTagModels = JSON.parseArray(response.optJSONObject("responseData").getString("group_tag_list"), ShopBottomDiaryTagModel.class);
        }
        mYuehuiInfoBottomMode.post_info = mDiaryListModel;
        mYuehuiInfoBottomMode.product_comment = mYuehuiInfoBottomCommentMode;
        mYuehuiInfoBottomMode.short_comment = mShortComment;
        // total_cnt is read from responseData whatever the errorCode is, so responseData must be
        // present even when errorCode is non-zero.
        mYuehuiInfoBottomMode.total_cnt = response.optJSONObject("responseData").getString("total_cnt");
        mYuehuiInfoBottomMode.group_tag_list = mShopBottomDiaryTagModels;
        mYuehuiInfoBottomMode.errorCode = errorCode;
        mYuehuiInfoBottomMode.errorMsg = errorMsg;
        return HttpResponse.success(this, mYuehuiInfoBottomMode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // pid is the only parameter sent.
        params.put("pid", pid);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/product/productgroup");
    }
}
