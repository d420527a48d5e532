package com.selvarix.soyoungapp.ui.main.live.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The floating small window that keeps a video or live show on screen while the user opens
 * another page. createSmallWindow takes the player state in an Intent (videoPath, mediaCodec,
 * liveStreaming, isPlaying, progress); the window's position is handed back through play_sign
 * when it is closed (-1 means playback had ended). isComeSmallWindow tells the player page that it
 * was reopened from the window.
 */
public class MyWindowManager {

    public static boolean isComeSmallWindow = false;
    public static long play_sign = 0L;

    private static MyWindowManager instance;
    private static View smallWindow;
    private static Intent smallWindowIntent;
    private static boolean videoMute = false;

    public static synchronized MyWindowManager getInstance() {
        if (instance == null) {
            instance = new MyWindowManager();
        }
        return instance;
    }

    /** Whether the app may draw over other apps (needed for the window and for linking in). */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public void createSmallWindow(Context context, Intent intent) {
        removeSmallWindow(context, false);
        smallWindowIntent = intent;
        play_sign = intent != null ? intent.getLongExtra("progress", 0L) : 0L;
        if (!checkPermission(context)) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        TextView view = new TextView(context.getApplicationContext());
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(intent != null && intent.getIntExtra("liveStreaming", 0) == 1 ? "LIVE" : "VIDEO");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.RGBA_8888;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        float density = context.getResources().getDisplayMetrics().density;
        lp.width = (int) (160 * density);
        lp.height = (int) (90 * density);
        windowManager.addView(view, lp);
        smallWindow = view;
    }

    /** Closes the window; back says the user returns to the player page, which then resumes. */
    public static void removeSmallWindow(Context context, boolean back) {
        if (smallWindow != null) {
            try {
                WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(smallWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            smallWindow = null;
            isComeSmallWindow = back;
        }
        smallWindowIntent = null;
    }

    public static boolean isWindowShowing() {
        return smallWindow != null;
    }

    /** Mutes the window's video while another player is playing. */
    public static void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public static boolean isVideoMute() {
        return videoMute;
    }

    public static Intent getSmallWindowIntent() {
        return smallWindowIntent;
    }
}
