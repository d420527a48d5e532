/*
 * Holder for a video post list response with an error code and message. All three fields are
 * private and change only through plain setters, with getters returning them unchanged.
 */
package com.selvarix.soyoungapp.model.post;

import com.selvarix.soyoungapp.model.BeautyContentModel;

import java.util.List;

public class PostVideoListModel {

    private String errorCode;
    private String errorMsg;
    /**
     * Nothing initializes this list, so it stays null until set.
     */
    private List<BeautyContentModel> postVideoList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<BeautyContentModel> getPostVideoList() {
        return postVideoList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPostVideoList(List<BeautyContentModel> postVideoList) {
        this.postVideoList = postVideoList;
    }
}
