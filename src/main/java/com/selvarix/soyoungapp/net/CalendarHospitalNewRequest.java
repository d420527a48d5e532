/*
 * Builds a paged hospital-list query with an optional name and filters, and turns the reply into a
 * CalendarDocHosModel that holds hospitals and a has-more flag. Two public constructors feed one
 * private constructor that fixes the page size at 20. onSetParameter sends index and range,
 * from_action when it is set, and the URL-encoded name. It then adds the key=value pairs that
 * addParams splits out of up to three extra strings, then each non-empty filter. Because later
 * puts replace earlier ones, a key set later always wins.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class CalendarHospitalNewRequest extends HttpStringRequest<CalendarDocHosModel> {
    private int index;
    private int range;
    private String extraParams1;
    private String extraParams2;
    private String extraParams3;

    private String name;
    private String from_action = "";
    private String search_yn;
    private String split_wz;
    private String dist;
    private String buscircle_id;
    private String district_3;
    private String group_id;
    private String product_id;

    /**
     * Name search only: from_action, extras and filters are all empty strings, so just index,
     * range and name are sent.
     */
    public CalendarHospitalNewRequest(int index, String name, HttpResponse.Listener<CalendarDocHosModel> listener) {
        this("",index,"","","",name,"","","","","","","",listener);
    }


    /**
     * Filtered listing without a name: name is fixed to "", which onSetParameter still sends as an
     * empty value.
     */
    public CalendarHospitalNewRequest(String from_action,int index,String extraParams1,String extraParams2,String extraParams3,
                                      String search_yn, String split_wz, String dist, String buscircle_id, String district_3, String group_id, String product_id,HttpResponse.Listener<CalendarDocHosModel> listener) {
        this(from_action,index,extraParams1,extraParams2,extraParams3,"",search_yn,
                split_wz,dist, buscircle_id, district_3,  group_id, product_id,listener);

    }


    /**
     * Stores every value; range is always 20.
     */
    private CalendarHospitalNewRequest(String from_action,int index,String extraParams1,String extraParams2,String extraParams3,String name,String search_yn,
                                       String split_wz,String dist, String buscircle_id, String district_3, String group_id, String product_id,HttpResponse.Listener<CalendarDocHosModel> listener) {

        super(listener);
        this.index = index;
        this.range = 20;
        this.extraParams1 = extraParams1;
        this.extraParams2 = extraParams2;
        this.extraParams3 = extraParams3;
        this.name = name;
        this.from_action = from_action;
        this.search_yn = search_yn;
        this.split_wz = split_wz;
        this.dist = dist;
        this.buscircle_id = buscircle_id;
        this.district_3 = district_3;
        this.group_id = group_id;
        this.product_id = product_id;
    }


    // Splits an "&key=value&..." string and puts each pair into the map
    private void addParams(String extraParams1,HashMap<String, String> otherParams){
        // Null or empty strings add nothing.
        if(extraParams1!=null&&!"".equals(extraParams1)){
            String temp = extraParams1;
            // Only one leading '&' is removed. For example, "&a=1&b=2" becomes "a=1&b=2" and
            // splits into "a=1" and "b=2".
            if(temp.startsWith("&")){
                temp = temp.substring(1,temp.length());
            }
            String[] params = temp.split("[&]");
            for(String obj : params){
                // split drops trailing empty pieces, so "k=" and "k" each give one element and are
                // skipped below. "k=v=w" gives three elements, and only "v" is kept.
                String[] ex = obj.split("[=]");
                // A repeated key keeps the value from its last pair, since put replaces.
                if(ex.length > 1 )
                    otherParams.put(ex[0], ex[1]);
            }
        }
    }

    @Override
    public HttpResponse parseResponse(String data) throws Exception {
        // responseData may be a nested object or JSON text; reading it with getString and parsing
        // it again handles both.
        JSONObject root = JSON.parseObject(data);
        String currentData = root.getString("responseData");
        JSONObject json = JSON.parseObject(currentData);
        // A missing has_more reads as 0 through getIntValue.
        int has_more = json.getIntValue("has_more");
        // Hospitals come from the "dphospital" array; only the hospital list of the model is
        // filled.
        List<RemarkHosModel> hosList = JSON.parseArray(json.getString("dphospital"), RemarkHosModel.class);
        CalendarDocHosModel model = new CalendarDocHosModel();
        model.setHas_more(has_more);
        model.setHosList(hosList);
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

        if(!TextUtils.isEmpty(from_action)){
            params.put("from_action", from_action);
        }

        try {
            // A null name from the first constructor is sent as an empty name, as the other
            // constructor does.
            params.put("name", URLEncoder.encode(name == null ? "" : name, "UTF-8"));} catch (UnsupportedEncodingException e) {
                e.printStackTrace();
        }
        // Pairs from the extra strings are put after index, range, from_action and name, so an
        // extra key of the same name replaces them. The filters below then replace any extra that
        // has their key.
        addParams(extraParams1,params);
        addParams(extraParams2,params);
        addParams(extraParams3,params);

        // TextUtils.isEmpty treats null and "" alike, so empty filter arguments are left out
        // entirely.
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

        if(!TextUtils.isEmpty(group_id)){
            params.put("group_id", group_id);
        }

        if(!TextUtils.isEmpty(product_id)){
            params.put("product_id", product_id);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/hospitals/list";
    }
}
