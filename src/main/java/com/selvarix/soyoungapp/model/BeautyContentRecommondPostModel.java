/*
 * Response page of recommended posts, with error code, message and an int has_more flag.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.util.List;

public class BeautyContentRecommondPostModel {
    private String errorCode;
    private String errorMsg;
    private int has_more;
    /**
     * list is public with no accessors and shares its element type with
     * BeautyContentModel.recommend_post.
     */
    public List<DiscoverMainModel.ResponseDataBean.DataBean> list;
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }
}
