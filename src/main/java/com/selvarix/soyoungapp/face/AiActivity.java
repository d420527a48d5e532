/*
 * Hosts a camera screen, an analysis screen and a result sheet in one window:
 * FaceCameraSameFragment and, once an image is chosen, AiMainFragment share the fl_content
 * container, while AiResultFragment lives in a sheet driven by BottomSheetBehavior. An image
 * arrives either through showAiMain or through the picker result for request code 33. Both paths
 * put AiMainFragment in front, reset the result fragment and collapse the sheet. showAiResult then
 * hands the result to the sheet fragment and expands the sheet 500 ms later. The sheet callback,
 * not the callers of setState, switches the blur overlay, the result fragment's stage and the
 * camera fragment's visibility, and sends the statistics. Saved fragment state is dropped in
 * onCreate so initView can always add fresh fragments.
 */
package com.selvarix.soyoungapp.face;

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
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.RealtimeBlurView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.face.bean.AiResultEntity;
import com.selvarix.soyoungapp.face.bean.FaceSdkResBean;
import com.selvarix.soyoungapp.face.fragment.AiMainFragment;
import com.selvarix.soyoungapp.face.fragment.AiResultFragment;
import com.selvarix.soyoungapp.face.fragment.FaceCameraSameFragment;

import java.util.ArrayList;

@Route(path = "/face/ai")
public class AiActivity extends BaseActivity {

    private RealtimeBlurView blurView;
    private CoordinatorLayout coordinatorLayout;
    /**
     * initView sets both managers to the same getSupportFragmentManager(); the second name only
     * groups the result-sheet transaction.
     */
    private FragmentManager fragmentManager,resultFragmentManager;
    /**
     * These hold the first transactions opened in initView; later methods open their own local
     * transactions, which shadow cameraTransaction.
     */
    private FragmentTransaction cameraTransaction,resultTransaction;
    private BottomSheetBehavior<View> bottomSheet;

    private FaceCameraSameFragment cameraFragment;
    private AiMainFragment aiMainFragment;
    private AiResultFragment aiResultFragment;
    /**
     * showAiMain looks up aiMainTag so that it reuses an AiMainFragment already added to the
     * manager instead of adding a second one.
     */
    private String aiMainTag = "TAG_AIMAIN_FRAGMENT";
    private String cameraTag = "TAG_FACE_CAMERA_FRAGMENT";
    private String reportTag = "TAG_AI_REPORT_FRAGMENT";
    /**
     * Holds the last chosen image; showAiMain also sets fromType to "2" at the same time.
     */
    public String imagePath;
    public String fromType;
    
    /**
     * Only showAiResult assigns this, so initView passes null to AiResultFragment.newInstance
     * unless showAiResult ran first.
     */
    public AiResultEntity aiResult;

    private String pageType;

    private FrameLayout contentLayout;


