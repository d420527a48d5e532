package com.selvarix.soyoungapp.host;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.adapter.EMACallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat manager of the Hyphenate IM SDK (com.hyphenate.chat.EMChatManager), whose messages go through
 * the IM cloud and the SDK's device-only native library (see {@link ShadowEMClient}). It keeps the message listeners
 * the app registers, and takes a sent message as the IM server takes it: the message is marked delivered and its
 * status callback told so, or, while the user isn't signed in to the IM, marked failed. The server hands a message
 * to the other members of its chat, never back to its sender; this JVM holds no other member, so the listeners here
 * hear of no message.
 */
@Implements(value = EMChatManager.class, isInAndroidSdk = false)
public class ShadowEMChatManager {

    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    @Implementation
    protected void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    @Implementation
    protected void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The SDK's local store of conversations is on the device; this JVM keeps none, so none are loaded. */
    @Implementation
    protected void loadAllConversations() {
    }

    @Implementation
    protected void sendMessage(final EMMessage message) {
        final boolean signedIn = ShadowEMClient.current().loggedIn();
        message.setStatus(EMMessage.Status.INPROGRESS);
        ShadowEMClient.later(new Runnable() {
            @Override
            public void run() {
                message.setStatus(signedIn ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
                ShadowEMAMessage sent = Shadow.extract(ReflectionHelpers.getField(message, "emaObject"));
                EMACallback callback = sent.callback();
                if (callback == null) {
                    return;
                }
                if (signedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(201, "User is not logged in"); // EMError.USER_NOT_LOGIN
                }
            }
        });
    }
}
