package com.selvarix.soyoungapp.host;

import com.hyphenate.chat.EMPushManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the push manager of the Hyphenate IM SDK (com.hyphenate.chat.EMPushManager), which keeps the user's
 * offline-push settings on the IM cloud (see {@link ShadowEMClient}): the nickname that the app sets after the login
 * is kept here, as the cloud keeps it for the user's pushes.
 */
@Implements(value = EMPushManager.class, isInAndroidSdk = false)
public class ShadowEMPushManager {

    private String nickname;

    @Implementation
    protected boolean updatePushNickname(String nickname) {
        this.nickname = nickname;
        return true;
    }
}
