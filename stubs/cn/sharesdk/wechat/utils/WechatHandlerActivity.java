/*
 * Stand-in for ShareSDK (cn.sharesdk, not served by the registry): the base of the activity that
 * WeChat calls back into.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
