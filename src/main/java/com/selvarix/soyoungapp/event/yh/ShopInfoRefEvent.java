/*
 * Carries one flag, closeActivity, which stays false unless the boolean constructor sets it.
 */
package com.selvarix.soyoungapp.event.yh;

public class ShopInfoRefEvent {
    public boolean closeActivity = false;

    public ShopInfoRefEvent() {
    }

    public ShopInfoRefEvent(boolean closeActivity) {
        this.closeActivity = closeActivity;
    }
}
