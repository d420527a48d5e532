/*
 * Receives JPush results for alias, tag-check, mobile-number and tag operations and hands each one
 * to the TagAliasOperatorHelper singleton before the base receiver runs its own handling.
 */
package com.selvarix.soyoungapp.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光获取别名返回
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * 设置别名的返回
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees the result first; calling super afterward keeps the base class's default
        // processing for the same message.
        TagAliasOperatorHelper.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 查询
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().handleCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * Reports the outcome of binding a mobile number, which is routed to the helper like the other
     * results.
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().handleMobileNumberResult(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().handleTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
