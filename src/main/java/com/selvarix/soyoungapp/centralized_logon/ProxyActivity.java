/*
 * Bare Activity whose creation only delegates to the platform and sets no layout.
 */
package com.selvarix.soyoungapp.centralized_logon;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class ProxyActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
