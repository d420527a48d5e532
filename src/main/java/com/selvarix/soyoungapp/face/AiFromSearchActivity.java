/*
 * Runs the AI result flow when it is entered from outside with an image path. start() packs path
 * and from into the intent, and initData reads them back and shows AiMainFragment at once; with no
 * extras the activity finishes. TransFragment shares fl_content with the analysis fragment, and
 * AiResultFragment sits in a bottom sheet. showAiResult expands the sheet 500 ms after setting the
 * result, and the sheet callback swaps fragments and stages on expansion and ends the page on
 * collapse. reselectCollapse is the one piece of state that lets onActivityResult collapse the
 * sheet for a new image without closing the page.
 */
package com.selvarix.soyoungapp.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.RealtimeBlurView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.face.bean.AiResultEntity;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.fragment.AiMainFragment;
import com.selvarix.soyoungapp.face.fragment.AiResultFragment;
import com.selvarix.soyoungapp.face.fragment.TransFragment;

import java.util.ArrayList;

/**
 * This variant shows TransFragment in place of the camera. Any transition of the sheet to
 * collapsed finishes the activity, except the collapse after reselecting an image.
 */
@Route(path = "/face/ai_from_search")
public class AiFromSearchActivity extends BaseActivity {
    private RealtimeBlurView blurView;
    private CoordinatorLayout coordinatorLayout;
    private FragmentManager fragmentManager,resultFragmentManager;
    private FragmentTransaction transTransaction,resultTransaction;
    private BottomSheetBehavior<View> bottomSheet;

    private TransFragment transFragment;
    private AiMainFragment aiMainFragment;
    private AiResultFragment aiResultFragment;
    private String aiMainTag = "TAG_AIMAIN_FRAGMENT";
    private String transTag = "TAG_FACE_CAMERA_FRAGMENT";
    private String reportTag = "TAG_AI_REPORT_FRAGMENT";
    public String imagePath;
    public String fromType;

    public AiResultEntity aiResult;

    private String pageType;

    private FrameLayout contentLayout;


    public boolean autoExpanded = false;

    /**
     * True only between onActivityResult's collapse request and the COLLAPSED callback it causes;
     * that callback clears the flag and returns early instead of finishing.
     */
    private boolean reselectCollapse = false;

    /**
     * Entry point for callers; the extras "path" and "from" are the keys that initData reads back.
     */
    public static void start (Context context,String path,String from) {
        Intent intent = new Intent(context,AiFromSearchActivity.class);
        intent.putExtra("path",path);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    /**
     * Fades the blur from alpha 0 to 1 over 100 ms. A repeat count of 1 plays the fade twice, 200
     * ms in total, and fillAfter keeps the blur at full alpha afterwards.
     */
    private void fadeInBlurView() {
        blurView.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(100);
        animation.setFillAfter(true);
        animation.setRepeatCount(1);
        blurView.startAnimation(animation);
    }

    /**
     * Collapses only when a result exists and the sheet is expanded; without a pending reselect,
     * the callback that follows finishes the activity.
     */
    public void collapseSheet() {
        if (aiResultFragment.getResultEntity() == null) {
            return;
        }
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Records the path with source "2" and brings AiMainFragment forward, reusing one found by
     * tag; when none is found, a new one is added over transFragment without hiding it. The blur
     * then fades in, and the sheet is asked to collapse before the analysis statistic is sent.
     */
    public void showAiMain(String imageFile){
        imagePath = imageFile;
        fromType = "2";

        FragmentTransaction cameraTransaction = fragmentManager.beginTransaction();
        aiMainFragment = (AiMainFragment) fragmentManager.findFragmentByTag(aiMainTag);
        if (aiMainFragment==null) {
            aiMainFragment = AiMainFragment.newInstance(imagePath,fromType);
            cameraTransaction.add(R.id.fl_content, aiMainFragment,aiMainTag);
        } else {
            cameraTransaction.hide(transFragment);
            cameraTransaction.show(aiMainFragment);
            aiMainFragment.setSourceImage(imagePath,fromType);
        }
        cameraTransaction.commitAllowingStateLoss();

        fadeInBlurView();
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        FaceStatisticUtils.reportAnalysisEnter(statisticBuilder);
    }

    /**
     * Stores the result and fills the sheet fragment at once; the expansion follows 500 ms later
     * on the main thread, flagged as automatic so the callback skips the drag statistic.
     */
    public void showAiResult(String path, FaceSdkResBean faceSdkResBean, AiResultEntity mResult) {
        aiResult = mResult;
        aiResultFragment.setResult(path,faceSdkResBean,mResult);
        Global.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                autoExpanded = true;
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        },500);
    }

    /**
     * Finishes directly, without going through the sheet callback.
     */
    public void closeSelf(){
        finish();
    }

    /**
     * Does nothing if the result fragment has not been created yet.
     */
    public void updateResultPath(String imagePath) {
        if (aiResultFragment!=null) {
            aiResultFragment.loadImages(imagePath);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Without extras the page finishes at once. With them, showAiMain runs here and uses
        // fragmentManager, transFragment and bottomSheet, so initView must already have set those.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            imagePath = bundle.getString("path");
            fromType = bundle.getString("from");
            showAiMain(imagePath);
        } else {
            finish();
        }

    }

