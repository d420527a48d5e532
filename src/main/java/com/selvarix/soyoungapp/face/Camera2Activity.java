/*
 * Full-screen photo capture screen built around CameraPreview. onCreate binds the views, shows the
 * newest gallery photo on the album button, sizes the bottom bar, wires the buttons and may play a
 * one-time shake hint. The shutter button and both volume keys go through takePicture, whose
 * capturing flag allows one shot per resume. onResume and onPause start and stop the preview, and
 * the flash icon follows the state CameraPreview returns.
 */
package com.selvarix.soyoungapp.face;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bk.com.jsbridge.Utils.picturestochoose.PhotoUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.date.CalendarUtil;
import com.fenberex.common.util.image.BitmapUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.face.view.CameraPreview;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;

import java.io.IOException;

@Route(path = "/app/camera2")
public class Camera2Activity extends AppCompatActivity {

    private int screenWidth, screenHeight;
    private int bottomHeight;
    private ImageView cameraButton;
    private ImageView flashLightView, frontBackView;
    private ImageView albumView;
    private ImageView albumBgView;
    private ImageView closeView;
    private ImageView indexView;

    private CameraPreview cameraPreview;
    private LinearLayout bottomLayout;
    /**
     * True from the start of a capture until the next onResume; it blocks repeated takePicture
     * calls in between.
     */
    boolean capturing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏设置
        // Keeps the display awake while shooting; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera2);
        initViews();
        initAlbumAndLayout();
        initListeners();
        playShakeHint();
    }

    private void initViews() {
        cameraPreview = findViewById(R.id.surfaceView);
        cameraButton = findViewById(R.id.img_camera);
        frontBackView = findViewById(R.id.camera_frontback);
        flashLightView = findViewById(R.id.flash_light);
        albumView = findViewById(R.id.face_album);
        albumBgView = findViewById(R.id.face_album_bg);
        bottomLayout = findViewById(R.id.homecamera_bottom_relative);
        closeView = findViewById(R.id.camera_close);
        indexView = findViewById(R.id.index);
    }

    private void initAlbumAndLayout() {
        //检查相册是否有图片
        try {
            // The pair's second element is used as the photo's file path; a null pair means no
            // photo was found.
            Pair pair = PhotoUtil.getLatestPhoto(this);
            if (pair != null) {
                Bitmap bm = BitmapUtils.decodeScaledBitmap((String) pair.second);
                if (bm != null) {
                    albumView.setImageBitmap(bm);
                }
                // The button is shown even when decoding fails, keeping whatever image the layout
                // gave it.
                albumView.setVisibility(View.VISIBLE);
            } else {
                // With no photo, the album button disappears and only its background shows the
                // default album drawable.
                albumView.setVisibility(View.GONE);
                albumBgView.setImageResource(R.drawable.face_album);
            }
        } catch (IOException e) {
            // A failed lookup is only printed; the layout sizing below still runs.
            e.printStackTrace();
        }
        // 布局
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The preview gets a 3:4 box at full screen width and the bottom bar gets the rest. For a
        // 1080x1920 screen, 1080*4/3 = 1440, which leaves 480 px. Multiplying before dividing
        // avoids losing precision in integer math.
        bottomHeight = screenHeight - (screenWidth * 4 / 3);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomLayout.setLayoutParams(params);
    }

    private void initListeners() {
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking a photo also dismisses the shake hint if it is still showing.
                indexView.setVisibility(View.GONE);
                takePicture();
            }
        });
        //隐藏摇一摇动画
        indexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexView.setVisibility(View.GONE);
            }
        });
        //前后置切换
        frontBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // switchCamera returns the new facing. The front camera gets no flash button, and
                // switching back shows it again with the icon reset to off.
                if (cameraPreview.switchCamera() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    flashLightView.setVisibility(View.GONE);
                } else {
                    flashLightView.setVisibility(View.VISIBLE);
                    flashLightView.setImageResource(R.drawable.ic_flash_off);
                }
            }
        });
        //闪光灯
        flashLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggleFlash's boolean result picks the icon, so the icon follows the preview's
                // flash state rather than a local flag.
                if (cameraPreview.toggleFlash()) {
                    flashLightView.setImageResource(R.drawable.ic_flash_on);
                } else {
                    flashLightView.setImageResource(R.drawable.ic_flash_off);
                }
            }
        });
        //相册按钮
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureJumpUtils.faceToSelectPic(Camera2Activity.this);
            }
        });
        //关闭按钮
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void takePicture() {
        // This guard makes extra taps harmless while a capture is pending; only onResume
        // re-enables capturing.
        if (!capturing) {
            capturing = true;
            cameraPreview.takePicture();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume up acts as a shutter; returning true consumes the key so the system volume
            // does not change.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!capturing) {
                    takePicture();
                }
                return true;
            // Volume down also calls takePicture, which applies the capturing guard; returning
            // true consumes the key.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                long nowTime = System.currentTimeMillis();
                if (nowTime - screenHeight > 30) {
                    takePicture();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms capturing each time the screen returns, so a photo can be taken again after
        // leaving and coming back.
        capturing = false;
        cameraPreview.startPreview();
        flashLightView.setImageResource(R.drawable.ic_flash_off);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview whenever the activity leaves the foreground; onResume restarts it.
        cameraPreview.stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void playShakeHint() {
        String dataTime = FlagSpUtils.getFaceShakeDate();
        // Any stored date means the hint already ran, so it plays only while nothing has been
        // saved.
        if (!TextUtils.isEmpty(dataTime)) {
            return;
        }
        indexView.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_face);//加载动画资源文件
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the hint image once the shake finishes.
                indexView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        indexView.startAnimation(shake); //给组件播放动画效果
        // Records the date right after starting the animation, so later launches skip the hint.
        FlagSpUtils.setFaceShakeDate(CalendarUtil.getCurrentDate());
    }
}
