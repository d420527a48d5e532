/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by the registry): the base of the activity that
 * WeChat calls back into. As ShareSDK's own, it closes itself once created: the subclass handles
 * WeChat's answer in its onCreate and the screen never shows.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
