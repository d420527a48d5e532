/*
 * Builds a paged request for posts tied to a hospital, doctor or user, with an extra is_doctorsay
 * flag, and parses the reply into a ListPostModel. The constructor fixes the page size at 20.
 * onSetParameter turns the owner type into an id key plus a leixing code. parseResponse reads
 * responseData.post_list, copies has_more and appends the parsed list entries to post_doctorsay.
 */
package com.selvarix.soyoungapp.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.HashMap;
import java.util.List;

/**
 * 邀请医生说相关
 */
public class PersonPostDoctorSayRequest extends HttpStringRequest<ListPostModel> {

    private String postType;

    /**
     * Chooses the id key sent with ownerId: 2 sends hospital_id, 3 sends doctor_id, and any other
     * value sends user_id.
     */
    private int ownerType;

    private String ownerId;

    private String isDoctorSay;

    private int pageSize;
    private int pageIndex;

    public PersonPostDoctorSayRequest(int ownerType, String ownerId, String postType, int pageIndex, String isDoctorSay, HttpResponse.Listener<ListPostModel> listener) {
        super(listener);
        this.ownerType = ownerType;
        this.ownerId = ownerId;
        this.postType = postType;
        this.pageIndex = pageIndex;
        pageSize = 20;
        this.isDoctorSay=isDoctorSay;
    }

    @Override
    public HttpResponse parseResponse(String content) throws Exception {
        Log.e("**********","huanchuanbuyongjiang");
        // Any exception while parsing, such as a missing responseData or post_list object, is
        // printed and null is returned instead of a response.
        try {
            ListPostModel listPostModel = new ListPostModel();
            JSONObject json = JSON.parseObject(content);
            JSONObject mJson = json.getJSONObject("responseData").getJSONObject("post_list");
            // getIntValue yields 0 when has_more is absent.
            int has_more = mJson.getIntValue("has_more");

            listPostModel.setHas_more(has_more);

            // A missing or null list leaves post_doctorsay as it was, and only has_more is set.
            if (mJson.getString("list")!=null) {
                List<DoctorMainBeanMode.ContentMode> posts = JSON.parseArray(mJson.getString("list"), DoctorMainBeanMode.ContentMode.class);
                listPostModel.post_doctorsay.addAll(posts);
            }
            return HttpResponse.success(this, listPostModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("index", String.valueOf(pageIndex));
        map.put("range", String.valueOf(pageSize));
        String leixing;
        // Example: ownerType 3, ownerId "88" and pageIndex 2 send index=2, range=20, doctor_id=88
        // and leixing=2, plus type and is_doctorsay as given.
        if (ownerType == 2) {
            map.put("hospital_id", ownerId);
            leixing = "1";
        } else if (ownerType == 3) {
            map.put("doctor_id", ownerId);
            leixing = "2";
        } else {
            map.put("user_id", ownerId);
            leixing = "3";
        }

        map.put("leixing", leixing);
        map.put("type", postType);
        map.put("is_doctorsay",isDoctorSay);
    }


    @Override
    protected String url() {

        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Post/PersonPost";
    }
}
