/*
 * Response to a follow request: the BaseResponseBean fields plus a nested payload holding an error
 * code and a message, both as strings.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.common.bean.BaseResponseBean;

public class DiscoverTopicAttentionResponse extends BaseResponseBean {

    public ResponseData responseData;
    public static class ResponseData{
        public String error;
        public String error_msg;
    }

}
