/*
 * Stand-in for the EaseUI kit of the Hyphenate chat SDK (the SDK is served, the kit is not): holds
 * the notifier that new-message alerts go through.
 */
package com.hyphenate.easeui;

import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
