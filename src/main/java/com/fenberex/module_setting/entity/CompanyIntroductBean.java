/*
 * Public fields mirror the response shape errorCode, errorMsg and responseData.res, a list of
 * resources whose titles AboutAdapter lists.
 */
package com.fenberex.module_setting.entity;

import java.util.List;

public
class CompanyIntroductBean {

    public int                 errorCode;
    public String              errorMsg;
    public ResponseData        responseData;

    public
    static class ResponseData {
        public List<Resource> res;
    }

    public
    static class Resource {
        public String title;
        public String url;
    }
}
