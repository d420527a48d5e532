package com.selvarix.soyoungapp.ui.main.scoremall.model;

import com.google.gson.JsonElement;
import com.selvarix.soyoungapp.network.beans.BaseResponse;

public class ScoreMallResponse extends BaseResponse {

    /**
     * Payload kept as a raw JsonElement; callers decide how to read it.
     */
    public JsonElement responseData;
}
