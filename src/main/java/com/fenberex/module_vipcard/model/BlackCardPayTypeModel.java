/*
 * Holds a response listing payment options in pay_options, two cycle entries in vip_cycle_list,
 * and prices, status, expiry text and URLs as Strings. Gson fills fields by matching names to JSON
 * keys, so the snake_case spellings must stay as they are, while @SerializedName bridges the
 * numeric keys "1" and "2". order_id and vipOrderInfo keep loose types, so their runtime contents
 * depend on what the JSON holds. All types implement Serializable, and serialization needs each
 * field's type to be Serializable too.
 */
package com.fenberex.module_vipcard.model;

import com.google.gson.annotations.SerializedName;
import com.fenberex.component_data.entity.AntCheckLater;

import java.io.Serializable;
import java.util.List;

/**
 * 黑卡支付选项
 */
public class BlackCardPayTypeModel implements Serializable {

    /**
     * The three fields ending in _yn stay Strings, so callers compare their text instead of
     * reading a boolean.
     */
    private String alhb_yn;
    private String ali_yn;
    /**
     * Element type comes from component_data; the list is null when the key is absent.
     */
    private List<AntCheckLater> hb_fq;
    /**
     * Gson's default Object handling gives a String for a JSON string, a Double for a number (so
     * 123 arrives as 123.0), a map for an object and null for null, so callers check the runtime
     * type before use.
     */
    private Object order_id;
    /**
     * Keeps the order of the JSON array; null when the key is missing.
     */
    private List<PayOptionsBean> pay_options;
    private String pay_status;
    private String pay_success_video_url;
    private String price;
    /**
     * Elements come back as Gson's generic values such as maps, strings and doubles, not as typed
     * beans.
     */
    private List<?> vipOrderInfo;
    private String vip_agreement_url;
    /**
     * A separate type from the VipCycleListBean in BlackCardPayCheckModel despite the same shape,
     * so values cannot move between the two models without copying.
     */
    private VipCycleListBean vip_cycle_list;
    private String vip_cycle_name;
    private String vip_cycle_type;
    private String vip_expire_date;
    private String vip_expire_date_msg;
    private String weixin_yn;

    public String getAlhb_yn() {
        return alhb_yn;
    }

    public String getAli_yn() {
        return ali_yn;
    }

    public List<AntCheckLater> getHb_fq() {
        return hb_fq;
    }

    public Object getOrder_id() {
        return order_id;
    }

    public List<PayOptionsBean> getPay_options() {
        return pay_options;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_success_video_url() {
        return pay_success_video_url;
    }

    public String getPrice() {
        return price;
    }

    public List<?> getVipOrderInfo() {
        return vipOrderInfo;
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

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public String getVip_expire_date_msg() {
        return vip_expire_date_msg;
    }

    public String getWeixin_yn() {
        return weixin_yn;
    }

    public void setAlhb_yn(String alhb_yn) {
        this.alhb_yn = alhb_yn;
    }

    public void setAli_yn(String ali_yn) {
        this.ali_yn = ali_yn;
    }

    public void setHb_fq(List<AntCheckLater> hb_fq) {
        this.hb_fq = hb_fq;
    }

    public void setOrder_id(Object order_id) {
        this.order_id = order_id;
    }

    public void setPay_options(List<PayOptionsBean> pay_options) {
        this.pay_options = pay_options;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_success_video_url(String pay_success_video_url) {
        this.pay_success_video_url = pay_success_video_url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVipOrderInfo(List<?> vipOrderInfo) {
        this.vipOrderInfo = vipOrderInfo;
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

    public void setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
    }

    public void setVip_expire_date_msg(String vip_expire_date_msg) {
        this.vip_expire_date_msg = vip_expire_date_msg;
    }

    public void setWeixin_yn(String weixin_yn) {
        this.weixin_yn = weixin_yn;
    }

    /**
     * num and txt stay Strings while price is a double that is 0.0 when the key is absent.
     */
    public static class HbFqBean implements Serializable {

        private String num;
        private double price;
        private String txt;

        public String getNum() {
            return num;
        }

        public double getPrice() {
            return price;
        }

        public String getTxt() {
            return txt;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * All four fields are Strings; is_commend is compared as text rather than as a boolean, and a
     * missing key leaves null.
     */
    public static class PayOptionsBean implements Serializable {

        private String name;
        private String pay_type;
        private String desc;
        private String is_commend;

        public String getDesc() {
            return desc;
        }

        public String getIs_commend() {
            return is_commend;
        }

        public String getName() {
            return name;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIs_commend(String is_commend) {
            this.is_commend = is_commend;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }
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
         * price is a double that stays 0.0 when the key is missing, so an absent price reads as
         * 0.0.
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
         * Same shape as CycleOneBean but a distinct type, so the two cannot be assigned to each
         * other.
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
