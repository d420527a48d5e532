/*
 * Callback pair with no arguments: one method to show a floating view and one to hide it.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

public interface FloatScrollListener {
    void floatShow();

    void floatHide();
}
