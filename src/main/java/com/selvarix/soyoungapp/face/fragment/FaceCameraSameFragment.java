/*
 * Runs a full-screen camera page whose bottom tabs, built from the shared FaceCameraSeq list,
 * decide where a captured or picked photo goes next. onResume starts the preview and reads the
 * largest supported aspect ratio. On the first resume after creation it also builds DoAiOrComment,
 * whose AIData turns that ratio into a top-bar height, a preview top margin and a matching plain
 * or red icon set. The shutter, the volume keys and the camera callback share selectedIndex,
 * selectedType and the isTakingPhoto guard. onPictureTaken turns the JPEG upright, saves it to a
 * temp file and hands the path to the host AiActivity, while two counter-rotating rings follow the
 * lifecycle.
 */
package com.selvarix.soyoungapp.face.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.date.CalendarUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.PhotoUtil;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.FaceCameraSeq;
import com.fenberex.component_data.manager.FaceCameraSeqManager;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.BuglyLog;
import com.selvarix.soyoungapp.face.AiActivity;
import com.selvarix.soyoungapp.face.R;
import com.selvarix.soyoungapp.face.utils.CameraUtil;
import com.selvarix.soyoungapp.face.utils.FaceBitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * The host must be an AiActivity: the gesture, arrow and picture callbacks cast getActivity() to
 * it without a check.
 */
public class FaceCameraSameFragment extends BaseFragment {
    private CameraView cameraView;
    private ImageView shutterView, switchCameraView, flashLightView, albumView, albumBgView;
    private ImageView closeView, upArrowView, bigMaskView, maskView;
    private ObjectAnimator bigRotator, smallRotator;
    private RelativeLayout faceImageLayout;
    private RelativeLayout topBarLayout;
    private SlideCommonTabLayout tabLayout;
    private AlertDialog dialog;
    private AspectRatio supportedAspectRatio;
    /**
     * Type of the current tab. It starts as TYPE_FACE and keeps that value if initTabs finds no
     * tab matching the type argument.
     */
    private String selectedType = FaceCameraSeq.TYPE_FACE;
    /**
     * Tab source, read once in initData. selectedIndex indexes it, so it must hold at least one
     * entry before openAlbum, a tab change or a picture result reads it.
     */
    private List<FaceCameraSeq> seqs;
    /**
     * Set by takePicture to drop repeat shutter presses; within this class it is cleared only in
     * onResume.
     */
    boolean isTakingPhoto = false;
    /**
     * Reused tab model; initTabs clears it first so running it again doesn't double the tabs.
     */
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Created on the first onResume and set back to null in onDestroy. The flash and switch
     * handlers in setListener dereference it, so they rely on a resume having run before a tap.
     */
    private DoAiOrComment doAiOrComment;
    private String type;
    private AspectRatio defaultAspectRatio = AspectRatio.of(4, 3);
    /**
     * Position in seqs and in the tab bar; initTabs and the tab listener keep it in step with
     * selectedType.
     */
    private int selectedIndex = 0;

