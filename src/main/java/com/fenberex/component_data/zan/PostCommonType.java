/*
 * Four post kinds, passed as the type argument of PostAdapterImgLogic.setPostComment.
 */
package com.fenberex.component_data.zan;

public enum PostCommonType {

    /**
     * 帖子通用类型
     */
    POST_COMMON_TYPE,

    /**
     * 科普类型
     */
    POST_KEPU,

    /**
     * 问答类型
     */
    POST_ASK_TYPE,

    /**
     * 约惠类型
     */
    POST_YUEHUI_SHORT_TYPE

}
