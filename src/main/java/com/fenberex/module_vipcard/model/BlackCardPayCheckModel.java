/*
 * Holds a response with errorCode and errorMsg beside a responseData object that carries order,
 * price, expiry and payment strings plus a vip_cycle_list with two cycle entries. The JSON is
 * mapped by Gson, which matches field names to keys, so the snake_case names must stay spelled as
 * they are unless @SerializedName is added. Every type implements Serializable, and Java
 * serialization of the whole tree works only while each nested field type stays Serializable.
 */
package com.fenberex.module_vipcard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 黑卡支付参数
 */
public class BlackCardPayCheckModel implements Serializable {

    /**
     * Null when the JSON has no responseData object, so callers check it before reading any
     * payment field.
     */
    private ResponseDataBean responseData;
    /**
     * Kept as a String: Gson turns a JSON number here into its text, so comparisons are done on
     * strings.
     */
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    public static class ResponseDataBean implements Serializable {

        /**
         * Every field of this bean is a String, price and expire_time included, so arithmetic or
         * date handling must parse them first; any key absent from the JSON leaves its field null.
         */
        private String ali_out_trade_no;
        private String expire_time;
        private String hb_fq_params;
        private String order_id;
        private String price;
        private String vip_agreement_url;
        /**
         * The only nested object in this bean; null when the key is missing.
         */
        private VipCycleListBean vip_cycle_list;
        private String vip_cycle_name;
        private String vip_cycle_type;
        private String weixin_nonce_str;
        private String weixin_pay_timestamp;
        private String weixin_prepayid;
        private String weixin_str;

        public String getAli_out_trade_no() {
            return ali_out_trade_no;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getHb_fq_params() {
            return hb_fq_params;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPrice() {
            return price;
        }

        public String getVip_agreement_url() {
            return vip_agreement_url;
        }

        public VipCycleListBean getVip_cycle_list() {
            return vip_cycle_list;
        }

        public String getVip_cycle_name() {
            return vip_cycle_name;
        }

        public String getVip_cycle_type() {
            return vip_cycle_type;
        }

        public String getWeixin_nonce_str() {
            return weixin_nonce_str;
        }

        public String getWeixin_pay_timestamp() {
            return weixin_pay_timestamp;
        }

        public String getWeixin_prepayid() {
            return weixin_prepayid;
        }

        public String getWeixin_str() {
            return weixin_str;
        }

        public void setAli_out_trade_no(String ali_out_trade_no) {
            this.ali_out_trade_no = ali_out_trade_no;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setHb_fq_params(String hb_fq_params) {
            this.hb_fq_params = hb_fq_params;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setVip_agreement_url(String vip_agreement_url) {
            this.vip_agreement_url = vip_agreement_url;
        }

        public void setVip_cycle_list(VipCycleListBean vip_cycle_list) {
            this.vip_cycle_list = vip_cycle_list;
        }

        public void setVip_cycle_name(String vip_cycle_name) {
            this.vip_cycle_name = vip_cycle_name;
        }

        public void setVip_cycle_type(String vip_cycle_type) {
            this.vip_cycle_type = vip_cycle_type;
        }

        public void setWeixin_nonce_str(String weixin_nonce_str) {
            this.weixin_nonce_str = weixin_nonce_str;
        }

        public void setWeixin_pay_timestamp(String weixin_pay_timestamp) {
            this.weixin_pay_timestamp = weixin_pay_timestamp;
        }

        public void setWeixin_prepayid(String weixin_prepayid) {
            this.weixin_prepayid = weixin_prepayid;
        }

        public void setWeixin_str(String weixin_str) {
            this.weixin_str = weixin_str;
        }

        public static class VipCycleListBean implements Serializable {

            @SerializedName("1")
            private CycleOneBean cycleOne;
            @SerializedName("2")
            private CycleTwoBean cycleTwo;

            public CycleOneBean getCycleOne() {
                return cycleOne;
            }

            public CycleTwoBean getCycleTwo() {
                return cycleTwo;
            }

            public void setCycleOne(CycleOneBean cycleOne) {
                this.cycleOne = cycleOne;
            }

            public void setCycleTwo(CycleTwoBean cycleTwo) {
                this.cycleTwo = cycleTwo;
            }

            /**
             * price is a double here, unlike the String price of ResponseDataBean, and stays 0.0
             * when the key is missing, so 0.0 cannot be told apart from an absent price.
             */
            public static class CycleOneBean implements Serializable {

                private String name;
                private double price;
                private String type;

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public String getType() {
                    return type;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Same shape as CycleOneBean but a separate type, so a value of one cannot be assigned
             * to the other without copying.
             */
            public static class CycleTwoBean implements Serializable {

                private String name;
                private double price;
                private String type;

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public String getType() {
                    return type;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
