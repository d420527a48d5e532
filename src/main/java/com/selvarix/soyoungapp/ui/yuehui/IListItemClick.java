/*
 * Callback reporting which list item was clicked, by index.
 */
package com.selvarix.soyoungapp.ui.yuehui;

public interface IListItemClick {
    /**
     * item点击回调
     */
    void click(int index);
}