    /**
     * Stores the wanted tab type under the "type" key, which initData reads back; a null type
     * leaves tab 0 selected.
     */
    public static FaceCameraSameFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        FaceCameraSameFragment fragment = new FaceCameraSameFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() is non-null here when the fragment was created through newInstance.
        type = getArguments().getString("type");
        seqs = FaceCameraSeqManager.getInstance().getSeqList();
    }

    @Override
    protected void initView() {
        cameraView = (CameraView) findViewById(R.id.surfaceView);
        shutterView = (ImageView) findViewById(R.id.img_camera);
        switchCameraView = (ImageView) findViewById(R.id.camera_frontback);
        flashLightView = (ImageView) findViewById(R.id.flash_light);
        albumView = (ImageView) findViewById(R.id.face_album);
        albumBgView = (ImageView) findViewById(R.id.face_album_bg);
        closeView = (ImageView) findViewById(R.id.camera_close);
        tabLayout = (SlideCommonTabLayout) findViewById(R.id.bottom_change_tabs_layout);
        upArrowView = (ImageView) findViewById(R.id.up_arroy_camera);
        bigMaskView = (ImageView) findViewById(R.id.face_head_mask_big);
        maskView = (ImageView) findViewById(R.id.face_head_mask);
        faceImageLayout = (RelativeLayout) findViewById(R.id.face_img_rl);
        topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_layout);

        // The big ring turns 0 to 360 in 10 s and the small ring turns 360 to 0 in 5 s, opposite
        // and twice as fast. An infinite repeat count runs them until end().
        bigRotator = ObjectAnimator.ofFloat(bigMaskView, "rotation", 0, 360);
        bigRotator.setDuration(10000);
        bigRotator.setInterpolator(new LinearInterpolator());
        bigRotator.setRepeatCount(ObjectAnimator.INFINITE);
        bigRotator.setRepeatMode(ObjectAnimator.RESTART);
        smallRotator = ObjectAnimator.ofFloat(maskView, "rotation", 360, 0);
        smallRotator.setDuration(5000);
        smallRotator.setInterpolator(new LinearInterpolator());
        smallRotator.setRepeatCount(ObjectAnimator.INFINITE);
        smallRotator.setRepeatMode(ObjectAnimator.RESTART);
        // Shows the newest gallery photo on the album button at view setup; this class doesn't
        // refresh it later.
        refreshAlbum();
    }

    @Override
    public void onDestroy() {
        // Releases the preview, drops the helper so a later resume would rebuild it, and ends the
        // rings for good.
        if (null != cameraView) {
            cameraView.stop();
        }

        if (null != doAiOrComment) {
            doAiOrComment = null;
        }
        stopAnimations();
        // Resets the shared Constant.currentIndex to -1 when this page is destroyed.
        Constant.currentIndex = -1;
        super.onDestroy();
    }

    /**
     * Opens a one-image gallery chosen by type. 0 uses PictureSelector with camera, crop,
     * compression and preview off. -1 and 1 use PhotoPicker with four columns and no GIFs, under
     * the distinct request codes 33 and 34. Any other value opens nothing but still applies the
     * transition.
     */
    public static void openPicker(Activity activity, int type) {
        if (type == 0) {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(0)

                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(false)
                    .previewVideo(false)
                    .enablePreviewAudio(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(null)//已选中的照片列表
                    .minimumCompressSize(100)
                    .isCloseActivity(false)
                    .isCloseActivityForm(type)
                    .noResult();
        } else if (type == -1) {
            PhotoPicker.builder().setPhotoCount(1).setGridColumnCount(4).setShowGif(false).setShowCamera(false)
                    .setPreviewEnabled(false).start(activity, 33);
        } else if (type == 1) {
            PhotoPicker.builder().setPhotoCount(1).setGridColumnCount(4).setShowGif(false).setShowCamera(false)
                    .setPreviewEnabled(false).start(activity, 34);
        }
        // Runs after every branch: the new screen slides in from the bottom, and 0 as the exit
        // resource means the current screen gets no animation.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }


    /**
     * Uses the second element of the latest-photo pair as the thumbnail path. With no photo it
     * hides the thumbnail and shows the face_album placeholder in the background view.
     */
    private void refreshAlbum() {
        Pair pair = PhotoUtil.getLatestPhoto(getActivity());
        if (pair != null) {
            String path = (String) pair.second;
            ImageWorker.loadImageWithDefault(getActivity(), path, albumView);
            albumView.setVisibility(View.VISIBLE);
        } else {
            albumView.setVisibility(View.GONE);
            albumBgView.setImageResource(R.drawable.face_album);
        }
    }

    /**
     * Shows the guide image at most once per calendar day, because the stored flag holds the date
     * of the last showing. Example: a flag holding yesterday's date shows the dialog and stores
     * today, and a second resume the same day skips it. An empty flag also shows it.
     */
    private void showTipDialogOnce() {
        String tag = FlagSpUtils.getMegicGuideFlag();
        if (TextUtils.isEmpty(tag) || !tag.equals(CalendarUtil.getCurrentDate())) {
            showDialog(getActivity(), R.drawable.ai_main_index_dialog, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the dialog field, which showDialog assigns before any tap can arrive;
                    // both listeners only dismiss.
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The date is saved whether or not showDialog actually displayed anything.
            FlagSpUtils.saveMegicGuideFlag(CalendarUtil.getCurrentDate());
        }
    }

    /**
     * Called on each onResume.
     */
    private void startAnimations() {
        bigRotator.start();
        smallRotator.start();
    }

    /**
     * pause keeps the current angles; onPause uses it while the page is hidden.
     */
    private void pauseAnimations() {
        bigRotator.pause();
        smallRotator.pause();
    }

    /**
     * end() jumps to the final value and stops. The fields are then nulled, so a second call does
     * nothing, and startAnimations cannot run afterwards; this belongs only in onDestroy.
     */
    private void stopAnimations() {
        if (bigRotator != null && smallRotator != null) {
            bigRotator.end();
            smallRotator.end();

            bigMaskView.clearAnimation();
            maskView.clearAnimation();

            bigRotator = null;
            smallRotator = null;
        }
    }



    /**
     * Tracks the album tap, then maps the selected tab's type to an openPicker mode: AI to -1,
     * face to 0 and simulation to 1. Any other type opens nothing.
     */
    public void openAlbum() {
        statisticBuilder.setFromAction("take_photos:photo_album").setFromActionExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        if (FaceCameraSeq.TYPE_AI.equals(seqs.get(selectedIndex).type)) {
            openPicker(getActivity(), -1);
        } else if (FaceCameraSeq.TYPE_FACE.equals(seqs.get(selectedIndex).type)) {
            openPicker(getActivity(), 0);
        } else if (FaceCameraSeq.TYPE_SIMULATION.equals(seqs.get(selectedIndex).type)) {
            openPicker(getActivity(), 1);
        }
    }

    /**
     * Preview layout numbers computed once from the screen size and supportedAspectRatio. onResume
     * reads that ratio before this object is built.
     */
    public class AIData {
        public boolean hasTopMargin = false;
        int screenWidth;
        int screenHeight;
        int previewHeight;
        int barHeight;

        /**
         * idealHeight scales screenHeight by x/y of the supported ratio. Below the real display
         * height, the preview sits under an opaque bar (hasTopMargin); otherwise it runs under a
         * transparent one. Example: screenHeight 1920 with ratio 4:3 gives 2560, which is not
         * below a display height of 2160, so the else branch runs. With no ratio, hasTopMargin
         * stays false and previewHeight stays 0.
         */
        public AIData(int screenWidth, int screenHeight) {
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            // Takes the larger of screen width and display height, so the long side is used either
            // way.
            int realScreenHeight = Math.max(screenWidth, SystemUtils.getDisplayHeight(getActivity()));
            barHeight = SystemUtils.dip2px(getActivity(), 47);
            if (null != supportedAspectRatio) {
                float idealHeight = screenHeight * 1.0f * supportedAspectRatio.getX() / supportedAspectRatio.getY();
                if (idealHeight < realScreenHeight) {
                    // Both branches give display height minus the 47 dp bar minus 105 dp; only
                    // hasTopMargin differs.
                    int supportedPreViewHeight = realScreenHeight - barHeight - SystemUtils.dip2px(getActivity(), 105);
                    previewHeight = supportedPreViewHeight;
                    hasTopMargin = true;
                } else {
                    int supportedPreViewHeight = realScreenHeight - SizeUtils.dp2px(105) - barHeight;
                    previewHeight = supportedPreViewHeight;
                }
            }
        }

        /**
         * Starts the preview in max-ratio mode and sizes the top bar to barHeight. It then either
         * pushes the preview down by the bar over a solid color or lets it start at the top under
         * a transparent bar. The last step reaches the outer doAiOrComment, so that field must
         * already be assigned.
         */
        public void applyLayout() {
            cameraView.isMaxAspectRatio(true);
            cameraView.start();

            LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) topBarLayout.getLayoutParams();
            barParams.height = barHeight;
            topBarLayout.setLayoutParams(barParams);

            RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();

            if (hasTopMargin) {
                cameraParams.topMargin = barHeight;
                topBarLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f7f7));
            } else {
                cameraParams.topMargin = 0;
                topBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            cameraView.setLayoutParams(cameraParams);
            doAiOrComment.updateSwitchIcon(hasTopMargin);
        }
    }

    /**
     * Owns this fragment's AIData and keeps the tabs, flash and switch icons in step with it.
     * Constructing it reads the screen size and supportedAspectRatio at once.
     */
    public class DoAiOrComment {
        private AIData aiData;
        int screenWidth;
        int screenHeight;

        public DoAiOrComment() {
            screenWidth = SizeUtils.getScreenWidth();
            screenHeight = SizeUtils.getScreenHeight();

            aiData = new AIData(screenWidth, screenHeight);
        }


        /**
         * facing is the side before the switch, because the click handler reads it before
         * setFacing. Leaving the back camera means going to the front, so flash is forced off and
         * its button hidden; leaving the front shows the button again. All icons are then redrawn
         * for the current layout.
         */
        private void onFacingChanged(int facing) {

            if (facing == CameraView.FACING_BACK) {
                cameraView.setFlash(CameraView.FLASH_OFF);
                flashLightView.setVisibility(View.GONE);
            } else {
                flashLightView.setVisibility(View.VISIBLE);
            }

            updateSwitchIcon(aiData.hasTopMargin);
        }

        /**
         * topMargin is the 0 or non-zero flag from refreshFlash. 0 picks the plain icons used over
         * the transparent bar, and non-zero picks the ic_red_camera set. Any mode other than
         * FLASH_ON shows the off icon.
         */
        private void updateFlashIcon(int flash, int topMargin) {
            if (flash == CameraView.FLASH_ON) {
                if (topMargin == 0) {
                    flashLightView.setImageResource(R.drawable.ic_flash_on);
                } else {
                    flashLightView.setImageResource(R.drawable.ic_red_camera_flash_on_icon);
                }
                return;
            }

            if (topMargin == 0) {
                flashLightView.setImageResource(R.drawable.ic_flash_off);
            } else {
                flashLightView.setImageResource(R.drawable.ic_red_camera_flash_off_icon);
            }
        }

        /**
         * Picks the back and switch icons for the layout, then redraws the flash icon from the
         * camera's current mode so all three come from one set.
         */
        private void updateSwitchIcon(boolean hasTopMargin) {
            if (!hasTopMargin) {
                closeView.setImageResource(R.drawable.face_result_back);
                switchCameraView.setImageResource(R.drawable.face_switch_camera);
            } else {
                closeView.setImageResource(R.drawable.ic_red_camera_back_icon);
                switchCameraView.setImageResource(R.drawable.ic_red_camera_change_icon);
            }

            refreshFlash(cameraView.getFlash());
        }

        /**
         * On a tab change, updates index and type together, tracks the tab event with the type and
         * name, then re-sends the page event carrying the new type. Reselecting the same tab does
         * nothing.
         */
        private void setupTabListener() {
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    selectedIndex = position;
                    selectedType = seqs.get(selectedIndex).type;
                    statisticBuilder.setFromAction("take_photos:tab")
                            .setFromActionExt("serial_num", String.valueOf(selectedType), " content", seqs.get(selectedIndex).name);
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    uploadStatistic();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }

        /**
         * 刷新闪光灯图标
         */
        private void refreshFlash(int flash) {
            // Turns the boolean layout flag into the 1 or 0 argument that updateFlashIcon expects.
            updateFlashIcon(flash, aiData.hasTopMargin ? 1 : 0);
        }

        /**
         * 刷新摄像头预览，尺寸，参数变化
         */
        private void refreshAiData() {
            aiData.applyLayout();
        }

        /**
         * 切换闪光灯
         */
        private void toggleFlash(int flash) {
            // Only FLASH_OFF becomes FLASH_ON; every other mode, FLASH_ON included, becomes
            // FLASH_OFF. The icon is drawn from nextFlash, not read back from the camera.
            int nextFlash = (flash == CameraView.FLASH_OFF) ? CameraView.FLASH_ON : CameraView.FLASH_OFF;
            cameraView.setFlash(nextFlash);
            refreshFlash(nextFlash);
        }

        /**
         * Rebuilds the tabs from seqs and selects the entry whose type equals the type argument.
         * Example: seqs of face, ai and simulation with type ai selects index 1. With several
         * matches the last wins; with none, tab 0 is selected while selectedType keeps its earlier
         * value. It ends by applying the preview layout, which starts the camera.
         */
        public void initTabs() {
            selectedIndex = 0;
            tabEntities.clear();
            for (int i = 0; i < seqs.size(); i++) {
                FaceCameraSeq faceCameraSeq = seqs.get(i);
                tabEntities.add(new TabEntity(faceCameraSeq.name,
                        FaceCameraFragmetnHelper.getChosenDrawableId(faceCameraSeq.type),
                        FaceCameraFragmetnHelper.getNormalDrawableId(faceCameraSeq.type)));
                if (!TextUtils.isEmpty(type) && type.equals(faceCameraSeq.type)) {
                    selectedIndex = i;
                    selectedType = faceCameraSeq.type;
                }
            }
            tabLayout.setTabData(tabEntities);
            tabLayout.setCurrentTab(selectedIndex);
            refreshAiData();
        }
    }

    /**
     * Both volume keys return true, so they take pictures here instead of changing the volume;
     * other keys return false for the caller. takePicture repeats the isTakingPhoto check.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!isTakingPhoto) {
                    takePicture();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                long interval = System.currentTimeMillis() - doAiOrComment.screenWidth;
                if (interval > 30) {
                    takePicture();

                }
                return true;
        }
        return false;
    }

    /**
     * The flag is set before cameraView.takePicture, so a second press can't start another capture
     * while one is pending. The result arrives in cameraCallback.onPictureTaken.
     */
    public void takePicture() {
        if (!isTakingPhoto) {
            isTakingPhoto = true;
            cameraView.takePicture();
            statisticBuilder.setFromAction("take_photos:take_pics").setFromActionExt();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    /**
     * Tracks the page with the user key and the current tab type. Any exception is logged to Bugly
     * and swallowed, so a statistics failure doesn't reach the tab listener.
     */
    public void uploadStatistic() {
        try {
            statisticBuilder.setPage("take_photos", LoginDataCenterController.getInstance().userKey).setCurrPageExt("type", selectedType);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        } catch (Exception e) {
            BuglyLog.e("SYINFO", e.toString());
            e.printStackTrace();
        }
    }

    public void showArrow() {
        upArrowView.setVisibility(View.VISIBLE);
    }

    public void hideArrow() {
        upArrowView.setVisibility(View.GONE);
    }

    /**
     * Builds a non-cancelable dialog around the given image, so only the two listeners can close
     * it. When the activity is null or finishing, nothing is built and the dialog field keeps its
     * old value.
     */
    public void showDialog(Activity activity, int resId, View.OnClickListener btnLeftClick, View.OnClickListener btnCloseClick) {
        if (activity != null && !activity.isFinishing()) {
            View contentView = LayoutInflater.from(activity).inflate(com.fenberex.common.R.layout.my_pop_animation_view, null);
            final ImageView img = (ImageView) contentView.findViewById(com.fenberex.common.R.id.redwallet_img);
            img.setImageDrawable(ResUtils.getDrawable(resId));
            final ImageView button = (ImageView) contentView.findViewById(com.fenberex.common.R.id.redwallet_btn);

            img.setOnClickListener(btnLeftClick);
            button.setOnClickListener(btnCloseClick);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.fenberex.common.R.style.dialog_tran);
            builder.setView(contentView);
            builder.setCancelable(false);
            // This local shadows the field and is copied into this.dialog at the end, so the
            // listeners can dismiss it.
            AlertDialog dialog = builder.create();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                // The window animation is applied after show().
                dialog.getWindow().setWindowAnimations(com.fenberex.common.R.style.alert_dialog_anim);
            }
            this.dialog = dialog;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera and freezes the rings while hidden; onResume restarts both.
        cameraView.stop();
        pauseAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the capture guard on every resume, so a shot still pending when the page left
        // doesn't block the shutter.
        isTakingPhoto = false;
        cameraView.start();
        // Must be read before DoAiOrComment is built, because its AIData sizes the preview from
        // this ratio.
        supportedAspectRatio = cameraView.getMaxSupportedAspectRatios();
        //已经被回收了
        if (doAiOrComment == null) {
            // Assigned before initTabs, because initTabs ends in applyLayout, which calls back
            // through this field.
            doAiOrComment = new DoAiOrComment();
            doAiOrComment.initTabs();
            doAiOrComment.setupTabListener();
        }

        // Runs on every resume, so the icon matches the camera's mode after the restart.
        doAiOrComment.refreshFlash(cameraView.getFlash());
        startAnimations();
        showTipDialogOnce();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_face_camera_same;
    }

    @Override
    public void setListener() {
        shutterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });

        switchCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraView != null) {
                    int facing = cameraView.getFacing();
                    cameraView.setFacing(facing == CameraView.FACING_FRONT ? CameraView.FACING_BACK : CameraView.FACING_FRONT);
                    // Passes the facing read before the switch, which onFacingChanged depends on.
                    doAiOrComment.onFacingChanged(facing);
                }
            }
        });

        flashLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraView != null) {
                    int flash = cameraView.getFlash();
                    doAiOrComment.toggleFlash(flash);
                }
            }
        });
        if (cameraView != null) {
            // Registers cameraCallback, which receives the JPEG from each takePicture.
            cameraView.addCallback(cameraCallback);
        }
        // Vertical swipes on the preview collapse or expand the host's sheet; both are skipped
        // when detached.
        cameraView.setOnGestureListener(new CameraView.OnGestureListener() {
            @Override
            public void slideDown() {
                if (getActivity() != null)
                    ((AiActivity) getActivity()).collapseSheet();
            }

            @Override
            public void slideUp() {
                if (getActivity() != null)
                    ((AiActivity) getActivity()).expandSheet();
            }
        });


        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbum();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        upArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    ((AiActivity) getActivity()).expandSheet();
            }
        });

    }

    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {

        }

        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            hideArrow();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            String fileName = FenbeRexSDCardUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpeg";
            // A landscape frame is rotated 90 degrees, or 270 when facing is 1. Example: a
            // 4000x3000 frame with facing 1 turns 270 degrees. A frame already portrait is only
            // flipped, and only when facing is 1.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                int angle = 90;
                if (cameraView.getFacing() == 1) {
                    angle = 270;
                }
                // cameraView here is the callback parameter, which shadows the field.
                bitmap = CameraUtil.getInstance().rotateBitmap(cameraView.getFacing(), angle, bitmap);
            } else {
                if (cameraView.getFacing() == 1) {
                    bitmap = CameraUtil.flipBitmap(bitmap, true, false);
                }
            }

            FaceBitmapUtils.saveBitmap(getActivity(), bitmap, fileName, 100);
            if (FaceCameraSeq.TYPE_AI.equals(seqs.get(selectedIndex).type)) {
                ((AiActivity) getActivity()).showAiMain(fileName);
            } else if (FaceCameraSeq.TYPE_FACE.equals(seqs.get(selectedIndex).type)) {
                ((AiActivity) getActivity()).openFaceMain(fileName);
            } else if (FaceCameraSeq.TYPE_SIMULATION.equals(seqs.get(selectedIndex).type)) {
                ((AiActivity) getActivity()).openAiStyle(fileName);
            }
            // Recycled after saving; the host receives the file path, not this bitmap.
            bitmap.recycle();
        }

    };
}
