/*
 * Callback for rerunning a product search with a new key and two display flags.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

public interface ISearchFragmentAnxingouRefresh {
    void refreshAnxingou(String key, boolean isYuehui, boolean showKind);
}
