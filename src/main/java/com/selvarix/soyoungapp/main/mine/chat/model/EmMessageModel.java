/*
 * Extends the SDK message with a msgType string and builds outgoing single-chat messages from the
 * logged-in user. creat makes a message with no body; createImageSendMessage uses it, sets the
 * recipient and attaches an image body.
 */
package com.selvarix.soyoungapp.main.mine.chat.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.hyphenate.chat.adapter.message.EMAMessageBody;
import com.hyphenate.util.EMLog;

import java.io.File;

public class EmMessageModel extends EMMessage{

    /**
     * Kept only in this object as a plain field, not written as a message attribute.
     */
    private String msgType;
    public EmMessageModel(EMAMessage message) {
        super(message);
    }
    /**
     * The returned message has the current user as sender, an empty recipient, no body and the
     * Chat type, so callers must set the recipient and add a body.
     */
    public static EmMessageModel creat(Type type) {
        createSendMessage(type);
        EMAMessage msg = EMAMessage.createSendMessage(self(), "", (EMAMessageBody)null, EMMessage.ChatType.Chat.ordinal());
        EmMessageModel message = new EmMessageModel(msg);
        return message;
    }
    static String self() {
        String userNmae;
        userNmae = EMClient.getInstance().getCurrentUser();
        return userNmae;
    }
    /**
     * Logs and returns null when the file does not exist, so callers must check for null before
     * sending.
     */
    public static EmMessageModel createImageSendMessage(String imagePath, boolean sendOriginalImage, String toChatUsername) {
        if(!(new File(imagePath)).exists()) {
            EMLog.e("msg", "image file does not exsit");
            return null;
        } else {
            EmMessageModel message = creat(EMMessage.Type.IMAGE);
            message.setTo(toChatUsername);
            EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
            body.setSendOriginalImage(sendOriginalImage);
            message.addBody(body);
            return message;
        }
    }
    @Override
    public Direct direct() {
        return super.direct();
    }
    public String getMsgType() {
        return msgType;
    }
    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
