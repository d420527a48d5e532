/*
 * Photo capture screen built on CameraView. onCreate registers cameraCallback, starts with facing
 * 1 and sends every button through one shared click listener, while onResume and onPause start and
 * stop the camera. When a shot arrives, onPictureTaken decodes the JPEG bytes and saves them on an
 * IO thread. It then, on the main thread, opens the face page with the saved file path and closes
 * this screen. The album button previews the latest gallery photo, as in Camera2Activity.
 */
package com.selvarix.soyoungapp.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import bk.com.jsbridge.Utils.picturestochoose.PhotoUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.cameraview.CameraView;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

@Route(path = "/app/camera")
public class CameraActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    // 自动、关闭、打开，与 FLASH_ICONS 一一对应
    private static final int[] FLASH_MODES = {3, 0, 1,};
    private static final int[] FLASH_ICONS = {R.drawable.ic_flash_auto, R.drawable.ic_flash_off, R.drawable.ic_flash_on,};
    /**
     * Index into both FLASH_MODES and FLASH_ICONS. It starts at 0, so the first flash tap moves to
     * index 1.
     */
    private int flashIndex;
    /**
     * One listener serves all buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener;
    private ImageView flashButton, switchCameraButton;
    private CameraView cameraView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        cameraView = findViewById(R.id.camera);
        if (null != cameraView) {
            // Without this registration no captured picture reaches onPictureTaken.
            cameraView.addCallback(cameraCallback);
        }
        cameraView.setFacing(1);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.take_picture:
                        if (null != cameraView) cameraView.takePicture();
                        break;
                    case R.id.face_album:
                        PictureJumpUtils.faceToSelectPic(CameraActivity.this);
                        break;
                    case R.id.switch_camera:
                        //前后置切换
                        if (null != cameraView) {
                            int facing = cameraView.getFacing();
                            // Toggles between facing values 1 and 0; any value other than 1
                            // switches to 1.
                            cameraView.setFacing(facing == 1 ? 0 : 1);
                        }
                        break;
                    case R.id.switch_flash:
                        if (cameraView != null) {
                            // Cycles through 0, 1, 2 and back to 0: from 2, the increment gives 3
                            // and 3 % 3 = 0. Icon and mode share the index, so they always stay
                            // paired.
                            flashIndex = (++flashIndex) % FLASH_MODES.length;
                            flashButton.setImageResource(FLASH_ICONS[flashIndex]);
                            cameraView.setFlash(FLASH_MODES[flashIndex]);
                        }
                        break;

                    case R.id.camera_close:
                        finish();
                        break;
                }
            }
        };


        ImageView takePictureButton = findViewById(R.id.take_picture);
        ImageView albumButton = findViewById(R.id.face_album);
        ImageView albumBgButton = findViewById(R.id.face_album_bg);
        flashButton = findViewById(R.id.switch_flash);
        switchCameraButton = findViewById(R.id.switch_camera);
        if (null != takePictureButton) takePictureButton.setOnClickListener(clickListener);

        //检查相册是否有图片
        try {
            // The pair's second element is decoded as a file path. A null pair hides the album
            // button and shows the default album drawable on its background.
            Pair pair = PhotoUtil.getLatestPhoto(this);
            if (pair != null) {
                Bitmap bm = BitmapUtils.decodeScaledBitmap((String) pair.second);
                if (bm != null) {
                    albumButton.setImageBitmap(bm);
                }
                albumButton.setVisibility(View.VISIBLE);
            } else {
                albumButton.setVisibility(View.GONE);
                albumBgButton.setImageResource(R.drawable.face_album);
            }
        } catch (IOException e) {
            // A failed lookup is only printed, and the listener setup below still runs.
            e.printStackTrace();
        }
        if (null != albumButton) albumButton.setOnClickListener(clickListener);
        switchCameraButton.setOnClickListener(clickListener);
        flashButton.setOnClickListener(clickListener);
    }

    private CameraView.Callback cameraCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Open and close events are only logged.
            Log.d("MainActivity", "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d("MainActivity", "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            // Milliseconds since the epoch name the file, for example 1700000000000.jpg in the
            // SD-card image directory.
            String currentTime = System.currentTimeMillis() + "";
            // The path is final so the save step and the result step both use the same file.
            final String photoPath = FenbeRexSDCardUtil.getImageDir() + File.separator + currentTime + ".jpg";
            // The byte array is decoded inside the chain, so a failed decode reaches the error
            // consumer.
            Flowable.fromCallable(new Callable<Bitmap>() {
                        @Override
                        public Bitmap call() throws Exception {
                            // RxJava 2 rejects a null return here, so an undecodable array also
                            // ends in the error consumer.
                            return BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // Runs on the IO scheduler chosen by subscribeOn, keeping the file
                            // write off the main thread.
                            savePicture(bitmap);
                        }

                        public void savePicture(Bitmap bitmap) throws Exception {
                            BitmapUtils.saveBitmapToFile(bitmap, photoPath);

                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap result) throws Exception {
                            openResult(result);
                        }

                        public void openResult(Bitmap result) throws Exception {
                            // The saved path and from=2 are passed as query parameters of the
                            // app's own face-page link.
                            String finalUrl = "app.fenberex://face/main?path=" + photoPath + "&from=2";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                            startActivity(intent);
                            // Closes the camera once the result page is launched, so going back
                            // does not return here.
                            finish();
                        }
                    }).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any decode, save or launch failure lands here and is only logged;
                            // the screen stays open.
                            Log.e("MainActivity", "onPictureTaken failed", throwable);
                        }
                    });
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera each time the screen becomes visible; onPause closes it before the
        // superclass pauses.
        cameraView.start();
    }

    @Override
    protected void onPause() {
        cameraView.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
