/*
 * Shows a screen listing live streams: a list fragment sits under a top bar, in one of two layouts
 * chosen from the launching intent. When both a category id and a title extra are present, the bar
 * shows that title and the fragment gets the category. Otherwise the bar shows an image title. For
 * users whose live flag is 1, it also shows a right-side button that leads to starting a
 * broadcast. Both paths skip adding the fragment if the container already holds one, and onResume
 * reports a page view to the statistics tracker.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.Date;

@Route(path = "/app/live_list")
public class LiveListActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate before normalView runs, then used for the title ImageView,
     * the permission helpers and the navigation in startStreamingActivity.
     */
    private Context context;
    private TopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_live_list);
        topBar = findViewById(R.id.top_bar);
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        // Both extras must be present; an intent carrying only one of them falls through to
        // normalView and that extra is ignored.
        if (getIntent().hasExtra("category_id") && getIntent().hasExtra("title")){
            hasTitleView();
        }else {
            normalView();
        }

    }

    private void hasTitleView(){
        String title = getIntent().getStringExtra("title");
        topBar.setCenterTitle(title);
        // After recreation the fragment manager has already restored the earlier fragment into
        // content_view, so adding another would stack a second list on top.
        if (getSupportFragmentManager().findFragmentById(R.id.content_view) != null) return;
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        MainPageLiveFragment fragment = new MainPageLiveFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHideTop", true);
        // The category id is forwarded from the intent unchanged and is the only argument that
        // differs from the normalView path.
        args.putString("category_id",getIntent().getStringExtra("category_id"));
        fragment.setArguments(args);
        localFragmentTransaction.add(R.id.content_view, fragment);
        localFragmentTransaction.commit();
    }

    private void normalView(){
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.live_title);
        topBar.addCenterNoSideView(imageView);
        // Only a live flag of exactly 1 adds the right-side button; any other value leaves the
        // right side empty while the list still loads below.
        if (UserDataSource.getInstance().getUser().getLive_yn() == 1) {
            topBar.setRightImg(getResources().getDrawable(R.drawable.open_live_icon));
            topBar.setRightClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Date date = new Date(System.currentTimeMillis());
                    // going live is only allowed between 9:00 and 23:00
                    if (date.getHours() < 9 || date.getHours() >= 23) {
                        AlertDialogCommonUtil.showOneButtonDialogMessage(LiveListActivity.this, "亲爱哒，每天的开播时间为9 :00-23:00 哦 ~", getString(R.string.ok),null,false);
                    } else {
                        // A tap from a user who is not logged in does nothing further in this
                        // branch.
                        if (Tools.isLogin(LiveListActivity.this)) {
                            // Each tap requests at most one missing permission (camera, then
                            // location, then audio) and returns, so the broadcast only starts on a
                            // tap where all three are already granted.
                            if (ContextCompat.checkSelfPermission(LiveListActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(LiveListActivity.this, new String[]{Manifest.permission.CAMERA}, 111);
                                return;
                            }
                            if (ContextCompat.checkSelfPermission(LiveListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(LiveListActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 222);
                                return;
                            }
                            if (ContextCompat.checkSelfPermission(LiveListActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(LiveListActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 444);
                                return;
                            }
                            // A second check through the Tools helpers follows the system checks,
                            // and either one failing ends the tap silently.
                            if (!Tools.isHasCameraPermission(context) || !Tools.isHasAudioPermission(context)) {
                                return;
                            }
                            // The click event is logged before navigation begins.
                            TongJiUtils.onEvent("livevideo.videoicon");
                            startStreamingActivity(new Router("/app/open_live").build());
                        }
                    }
                }
            });
        }
        if (getSupportFragmentManager().findFragmentById(R.id.content_view) != null) return;
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        MainPageLiveFragment fragment = new MainPageLiveFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHideTop", true);
        fragment.setArguments(args);
        localFragmentTransaction.add(R.id.content_view, fragment);
        localFragmentTransaction.commit();
    }

    /**
     * Navigation runs on a newly created thread; the postcard gets a pub_url string extra and is
     * then sent to the open_live route using the stored activity context.
     */
    private void startStreamingActivity(final Postcard postcard) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                postcard.withString("pub_url", "URL:") .navigation(context);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // statisticBuilder comes from BaseActivity; this runs on every resume, including returns
        // from other screens, so each one counts as a new view of the liveshow_list page.
        statisticBuilder.setCurrentPage("liveshow_list", LoginDataCenterController.getInstance().userKey).setPageExtras();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
