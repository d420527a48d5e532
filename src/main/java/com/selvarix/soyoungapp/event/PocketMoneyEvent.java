/*
 * Holds a money amount as a string; the constructor replaces the empty default.
 */
package com.selvarix.soyoungapp.event;

public class PocketMoneyEvent {
    public String money = "";

    public PocketMoneyEvent(String money) {
        this.money = money;
    }
}
