package com.selvarix.soyoungapp.host;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMPushManager;
import com.hyphenate.chat.adapter.EMAChatRoomManager;
import com.hyphenate.chat.adapter.EMAGroupManager;
import com.hyphenate.chat.adapter.EMAPushManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the client of the Hyphenate IM SDK (com.hyphenate.chat.EMClient, served as io.hyphenate:hyphenate-chat),
 * whose work is done by the IM cloud through the SDK's device-only native library: neither can be had on the JVM that
 * hosts Robolectric, and the app never calls EMClient.init. It takes the place of the members the app calls: a login
 * is kept in memory (there is no IM server to check a password: any user name and password pass that the SDK itself
 * does not reject), the user counts as connected until the logout (a logout with a callback is done when it answers,
 * as the SDK logs out on its own thread before it calls back), connection listeners are kept and told the state as
 * the SDK tells a new listener, and the chat, chat-room, group and push managers ({@link ShadowEMChatManager},
 * {@link ShadowEMChatRoomManager}, {@link ShadowEMGroupManager}, {@link ShadowEMPushManager}) are handed out.
 * Answers come later on the main looper, as the SDK's come from its own thread.
 */
@Implements(value = EMClient.class, isInAndroidSdk = false)
public class ShadowEMClient {

    @RealObject
    private EMClient client;

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private String lastUser = "";
    private boolean loggedIn;
    private EMChatManager chatManager;
    private EMChatRoomManager chatroomManager;
    private EMGroupManager groupManager;
    private EMPushManager pushManager;

    static ShadowEMClient current() {
        return Shadow.extract(EMClient.getInstance());
    }

    /** Runs an answer of the SDK after the call that asked for it, on the main looper. */
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    boolean loggedIn() {
        return loggedIn;
    }

    @Implementation
    protected void login(String userName, String password, final EMCallBack callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null!");
        }
        if (userName == null || password == null || userName.isEmpty() || password.isEmpty()) {
            throw new IllegalArgumentException("username or password is null or empty!");
        }
        lastUser = userName.toLowerCase();
        loggedIn = true;
        later(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    @Implementation
    protected int logout(boolean unbindToken) {
        loggedIn = false;
        return 0;
    }

    @Implementation
    protected void logout(boolean unbindToken, final EMCallBack callback) {
        later(new Runnable() {
            @Override
            public void run() {
                loggedIn = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Implementation
    protected synchronized String getCurrentUser() {
        return lastUser;
    }

    @Implementation
    protected boolean isLoggedInBefore() {
        return loggedIn;
    }

    @Implementation
    protected boolean isConnected() {
        return loggedIn;
    }

    @Implementation
    protected void addConnectionListener(final EMConnectionListener listener) {
        if (listener == null || connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
        later(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected(2); // EMError.NETWORK_ERROR, as the SDK tells a listener added while offline
                }
            }
        });
    }

    @Implementation
    protected void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    @Implementation
    protected synchronized EMChatManager chatManager() {
        if (chatManager == null) {
            chatManager = ReflectionHelpers.callConstructor(EMChatManager.class);
        }
        return chatManager;
    }

    @Implementation
    protected synchronized EMChatRoomManager chatroomManager() {
        if (chatroomManager == null) {
            chatroomManager = new EMChatRoomManager(client, (EMAChatRoomManager) null);
        }
        return chatroomManager;
    }

    @Implementation
    protected synchronized EMGroupManager groupManager() {
        if (groupManager == null) {
            groupManager = ReflectionHelpers.callConstructor(EMGroupManager.class,
                    ClassParameter.from(EMClient.class, client), ClassParameter.from(EMAGroupManager.class, null));
        }
        return groupManager;
    }

    @Implementation
    protected synchronized EMPushManager pushManager() {
        if (pushManager == null) {
            pushManager = ReflectionHelpers.callConstructor(EMPushManager.class,
                    ClassParameter.from(EMClient.class, client), ClassParameter.from(EMAPushManager.class, null));
        }
        return pushManager;
    }
}
