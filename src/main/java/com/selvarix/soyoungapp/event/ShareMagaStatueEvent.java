/*
 * Holds one status string, set by the constructor.
 */
package com.selvarix.soyoungapp.event;

/**
 * 美道分期分享
 */
public class ShareMagaStatueEvent {
    public String statue;

    public ShareMagaStatueEvent(String statue) {
        this.statue = statue;
    }
}
