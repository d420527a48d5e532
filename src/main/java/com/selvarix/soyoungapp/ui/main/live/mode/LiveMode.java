/*
 * Declares the network operations used by the live screen: applicant list, helper token, starting,
 * succeeding and ending a connection, user card, follow, and applying or cancelling. Every method
 * takes a LiveConstract.LiveCallBack.
 */
package com.selvarix.soyoungapp.ui.main.live.mode;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.main.live.LiveConstract;

public interface LiveMode extends BaseMode {

    void getApplylist(String pk_id, LiveConstract.LiveCallBack callBack);

    void getFuzhuboApplyToken(String item_id, LiveConstract.LiveCallBack callBack);

    void startMeeting(String uid,String zbUserId,LiveConstract.LiveCallBack callBack);

    void endMeeting(String real_id, String zbUserId,LiveConstract.LiveCallBack callBack);

    void getUserCardInfo(String uid, LiveConstract.LiveCallBack callBack);

    void foucsUser(String uid, LiveConstract.LiveCallBack callBack);

    void cancleZhiboApply(String zibo_id, LiveConstract.LiveCallBack callBack);

    void zhiboApply(String zibo_id, LiveConstract.LiveCallBack callBack);

    void successMeeting(String uid,String real_id,LiveConstract.LiveCallBack back);
}
