/*
 * Filters incoming single-chat messages against the open chat session, sets each kept message's
 * direction, and passes it to an EmmessageListenerCallBack. The constructor and the two setters
 * fill the session ids and flags that onMessageReceived reads for every batch. Each message first
 * may trigger a vibration and tone, then is copied a kefu avatar if present, then goes through one
 * of two filter rule sets chosen by isKefu. For some sourceType values, message attributes can
 * also post a special notice or a hospital dialog to the main thread. All other listener events
 * are ignored.
 */
package com.selvarix.soyoungapp.main.mine.chat.listener;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.exceptions.HyphenateException;
import com.fenberex.common.util.FlagSpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ChatEMMessageListener implements EMMessageListener {

    /**
     * These ids are compared with the host_hx_id and sub_hx_id attributes and with the sender and
     * recipient to decide whether a message belongs to this chat and which side it is drawn on.
     */
    private String myHxId;
    private String otherHxId;
    private String hostHxId;
    /**
     * Compared with the from_uid attribute to decide whether to vibrate and play a tone.
     */
    private String currentUid;
    /**
     * Chooses which of the two filter rule sets onMessageReceived applies.
     */
    private boolean isKefu;
    private Context context;
    /**
     * Only "2", "3" or "7" turn on the special notice and hospital dialog checks.
     */
    private String sourceType;
    private EmmessageListenerCallBack callBack;

    public ChatEMMessageListener(Context context, String currentUid, boolean isKefu, String myHxId, String hostHxId, String otherHxId, String sourceType,
                                 EmmessageListenerCallBack callBack) {
        this.context = context;
        this.currentUid = currentUid;
        this.isKefu = isKefu;
        this.myHxId = myHxId;
        this.hostHxId = hostHxId;
        this.otherHxId = otherHxId;
        this.sourceType = sourceType;
        this.callBack = callBack;
    }

    /**
     * Changes only the own id; setSession replaces the other five session values but keeps myHxId,
     * context and callback, and both apply from the next received batch.
     */
    public void setMyHxId(String myHxId) {
        this.myHxId = myHxId;
    }

    public void setSession(String hostHxId, String currentUid, boolean isKefu, String otherHxId, String sourceType) {
        this.hostHxId = hostHxId;
        this.currentUid = currentUid;
        this.isKefu = isKefu;
        this.otherHxId = otherHxId;
        this.sourceType = sourceType;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // A null or empty batch does nothing.
        if (list != null && list.size() > 0) {
            for (EMMessage message : list) {
                // Only Chat type messages are handled; other chat types are skipped silently.
                if (message == null || message.getChatType() == null || message.getChatType() != EMMessage.ChatType.Chat) {
                    continue;
                }

                // This runs before the session filter, so a message dropped later can still
                // vibrate; a null currentUid throws inside this try and is only printed.
                try {
                    String from_uid = message.getStringAttribute("from_uid", "");
                    if (!currentUid.equals(from_uid)) {
                        if (FlagSpUtils.isType7Certified(context) || FlagSpUtils.isCertifiedDoctor(context)) {
                            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stays null if reading throws; TextUtils.isEmpty below treats null as empty.
                String host_hx_id = null;
                try {
                    host_hx_id = message.getStringAttribute("host_hx_id", "");
                } catch (Exception e) {
                }

                String sub_hx_id = "";
                try {
                    sub_hx_id = message.getStringAttribute("sub_hx_id", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This changes the message before filtering, so even dropped messages keep the
                // copied real_avatar.
                try {
                    //用客服头像作为消息的真实头像
                    String kefuAvatar = message.getStringAttribute("kefu_avatar", "");
                    if (!TextUtils.isEmpty(kefuAvatar)) {
                        message.setAttribute("real_avatar", kefuAvatar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A kefu session keeps only messages whose host_hx_id or sub_hx_id equals
                // hostHxId.
                if (isKefu) {
                    if (!hostHxId.equals(host_hx_id) && !hostHxId.equals(sub_hx_id)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(sub_hx_id)) {
                        if (myHxId.equals(host_hx_id) || myHxId.equals(sub_hx_id)) {
                            // Example: hostHxId "h", myHxId "m": host_hx_id "m" with sub_hx_id "h"
                            // is drawn as received, while host_hx_id "h" with sub_hx_id "m" is
                            // drawn as sent.
                            if (hostHxId.equals(sub_hx_id) && myHxId.equals(host_hx_id)) {
                                message.setDirection(EMMessage.Direct.RECEIVE);
                            } else {
                                message.setDirection(EMMessage.Direct.SEND);
                            }
                        } else {
                            continue;
                        }
                    } else {
                        // Without a sub id the message is kept when the own id is its sender or
                        // recipient, and is always drawn as received.
                        if (myHxId.equals(message.getFrom()) || myHxId.equals(message.getTo())) {
                            message.setDirection(EMMessage.Direct.RECEIVE);
                        } else {
                            continue;
                        }
                    }

                } else {
                    // Messages not tagged with otherHxId are kept only when sent by myHxId with no
                    // host_hx_id, and their direction is left as the SDK set it.
                    if (TextUtils.isEmpty(host_hx_id) || !otherHxId.equals(host_hx_id)) {
                        if (myHxId.equals(message.getFrom())) {
                            if (!TextUtils.isEmpty(host_hx_id)) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        // Example: otherHxId "o", host_hx_id "o": sub_hx_id "" or equal to myHxId
                        // keeps the message as sent; any other sub_hx_id drops it.
                        if (TextUtils.isEmpty(sub_hx_id) || myHxId.equals(sub_hx_id)) {
                        } else {
                            continue;
                        }
                        message.setDirection(EMMessage.Direct.SEND);
                    }
                }

                if ("2".equals(sourceType) || "3".equals(sourceType) || "7".equals(sourceType)) {
                    try {
                        // This overload has no default and throws when "type" is absent; the catch
                        // skips only the notice, and the dialog check still runs.
                        String type = message.getStringAttribute("type");
                        if ("15".equals(type) || "14".equals(type)) {
                            if (FlagSpUtils.isType7Certified(context)) {
                                // Posted to the main thread, so it may run after onMessageHandled,
                                // which is called directly on the listener's thread.
                                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(@NonNull String s) throws Exception {
                                        callBack.onSpecialTypeNotice();
                                    }
                                });
                            }
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    try {
                        String dialogShowFlag = message.getStringAttribute("dialog_hospital_yn", "");
                        if ("1".equals(dialogShowFlag)) {
                            if (FlagSpUtils.isType7Certified(context)) {
                                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(@NonNull String s) throws Exception {
                                        callBack.showHospitalDialog();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Every message that passed the filter reaches the callback here, one call per
                // message.
                callBack.onMessageHandled(message);
            }
        }
    }

    /**
     * Command, read, delivered, recalled and changed events are received but not handled.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }
}
