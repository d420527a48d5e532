package com.selvarix.soyoungapp.ui.main.scoremall.model;

import com.google.gson.JsonElement;
import com.selvarix.soyoungapp.network.BaseResponseBean;

/**
 * Response bean that keeps its payload as a raw Gson JsonElement instead of a typed model.
 */
public class ScoreMallResponse extends BaseResponseBean {

    public JsonElement responseData;
}
