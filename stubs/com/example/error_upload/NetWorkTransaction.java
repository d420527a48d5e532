/*
 * Stand-in for the private com.example.error_upload package (no registry serves it): one record of the
 * http log that ApiUploadService uploads; toString() gives the JSON text of the record. Written from
 * its callers.
 */
package com.example.error_upload;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkTransaction {

    public String ex_name;
    public String request_url;
    public long time;
    public String description;
    /** Stamped by the uploader when the record is sent. */
    public String cityId;
    /** Stamped by the uploader when the record is sent. */
    public String lver;

    public static NetWorkTransaction from(ErrorBean bean) {
        NetWorkTransaction t = new NetWorkTransaction();
        t.ex_name = bean.getEx_name();
        t.request_url = bean.getRequest_url();
        t.time = bean.getTime();
        t.description = bean.getDescription();
        return t;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("ex_name", ex_name);
            json.put("request_url", request_url);
            json.put("time", time);
            json.put("description", description);
            json.put("cityId", cityId);
            json.put("lver", lver);
        } catch (JSONException e) {
            // keys are non-null constants
        }
        return json.toString();
    }
}
