package com.selvarix.soyoungapp.ui.main.adapter;

/**
 * Selects the count-row style in setPostComment. POST_YUEHUI_SHORT_TYPE is styled the same as
 * POST_COMMON_TYPE.
 */
public enum PostCommonType {
    /**
     * 除了 科普类型之外是
     */
    POST_COMMON_TYPE,
    /**
     * 科普 或者 需要  展示所有内容样式
     */
    POST_KEPU,
    /**
     * 问诊 post  topic
     */
    POST_ASK_TYPE,
    /**
     *  约惠短点评
     */
    POST_YUEHUI_SHORT_TYPE;
}
