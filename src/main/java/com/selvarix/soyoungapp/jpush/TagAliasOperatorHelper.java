/*
 * A lazily created singleton whose handlers each pick a label and the value the operation set,
 * then pass both to log, which writes a debug line on success and an error line otherwise.
 */
package com.selvarix.soyoungapp.jpush;

import android.content.Context;

import com.fenberex.common.utils.LogUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the push service's alias, tag and mobile-number operations and records
 * each in the log: the operation's sequence number, its error code (0 means done) and what it set.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JPush";

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        log("alias", message, message.getAlias());
    }

    public void handleTagResult(Context context, JPushMessage message) {
        // String.valueOf turns the tag set into text, and a null set into "null".
        log("tags", message, String.valueOf(message.getTags()));
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        // Logs the tag checked together with whether the device is bound to it.
        log("check tag", message, message.getCheckTag() + " bound=" + message.getTagCheckStateResult());
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        log("mobile number", message, message.getMobileNumber());
    }

    private void log(String operation, JPushMessage message, String value) {
        // A failure logs only the sequence number and error code, not the value.
        if (message.getErrorCode() == 0) {
            LogUtils.d(TAG, operation + " #" + message.getSequence() + " done: " + value);
        } else {
            LogUtils.e(TAG, operation + " #" + message.getSequence() + " failed, error code " + message.getErrorCode());
        }
    }
}
