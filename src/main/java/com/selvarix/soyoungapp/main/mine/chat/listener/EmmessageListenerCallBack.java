/*
 * Lets ChatEMMessageListener report each kept message and ask for the hospital dialog or special
 * notice.
 */
package com.selvarix.soyoungapp.main.mine.chat.listener;

import com.hyphenate.chat.EMMessage;

public interface EmmessageListenerCallBack {
    void showHospitalDialog();
    void onMessageHandled(EMMessage emMessage);
    void onSpecialTypeNotice();
}
