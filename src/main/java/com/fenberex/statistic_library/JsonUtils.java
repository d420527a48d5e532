/*
 * Serializes one StatisticModel into the JSON object that is stored and later uploaded. The three
 * ext fields are parsed so that they nest as objects rather than strings.
 */
package com.fenberex.statistic_library;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * 将数据转成约定好的json格式的文本
     *
     * @return json字符串
     */
    public static String toJson(StatisticModel model) {
        // Empty ext text becomes {}. An ext that is not valid JSON aborts the filling, and the
        // partial object is still returned: if from_page_ext cannot be parsed, it and every key
        // after it are missing. With Android's org.json a null value removes the key, so uid is
        // absent while e is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_action", model.f);
            jsonObject.put("from_page", model.g);
            jsonObject.put("curr_page", model.h);
            jsonObject.put("ver", model.c);//app版本号
            jsonObject.put("sys", model.a);//1表示ios，2表示android
            jsonObject.put("device_id", model.d);//设备id
            jsonObject.put("uid", model.e);
            jsonObject.put("jwd", model.k);//用户经纬度
            jsonObject.put("seq", String.valueOf(model.i));//本次访问记录1,2
            jsonObject.put("city_id", model.j);//用户浏览的城市id
            jsonObject.put("type", model.o);
            jsonObject.put("from_page_ext", TextUtils.isEmpty(model.l) ? new JSONObject() : new JSONObject(model.l));//json格式，是一个额外信息集
            jsonObject.put("curr_page_ext", TextUtils.isEmpty(model.n) ? new JSONObject() : new JSONObject(model.n));//json格式，是一个额外信息集
            jsonObject.put("ctime", model.b);//发生的时间（毫秒）
            jsonObject.put("channel_id", model.q);
            jsonObject.put("uuid", model.r);
            jsonObject.put("log_seq", model.u);
            jsonObject.put("is_touchuan", model.v);
            jsonObject.put("from_action_ext", TextUtils.isEmpty(model.m) ? new JSONObject() : new JSONObject(model.m));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
