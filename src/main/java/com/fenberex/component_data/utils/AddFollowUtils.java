package com.fenberex.component_data.utils;

import android.content.Context;
import android.view.View;

import com.selvarix.soyoungapp.net.base.HttpResponse;

/**
 * The app's follow helper under the name the modules import: followByType, followUser,
 * followUserWithExtras, followDoctor and followHospital come from
 * {@link com.selvarix.soyoungapp.userinfo.AddFollowUtils}; the members below are the other names
 * the callers use for the same requests.
 */
public class AddFollowUtils extends com.selvarix.soyoungapp.userinfo.AddFollowUtils {

    /** Same as followByType. */
    public static void follow(Context context, String type, String id, int followType, boolean isUser, HttpResponse.Listener<String> listener, View view) {
        followByType(context, type, id, followType, isUser, listener, view);
    }

    /** Same as followUserWithExtras. */
    public static void follow(Context context, String type, String toFollowId, String nip, String nloc, HttpResponse.Listener<String> listener, View view) {
        followUserWithExtras(context, type, toFollowId, nip, nloc, listener, view);
    }

    /** Same as followHospital. */
    public static void requestFollowHospital(Context context, String type, String hospitalId, HttpResponse.Listener<String> listener, View view) {
        followHospital(context, type, hospitalId, listener, view);
    }
}
