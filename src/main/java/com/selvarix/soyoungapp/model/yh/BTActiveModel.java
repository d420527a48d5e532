/*
 * Groups a reply with a business code, message and error fields around three nested blocks: data,
 * mfb and meifenbao. Each block stores its status codes and amounts as strings, so callers compare
 * text codes rather than numbers.
 */
package com.selvarix.soyoungapp.model.yh;

public class BTActiveModel {
    public String businessCode;
    public DataEntity data;
    public String msg;
    public String code;
    public String errorMsg;
    public int errorCode;

    public MfbNewEntity meifenbao;

    public static class MfbNewEntity {
        public String is_support_meifenbao;
        public String meifenbao_open_status;//0表示接口查询失败  2 申请中  -1 未申请  1 已开通  3, 银行冻结
        public String quota_total_meifenbao;
        public String quota_avail_meifenbao;
    }

    public MfbEntity mfb;

    public static class MfbEntity {
        public String status;   //1、不符合，2或3、申请，4已开通
        public String redirect;//跳转URL
        public String creditAmount;
        public String remainingAmount;
    }

    /**
     * DataEntity has the same four fields as MfbEntity and adds token; the two are distinct types,
     * so a value in one is not visible through the other.
     */
    public static class DataEntity {
        public String status;
        public String redirect;
        public String creditAmount;
        public String remainingAmount;
        public String token;
    }
}
