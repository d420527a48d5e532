package com.selvarix.soyoungapp.ui.main.index;

/**
 * Told when a scroll view reaches its bottom or its top. ScrollView reports through
 * onScrollBottom/onScrollTop, MainpageScrollView through onScrollToBottom/onScrollToTop.
 */
public interface ScrollBorderListener {

    void onScrollBottom();

    void onScrollTop();

    void onScrollToBottom();

    void onScrollToTop();
}
