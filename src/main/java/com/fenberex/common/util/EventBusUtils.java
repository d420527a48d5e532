/*
 * Holds string constants used as message-type tags; as interface fields they are implicitly public
 * static final.
 */
package com.fenberex.common.util;

import java.io.Serializable;

public interface EventBusUtils extends Serializable {
    /**
     * *****************************消息类型*************************
     */

    public static final String PAY_SUCCESS_BLACK_CARD = "pay_success";
    public static final String docNotGetUnread = "doc_not_get_unread";
    public static final String GO_TO_EXPERIENCE_LIST = "go_to_experience_list";
    public static final String CALL_PHONE_FINISH = "call_phone_finish";
}
