/*
 * Reads a tag id and a tag type from the launching intent, then routes to a zone screen chosen by
 * the type, passing the id along, and finishes. For a VIEW intent both values come from the URI
 * query string; for any other intent they come from string extras. If either value is missing, a
 * short toast is shown and nothing is opened.
 */
package com.selvarix.soyoungapp.ui.main.zone.v6;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.base.BaseActivity;

@Route(path = "/app/zone_redirector")
public class ZoneRedirectorActivity extends BaseActivity {
    /**
     * The same key names the URI query parameter, the intent extra and the extra put on the
     * forwarded route, so callers and the target screen share one name.
     */
    public static final String ID = "tag_id";
    public static final String TYPE = "tag_type";

    private String mTagId = "";
    private String mTagType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // If a VIEW intent has no data URI, both fields keep their initial "" and the toast branch
        // below runs.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                mTagId = uri.getQueryParameter(ID);
                mTagType = uri.getQueryParameter(TYPE);
            }
        } else {
            mTagId = intent.getStringExtra(ID);
            mTagType = intent.getStringExtra(TYPE);
        }
        // getQueryParameter and getStringExtra return null when the key is absent; isEmpty treats
        // null and "" alike. When both values are missing, the id message wins.
        if (TextUtils.isEmpty(mTagId) || TextUtils.isEmpty(mTagType)) {
            ToastUtils.showShortToast(context, TextUtils.isEmpty(mTagId) ? "没有这个圈子" : "tag type null");
        } else{
            Postcard postcard = null;
            // Type "9", for example, goes to /app/zone_project with team_type "9"; type "8" and
            // every unlisted type go to /app/zone_operation.
            if ("7".equals(mTagType)) { // 问答圈
                postcard = new Router("/app/zone_ask").build();
            } else if ("5".equals(mTagType)) { // 活动圈
                postcard = new Router("/app/zone_event").build();
            } else if ("1".equals(mTagType) || "9".equals(mTagType) || "10".equals(mTagType)) { // 项目圈
                postcard = new Router("/app/zone_project").build().withString("team_type", mTagType);
            } else if ("8".equals(mTagType)) { //运营圈
                postcard = new Router("/app/zone_operation").build();
            } else {
                postcard = new Router("/app/zone_operation").build();
            }
            if (postcard == null) {
                return;
            }
            postcard.withString(ID, mTagId)
                    .navigation(context);
        }
        // Runs after the toast or the navigation, so the redirector leaves the back stack once it
        // has handed off.
        finish();
    }
}
