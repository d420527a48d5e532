package com.selvarix.soyoungapp.userinfo;

import android.content.Context;
import android.view.View;

import com.selvarix.soyoungapp.request.response.ApiResponse;

/**
 * Follow and unfollow for the screens that take an ApiResponse callback: the same request as
 * AddFollowUtils.followByType, with the answer handed on as an ApiResponse.
 *
 * @see AddFollowUtils#followByType
 */
public class FollowHelper {

    public static void follow(Context context, String type, String id, int followType, boolean isUser,
                              ApiResponse.ResponseCallback<String> callback, View view) {
        AddFollowUtils.followByType(context, type, id, followType, isUser, ApiResponse.listener(callback), view);
    }

    public static void updateFollow(Context context, String type, String id, int followType, boolean isUser,
                                    ApiResponse.ResponseCallback<String> callback) {
        follow(context, type, id, followType, isUser, callback, null);
    }
}
