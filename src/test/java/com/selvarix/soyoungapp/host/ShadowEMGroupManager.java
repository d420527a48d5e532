package com.selvarix.soyoungapp.host;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.adapter.EMAGroupManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the group manager of the Hyphenate IM SDK (com.hyphenate.chat.EMGroupManager), whose groups live in the
 * IM cloud and the SDK's local store, reached through its device-only native library (see {@link ShadowEMClient}):
 * the app makes no IM group and joins none, so loading the signed-in user's groups after the login loads none.
 */
@Implements(value = EMGroupManager.class, isInAndroidSdk = false)
public class ShadowEMGroupManager {

    @Implementation
    protected void __constructor__(EMClient client, EMAGroupManager manager) {
    }

    @Implementation
    protected void loadAllGroups() {
    }
}
