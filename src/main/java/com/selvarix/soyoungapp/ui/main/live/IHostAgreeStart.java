/*
 * Callback through which a host's agreement is reported as an integer status.
 */
package com.selvarix.soyoungapp.ui.main.live;

public interface IHostAgreeStart {

    public void onAgree(int status);
}
