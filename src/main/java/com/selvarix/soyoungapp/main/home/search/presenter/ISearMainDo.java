/*
 * Presenter contract for loading hot search words for a tab position.
 */
package com.selvarix.soyoungapp.main.home.search.presenter;

public interface ISearMainDo {

    void loadHotWords(int position);
}
