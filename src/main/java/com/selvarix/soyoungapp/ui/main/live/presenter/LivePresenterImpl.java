/*
 * Presenter for a live-stream screen that sits between a view and a model. It sends view actions
 * straight back to the view, and sends server requests through the model with anonymous callbacks
 * whose results are turned into view calls. Almost every callback checks the view reference first,
 * because stop() clears it and responses may arrive afterwards. The pending-application count used
 * in several places is the list size, minus one if any entry has status "1". The applicant list
 * passed to zhuboUpdateApply is changed in place, so the caller's list and the count shown stay in
 * step.
 */
package com.selvarix.soyoungapp.ui.main.live.presenter;

import android.text.TextUtils;
import android.view.View;

import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.model.live.ApplyList;
import com.selvarix.soyoungapp.model.live.LiveApplyListModel;
import com.selvarix.soyoungapp.model.live.LiveConnectModel;
import com.selvarix.soyoungapp.model.live.UserCardModel;
import com.selvarix.soyoungapp.ui.main.live.LiveConstract;
import com.selvarix.soyoungapp.ui.main.live.mode.LiveMode;
import com.selvarix.soyoungapp.ui.main.live.mode.LiveModeImple;

import java.util.List;

public class LivePresenterImpl implements
        LiveConstract.LivePresenter
{
    /**
     * Created once in the constructor; each network request below goes through it with a callback.
     */
    private LiveMode mMode;
    /**
     * Set by the constructor and cleared by stop(); callbacks that fire after stop() see null and
     * skip updating the UI.
     */
    private LiveConstract.LiveView mView;

    public LivePresenterImpl(LiveConstract.LiveView mView) {
        this.mView = mView;
        mMode = new LiveModeImple();

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Clearing the view turns later callback results into no-ops instead of updates to a
        // screen that has gone away.
        mView = null;
    }

    /**
     * 开启连麦
     */
    @Override
    public void startToLm() {
        if (mView != null) {
            mView.startLm();
        }
    }

    /**
     * 连麦邀请按钮
     *
     * @param applyCount 申请的条数
     * @param flag 标识
     */
    @Override
    public void updateApplyList(int applyCount, int flag) {
        // A negative flag decrements, clamped at zero; zero or positive increments. For example,
        // count 0 with flag -1 stays 0, and count 3 with flag 1 becomes 4.
        if (flag < 0) {
            applyCount = applyCount <= 0 ? 0 : applyCount - 1;
        } else {
            applyCount = applyCount + 1;
        }
        if (mView != null) {
            mView.updateApplyUi(applyCount);
        }
    }

    /**
     * 查看邀请列表
     *
     * @param room_id room_id
     */
    @Override
    public void getApplylist(String room_id) {
        // Dereferences the view without a null check, so this must only be called while a view is
        // attached. The spinner started here is dismissed on both the success and the error path.
        mView.onViewLoading();
        mMode.getApplylist(room_id, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (mView != null) {
                    mView.onViewLoadingSuccess();
                }
                // An errorCode of "0" marks a successful response; any other code, including null,
                // reports errorMsg to the view.
                LiveApplyListModel applyListModel = (LiveApplyListModel) data;
                if ("0".equals(applyListModel.errorCode)) {
                    if (mView != null) {
                        //TODO: ... 重新计算条数
                        int applyListCount = 0;
                        // A null or empty list gives 0. Otherwise the count is the size, minus
                        // exactly one if at least one entry has status "1". Three entries with one
                        // "1" give 2, and three entries with two "1"s still give 2, because the
                        // loop breaks at the first match.
                        if (applyListModel != null && applyListModel.list != null && applyListModel.list.size() > 0) {
                            applyListCount = applyListModel.list.size();
                            for (int i = 0; i < applyListModel.list.size(); i++) {
                                if ("1".equals(applyListModel.list.get(i).status)) {
                                    applyListCount = applyListModel.list.size() - 1;
                                    break;
                                }
                            }
                        }
                        mView.getApplyList(applyListModel.list, applyListCount);
                    }
                } else {
                    if (mView != null) {
                        mView.getApplyListError(applyListModel.errorMsg);
                    }
                }
            }

            @Override
            public void onError() {
                super.onError();
                if (mView != null) {
                    // The spinner is dismissed before the error is reported; an empty message is
                    // passed because no server text is available.
                    mView.onViewLoadingSuccess();
                    mView.getApplyListError("");
                }
            }
        });

    }

    /**
     * 查看邀请列表 重连时候用
     *
     * @param room_id room_id
     */
    @Override
    public void getApplyListReconnect(String room_id) {
        if (mMode == null)
            return;
        // This does the same lookup as getApplylist but shows no loading state. Only onSuccess is
        // overridden, so a non-"0" errorCode or a failed request produces no view call.
        mMode.getApplylist(room_id, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                LiveApplyListModel applyListModel = (LiveApplyListModel) data;
                if ("0".equals(applyListModel.errorCode)) {
                    if (mView != null) {
                        //TODO: ... 重新计算条数
                        int applyListCount = 0;
                        // This is the same counting rule as in getApplylist: the list size, minus
                        // one if any entry has status "1".
                        if (applyListModel != null && applyListModel.list != null && applyListModel.list.size() > 0) {
                            applyListCount = applyListModel.list.size();
                            for (int i = 0; i < applyListModel.list.size(); i++) {
                                if ("1".equals(applyListModel.list.get(i).status)) {
                                    applyListCount = applyListModel.list.size() - 1;
                                    break;
                                }
                            }
                        }
                        mView.getApplyListReconnect(applyListModel.list, applyListCount);
                    }
                }
            }
        });

    }


    /**
     * 接受到直播服务是否可以链接
     *
     * @param result "1" 为可以链接
     */
    @Override
    public void doCanConference(String result) {
        // Only the exact string "1" allows a conference; null or any other value leads to
        // canNotConference.
        if ("1".equals(result)) {
            if (mView != null)
                mView.canConference();
        } else {
            if (mView != null)
                mView.canNotConference();
        }
    }

    /**
     * 开启推流
     *
     * @param url url
     */
    @Override
    public void startPublishStreaming(String url) {
        if (mView != null)
            mView.startPublishStreaming(url);
    }

    @Override
    public void succeedConference() {
        if (mView != null) {
            mView.conferenceSucceed();
        }
    }

    @Override
    public void startConferenceInternal(boolean isZhubo, String apply_id, final String uid, final String meeting_user_id, final String roomName, String extra, final RTCStartConferenceCallback mRtcStartConferenceCallback) {
        // Dereferences the view without a null check, so the view must still be attached when this
        // is called.
        mView.startConferenceInternalBeforeUI();
        // When isZhubo is true, no token is fetched: the view is told of the agreement using
        // meeting_user_id. Otherwise a token is requested for apply_id, and the conference is
        // started with it.
        if (isZhubo) {
            if (mView != null) {
                mView.zhiboAgreeResponse(meeting_user_id);
            }
        } else {
            mMode.getFuzhuboApplyToken(apply_id, new LiveConstract.LiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    // Null data, a value whose text is empty, or a failed request all end in
                    // fuzhuboGetTokenError. Otherwise the text of the data is used as the token,
                    // and the caller's RTC callback is handed on unchanged.
                    if (data != null) {
                        String jsonToken = String.valueOf(data);
                        if (!TextUtils.isEmpty(jsonToken)) {
                            if (mView != null) {
                                mView.startConferenceInternal(uid, meeting_user_id, roomName, jsonToken, mRtcStartConferenceCallback);
                            }
                        } else {
                            if (mView != null) {
                                mView.fuzhuboGetTokenError();
                            }
                        }
                    } else {
                        if (mView != null) {
                            mView.fuzhuboGetTokenError();
                        }
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    if (mView != null)
                        mView.fuzhuboGetTokenError();
                }
            });
        }

    }

    /**
     * 同意连麦回调审核
     *
     * @param applyId applyId
     */
    @Override
    public void zhiboApply(String applyId) {
        mMode.zhiboApply(applyId, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The response is cast to LiveConnectModel and passed on without any check;
                // failures go to applyRespoonseError.
                LiveConnectModel connectModel = (LiveConnectModel) data;
                if (mView != null) {
                    mView.applyRespoonse(connectModel);
                }

            }

            @Override
            public void onError() {
                super.onError();
                if (mView != null)
                    mView.applyRespoonseError();
            }
        });
    }


    @Override
    public void stopPublishStream() {
        if (mView != null)
            mView.stopPublishStream();
    }

    @Override
    public void stopConferenceInternal(boolean isRoomClose) {
        if (mView != null)
            mView.stopConferenceInternal(isRoomClose);
    }

    @Override
    public void stopConferenceInternal() {
        if (mView != null)
            mView.stopConferenceInternal();
    }

    @Override
    public void closeUser(String userId) {
        if (mView != null)
            mView.closeUser(userId);
    }

    /**
     * 同意连麦回调到服务器
     */
    @Override
    public void startMeeting(String room_id, final String meet_id) {
        LogUtils.e("startMeeting", room_id);
        LogUtils.e("startMeeting", meet_id);
        // Only onSuccess is overridden. The response text "0" means the server accepted, and
        // meet_id is echoed back to the view; any other text leads to
        // liveStartMeetingResponseError.
        mMode.startMeeting(room_id, meet_id, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                String errNo = String.valueOf(data);
                if ("0".equals(errNo)) {
                    if (mView != null) {
                        LogUtils.e("startMeeting  success", meet_id);
                        mView.liveStartMeetingResponse(meet_id);
                    }
                } else {
                    if (mView != null) {
                        LogUtils.e("startMeeting  error", meet_id);
                        mView.liveStartMeetingResponseError();
                    }
                }

            }
        });


    }

    /**
     * 连麦成功
     */
    @Override
    public void successMeeting(String room_id, String meet_id) {
        // The server is notified, and the response is ignored.
        mMode.successMeeting(room_id, meet_id, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }
        });

    }

    /**
     * 取消连麦
     *
     * @param apply_id apply
     */
    @Override
    public void cancleZhiboApply(String apply_id) {
        // Success and failure both call cancleLmSuccess, so the view treats the cancellation as
        // done whatever the server replies.
        mMode.cancleZhiboApply(apply_id, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (mView != null) {
                    mView.cancleLmSuccess();
                }
            }

            @Override
            public void onError() {
                super.onError();
                if (mView != null) {
                    mView.cancleLmSuccess();
                }
            }
        });

    }

    @Override
    public void foucsUser(String zhibouId) {
        // The result is reported only as success or failure; the response data is not read.
        mMode.foucsUser(zhibouId, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (mView != null)
                    mView.fouseSuccess();
            }

            @Override
            public void onError() {
                super.onError();
                if (mView != null)
                    mView.fouseFail();
            }
        });

    }

    @Override
    public void endMeeting(String room_id, String meet_id) {
        // The server is notified that the meeting ended, and the response is ignored.
        mMode.endMeeting(room_id, meet_id, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }
        });

    }

    @Override
    public void showLmTipsPop(View viewaAchor, String title, boolean isShowiGuide, int xoff, int yoff) {
        if (mView != null) {
            mView.showLmTipsPop(viewaAchor, title, isShowiGuide, xoff, yoff);
        }
    }

    @Override
    public void zhuboUpdateApplyById(List<ApplyList> currentApplyUserList, ApplyList applyUserItem, LiveConstract.PersonUdate isContains) {

    }

    /**
     * 主播接受邀请连麦 ui更改
     *
     * @param currentApplyUserList currentApplyUserList
     * @param applyUserItem        applyUserItem
     * @param isContains           isContains
     */
    @Override
    public void zhuboUpdateApply(List<ApplyList> currentApplyUserList, ApplyList applyUserItem, LiveConstract.PersonUdate isContains) {
        //TODO: ...加入主播list
        if (currentApplyUserList == null || applyUserItem == null)
            return;
        // PERSON_ADD appends the item only if no entry already has its uid. Any other value
        // removes entries matching its uid; because adds never create duplicate uids, there is
        // normally at most one match.
        if (isContains == LiveConstract.PersonUdate.PERSON_ADD) {
            boolean isLmUserContains = false;
            for (int i = 0; i < currentApplyUserList.size(); i++) {
                // Calls equals on each entry's uid, so entries already in the list must have a
                // non-null uid.
                if (currentApplyUserList.get(i).uid.equals(applyUserItem.uid)) {
                    isLmUserContains = true;
                    break;
                }
            }
            if (!isLmUserContains) {
                // Changes the caller's list in place; the presenter keeps no copy of its own.
                currentApplyUserList.add(applyUserItem);
            }
        } else {
            for (int i = 0; i < currentApplyUserList.size(); i++) {
                if (currentApplyUserList.get(i).uid.equals(applyUserItem.uid)) {
                    currentApplyUserList.remove(i);
                }
            }
        }
        //TODO: ... 重新计算条数
        int applyListCount = 0;

        if (mView != null) {
            // This is the same count rule as the fetched lists. If after an add the list holds
            // four entries and one has status "1", the UI shows 3; an empty list shows 0.
            if (currentApplyUserList != null && currentApplyUserList.size() > 0) {
                applyListCount = currentApplyUserList.size();
                for (int i = 0; i < currentApplyUserList.size(); i++) {
                    if ("1".equals(currentApplyUserList.get(i).status)) {
                        applyListCount = currentApplyUserList.size() - 1;
                        break;
                    }
                }
            }
            mView.updateApplyUi(applyListCount);
        }
    }

    @Override
    public void getUserCardInfo(final String member_id) {
        mMode.getUserCardInfo(member_id, new LiveConstract.LiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // A null model produces no view call. A follow value of "0" reports the member as
                // not followed, passing member_id so the view can offer a follow action. Any other
                // value, including null, is reported as followed.
                UserCardModel mUserCardModel = (UserCardModel) data;
                if (mUserCardModel != null) {
                    if ("0".equals(mUserCardModel.follow)) {
                        if (mView != null)
                            mView.getUserIsNotFollow(member_id);
                    } else {
                        if (mView != null)
                            mView.getUserIsFollow();
                    }
                }
            }


        });
    }

    @Override
    public void initLive(int subType) {
        // Only subType 1 starts the live setup; any other value does nothing.
        if (subType == 1) {
            if (mView != null)
                mView.initLive();
        }
    }
}
