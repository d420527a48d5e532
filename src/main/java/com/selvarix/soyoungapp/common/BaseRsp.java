package com.selvarix.soyoungapp.common;

import org.json.JSONObject;

public abstract class BaseRsp {
    public boolean success = false;
    public String errorMessage = "网络连接失败";

    /**
     * The header goes first because parseData implementations such as FenbeRexBaseRsp read the
     * success flag it sets.
     */
    public void parse(JSONObject response) {
        parseHeader(response);
        parseData(response);
    }

    public void parseHeader(JSONObject response) {
        success = readSuccess(response);
        errorMessage = readErrorMessage(response);
    }

    public abstract boolean readSuccess(JSONObject response);

    public abstract String readErrorMessage(JSONObject response);

    public abstract void parseData(JSONObject response);
}
