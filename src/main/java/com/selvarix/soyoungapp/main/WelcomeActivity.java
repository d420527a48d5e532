/*
 * Shows a full-screen, five-page intro pager of welcome images and hands off to the next screen.
 * Routing extras from the launching intent are read once into fields. Each path to the main screen
 * forwards them and then finishes this activity. Those paths are the experience button, a tap on
 * the last page, or a long enough left swipe on the last page. The login/register button posts
 * statistics events and opens the login screen with the same extras plus a source marker, leaving
 * this activity on the back stack.
 */
package com.selvarix.soyoungapp.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.ImageLoader;
import com.fenberex.common.config.AppConfig;
import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.viewpagerindicator.CirclePageIndicator;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.ui.main.AppMainUI;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.TongJiUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    WelcomePagerAdapter adapter;
    /**
     * gotoType falls back to 0 when the launching intent has no "goto_type" extra.
     */
    int gotoType, unusedIndex = 0;
    ViewPager viewPager;
    private ImageView experienceImage, loginRegisterImage;
    private RelativeLayout bottomButtonLayout;
    List<View> viewList;
    /**
     * Copied from the launching intent and null when an extra is absent; both navigation paths
     * pass them on unchanged under the same keys.
     */
    String gotoId1, gotoId2, gotoUrl, idHxId;
    PopupWindow popupWindow;
    ImageView topImage;
    ImageView topLeftImage;
    int screenHeight, screenWidth;
    CirclePageIndicator indicator;
    /**
     * 沉浸式
     */
    private ImmersionBar immersionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag is added before setContentView, so the layout is first measured
        // without a status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome);
        setSwipeBackEnable(false);

        ScreenUtils.init(context);

        readIntentExtras();

        AppConfig.getInstance().init(context, null);

        // initViews has to run before bindListeners, because bindListeners dereferences
        // experienceImage, loginRegisterImage and viewPager, which are only assigned here;
        // swapping the calls would throw NullPointerException.
        initViews();
        bindListeners();
    }

    @Override
    public void setStatusBar() {
        // Kept in a field so onDestroy can release it.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false, 0.1f)
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login screen records another "welcome"
        // page view.
        statisticBuilder.setCurrentPage("welcome", LoginDataCenterController.getInstance().entry_num).setPageExtra("");
        FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destroy being reached when setStatusBar never assigned the bar.
        if (immersionBar != null)
            immersionBar.destroy();
    }

    private void bindListeners() {
        experienceImage.setOnClickListener(createExperienceClickListener());
        loginRegisterImage.setOnClickListener(this);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // downX is set on ACTION_DOWN and read on the matching ACTION_UP, so the listener
            // keeps state across events of one gesture.
            float downX;
            float upX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        // Example: on a 1080-pixel-wide display, width / 5 is 216. A drag from
                        // x=900 to x=650 (250 px) while on index 4, the fifth and last page added
                        // in initViews, opens the main screen; a 200 px drag does not.
                        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
                        // swiping left past the last page opens the main screen
                        if (viewPager != null && viewPager.getCurrentItem() == 4 && downX - upX >= width / 5) {
                            gotoMainActivity();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still performs its
                // own paging.
                return false;
            }
        });
    }

    private void loadWelcomeImage(ImageView imageView, int id) {
        // The URL is the Constant.RES prefix with the drawable id appended, and the image is
        // requested at full screen size, so screenWidth and screenHeight must be set before this
        // is called.
        String url = Constant.RES + id;
        ImageLoader.with(context).load(url).override(screenWidth, screenHeight)
                .diskCacheStrategy(com.bumptech.glide.load.engine.h.b).dontAnimate().into(imageView);
    }

    private void initViews() {

        // Screen size is read first because loadWelcomeImage uses it for every page.
        screenHeight = DensityUtils.getScreenHeight(this);
        screenWidth = DensityUtils.getScreenWidth(this);
        LogUtils.debug("w:h=====" + screenWidth + "__" + screenHeight);
        viewPager = (ViewPager) findViewById(R.id.view);
        topImage = (ImageView) findViewById(R.id.topImg);
        topLeftImage = (ImageView) findViewById(R.id.top_left);
        viewList = new ArrayList<View>();
        // One MATCH_PARENT params object is shared by all five pages.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView imageView1 = new ImageView(this);
        ImageView imageView2 = new ImageView(this);
        ImageView imageView3 = new ImageView(this);

        ImageView integralMallBanner4 = new ImageView(this);

        ImageView integralMallBanner5 = new ImageView(this);

        loadWelcomeImage(imageView1, R.drawable.welcome1);
        loadWelcomeImage(imageView2, R.drawable.welcome2);
        loadWelcomeImage(imageView3, R.drawable.welcome3);
        loadWelcomeImage(integralMallBanner4, R.drawable.welcome4);
        loadWelcomeImage(integralMallBanner5, R.drawable.welcome5);

        imageView1.setLayoutParams(params);
        imageView2.setLayoutParams(params);
        imageView3.setLayoutParams(params);
        integralMallBanner4.setLayoutParams(params);
        integralMallBanner5.setLayoutParams(params);

        viewList.add(imageView1);
        viewList.add(imageView2);
        viewList.add(imageView3);
        viewList.add(integralMallBanner4);
        viewList.add(integralMallBanner5);

        // Page order follows viewList, so the swipe check for index 4 depends on these five adds.
        adapter = new WelcomePagerAdapter(viewList);

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        viewPager.setAdapter(adapter);


        indicator.setViewPager(viewPager);
        indicator.setRadius(DensityUtils.dpToPx(context, 3));
        indicator.setFillColor(Color.parseColor("#ebebeb"));
        indicator.setStrokeColor(Color.parseColor("#bcbcbc"));
        // The indicator is wired to the pager and styled but stays hidden.
        indicator.setVisibility(View.GONE);

        loginRegisterImage = (ImageView) findViewById(R.id.welcome_login_register_iv);
        experienceImage = (ImageView) findViewById(R.id.welcome_experience_iv);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.welcome_bottom_btn_rl);

        // Tapping the last page itself also goes to the main screen.
        integralMallBanner5.setOnClickListener(createExperienceClickListener());
    }

    /**
     * Returns a fresh listener on each call; the experience button and the last page each get
     * their own.
     */
    private BaseOnClickListener createExperienceClickListener() {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                gotoMainActivity();
            }
        };
    }

    private void readIntentExtras() {
        gotoType = getIntent().getIntExtra("goto_type", 0);
        gotoId1 = getIntent().getStringExtra("goto_id1");
        gotoId2 = getIntent().getStringExtra("goto_id2");
        gotoUrl = getIntent().getStringExtra("goto_url");
        idHxId = getIntent().getStringExtra("id1_hx_id");
    }

    public void showPop(View view) {
        // The popup is focusable, spans the full width and wraps its content height.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);


        // Anchored through the pager's window at the top edge with no offset.
        popupWindow.showAtLocation(viewPager, Gravity.TOP, 0, 0);
    }

    private void gotoMainActivity() {
        onLoading();
        Intent intent = new Intent(context, AppMainUI.class);
        intent.putExtra("goto_type", gotoType);
        intent.putExtra("goto_id1", gotoId1);
        intent.putExtra("goto_id2", gotoId2);
        intent.putExtra("goto_url", gotoUrl);
        intent.putExtra("id1_hx_id", idHxId);
        startActivity(intent);
        // Finishing removes the welcome screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only registered on loginRegisterImage; two tracking events are sent before the login
        // screen opens.
        TongJiUtils.postTongji("start.log");
        statisticBuilder.setAction("start_login").setActionFlag("1");
        FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("goto_type", gotoType);
        intent.putExtra("goto_id1", gotoId1);
        intent.putExtra("goto_id2", gotoId2);
        intent.putExtra("goto_url", gotoUrl);
        intent.putExtra("id1_hx_id", idHxId);
        // Tells the login screen it was opened from "welcome"; unlike gotoMainActivity, this
        // activity is not finished.
        intent.putExtra("comFrom", "welcome");
        startActivity(intent);
    }
}
