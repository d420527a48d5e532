/*
 * Groups the contract types for the live room: a view interface the screen implements, a presenter
 * interface that drives it, a generic success/error callback, an add-or-remove flag for applicant
 * lists, and a fragment hook for updating the co-hosting UI. Several presenter methods, such as
 * startConferenceInternal, stopConferenceInternal, startPublishStreaming and showLmTipsPop, have
 * view counterparts of the same name. The presenter's startConferenceInternal takes an extra host
 * flag and id. The applicant-list methods pair up too: the presenter's getApplylist and
 * getApplyListReconnect correspond to the view's getApplyList, getApplyListReconnect and
 * getApplyListError.
 */
package com.selvarix.soyoungapp.ui.main.live;

import android.view.View;

import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.model.live.ApplyList;
import com.selvarix.soyoungapp.model.live.LiveConnectModel;

import java.util.List;

public interface LiveConstract {

    /**
     * Tells zhuboUpdateApply and zhuboUpdateApplyById whether applyVo is being added to or removed
     * from applyList.
     */
    public enum PersonUdate {
        PERSON_ADD,
        PERSON_CUT;
    }

    /**
     * Both hooks have empty bodies, so a subclass overrides only the outcome it cares about; being
     * abstract, the class can only be used through a subclass.
     */
    public abstract class LiveCallBack<T> {

        public void onSuccess(T value) {}

        public void onError() {}

    }

    interface LiveView extends BaseView{

        void onViewLoading();
        void onViewLoadingSuccess();
        void zhiboAgreeResponse(String targetUserId);
        void updateApplyUi(int count);

        void initLive();
        void startLm();

        void startConferenceInternalAfterUI();

        void startConferenceInternalBeforeUI();

        void liveStartMeetingResponse(String targetUserId);
        void liveStartMeetingResponseError();
        void fouseSuccess();
        void fouseFail();
        void closeUser(String targetUserId);
        void startConferenceInternal(String serverAddress, String roomId, String token, String userId, RTCStartConferenceCallback rtcStartConferenceCallback);
        void stopConferenceInternal();
        /**
         * Overload of the no-argument stop that lets the caller decide whether the UI is reset as
         * well.
         */
        void stopConferenceInternal(boolean shouldResetUI);
        void conferenceSucceed();
        void canConference();
        void canNotConference();
        void startPublishStreaming(final String publishUrl);
        void stopPublishStream();
        void fuzhuboGetTokenError();
        void vivoNexCameraSwitch();
        void showLmTipsPop(View topView, String title, boolean lookFlag, int topViewHeight, int huidingViewTouchY);

        void getUserIsFollow();

        void getUserIsNotFollow(String userId);
        void applyRespoonse(LiveConnectModel responseStr);
        void applyRespoonseError();
        void cancleLmSuccess();
        /**
         * Delivers one page of applicants together with the total page count used for paging.
         */
        void getApplyList(List<ApplyList> data, int totalPage);
        void getApplyListReconnect(List<ApplyList> data, int totalPage);
        void getApplyListError(String msg);
    }

    interface LivePresenter extends BasePresenter {
        void endMeeting(String targetUserId, String token);
        void zhuboUpdateApply(List<ApplyList> applyList, ApplyList applyVo, PersonUdate flag);

        void zhuboUpdateApplyById(List<ApplyList> applyList, ApplyList applyVo, PersonUdate flag);
        void successMeeting(String targetUserId, String token);
        void updateApplyList(int msgType, int accessMode);
        void initLive(int count);
        void startToLm();
        //关注用户
        void foucsUser(String userId);
        //踢用户
        void closeUser(String userId);
        void startMeeting(String targetUserId, String token);
        /**
         * Takes isHost and an extra id beyond the view's counterpart, plus a callback that
         * receives the conference start result.
         */
        void startConferenceInternal(boolean isHost, String serverAddress, String roomId, String token, String userId, String id, RTCStartConferenceCallback rtcStartConferenceCallback) ;
        void stopConferenceInternal();
        void stopConferenceInternal(boolean shouldResetUI);
        void succeedConference();
        void doCanConference(String userId);
        void cancleZhiboApply(String userId);
        void startPublishStreaming(final String publishUrl);
        void stopPublishStream();
        void showLmTipsPop(View topView, String title, boolean lookFlag, int topViewHeight, int huidingViewTouchY);

        void zhiboApply(String useId);

        void getUserCardInfo(String type);

        void getApplylist(String gain);
        void getApplyListReconnect(String gain);
    }


    //视图的交互通过iLiveFragment
    public  interface IliveFragment {
        public  void updateLmUi(String type);
    }
}
