// Stand-in for this app's fork of jiaozivideoplayer (cn.jzvd): the fork's additions, beside the served
// jiaozivideoplayer 6.2.12. The fork's players had setUserLisener and setOnVideoClickListener; the served
// JZVideoPlayer has not, so the listeners are attached here, to the served player's own views: the full-screen
// button (JZUserLisener, then the player's usual full-screen handling) and the picture (JZVideoClickLisener in
// place of showing the controls). isVideoClickMode is the fork's switch that makes a player's own surface tap
// go to its video-click listener; it is off unless setVideoClickMode turns it on. The fork's players also
// reported a double tap on the picture (JZVideoPlayerStandard.setDoubleClickListener): setDoubleClickListener
// does that here, while every touch still reaches the player's own gesture handling.
package cn.jzvd;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class JZSoyoungUtils {

    private static boolean videoClickMode;

    private JZSoyoungUtils() {
    }

    public static boolean isVideoClickMode() {
        return videoClickMode;
    }

    public static void setVideoClickMode(boolean on) {
        videoClickMode = on;
    }

    /** The fork's JZVideoPlayer.setUserLisener: the listener hears of the switch to full screen. */
    public static void setUserLisener(final JZVideoPlayer player, final JZUserLisener listener) {
        if (player == null || player.fullscreenButton == null) {
            return;
        }
        player.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWindowToBigOrTiny();
                }
                player.onClick(v);
            }
        });
    }

    /** The fork's JZVideoPlayer.setOnVideoClickListener: a tap on the picture goes to the listener. */
    public static void setOnVideoClickListener(final JZVideoPlayer player, final JZVideoClickLisener listener) {
        if (player == null || player.textureViewContainer == null) {
            return;
        }
        player.textureViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick();
                } else {
                    player.onClick(v);
                }
            }
        });
    }

    /** The fork's JZVideoPlayerStandard.DoubleClickCallback: told of a double tap on the picture. */
    public interface DoubleClickCallback {
        void onDoubleClick(MotionEvent event);
    }

    /** The fork's setDoubleClickListener: a double tap on the picture goes to the callback. */
    public static void setDoubleClickListener(final JZVideoPlayer player, final DoubleClickCallback callback) {
        if (player == null || player.textureViewContainer == null) {
            return;
        }
        final GestureDetector detector = new GestureDetector(player.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (callback != null) {
                    callback.onDoubleClick(e);
                }
                return true;
            }
        });
        player.textureViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return player.onTouch(v, event);
            }
        });
    }
}
