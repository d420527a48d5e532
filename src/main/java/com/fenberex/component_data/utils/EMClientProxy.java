/*
 * Wraps calls to the Hyphenate EMClient singleton behind one lazily created proxy instance. Each
 * method forwards its arguments unchanged to the client or to one of its managers (chat, chat
 * room, contact, group, push) and returns the result, so the proxy keeps no state of its own.
 * Listener add and remove methods come in pairs. A caller that wants to detach a listener later
 * must pass the same listener object to the matching remove method.
 */
package com.fenberex.component_data.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

public class EMClientProxy {

    /**
     * Created on the first call to getInstance and kept from then on.
     */
    private static EMClientProxy instance;

    public static EMClientProxy getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (EMClientProxy.class) {
                if (instance == null) {
                    instance = new EMClientProxy();
                }
            }
        }
        return instance;
    }

    public EMConversation getConversation2(String username) {
        return EMClient.getInstance().chatManager().getConversation(username);
    }

    public void removeConnectionListener2(EMConnectionListener connectionListener) {
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    public void removeMessageListener2(EMMessageListener msgListener) {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    public void sendMessage2(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void joinChatRoom2(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, callback);
    }

    /**
     * HyphenateException is passed up to the caller, not handled here.
     */
    public void ackMessageRead2(String username, String messageId) throws HyphenateException {
        EMClient.getInstance().chatManager().ackMessageRead(username, messageId);
    }

    /**
     * The login result arrives through emCallBack, not as a return value.
     */
    public void login2(String userId, String password, EMCallBack emCallBack) throws IllegalArgumentException {
        EMClient.getInstance().login(userId, password, emCallBack);
    }

    public void logout2(boolean unbind) {
        EMClient.getInstance().logout(unbind);
    }

    /**
     * Does the same as logout2 but reports completion to emCallBack.
     */
    public void logoutWithCallback(boolean unbind, EMCallBack emCallBack) {
        EMClient.getInstance().logout(unbind, emCallBack);
    }

    /**
     * Returns the chat manager's own success flag unchanged.
     */
    public boolean deleteConversation2(String username, boolean deleteMessages) {
        return EMClient.getInstance().chatManager().deleteConversation(username, deleteMessages);
    }

    public void addConnectionListener2(EMConnectionListener connectionListener) {
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    public void addMessageListener2(EMMessageListener msgListener) {
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    public void downloadAttachment2(EMMessage emMessage) {
        EMClient.getInstance().chatManager().downloadAttachment(emMessage);
    }

    public void addUserToBlackList2(String username, boolean both) throws HyphenateException {
        EMClient.getInstance().contactManager().addUserToBlackList(username, both);
    }

    public boolean isLoggedInBefore2() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public boolean updatePushNickname2(String nickname) throws HyphenateException {
        return EMClient.getInstance().pushManager().updatePushNickname(nickname);
    }

    public void leaveChatRoom2(String roomId) {
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
    }

    public boolean isConnected2() {
        return EMClient.getInstance().isConnected();
    }

    public void loadAllConversations2() {
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    /**
     * Synchronized on the proxy, so two callers cannot load groups through it at the same time.
     */
    public synchronized void loadAllGroups2() {
        EMClient.getInstance().groupManager().loadAllGroups();

    }


}
