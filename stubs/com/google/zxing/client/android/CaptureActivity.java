// Stand-in for zxing's CaptureActivity (com.google.zxing.client.android) as this app's fork extends it. The
// camera scanner is a camera feature this build does not have: the screen shows a dark viewfinder with a button
// to decode a QR code from a picture instead. The hooks the subclass overrides are called as the fork calls
// them: oncreateInit on create, otherCameraDo without the camera permission, displayFrameworkBugMessageAndExit
// when the camera cannot be opened, selectPic / dealWithSelectPic for the picture route, destroySet on destroy.
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    /** Request code with which selectPic is asked to open a picture picker. */
    protected static final int REQUEST_CODE_SELECT_PIC = 0x2710;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildViews());
        oncreateInit();
    }

    private View buildViews() {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xff111111);
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(0xffcccccc);
        hint.setGravity(Gravity.CENTER);
        root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView album = new TextView(this);
        album.setText("相册");
        album.setTextColor(Color.WHITE);
        album.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (16 * density);
        album.setPadding(pad, pad, pad, pad);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic(REQUEST_CODE_SELECT_PIC);
            }
        });
        root.addView(album, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            otherCameraDo();
        } else {
            // No camera is driven in this build.
            displayFrameworkBugMessageAndExit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_PIC && resultCode == RESULT_OK) {
            dealWithSelectPic(data);
        }
    }

    @Override
    protected void onDestroy() {
        destroySet();
        super.onDestroy();
    }

    /** Called once the screen exists. */
    public void oncreateInit() {
    }

    /** Handles a decoded text. */
    protected void dealWith(String resultString) {
    }

    /** Opens a picture picker that answers with the given request code. */
    public void selectPic(int selectPicNum) {
    }

    /** Handles the picture picker's answer. */
    protected void dealWithSelectPic(Intent data) {
    }

    /** Scanning goes on after the given delay (ms). */
    public void restartPreviewAfterDelay(long delayMS) {
    }

    /** Without the camera permission. */
    public void otherCameraDo() {
        finish();
    }

    /** When the camera cannot be opened. */
    protected void displayFrameworkBugMessageAndExit() {
        finish();
    }

    /** Called when the screen is destroyed. */
    public void destroySet() {
    }
}
