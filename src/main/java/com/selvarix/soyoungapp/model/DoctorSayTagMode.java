/*
 * Tag response: a payload with a type and a list of TagModel entries, whose sample pairs
 * HTML-styled keywords with plain query text.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

public class DoctorSayTagMode {

    /**
     * responseData : {"type":"1","tagInfo":[{"keyword":"<font color=#de7c8c>仪器原理</font>","query":"仪器原理"},{"keyword":"<font color=#de7c8c>治疗时长</font>","query":"治疗时长"},{"keyword":"<font color=#de7c8c>术后恢复</font>","query":"术后恢复"}]}
     * errorCode : 0
     * errorMsg : 操作成功
     */

    public ResponseDataBean responseData;
    /**
     * errorCode is an int here, whereas the other response models shown keep it as a string.
     */
    public int errorCode;
    public String errorMsg;

    /**
     * responseData is pre-created, so a new instance has a non-null payload.
     */
    public DoctorSayTagMode() {
        responseData = new ResponseDataBean();
    }

    public static class ResponseDataBean {
        /**
         * type : 1
         * tagInfo : [{"keyword":"<font color=#de7c8c>仪器原理</font>","query":"仪器原理"},{"keyword":"<font color=#de7c8c>治疗时长</font>","query":"治疗时长"},{"keyword":"<font color=#de7c8c>术后恢复</font>","query":"术后恢复"}]
         */

        public String type;
        public List<TagModel> tagInfo;

    }
}
