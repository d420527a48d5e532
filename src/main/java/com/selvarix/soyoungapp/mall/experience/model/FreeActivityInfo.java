/*
 * Response shape for the free-experience detail request, which the presenter fills by handing the
 * raw JSON text to Gson. Gson matches JSON keys to field names, so the snake_case names here must
 * stay as they are for parsing to keep working. The top level carries an error code and message
 * beside responseData, which pairs the activity status block with a shared product model. Nothing
 * validates the content: any key absent from the JSON leaves its field null, or 0 for errorCode.
 */
package com.selvarix.soyoungapp.mall.experience.model;

import com.fenberex.component_data.entity.ProductInfoModel;

import java.io.Serializable;

public class FreeActivityInfo implements Serializable {

    /**
     * Stays 0 when the key is absent, since Gson leaves unmatched primitive fields at their
     * default.
     */
    private int errorCode;
    private String errorMsg;
    private ResponseDataBean responseData;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    /**
     * Declared static so Gson can build it without an enclosing FreeActivityInfo instance.
     */
    public static class ResponseDataBean {

        private FreeActivityBean free_activity;
        private ProductInfoModel product;

        public FreeActivityBean getFree_activity() {
            return free_activity;
        }

        public ProductInfoModel getProduct() {
            return product;
        }

        public void setFree_activity(FreeActivityBean free_activity) {
            this.free_activity = free_activity;
        }

        public void setProduct(ProductInfoModel product) {
            this.product = product;
        }

        /**
         * Every value is kept as a String, including counts and the remaining time, so callers
         * parse any number themselves and must handle null or non-numeric text.
         */
        public static class FreeActivityBean {

            private String activity_notice;
            private String apply_number;
            private String apply_status;
            private String remaining_time;
            private String target_number;
            private String tips;

            public String getActivity_notice() {
                return activity_notice;
            }

            public String getApply_number() {
                return apply_number;
            }

            public String getApply_status() {
                return apply_status;
            }

            public String getRemaining_time() {
                return remaining_time;
            }

            public String getTarget_number() {
                return target_number;
            }

            public String getTips() {
                return tips;
            }

            public void setActivity_notice(String activity_notice) {
                this.activity_notice = activity_notice;
            }

            public void setApply_number(String apply_number) {
                this.apply_number = apply_number;
            }

            public void setApply_status(String apply_status) {
                this.apply_status = apply_status;
            }

            public void setRemaining_time(String remaining_time) {
                this.remaining_time = remaining_time;
            }

            public void setTarget_number(String target_number) {
                this.target_number = target_number;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }
        }

    }
}
