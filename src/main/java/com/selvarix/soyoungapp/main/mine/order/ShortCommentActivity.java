/*
 * Hosts an order list on a screen where the user picks an order to review. onCreate sets the
 * header title and a back action that finishes the activity, then adds a MyYuYueFragmentSecond
 * built by newHideRepairInstance into the fragment container. onResume asks that fragment to fetch
 * data on every resume, so the list reloads each time the screen returns to the front.
 */
package com.selvarix.soyoungapp.main.mine.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenberex.common.listener.BaseOnClickListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.mine.order.adapter.MyYuYueFragmentSecond;
import com.selvarix.soyoungapp.widget.CommonHeader;

public class ShortCommentActivity extends BaseAppCompatActivity {
    MyYuYueFragmentSecond fragment;
    CommonHeader header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_refund layout must provide the commonHeader view and the fragment container
        // that are looked up below.
        setContentView(R.layout.activity_refund);
        header = findViewById(R.id.commonHeader);
        header.setMiddleText("选择写评价的订单");
        header.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }});
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        fragment = MyYuYueFragmentSecond.newHideRepairInstance();
        transaction.add(R.id.fragment, fragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is assigned in onCreate, which always runs before onResume, so the field is
        // set by the time this line runs.
        fragment.fetchData();
    }
}
