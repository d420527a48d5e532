/*
 * Declares one callback, onRefresh, which takes a boolean flag.
 */
package com.selvarix.soyoungapp.ui.message;

public interface MessageRefreshInterface {

    public void onRefresh(boolean refresh);

}
