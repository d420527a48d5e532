/*
 * Hosts one MainpageItemSecondFragment in the R.id.content container and passes its scroll
 * callbacks to a floating image view through CommonFloatUtil. onCreate reads from_action before
 * initView builds the fragment, because newSecondFragment copies that field into the fragment's
 * arguments. The fragment calls back through refresh to swap in a new instance with a fade
 * animation, and it reads the Intent that getActivityIntent returns. Lifecycle hooks hide and show
 * the float view and send pause, release and back-press handling to the static JZVideoPlayer
 * calls.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.ui.yuehui.fragment.MainpageItemSecondFragment;
import com.selvarix.soyoungapp.utils.CommonFloatUtil;

@Route(path = "/app/main_page_item_second_new")
public class MainpageItemSecondNewActivity extends BaseActivity implements MainpageItemSecondFragment.FragmentRefresh, MainpageItemSecondFragment.GetActivityData {

    private FragmentManager manager = null;
    /**
     * Fragment now in R.id.content; cleared on destroy and before each refresh rebuilds it.
     */
    private Fragment currentFragment = null;
    private FragmentTransaction transaction = null;

    /**
     * Intent given to the fragment through getActivityIntent; starts as the launch intent and is
     * replaced by refresh only when a non-null intent is passed.
     */
    private Intent mIntent = null;

    /**
     * Overwritten in onCreate by getStringExtra, so it is null when the launching intent lacks the
     * extra.
     */
    private String from_action = "";

    public CommonFloatUtil commonFloat;//通用浮动工具类

    private ImageView float_view;

    private void initView() {
        mIntent = getIntent();
        manager = getSupportFragmentManager();
        float_view = (ImageView) findViewById(R.id.float_view);
        commonFloat = new CommonFloatUtil(float_view,this);

        if (currentFragment == null) {
            // Any exception from the transaction is printed and swallowed, which leaves the
            // container without a fragment.
            try {
                transaction = manager.beginTransaction();
                currentFragment = newSecondFragment();
                transaction.replace(R.id.content, currentFragment);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Fragment newSecondFragment() {
        // from_action reaches the fragment only through this bundle, so it must be read before
        // this runs.
        Bundle bundle =new Bundle();
        bundle.putString("from_action",from_action);
        MainpageItemSecondFragment fragment = MainpageItemSecondFragment.newInstantce(bundle);
        fragment.setFloatListener(new FloatScrollListener() {
            @Override
            public void floatHide() {
                // The fragment's scroll callbacks drive the float view; commonFloat is
                // assigned in initView, before the listener can fire.
                commonFloat.hideDelayed();
            }

            @Override
            public void floatShow() {
                commonFloat.showDelayed();
            }
        });
        return fragment;
    }

    @Override
    protected void onPause() {
        // commonFloat is null until initView has run; the float view is hidden on pause and shown
        // again on resume.
        if (commonFloat!=null){
            commonFloat.hide();
        }
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        if (commonFloat!=null){
            commonFloat.show();
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's videos when the activity is destroyed.
        JZVideoPlayer.releaseAllVideos();
        if (currentFragment != null) {
            currentFragment = null;
        }
    }


    /**
     * Opens this route with a title, menu2_id and a fixed level of 2; this class never reads these
     * extras itself, and the fragment can reach them through getActivityIntent.
     */
    public static void toActivity(Context context, String title, String menu2_id) {
        new Router("/app/main_page_item_second_new")
                .build()
                .withString("title", title)
                .withString("menu2_id", menu2_id)
                .withInt("level", 2)
                .navigation(context);
    }

    @Override
    public Intent getActivityIntent() {
        return mIntent;
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void refresh(Intent mIntent) {
        // A null intent keeps the previous one, so refresh(null) rebuilds the fragment with the
        // old extras.
        if (mIntent != null){
            this.mIntent =mIntent;
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        try {
            // The four animations are enter, exit, pop-enter and pop-exit, so the old fragment
            // fades out as the new one fades in.
            FragmentTransaction transaction =getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.fade_in, R.anim.fade_out,R.anim.fade_in,R.anim.fade_out);
            // The new fragment still gets the from_action read in onCreate, even if the new intent
            // carries a different one.
            currentFragment = newSecondFragment();
            transaction.replace(R.id.content, currentFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpage_item_second);
        // Must come before initView, which builds the fragment from this value.
        from_action = getIntent().getStringExtra("from_action");
        initView();
    }
}
