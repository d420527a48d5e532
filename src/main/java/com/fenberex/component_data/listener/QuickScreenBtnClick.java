/*
 * Callback that switches a quick-screen tag, chosen by id, between two backgrounds.
 */
package com.fenberex.component_data.listener;

public interface QuickScreenBtnClick {

    /**
     *
     * 设置红色背景样式
     */
    void setRedBg(int id);

    /**
     *
     * 设置黑色背景样式
     */
    void setBlackBg(int id);
}
