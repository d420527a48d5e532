/*
 * Holds one status string; the constructor argument always replaces the "0" initializer.
 */
package com.selvarix.soyoungapp.event;

public class CollectSuccessEvent {
    //	1未收藏  2已收藏
    public String fllow = "0";

    public CollectSuccessEvent(String fllow) {
        this.fllow = fllow;
    }
}
