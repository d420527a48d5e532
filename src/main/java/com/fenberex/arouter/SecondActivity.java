/*
 * Target screen registered under the route "/router/second"; it only shows its layout and reads no
 * extras.
 */
package com.fenberex.arouter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/router/second")
public class SecondActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
    }
}
