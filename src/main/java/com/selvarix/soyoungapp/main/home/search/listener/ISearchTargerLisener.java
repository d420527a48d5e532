/*
 * Tells a listener that the search target text has changed.
 */
package com.selvarix.soyoungapp.main.home.search.listener;

public interface ISearchTargerLisener {

    void onTargetChanged(String targerText);
}
