/*
 * Hooks a search web view calls; WebSearchActivity reloads on hide and finishes on callBack.
 */
package com.selvarix.soyoungapp.ui.web;

public interface WebSearchCallBack {
    void searchContentShow();

    void searchContentHide();

    void callBack();

    void firstShowContent();
}
