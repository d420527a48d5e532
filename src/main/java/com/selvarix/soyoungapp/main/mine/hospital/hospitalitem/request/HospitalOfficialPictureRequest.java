/*
 * Fetches a hospital's official picture album from the V8 server by sending the hospital, album,
 * type number and album type. It returns the parsed HospitalOfficialPictureBaseBean with the
 * top-level error code and message copied in.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.request;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.HospitalOfficialPictureBaseBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 官方图片图集接口
 */
public class HospitalOfficialPictureRequest extends HttpJsonRequest<HospitalOfficialPictureBaseBean> {
    private String hospital_id;
    private String album_id;
    private String type_num;
    private String albumType;

    public HospitalOfficialPictureRequest(String hospital_id, String album_id, String type_num, String albumType, HttpResponse.Listener<HospitalOfficialPictureBaseBean> listener) {
        super(listener);
        this.hospital_id = hospital_id;
        this.album_id = album_id;
        this.type_num = type_num;
        this.albumType = albumType;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // responseData holds the payload as a JSON string that fastjson parses. errorCode and
        // errorMsg sit beside it at the top level and are copied onto the bean, and a missing key
        // makes org.json throw.
        HospitalOfficialPictureBaseBean bean = JSON.parseObject(response.getString("responseData"), HospitalOfficialPictureBaseBean.class);
        String errorMsg = response.getString("errorMsg");
        bean.errorCode = response.getInt("errorCode");
        bean.errorMsg = errorMsg;
        return HttpResponse.success(this, bean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("hospital_id", hospital_id);
        map.put("album_id", album_id);
        map.put("type_num", type_num);
        // The albumType field is sent under the key album_type. All four values are passed through
        // as given, with no check for null or empty.
        map.put("album_type", albumType);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.HOSPITAL_PHOTO);
    }
}
