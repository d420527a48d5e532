/*
 * Holds no fields; only its type sets it apart from ShareMagaAfterEvent.
 */
package com.selvarix.soyoungapp.event;

/**
 * 美道分期分享
 */
public class ShareMagaBeforeEvent {

    public ShareMagaBeforeEvent() {
    }

}
