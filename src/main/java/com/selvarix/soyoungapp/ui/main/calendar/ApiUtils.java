/*
 * Static helpers that send server requests through HttpManager and handle the replies for adding
 * symptoms, following or unfollowing a zone, blocking a chat partner and reporting a user, plus
 * one helper that builds a query string. Each request carries an anonymous listener that runs when
 * the reply arrives. Results reach the caller through small callback interfaces, toasts, an
 * EventBus ZoneFocusChangeEvent, or changes to the SyTextView passed in. In focusZone the view's
 * tag ("0" or "1") is the shared state: it picks the action, and after a successful reply it is
 * written back so the next click does the opposite.
 */
package com.selvarix.soyoungapp.ui.main.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.ZoneFocusChangeEvent;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.chat.MsgDenyRequest;
import com.selvarix.soyoungapp.net.chat.TipOffRequest;
import com.selvarix.soyoungapp.net.old.AddUserSympthomsRequest;
import com.selvarix.soyoungapp.net.zone.UserAddTeamRequest;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarRecordData;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarSymptoms;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApiUtils {

    /**
     * Receives a string result: addSympthom passes the server's errorMsg on failure, and sendBlock
     * passes "0" on success.
     */
    public interface IErrorCallBack {
        void setErrorCode(String code);
    }

    public interface ICodeCallBack {
        void setCode(int code);
    }


    public interface ISymptomCallBack {
        void setSymptomList(List<CalendarSymptoms> symptomlist);
    }


    public interface IRecordData {
        void setRecordData(CalendarRecordData recordData);
    }


    public interface IRegCodeBack {
        void getCode(String table_id);

        void getCodeId(String copy_id);

        void getErrorCode(int errorCode);
    }

    /**
     * The params map goes to AddUserSympthomsRequest as is. The callback fires only when the
     * request succeeded and errorCode is not "0", so a successful add produces no callback at all.
     */
    public static void addSympthom(final Context context, final IErrorCallBack callBack, HashMap<String, String> params) {
        AddUserSympthomsRequest addUserSympthomsRequest = new AddUserSympthomsRequest(params, new HttpResponse.Listener<CallBackModel>() {
            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response != null && response.isSuccess()) {
                    CallBackModel loadModel = response.result;
                    if (!"0".equals(loadModel.errorCode)) {
                        callBack.setErrorCode(loadModel.errorMsg);
                    }
                }
            }
        });
        HttpManager.send(addUserSympthomsRequest);
    }

    /**
     * If Tools.isLogin reports false, the method returns before reading the view. When the view is
     * marked followed, the user must confirm in a dialog before the unfollow request is sent. When
     * it is not, the follow request goes out at once.
     */
    public static void focusZone(final Context context, final String tagId, final SyTextView focusView) {
        final Activity activity = (Activity) context;
        if (!Tools.isLogin(activity)) {
            return;
        }
        // The tag must be set before this call, because toString is called on it directly. Any
        // value other than "0" or "1" matches neither branch, so nothing is sent.
        final String focus=focusView.getTag().toString();//是否关注  0-未关注 1-已关注
        if ("1".equals(focus)) {

            // The unfollow request is only sent from the click listener given to this dialog, so
            // closing the dialog any other way sends nothing.
            AlertDialogCommonUtil.showTwoButtonDialogRes(activity, R.string.follow_msg_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                                // Action 2 is sent when the view is marked followed; the follow
                                // branch below sends 1 for the same tagId.
                                HttpManager.send(new UserAddTeamRequest(tagId,2, new HttpResponse.Listener<CallBackModel>() {
                                    @Override
                                    public void onResponse(HttpResponse<CallBackModel> response) {

                                        if (response.isSuccess()&&response!=null) {
                                            if (response.result.errorCode4INT == 0) {
                                                // Posts a ZoneFocusChangeEvent so any EventBus
                                                // subscriber can react to the changed follow state.
                                                EventBus.getDefault().post(new ZoneFocusChangeEvent());
                                                ToastUtils.showShortToast(context, R.string.cancelfollow_msg_succeed);
                                                focusView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.mainpage_unfocused), null);
                                                // Flipping the tag to "0" means the next click takes
                                                // the follow branch without a dialog.
                                                focusView.setTag("0");
                                            }else if (107 == response.result.errorCode4INT) {//已达到上限，不能继续收藏
                                                ToastUtils.showShortToast(context,R.string.zone_max);
                                            } else {
                                                ToastUtils.showShortToast(context,response.result.errorMsg);
                                            }
                                        }

                                    }
                                }));
                            }


            }, false);
        } else if ("0".equals(focus)){
            HttpManager.send(new UserAddTeamRequest(tagId, 1, new HttpResponse.Listener<CallBackModel>() {
                @Override
                public void onResponse(HttpResponse<CallBackModel> response) {
                    if (response.isSuccess() && response != null) {
                        if (response.result.errorCode4INT == 0) {
                            EventBus.getDefault().post(new ZoneFocusChangeEvent());
                            // The toast is shown through TaskToastUtils together with the reply's
                            // mission_status, not through ToastUtils as in the other cases.
                            TaskToastUtils.showToast(context, response.result.mission_status, context.getResources().getString(R.string.follow_msg_succeed));
                            // The team flag is set to 1 only after a follow; the unfollow branch
                            // leaves it unchanged.
                            UserDataSource.getInstance().setTeamYn(1);
                            focusView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.mainpage_focused), null);
                            focusView.setTag("1");
                        }else if (107 ==  response.result.errorCode4INT) {//已达到上限，不能继续收藏
                            ToastUtils.showShortToast(context,R.string.zone_max);
                        } else {
                            ToastUtils.showShortToast(context,response.result.errorMsg);
                        }
                    }
                }
            }));
        }
    }

        /**
         * Joins the entries as key=value pairs after a leading "?", in the map's iteration order,
         * with no encoding. For example, {a=1, b=2} gives "?a=1&b=2". A null or empty map gives
         * just "?".
         */
        public static String getUrlString(Map<String, String> map) {
        StringBuilder result = new StringBuilder();
        result.append("?");
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String mapKey = entry.getKey();
                String mapValue = entry.getValue();
                result.append(mapKey).append("=").append(mapValue).append("&");
            }
            // Removes the trailing "&" that the loop leaves after the last pair.
            result.deleteCharAt(result.toString().length() - 1);
            return result.toString();
        }
        return result.toString();
    }
    /**
     * On a failed or null reply nothing happens. A non-"0" errorCode shows errorMsg as a toast,
     * and only a "0" code reaches the callback.
     */
    public static void sendBlock(final Context context, String fid, final String flag, String groupName, String ChatId,final IErrorCallBack callBack) {
        HttpManager.send(new  MsgDenyRequest(fid, flag, groupName, ChatId, new HttpResponse.Listener<CallBackModel>() {

            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                try {
                    CallBackModel model = response.result;
                    if (!"0".equals(model.errorCode)) {
                        ToastUtils.showShortToast(context, model.errorMsg);
                    } else {
                        callBack.setErrorCode("0");
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null result, is printed and
                    // the callback is not called.
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Sends a TipOffRequest with an empty third argument and shows the server's errorMsg whatever
     * the error code is.
     */
    public static void sendReport(final Context context, String fid, String to_id) {
        HttpManager.send( new TipOffRequest(fid, to_id, "", new HttpResponse.Listener<CallBackModel>() {

            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                try {
                    CallBackModel model = response.result;
                    ToastUtils.showShortToast(context, model.errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    /**
     * Same as sendReport, except that the caller's to value is passed as the third TipOffRequest
     * argument.
     */
    public static void sendReportHuanxin(final Context context, String fid, String to_id, String to) {
        HttpManager.send( new TipOffRequest(fid, to_id, to, new HttpResponse.Listener<CallBackModel>() {

            @Override
            public void onResponse(HttpResponse<CallBackModel> response) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                try {
                    CallBackModel model = response.result;
                    ToastUtils.showShortToast(context, model.errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }
}
