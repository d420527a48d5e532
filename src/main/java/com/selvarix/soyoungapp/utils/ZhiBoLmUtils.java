/*
 * Derives the current user's role in a live room from the master flag, the given authorId and the
 * logged-in uid, and reads the room's meeting_yn flag.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.selvarix.soyoungapp.model.live.LiveIntoRoom;

/**
 * 互动连麦
 */
public class ZhiBoLmUtils {

    /**
     * 是否是观众
     *
     * @param context 上下文
     * @param isMaster 是否是主播
     * @param authorId 副主播的用户ID
     */
    public static boolean isGuanZhong(Context context, boolean isMaster, String authorId) {
        // With isMaster false and a non-null uid, this is the opposite of isFuzhubo; with isMaster
        // true, both return false.
        return !isMaster && (UserDataSource.getInstance().getUser() == null || TextUtils.isEmpty(authorId)
                || !authorId.equals(UserDataSource.getInstance().getUid()));
    }

    /**
     * 判断是否是副主播
     */
    public static boolean isFuzhubo(Context context, boolean bizhubo, String authorId) {
        return !bizhubo && UserDataSource.getInstance().getUser() != null && !TextUtils.isEmpty(authorId)
                && UserDataSource.getInstance().getUid().equals(authorId);
    }

    /**
     * 是否支持连麦
     */
    public static boolean isSupportLm(LiveIntoRoom model) {
        return model != null && "1".equals(model.meeting_yn);
    }


}
