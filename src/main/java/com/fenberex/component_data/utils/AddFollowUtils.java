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

    /** Same as followHospital. */
    public static void requestFollowHospital(Context context, String type, String hospitalId, HttpResponse.Listener<String> listener, View view) {
        followHospital(context, type, hospitalId, listener, view);
    }
}
