package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the post-check request: whether the user may post and its score.
 */
public class CheckScoreModel implements Serializable {
    public ResponseData responseData;
    public ResponseData getResponseData() {
        return responseData;
    }
    public String errorCode;
    public String errorMsg;

    /** Whether the user may post (post_yn 1), and the money needed when not. */
    public static class ResponseData implements Serializable {
        public int post_yn;
        public String less_money;
        public String limit_post_money;

        public int getPost_yn() {
            return post_yn;
        }

        public String getLess_money() {
            return less_money;
        }

        public String getLimit_post_money() {
            return limit_post_money;
        }
    }
}
