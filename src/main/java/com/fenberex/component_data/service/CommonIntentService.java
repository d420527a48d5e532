/*
 * Handles the requests on IntentService's single worker thread, one queued intent at a time, which
 * is why each RxJava result can be awaited with blockingFirst instead of subscribed to. Results
 * reach the app only as EventBus posts, and only after an errorCode of exactly "0". Any exception
 * is logged and the intent is dropped, with no retry and no event. The static starters are the
 * only way callers reach it; they differ only in whether the intent is built here or given by the
 * caller.
 */
package com.fenberex.component_data.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.UnreadEvent;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.event.UserInfoChangedEvent;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Runs the app's small background requests one after another:
 * "action_device_install" registers the device, "action_unread_msg" fetches the unread counts and
 * posts them as an UnreadEvent, "action_user_other" fetches the user's info and posts
 * UserInfoChangedEvent, and an intent with "post_id" and "ftype" sends a like/favourite of a post.
 */
public class CommonIntentService extends IntentService {

    /**
     * These are compared with equals, so any other action, null included, falls through to the
     * post_id check.
     */
    public static final String ACTION_DEVICE_INSTALL = "action_device_install";
    public static final String ACTION_UNREAD_MSG = "action_unread_msg";
    public static final String ACTION_USER_OTHER = "action_user_other";

    private static final String TAG = "CommonIntentService";

    public CommonIntentService() {
        super(TAG);
    }

    /**
     * The intent is explicit and carries no extras, so only the action selects the request.
     */
    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, CommonIntentService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /** The same as {@link #startWithAction}. */
    public static void startAction(Context context, String action) {
        startWithAction(context, action);
    }

    /** Sends the intent's extras (post_id, ftype) to the service. */
    public static void startWithIntent(Context context, Intent intent) {
        // The caller's intent is changed in place: its component is replaced, while its action and
        // extras are kept.
        intent.setClass(context, CommonIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system can deliver a null intent when it restarts the service, and there is nothing
        // to do then.
        if (intent == null) {
            return;
        }
        // A single try covers every branch. A network error, blockingFirst throwing because the
        // source failed or ended without an item, or a parse error ends only this intent; later
        // queued intents still run.
        try {
            String action = intent.getAction();
            // The action is checked first, so an intent carrying both a known action and post_id
            // runs only the action.
            if (ACTION_DEVICE_INSTALL.equals(action)) {
                CommonNetWorkHelper.getInstance2().postDeviceInstall(JPushInterface.getRegistrationID(this)).blockingFirst();
            } else if (ACTION_UNREAD_MSG.equals(action)) {
                fetchUnread();
            } else if (ACTION_USER_OTHER.equals(action)) {
                JSONObject json = CommonNetWorkHelper.getInstance2().getUserInfo().blockingFirst();
                // A missing errorCode reads as "" from optString, so it counts as a failure and
                // nothing is posted.
                if (json != null && "0".equals(json.optString("errorCode"))) {
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                }
            } else if (intent.hasExtra("post_id")) {
                CommonNetWorkHelper.getInstance2().favoritePost(intent.getStringExtra("post_id"),
                        intent.getStringExtra("ftype"), intent.getStringExtra("category_id")).blockingFirst();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "request failed: " + e);
        }
    }

    /**
     * An empty uid or the uid "0" skips the request, and then no UnreadEvent is posted at all.
     */
    private void fetchUnread() {
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        JSONObject json = CommonNetWorkHelper.getInstance2().getUnread(uid).blockingFirst();
        if (json == null || !"0".equals(json.optString("errorCode"))) {
            return;
        }
        JSONObject data = json.optJSONObject("responseData");
        // Without responseData the event keeps UnreadEvent's defaults. Otherwise fastjson fills it
        // from that object. errorCode and errorMsg are set afterwards, so they replace whatever
        // the parse put there.
        UnreadEvent event = data == null ? new UnreadEvent() : JSON.parseObject(data.toString(), UnreadEvent.class);
        event.errorCode = json.optString("errorCode");
        event.errorMsg = json.optString("errorMsg");
        EventBus.getDefault().post(event);
    }
}
