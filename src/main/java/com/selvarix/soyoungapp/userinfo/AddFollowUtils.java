/*
 * Follows or unfollows users, doctors and hospitals by sending the matching follow request through
 * HttpManager and swapping the button background. Type "2" means unfollow: it asks for
 * confirmation in a two-button dialog and acts only when the confirm button is pressed, while any
 * other type acts at once. followByType routes by target kind to the user, hospital or doctor
 * method, and those three share the same flow. The optional view is the button whose background
 * reflects the new state.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.fenberex.common.dialog.AlertDialogUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.focus.AddFollowDoctorRequest;
import com.selvarix.soyoungapp.net.focus.AddFollowHospitalRequest;
import com.selvarix.soyoungapp.net.focus.UserFollowUserRequest;

public class AddFollowUtils {
    /**
     * 关注或取消关注用户
     *
     * @param context
     * @param type
     * @param userId
     * @param listener
     * @param view 按钮
     */
    public static void followUser(final Context context, final String type, final String userId, final HttpResponse.Listener<String> listener, final View view) {
        // The context is cast to Activity for the dialog, so unfollow calls need an Activity
        // context.
        if ("2".equals(type)) {//取消关注
            // The cancel button gets a null listener, so dismissing changes neither the button nor
            // the server state; only the confirm listener below runs.
            AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.follow_msg_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (view != null) {
                        // Sets the unfollowed-state drawable before sending, so the button changes
                        // without waiting for the response.
                        view.setBackgroundResource(R.drawable.fans_add);
                    }
                    HttpManager.send(new UserFollowUserRequest(type, userId, listener));
                }
            }, false);
        } else {
            // The followed-state drawable is set immediately, and the type is passed to the
            // request as given, so values other than "2" are not checked here.
            if (view != null) {
                view.setBackgroundResource(R.drawable.fans_add_p);
            }
            HttpManager.send(new UserFollowUserRequest(type, userId, listener));
        }
    }

    /**
     * 关注用户
     */
    public static void followUserWithExtras(final Context context, final String type, final String toFollowId, final String nip, final String nloc, final HttpResponse.Listener<String> listener, final View view) {
        if ("2".equals(type)) {//取消关注
            AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.follow_msg_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.fans_add);
                    }
                    // Same flow as followUser, except the request also carries the nip and nloc
                    // values.
                    HttpManager.send(new UserFollowUserRequest(type, toFollowId, nip, nloc, listener));
                }
            }, false);
        } else {
            if (view != null) {
                view.setBackgroundResource(R.drawable.fans_add_p);
            }
            HttpManager.send(new UserFollowUserRequest(type, toFollowId, nip, nloc, listener));
        }
    }
    /**
     * Doctor counterpart of followUser, sending AddFollowDoctorRequest on both branches.
     */
    public static void followDoctor(final Context context, final String type, final String doctorId, final HttpResponse.Listener<String> listener, final View view) {
        if ("2".equals(type)) {//取消关注
            AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.follow_msg_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.fans_add);
                    }
                    HttpManager.send(new AddFollowDoctorRequest(type, doctorId, listener));
                }
            }, false);
        } else {
            if (view != null) {
                view.setBackgroundResource(R.drawable.fans_add_p);
            }
            HttpManager.send(new AddFollowDoctorRequest(type, doctorId, listener));
        }
    }
    /**
     * Hospital counterpart of followUser, sending AddFollowHospitalRequest on both branches.
     */
    public static void followHospital(final Context context, final String type, final String hospitalId, final HttpResponse.Listener<String> listener, final View view) {
        if ("2".equals(type)) {//取消关注
            AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.follow_msg_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.fans_add);
                    }
                    HttpManager.send(new AddFollowHospitalRequest(type, hospitalId, listener));
                }
            }, false);
        } else {
            if (view != null) {
                view.setBackgroundResource(R.drawable.fans_add_p);
            }
            HttpManager.send(new AddFollowHospitalRequest(type, hospitalId, listener));
        }
    }
    /**
     * isUser wins over followType; otherwise followType 2 goes to hospitals and 3 to doctors.
     */
    public static void followByType(final Context context, final String type, final String id,  final int followType,  boolean isUser,final HttpResponse.Listener<String> listener, final View view) {
        if(isUser){
            AddFollowUtils.followUser(context, type,  id, listener,view);
        }else{
            switch (followType){
                case 2://医院
                    AddFollowUtils.followHospital(context, type,  id, listener,view);
                    break;
                case 3://医生
                    AddFollowUtils.followDoctor(context, type,  id, listener,view);
                    break;
                // Any other followType sends no request, leaves the view unchanged and never calls
                // the listener.
                default:
                    break;
            }
        }
    }
}
