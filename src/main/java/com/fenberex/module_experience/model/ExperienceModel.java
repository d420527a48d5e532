/*
 * Reply to a phone submission: the inherited errorCode and errorMsg, plus a nested result that
 * ExperienceIfPresenter reads.
 */
package com.fenberex.module_experience.model;

import com.fenberex.common.bean.BaseResponseBean;

public class ExperienceModel extends BaseResponseBean {

    public ResponseData responseData;

    public static class ResponseData{
        /**
         * 1成功，其他失败
         */
        public int code;

        public String msg;
    }
}
