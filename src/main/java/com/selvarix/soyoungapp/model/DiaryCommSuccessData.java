/*
 * Result of a successful diary comment: error fields plus a nested payload with notice text,
 * money, comment id, a display flag and task status.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.common.bean.TaskToastMode;

/**
 * @description 日记评论成功之后的数据
 */

public class DiaryCommSuccessData {

    /**
     * errorCode : 0
     * errorMsg :
     * responseData : {"str_notice":"","money":"1"}
     */

    public String errorCode;
    public String errorMsg;
    public DiaryCommSuccessSonData responseData;

    /**
     * responseData is created up front, so a freshly built instance never hands out a null
     * payload.
     */
    public DiaryCommSuccessData() {
        responseData = new DiaryCommSuccessSonData();
    }

    public static class DiaryCommSuccessSonData {
        /**
         * str_notice :
         * money : 1
         */

        public String str_notice;
        public String money;
        public String product_comment_id;
        public String add_money_yn;//1显示小黄条  0不显示小黄条任务
        public TaskToastMode mission_status;
    }
}
