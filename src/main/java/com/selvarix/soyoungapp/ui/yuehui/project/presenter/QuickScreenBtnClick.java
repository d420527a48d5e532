/*
 * Callback for setting a quick-screen button's background, chosen by index, to one of two styles.
 */
package com.selvarix.soyoungapp.ui.yuehui.project.presenter;

public interface QuickScreenBtnClick {
    public void setBlackBg(int index);

    public void setRedBg(int index);
}
