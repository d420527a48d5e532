/*
 * Passes the data URI of its launching intent as a string to WxTool.launchMiniProgram, then
 * finishes at once without showing any screen.
 */
package com.selvarix.soyoungapp.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenberex.component_data.utils.WxTool;

public class WXMiniprogramActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxTool.launchMiniProgram(getIntent().getData().toString());
        finish();
    }
}