    /**
     * Set true just before showAiResult expands the sheet, so the EXPANDED callback can tell that
     * expansion from a user drag and skip the drag statistic; both callback branches clear it
     * again.
     */
    public boolean autoExpanded = false;
    /**
     * Does nothing until the result fragment holds a result entity, and only acts from the
     * collapsed state; dragging and settling states are left alone.
     */
    public void expandSheet() {
        if (aiResultFragment.getResultEntity() == null) {
            return;
        }
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Navigates to the face main page with the image and source "2", then hides the sheet: after
     * the reset and the collapse, a peek height of dp2px(0) = 0 px leaves no visible strip.
     */
    public void openFaceMain(String imagePath){
        new Router("/face/face_main4")
                .build()
                .withString("path", imagePath)
                .withString("from", "2")
                .navigation(this);

        // 隐藏 bottomsheet
        aiResultFragment.reset();
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.setPeekHeight(SizeUtils.dp2px(0.0F));
    }

    /**
     * Stores the result and fills the sheet fragment at once, but expands only after a 500 ms post
     * to the main thread; the runnable sets autoExpanded so the callback treats that expansion as
     * automatic.
     */
    public void showAiResult(String path, FaceSdkResBean faceSdkResBean, AiResultEntity mResult) {
        if (cameraFragment!=null) {
            cameraFragment.showArrow();
        }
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
     * Counterpart of expandSheet: it is ignored without a result and only collapses from the
     * expanded state, which then runs the COLLAPSED branch of the sheet callback.
     */
    public void collapseSheet() {
        if (aiResultFragment.getResultEntity() == null) {
            return;
        }
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void openAiStyle(String imagePath){

        new Router("/face/ai_style")
                .build()
                .withString("path",imagePath)
                .withString("from", "2")
                .navigation(this);
    }


    /**
     * Brings the camera back over the analysis screen. aiMainFragment is hidden without a null
     * check, so call this only after showAiMain or a picked image has created it. onResume is
     * called by hand because hide and show alone do not resume a fragment.
     */
    public void showCameraFragment(){
        FragmentTransaction cameraTransaction = fragmentManager.beginTransaction();
        cameraTransaction.hide(aiMainFragment);
        cameraTransaction.show(cameraFragment);
        cameraTransaction.commitAllowingStateLoss();
        cameraFragment.onResume();
        cameraFragment.uploadStatistic();
    }

    /**
     * Records the path with source "2" and brings AiMainFragment forward. When no fragment is
     * found by tag, a new one is added on top of the camera in fl_content without hiding the
     * camera. Otherwise the camera is hidden, the existing fragment is shown and it is given the
     * new image.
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
            cameraTransaction.hide(cameraFragment);
            cameraTransaction.show(aiMainFragment);
            aiMainFragment.setSourceImage(imagePath,fromType);
        }
        cameraTransaction.commitAllowingStateLoss();
        
        // Resetting and collapsing here means an old result is never left over the new analysis.
        aiResultFragment.reset();
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        
        FaceStatisticUtils.reportAnalysisEnter(statisticBuilder);
    }

    /**
     * Forwards a new image path to the result fragment; does nothing if that fragment does not
     * exist yet.
     */
    public void updateResultPath(String imagePath) {
        if (aiResultFragment!=null) {
            aiResultFragment.loadImages(imagePath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved fragment bundle before super.onCreate stops old
        // fragments from being recreated, because initView always adds new ones under the same
        // tags.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView() {

        // pageType stays null when the intent carries no extras, and it is passed as is to
        // FaceCameraSameFragment.
        Intent intent=getIntent();
        if(intent.getExtras()!=null){
            pageType = intent.getStringExtra("type");
        }

        blurView = (RealtimeBlurView) findViewById(R.id.realtime_blurview);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        View bottomSheetView = coordinatorLayout.findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        // The callback uses aiResultFragment and cameraFragment, which are created further down in
        // this method, so it needs no state change to be reported before initView finishes.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // On collapse: hide the blur, move the result fragment to stage four, clear
                // autoExpanded, and log the slide-down action along with the camera fragment's own
                // statistic.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                    blurView.setVisibility(View.GONE);
                    aiResultFragment.setStageFour();
                    autoExpanded = false;

                    //拖动上拉，隐藏结果
                    statisticBuilder.setAction("examining_report:bottomslide").setFlag("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    cameraFragment.uploadStatistic();

                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {

                    // On expand: play the result animations, put the camera fragment back in front
                    // of the analysis screen, switch the result fragment to stage three and show
                    // the blur.
                    aiResultFragment.playEntranceAnimations();
                    //同步调用 onResume
                    FragmentTransaction cameraTransaction = fragmentManager.beginTransaction();
                    if (aiMainFragment != null) {
                        cameraTransaction.hide(aiMainFragment);
                    }
                    cameraTransaction.show(cameraFragment);
                    cameraTransaction.commitAllowingStateLoss();
                    // Needed because show() on a fragment that is already added triggers no
                    // lifecycle callback.
                    cameraFragment.onResume();
                    
                    aiResultFragment.setStageThree();
                    
                    blurView.setVisibility(View.VISIBLE);
                    // A user drag sends the topslide statistic; an expansion started by
                    // showAiResult only clears the flag.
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

        // The camera fragment goes into fl_content first. commitAllowingStateLoss does not throw
        // if the state was already saved.
        fragmentManager = getSupportFragmentManager();
        cameraTransaction = fragmentManager.beginTransaction();
        cameraFragment = FaceCameraSameFragment.newInstance(pageType);
        cameraTransaction.add(R.id.fl_content, cameraFragment,cameraTag);
        cameraTransaction.commitAllowingStateLoss();
        cameraFragment.uploadStatistic();


        resultFragmentManager = getSupportFragmentManager();
        resultTransaction = resultFragmentManager.beginTransaction();
        // This fragment is added to the bottom_sheet view, so the sheet's state, not fragment hide
        // and show, decides whether it is visible.
        aiResultFragment = AiResultFragment.newInstance(aiResult);
        resultTransaction.add(R.id.bottom_sheet, aiResultFragment,reportTag);
        resultTransaction.commitAllowingStateLoss();
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // a cancelled picker returns no data
        if (data == null) {
            return;
        }
        // Code 33 takes the first picked photo into the analysis screen; code 34 sends it to the
        // style page with source "1". Other codes, and null or empty lists, do nothing.
        if (requestCode == 33) {
            ArrayList<String> selectImages = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (selectImages != null && selectImages.size() > 0) {
                imagePath = selectImages.get(0);

                FragmentTransaction cameraTransaction = fragmentManager.beginTransaction();
                
                // Uses the field instead of a tag lookup and passes source "1" for a picked photo;
                // it also hides the arrow that showAiResult shows.
                if (aiMainFragment==null) {
                    aiMainFragment = AiMainFragment.newInstance(imagePath,"1");
                    cameraTransaction.add(R.id.fl_content, aiMainFragment,aiMainTag);
                } else {
                    cameraTransaction.hide(cameraFragment);
                    cameraTransaction.show(aiMainFragment);
                    aiMainFragment.setSourceImage(imagePath,"1");
                }
                if(cameraFragment!=null){
                    cameraFragment.hideArrow();
                }
                cameraTransaction.commitAllowingStateLoss();

                // Same reset and collapse as in showAiMain, so a previous result does not stay
                // over the new image.
                aiResultFragment.reset();
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                FaceStatisticUtils.reportAnalysisEnter(statisticBuilder);

            }
        }else if (requestCode==34){
            ArrayList<String> selectImages = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (selectImages != null && selectImages.size() > 0) {
                String imagePath = selectImages.get(0);
                new Router("/face/ai_style")
                        .build()
                        .withString("path",imagePath)
                        .withString("from", "1")
                        .navigation(this);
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
        return R.layout.activity_ai;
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

    
    
    /**
     * 避免系统重启时出现重叠
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        
    }

    /**
     * After super.onDestroy, calls the camera fragment's onDestroy directly, then asks
     * FenbeRexSDCardUtil to clear its temp directory.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraFragment!=null) {
            cameraFragment.onDestroy();
        }
        FenbeRexSDCardUtil.clearTempDir();

    }

    /**
     * Back while the sheet is expanded scrolls the result to the top, collapses the sheet and is
     * consumed. While the sheet is collapsed, every key goes to the camera fragment first. In
     * dragging or settling states, or when neither handler consumes the key, it falls through to
     * the default handling.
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
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            if (cameraFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
