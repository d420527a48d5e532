package com.selvarix.soyoungapp.ui.message;

/**
 * Receives the text of a PUSH.MESSAGE broadcast from MessageReceiver; it may be null.
 */
public interface OnGetMessageListener {
    void onGetMessage(String message);
}
