/*
 * Runs a full-screen camera screen that turns a captured photo or a picked album photo into an
 * image file and hands its path to AiSearchActivity.start with a source code. The layout views and
 * two rotating mask animators are set up in initView, and the camera and animators start in
 * onResume; the camera stops in onPause and onDestroy. A shutter tap goes through
 * CameraView.takePicture to cameraCallback.onPictureTaken, which reorients the frame, saves it as
 * JPEG in the temp dir and opens the search. The album button goes through PhotoPicker with
 * request code 233, and onActivityResult forwards the first chosen path. The animators are paused
 * 700 ms after either hand-off, and a guide dialog is shown at most once per calendar day.
 */
package com.selvarix.soyoungapp.face;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.cameraview.CameraView;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.date.CalendarUtil;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.PhotoUtil;
import com.selvarix.soyoungapp.face.utils.AiStyleStatisticUtils;
import com.selvarix.soyoungapp.face.utils.CameraUtil;
import com.selvarix.soyoungapp.face.utils.FaceBitmapUtils;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

@Route(path = "/face/search_camera_ai")
public class AiSearchCameraActivity extends BaseActivity {
    /**
     * Only onPictureTaken does work; open and close events are ignored.
     */
    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            // The raw bytes are decoded in full, and the file name is the current millisecond
            // time, so each capture gets its own JPEG in the temp dir.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            String path = FenbeRexSDCardUtil.getTempDir() + File.separator
                    + System.currentTimeMillis() + ".jpeg";
            // A landscape buffer is rotated upright, by 270 degrees for the front camera and 90
            // for the back. For example, a 4000x3000 back-camera frame is turned 90 degrees to
            // 3000x4000. A frame that is already portrait is only passed to flipBitmap, and only
            // when it came from the front camera.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmap = CameraUtil.getInstance().rotateBitmap(cameraView.getFacing(),
                        cameraView.getFacing() == CameraView.FACING_FRONT ? 270 : 90, bitmap);
            } else {
                if (cameraView.getFacing() == CameraView.FACING_FRONT) {
                    bitmap = CameraUtil.flipBitmap(bitmap, true, false);
                }
            }
            //存放底片的路径
            FaceBitmapUtils.saveBitmap(context, bitmap, path, 100);
            //去搜索
            goToSearchResult(path, "2");
            // The bitmap is recycled only after it is saved at quality 100 and the search has been
            // launched with source "2".
            bitmap.recycle();
        }
    };
    private CameraView cameraView;
    private ImageView switchCameraButton;
    private ImageView flashButton;
    private ImageView albumButton;
    private ImageView closeButton;
    private ImageView captureButton;
    private ImageView headMask;
    private ImageView bigHeadMask;
    /**
     * Both animators are created in initView, started in onResume, paused by goToSearchResult and
     * ended then nulled in onDestroy.
     */
    private ObjectAnimator bigMaskAnimator;
    private ObjectAnimator maskAnimator;
    private View fullView;
    private ImageView albumBackground;
    private AlertDialog dialog;

    /**
     * Asks for exactly one still image, with no GIFs, no camera tile and no preview. Request code
     * 233 must match the check in onActivityResult.
     */
    private void startPhotoPicker(Activity activity) {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setGridColumnCount(4)
                .setShowGif(false)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start(this, 233);
    }

    /**
     * 跳转到搜索页
     *
     * @param path 路径
     * @param from 来源：1 相册，2 拍照
     */
    private void goToSearchResult(String path, String from) {
        // The 700 ms delay lets the masks keep turning while the next screen opens. The pause runs
        // on the main thread, and onResume calls start() on both animators again when the user
        // comes back.
        AiSearchActivity.start(this, path, from);
        Global.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                bigMaskAnimator.pause();
                maskAnimator.pause();
            }
        }, 700);
    }

    private void refreshAlbumThumbnail() {
        // The second element of the Pair from PhotoUtil.getLatestPhoto is used as the image path
        // for the thumbnail. With no latest photo, the button is hidden and the background shows
        // the default album drawable instead.
        Pair pair = PhotoUtil.getLatestPhoto(this);
        if (pair != null) {
            ImageWorker.loadImageWithDefault(this, (String) pair.second, albumButton);
            albumButton.setVisibility(View.VISIBLE);
        } else {
            albumButton.setVisibility(View.GONE);
            albumBackground.setImageResource(R.drawable.face_album);
        }
    }

    private void showDailyDialog() {
        // The stored flag holds the date string of the last showing. Because this runs on every
        // onResume, the check keeps the dialog to the first resume of each day: if the stored
        // value equals CalendarUtil.getToday() nothing happens, and on the next day the strings
        // differ, so the dialog shows and the flag is overwritten with the new date.
        String day = FlagSpUtils.getMegicGuideFlag();
        if (TextUtils.isEmpty(day) || !day.equals(CalendarUtil.getToday())) {

            showPopupDialog(this, R.drawable.ai_main_index_dialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the picture tap and the close tap only dismiss the dialog. They read
                    // the dialog field at click time, which showPopupDialog has set to the dialog
                    // they belong to.
                    dialog.dismiss();

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            FlagSpUtils.saveMegicGuideFlag(CalendarUtil.getToday());
        }
    }

    public void openAlbum() {
        Activity activity = this;
        startPhotoPicker(activity);
    }

    /**
     * Returns before building anything when the activity is null or finishing, which leaves the
     * dialog field unchanged.
     */
    public void showPopupDialog(Activity activity, int resid, View.OnClickListener clickPic, View.OnClickListener clickClose) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(com.fenberex.common.R.layout.my_pop_animation_view, null);
        ImageView picImg = (ImageView) view.findViewById(com.fenberex.common.R.id.redwallet_img);
        picImg.setImageDrawable(ResUtils.getDrawable(resid));
        ImageView closeImg = (ImageView) view.findViewById(com.fenberex.common.R.id.redwallet_btn);

        picImg.setOnClickListener(clickPic);
        closeImg.setOnClickListener(clickClose);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.fenberex.common.R.style.dialog_tran);
        builder.setView(view);
        // The dialog cannot be cancelled, so only the two image listeners close it.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
            // The window animation is set after show(), once getWindow() belongs to a dialog that
            // is on screen.
            alertDialog.getWindow().setWindowAnimations(com.fenberex.common.R.style.alert_dialog_anim);
        }
        dialog = alertDialog;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        refreshAlbumThumbnail();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void initView() {
        fullView = findViewById(R.id.full_view);
        cameraView = (CameraView) findViewById(R.id.surfaceView);
        captureButton = (ImageView) findViewById(R.id.img_camera);
        switchCameraButton = (ImageView) findViewById(R.id.camera_frontback);
        flashButton = (ImageView) findViewById(R.id.flash_light);
        albumButton = (ImageView) findViewById(R.id.face_album);
        albumBackground = (ImageView) findViewById(R.id.face_album_bg);
        closeButton = (ImageView) findViewById(R.id.camera_close);
        bigHeadMask = (ImageView) findViewById(R.id.face_head_mask_big);
        headMask = (ImageView) findViewById(R.id.face_head_mask);
        //相机基础贴纸 转圈动画
        bigMaskAnimator = ObjectAnimator.ofFloat(bigHeadMask, "rotation", 0, 360);
        bigMaskAnimator.setDuration(4000);
        bigMaskAnimator.setInterpolator(new LinearInterpolator());
        bigMaskAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bigMaskAnimator.setRepeatMode(ObjectAnimator.RESTART);
        //相机小贴纸 转圈动画
        maskAnimator = ObjectAnimator.ofFloat(headMask, "rotation", 360, 0);
        maskAnimator.setDuration(4000);
        maskAnimator.setInterpolator(new LinearInterpolator());
        maskAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        maskAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result for request 233 with a data intent. From the SELECTED_PHOTOS
        // list only the first path is used, tagged as source "1".
        if (resultCode == Activity.RESULT_OK && requestCode == 233 && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (null != photos && photos.size() > 0) {
                //相册选图片跳转
                goToSearchResult(photos.get(0), "1");
            }
        }
    }

    @Override
    protected void onDestroy() {
        bigMaskAnimator.end();
        maskAnimator.end();
        bigHeadMask.clearAnimation();
        headMask.clearAnimation();
        bigMaskAnimator = null;
        maskAnimator = null;
        cameraView.stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume hides fullView, restarts both animators and reopens the camera closed in
        // onPause. The camera is told to prefer its maximum aspect ratio before start, then given
        // the largest supported ratio after start.
        fullView.setVisibility(View.GONE);
        bigMaskAnimator.start();
        maskAnimator.start();
        cameraView.isMaxAspectRatio(true);
        cameraView.start();
        cameraView.setAspectRatio(cameraView.getMaxSupportedAspectRatios());
        //统计
        AiStyleStatisticUtils.aiSearchCameraStatistic(statisticBuilder);
        showDailyDialog();
    }

    @Override
    protected int setLayoutId() {
        // Full-screen and keep-screen-on flags are added on the window when the layout id is
        // requested, before the id is returned.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_search_face_camera;
    }

    @Override
    public void setListener() {
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture();
            }
        });
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraView != null) {
                    // The branch uses the facing from before the switch. Going from back to front
                    // forces the flash off and hides its button; going from front to back shows
                    // the button again.
                    int facing = cameraView.getFacing();
                    cameraView.setFacing(facing == CameraView.FACING_FRONT ?
                            CameraView.FACING_BACK : CameraView.FACING_FRONT);
                    if (facing == CameraView.FACING_BACK) {
                        cameraView.setFlash(CameraView.FLASH_OFF);
                        flashButton.setVisibility(View.GONE);
                    } else {
                        flashButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraView != null) {
                    // Toggles only between FLASH_OFF and FLASH_ON, and swaps the button icon with
                    // each change.
                    if (cameraView.getFlash() == CameraView.FLASH_OFF) {
                        cameraView.setFlash(CameraView.FLASH_ON);
                        flashButton.setImageResource(R.drawable.ic_flash_off);
                    } else {
                        cameraView.setFlash(CameraView.FLASH_OFF);
                        flashButton.setImageResource(R.drawable.ic_red_camera_flash_off_icon);
                    }
                }
            }
        });


        if (cameraView != null) {
            // Without this registration, takePicture would produce no callback, so captures would
            // never be saved or searched.
            cameraView.addCallback(cameraCallback);
        }

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
