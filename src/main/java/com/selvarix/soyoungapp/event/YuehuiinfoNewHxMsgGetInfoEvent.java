/*
 * Holds a user name, a sender hx id and a sender uid, all three strings set by the constructor.
 */
package com.selvarix.soyoungapp.event;

public class YuehuiinfoNewHxMsgGetInfoEvent {
    public String userName;
    public String sendHxId;
    public String sendUid;

    public YuehuiinfoNewHxMsgGetInfoEvent(String userName, String sendHxId, String sendUid) {
        this.userName = userName;
        this.sendHxId = sendHxId;
        this.sendUid = sendUid;
    }
}
