package com.selvarix.soyoungapp.host;

import com.hyphenate.chat.EMPushManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the push manager of the Hyphenate IM SDK (com.hyphenate.chat.EMPushManager), which keeps the user's
 * offline-push settings on the IM cloud (see {@link ShadowEMClient}): with no cloud and no pushes here, the nickname
 * that the app sets after the login is taken and shows nowhere.
 */
@Implements(value = EMPushManager.class, isInAndroidSdk = false)
public class ShadowEMPushManager {

    @Implementation
    protected boolean updatePushNickname(String nickname) {
        return true;
    }
}
