/*
 * Stand-in for the EaseUI kit of the Hyphenate chat SDK (the SDK is served, the kit is not): the
 * new-message alert. The stand-in makes no sound and no vibration.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {

    public void vibrateAndPlayTone(EMMessage message) {
    }
}