    @Override
    protected void initView() {

        Intent intent=getIntent();
        if(intent.getExtras()!=null){
            pageType = intent.getStringExtra("type");
        }

        blurView = (RealtimeBlurView) findViewById(R.id.realtime_blurview);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        View bottomSheetView = coordinatorLayout.findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    // Swallows exactly one collapse caused by reselecting an image and clears the
                    // flag, so the next collapse closes the page again.
                    if (reselectCollapse) {
                        reselectCollapse = false;
                        return;
                    }

                    // Collapsing ends this page, whether the user dragged the sheet down, pressed
                    // back, or code set the state. A reselected image while expanded keeps it open.
                    contentLayout.setVisibility(View.GONE);
                    aiResultFragment.setStageFour();

                    //拖动上拉，隐藏结果
                    finish();

                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    // On expansion, aiMainFragment is hidden without a null check, so this relies
                    // on showAiMain, called from initData, having created it.
                    aiResultFragment.playEntranceAnimations();
                    FragmentTransaction cameraTransaction = fragmentManager.beginTransaction();
                    cameraTransaction.hide(aiMainFragment);
                    cameraTransaction.show(transFragment);
                    cameraTransaction.commitAllowingStateLoss();

                    aiResultFragment.setStageThree();

                    // Only a user drag sends the topslide statistic; an expansion started by
                    // showAiResult just clears the flag.
                    if (!autoExpanded) {
                        //拖动下拉，展开结果
                        statisticBuilder.setAction("take_photos:topslide").setFlag("0");
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }else{
                        autoExpanded = false;
                    }

                    // 3检测结果
                    FaceStatisticUtils.reportResultEnter(statisticBuilder);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // transFragment goes into fl_content and the result fragment into the sheet; both managers
        // are the same support manager, and commitAllowingStateLoss does not throw if the state
        // was already saved.
        fragmentManager = getSupportFragmentManager();
        transTransaction = fragmentManager.beginTransaction();
        transFragment = TransFragment.newInstance();
        transTransaction.add(R.id.fl_content, transFragment,transTag);
        transTransaction.commitAllowingStateLoss();

        resultFragmentManager = getSupportFragmentManager();
        resultTransaction = resultFragmentManager.beginTransaction();
        // Only showAiResult assigns aiResult, so this passes null unless showAiResult ran before
        // initView.
        aiResultFragment = AiResultFragment.newInstance(aiResult);
        resultTransaction.add(R.id.bottom_sheet, aiResultFragment,reportTag);
        resultTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 33 is handled; the first picked image replaces the analysis image and
        // the result is reset.
        if (requestCode == 33) {
            ArrayList<String> selectImages = PictureSelector.obtainMultipleResultMy(data);
            if (selectImages != null && selectImages.size() > 0) {
                imagePath = selectImages.get(0);
                FragmentTransaction cameraTransaction = fragmentManager.beginTransaction();
                if (aiMainFragment==null) {
                    aiMainFragment = AiMainFragment.newInstance(imagePath,fromType);
                    cameraTransaction.add(R.id.fl_content, aiMainFragment,aiMainTag);
                } else {
                    cameraTransaction.hide(transFragment);
                    cameraTransaction.show(aiMainFragment);
                    aiMainFragment.setSourceImage(imagePath,"1");
                }
                cameraTransaction.commitAllowingStateLoss();
                aiResultFragment.reset();
                // Set only when the sheet is not already collapsed, because BottomSheetBehavior
                // reports no change for a repeated state. A flag set then would linger and swallow
                // the next real collapse. For example, from expanded the flag becomes true and the
                // callback clears it and keeps the page; from collapsed it stays false and no
                // callback runs.
                reselectCollapse = bottomSheet.getState() != BottomSheetBehavior.STATE_COLLAPSED;
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                FaceStatisticUtils.reportAnalysisEnter(statisticBuilder);

            } else {
                // A null or empty selection only shows a long toast; the current image and result
                // stay as they are.
                ToastUtils.showLongToast(this,"选取图片失败");
            }
        }
    }

    /**
     * Adds the fullscreen and keep-screen-on flags to the window as a side effect of supplying the
     * layout.
     */
    @Override
    protected int setLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ai_from_search;
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //如果当前是预览状态，再进一次预览
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            /*
             * 3	检测结果
             * */
            FaceStatisticUtils.reportResultEnter(statisticBuilder);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment bundle before super.onCreate keeps old fragments from being
        // restored alongside the ones initView adds.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls transFragment's onDestroy directly after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transFragment!=null) {
            transFragment.onDestroy();
        }
    }

    /**
     * Back while expanded scrolls the result up, collapses the sheet and is consumed; the collapse
     * callback then closes the page unless a reselect is pending. Other keys and states get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // 如果结果页打开，点击返回键，收起结果页
            aiResultFragment.scrollToTop();
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
