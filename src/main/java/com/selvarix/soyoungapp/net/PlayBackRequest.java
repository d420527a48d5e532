/*
 * Requests the comment list of a live broadcast's replay and groups the returned comments into two
 * maps on a PlayBackMode. onResponseSuccess copies the start, end and duration times. It then
 * parses each key of before_notice as a number into an ascending TreeMap, and each key of notice
 * as a string into a HashMap, each value being a list of PlayBackItem. A null body or a non-zero
 * errorCode yields a success carrying a null model.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.PlayBackItem;
import com.selvarix.soyoungapp.model.PlayBackMode;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 直播回放评论接口
 */
public class PlayBackRequest extends HttpJsonRequest<PlayBackMode> {

    /**
     * The empty defaults are replaced by the constructor arguments, which are then sent exactly as
     * given.
     */
    private String zhiboId = "";
    private String startTime = "";
    private String beforeYn = "";

    public PlayBackRequest(String zhiboId, String startTime, String beforeYn, HttpResponse.Listener<PlayBackMode> listener) {
        super(listener);
        this.zhiboId = zhiboId;
        this.startTime = startTime;
        this.beforeYn = beforeYn;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {

        PlayBackMode mdoeResponse = null;
        // A null body is not treated as an error: the listener gets a success whose model is null.
        if (json == null) {
            return HttpResponse.success(this, mdoeResponse);
        }
        String errorCode = json.getString("errorCode");
        // Only errorCode "0" fills the model; any other code skips parsing and also returns a
        // success with a null model.
        if ("0".equals(errorCode)) {
            Map<String, List<PlayBackItem>> mPlayBackMap = new HashMap<String, List<PlayBackItem>>();
            // Keys are compared as numbers, so 9 comes before 10, an order that comparing the keys
            // as strings would reverse.
            TreeMap<Long, List<PlayBackItem>> mBeforePlayBackMap = new TreeMap<Long, List<PlayBackItem>>(new Comparator<Long>() {

                @Override
                public int compare(Long lhs, Long rhs) {
                    return lhs.compareTo(rhs);
                }
            });

            String responseData = json.getString("responseData");
            JSONObject json1 = null;
            // If anything below throws, such as a non-numeric before_notice key or a missing
            // field, the exception is logged and thrown on to the caller, so no partly filled
            // model is reported as a success.
            try {
                json1 = new JSONObject(responseData);
                mdoeResponse = new PlayBackMode();

                mdoeResponse.end_time = json1.getString("end_time");// 直播结束时间

                mdoeResponse.duration_time = json1.getString("duration_time");// 直播持续时间

                mdoeResponse.start_time = json1.getString("start_time");// 直播开始时间

                // getString returns the value's text whether it is a nested object or a string,
                // and that text is parsed again here as an object.
                JSONObject jsonBefore = new JSONObject(json1.getString("before_notice"));

                JSONObject jsonNotice = new JSONObject(json1.getString("notice"));
                Iterator<String> keyBefore = jsonBefore.keys();
                Iterator<String> keyNotice = jsonNotice.keys();

                String keyB;
                while (keyBefore.hasNext()) {
                    keyB = keyBefore.next();
                    List<PlayBackItem> list = JSON.parseArray(jsonBefore.getString(keyB), PlayBackItem.class);
                    // Converting each key to Long is what lets the TreeMap order the before_notice
                    // groups numerically.
                    mBeforePlayBackMap.put(Long.parseLong(keyB), list);
                }

                String keyN;
                while (keyNotice.hasNext()) {
                    keyN = keyNotice.next();
                    List<PlayBackItem> list = JSON.parseArray(jsonNotice.getString(keyN), PlayBackItem.class);
                    // notice keys stay strings in a HashMap, so no iteration order is defined for
                    // them.
                    mPlayBackMap.put(keyN, list);
                }
                mdoeResponse.mBeforePlayBackMap = mBeforePlayBackMap;
                mdoeResponse.mPlayBackMap = mPlayBackMap;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
        return HttpResponse.success(this, mdoeResponse);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // 直播ID
        map.put("zhibo_id", zhiboId);
        // start_time and before_yn go out exactly as given, empty strings included.
        map.put("start_time", startTime);
        map.put("before_yn", beforeYn);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/commentlist");
    }
}
