package com.selvarix.soyoungapp.host;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.adapter.EMAChatRoomManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the chat-room manager of the Hyphenate IM SDK (com.hyphenate.chat.EMChatRoomManager), whose rooms live
 * in the IM cloud, reached through the SDK's device-only native library (see {@link ShadowEMClient}): it keeps the
 * rooms the signed-in user joins until the user leaves them; a user not signed in to the IM can't join.
 */
@Implements(value = EMChatRoomManager.class, isInAndroidSdk = false)
public class ShadowEMChatRoomManager {

    private final Set<String> joined = new LinkedHashSet<>();

    @Implementation
    protected void __constructor__(EMClient client, EMAChatRoomManager manager) {
    }

    @Implementation
    protected void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final boolean signedIn = ShadowEMClient.current().loggedIn();
        if (signedIn) {
            joined.add(roomId);
        }
        ShadowEMClient.later(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    callback.onSuccess(new EMChatRoom(roomId));
                } else {
                    callback.onError(201, "User is not logged in"); // EMError.USER_NOT_LOGIN
                }
            }
        });
    }

    @Implementation
    protected void leaveChatRoom(String roomId) {
        joined.remove(roomId);
    }
}
