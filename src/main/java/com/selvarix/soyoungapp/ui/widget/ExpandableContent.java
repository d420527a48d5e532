package com.selvarix.soyoungapp.ui.widget;

/**
 * A view shown in an expand-tab popup (ExpandTabView, ExpandTabViewNew, DocHosExpandTabView): it is
 * told when its popup opens and when it closes.
 */
public interface ExpandableContent {

    void onPopupShow();

    void onPopupHide();
}
