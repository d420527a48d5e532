/*
 * Hosts one video list fragment under a top bar with a back button. It reads tag id, tag name, tag
 * type and keyword from either a deep-link URI or intent extras. Those values choose the fragment:
 * a search fragment when a keyword is present, otherwise a tag-filtered channel fragment. The
 * activity also stops embedded video playback on pause, back and destroy, and records a page-view
 * statistic on each resume.
 */
package com.selvarix.soyoungapp.ui.main.videochannel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.ui.main.videochannel.fragment.VideoChannelFragment;
import com.selvarix.soyoungapp.ui.main.videochannel.fragment.VideoChannelSearchFragment;

/**
 * This route path is the target that toVideoChannelsList navigates to.
 */
@Route(path = "/app/video_channel_list")
public class VideoChannelListActivity extends BaseAppCompatActivity {


    private FragmentManager manager = null;
    private FragmentTransaction transaction = null;
    private TopBar mTopBar;
    private String mTagId = "";
    private String mTagName = "";
    private String mTagType = "";
    private String keyword = "";
    /**
     * The single hosted fragment. It also receives forwarded activity results and is cleared in
     * onDestroy.
     */
    private LazyLoadBaseFragment currentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView and addFragment, because the title and the fragment
        // arguments are both built from the fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_channel_list);
        initData();
        initView();
        initLisener();
        addFragment();

    }

    private void addFragment() {
        // Adds a fragment only when none is held, so a second call while currentFragment is set
        // does nothing.
        if (null == currentFragment) {
            manager = getSupportFragmentManager();
            try {
                transaction = manager.beginTransaction();
                LazyLoadBaseFragment newFragment;
                Bundle data = new Bundle();
                // A non-empty keyword selects search mode, and the tag values are then not passed.
                // For example, keyword "x" gives a search fragment with only "keyword" in its
                // bundle.
                if (TextUtils.isEmpty(keyword)) {
                    data.putString("tag_id", mTagId);
                    data.putString("tag_type", mTagType);
                    newFragment = VideoChannelFragment.newInstance(data);

                } else {
                    data.putString("keyword", keyword);
                    newFragment = VideoChannelSearchFragment.newInstance(data);
                }
                currentFragment = newFragment;
                currentFragment.setArguments(data);
                transaction.replace(R.id.video_content, currentFragment);
                transaction.commit();

                // The fragment sits directly in the container rather than in a pager that would
                // set this hint, so it is marked visible here.
                currentFragment.setUserVisibleHint(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initData() {
        // The string fields start as "" and are overwritten only by values found here.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // A deep-link launch reads only query parameters, so a keyword can arrive only through
        // extras. A parameter missing from the URI yields null rather than "".
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {// scheme
            Uri uri = intent.getData();
            mTagId = uri.getQueryParameter("tag_id");
            mTagName = uri.getQueryParameter("tag_name");
            mTagType = uri.getQueryParameter("tag_type");

        } else {
            // Each extra overwrites its field only when present, so absent extras keep the ""
            // defaults.
            if (intent.hasExtra("keyword")) {
                keyword = intent.getStringExtra("keyword");
            }
            if (intent.hasExtra("tag_id")) {
                mTagId = intent.getStringExtra("tag_id");
            }
            if (intent.hasExtra("tag_name")) {
                mTagName = intent.getStringExtra("tag_name");
            }
            if (intent.hasExtra("tag_type")) {
                mTagType = intent.getStringExtra("tag_type");
            }
        }
    }

    private void initLisener() {
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTopBar = findViewById(R.id.top_bar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setTopBarBg(getResources().getColor(R.color.white));
        mTopBar.setCenterTitleColor(getResources().getColor(R.color.normal_color_55_gray));
        // The title comes from the keyword first, then the tag name. When both are empty, the
        // center title is not set.
        if (TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(mTagName)) {
            } else {
                mTopBar.setCenterTitle(mTagName);
            }
        } else {
            mTopBar.setCenterTitle(keyword);
        }
    }



    /**
     * Opens this screen in tag mode: location becomes tag_id, title becomes tag_name and type
     * becomes tag_type. No keyword is passed, so a channel fragment is shown.
     */
    public static void toVideoChannelsList(Context context, String location, String title,String type) {
        new Router("/app/video_channel_list").build()
                .withString("tag_id", location)
                .withString("tag_name", title)
                .withString("tag_type", type).navigation(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the hosted fragment so it can handle requests it started.
        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed and the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases all videos before the base teardown, then drops the fragment reference.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
        currentFragment = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the video player handle playback as the activity pauses.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        // Records a "video_list" page view with the current user key on every resume, before the
        // base onResume runs.
        statisticBuilder.setCurrentPage("video_list", LoginDataCenterController.getInstance().userKey).setCurrentPageExtra(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }







}
