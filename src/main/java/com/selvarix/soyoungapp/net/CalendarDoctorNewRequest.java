/*
 * Builds a paged doctor-list query for a hospital and turns the reply into a CalendarDocHosModel
 * that holds the doctors and a has-more flag. Three public constructors funnel into one private
 * one that stores every field and fixes the page size at 20; filters a constructor does not take
 * are passed as empty strings. onSetParameter always sends index, range and hospital_id, then the
 * URL-encoded name, then what the three extra-parameter strings add, then each non-empty filter.
 * parseResponse decodes the envelope first and then the "responseData" text.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class CalendarDoctorNewRequest extends HttpStringRequest<CalendarDocHosModel> {
    private int index;
    private int range;
    private String extraParams1;
    private String extraParams2;
    private String extraParams3;

    private String hospital_id;
    private String name;
    private String from_action = "";
    private String search_yn;
    private String split_wz;
    private String dist;
    private String buscircle_id;
    private String district_3;
    private String district_2;
    private String group_id;
    private String product_id;

    /**
     * Name search inside one hospital: from_action and every filter are empty strings, so
     * onSetParameter skips them. Name is the only caller value here that onSetParameter
     * null-checks.
     */
    public CalendarDoctorNewRequest(int index, String hospital_id, String name, HttpResponse.Listener<CalendarDocHosModel> listener) {
        this("",index,"","","",hospital_id,name,"","","","","","","","",listener);
    }

    /**
     * Filtered listing without a name: name becomes "", which is still URL-encoded and sent as an
     * empty value.
     */
    public CalendarDoctorNewRequest(String from_action,int index, String extraParams1,String extraParams2,String extraParams3, String hospital_id, HttpResponse.Listener<CalendarDocHosModel> listener) {

        this(from_action,index,extraParams1,extraParams2,extraParams3,hospital_id,"","","","","","","","","",listener);

    }

    /**
     * Full filter set except name, which is fixed to "". Unlike the hospital request below, this
     * set includes district_2.
     */
    public CalendarDoctorNewRequest(String from_action,int index, String extraParams1,
                                    String extraParams2,String extraParams3,String hospital_id,String search_yn,String split_wz,String dist,
                                    String buscircle_id, String district_3,String district_2, String group_id, String product_id,HttpResponse.Listener<CalendarDocHosModel> listener) {
        this(from_action,index,extraParams1,extraParams2,extraParams3,hospital_id,"",search_yn,
                split_wz,dist, buscircle_id, district_3, district_2, group_id, product_id,listener);

    }


    /**
     * Single place that assigns every field; range is 20 whichever constructor is used.
     */
    private CalendarDoctorNewRequest(String from_action,int index, String extraParams1,
                                     String extraParams2,String extraParams3,String hospital_id,String name,String search_yn,String split_wz,
                                     String dist, String buscircle_id, String district_3, String district_2, String group_id,String product_id,HttpResponse.Listener<CalendarDocHosModel> listener) {

        super(listener);
        this.index = index;
        this.range = 20;
        this.extraParams1 = extraParams1;
        this.extraParams2 = extraParams2;
        this.extraParams3 = extraParams3;
        this.hospital_id = hospital_id;
        this.name = name;
        this.from_action = from_action;
        this.search_yn = search_yn;
        this.split_wz = split_wz;
        this.dist = dist;
        this.buscircle_id = buscircle_id;
        this.district_3 = district_3;
        this.district_2 = district_2;
        this.group_id = group_id;
        this.product_id = product_id;
    }
    @Override
    public HttpResponse parseResponse(String data) throws Exception {
        // responseData is read as a string and parsed again, so it works whether the server nests
        // it as an object or sends it as JSON text.
        JSONObject root = JSON.parseObject(data);
        String currentData = root.getString("responseData");
        JSONObject json = JSON.parseObject(currentData);
        // getIntValue yields 0 when has_more is absent.
        int has_more = json.getIntValue("has_more");
        List<RemarkDocModel> docList = JSON.parseArray(json.getString("dpdoctor"), RemarkDocModel.class);
        CalendarDocHosModel model = new CalendarDocHosModel();
        model.setHas_more(has_more);
        model.setDocList(docList);
        return HttpResponse.success(this, model);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {

        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(range));
        // hospital_id is sent even when empty or null, unlike the filters below.
        params.put("hospital_id", hospital_id);

        if(!TextUtils.isEmpty(from_action)){
            params.put("from_action", from_action);
        }

        // URLEncoder.encode declares UnsupportedEncodingException; catching it keeps the keys
        // already put above, and only name is left out.
        try {
            // Only the first constructor can leave name null; the others pass "", which encodes to
            // "" and is still sent.
            if(name!=null) {
                params.put("name", URLEncoder.encode(name,"UTF-8")); }
        } catch (Exception e) {e.printStackTrace();
        }

        // Anything parseParams writes into params lands after the fixed keys above and before the
        // filter puts below, which replace any same-named key.
        HttpManager.parseParams(extraParams1,params);
        HttpManager.parseParams(extraParams2,params);
        HttpManager.parseParams(extraParams3,params);

        // TextUtils.isEmpty treats null and "" alike, so default empty filter arguments add
        // nothing.
        if(!TextUtils.isEmpty(search_yn)){
            params.put("search_yn", search_yn);
        }

        if(!TextUtils.isEmpty(split_wz)){
            params.put("split_wz", split_wz);
        }

        if(!TextUtils.isEmpty(dist)){
            params.put("dist", dist);
        }

        if(!TextUtils.isEmpty(buscircle_id)){
            params.put("buscircle_id", buscircle_id);
        }

        if(!TextUtils.isEmpty(district_3)){
            params.put("district_3", district_3);
        }
        if(!TextUtils.isEmpty(district_2)){
            params.put("district_2", district_2);
        }

        if(!TextUtils.isEmpty(group_id)){
            params.put("group_id", group_id);
        }

        if(!TextUtils.isEmpty(product_id)){
            params.put("product_id", product_id);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/doctors/doctorlist";

    }

}
