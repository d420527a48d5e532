/*
 * Serializable holder of four string fields; OrderProductRewardModel and ProductInfoModel keep
 * lists of it.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.common.bean.BaseMode;

import java.io.Serializable;

public class RecordBean implements BaseMode,Serializable {
    public String product_comment_id;
    public String record_id;
    public String record_value;
    public String record_notice;
}
