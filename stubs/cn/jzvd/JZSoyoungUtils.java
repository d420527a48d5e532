// Stand-in for this app's fork of jiaozivideoplayer (cn.jzvd): the fork's additions, beside the served
// jiaozivideoplayer 6.2.12. The fork's players had setUserLisener and setOnVideoClickListener; the served
// JZVideoPlayer has not, so the listeners are attached here, to the served player's own views: the full-screen
// button (JZUserLisener, then the player's usual full-screen handling) and the picture (JZVideoClickLisener in
// place of showing the controls). isVideoClickMode is the fork's switch that makes a player's own surface tap
// go to its video-click listener; nothing here turns it on, so it is off. The fork's players also
// reported a double tap on the picture (JZVideoPlayerStandard.setDoubleClickListener): setDoubleClickListener
// does that here, while every touch still reaches the player's own gesture handling. The fork's players could
// play muted (setSilencePattern) and go landscape in full screen (setisWindowFullLand); both are kept here.
package cn.jzvd;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class JZSoyoungUtils {

    private static boolean videoClickMode;
    private static final Map<JZVideoPlayer, Boolean> SILENT_PLAYERS = new WeakHashMap<JZVideoPlayer, Boolean>();

    private JZSoyoungUtils() {
    }

    public static boolean isVideoClickMode() {
        return videoClickMode;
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

    /** The fork's setSilencePattern: the player plays muted (true) or with sound (false). */
    public static void setSilencePattern(JZVideoPlayer player, boolean silent) {
        if (player == null) {
            return;
        }
        SILENT_PLAYERS.put(player, silent);
        JZMediaManager manager = JZMediaManager.instance();
        JZMediaInterface media = manager.jzMediaInterface;
        if (media != null && media.getClass() == JZMediaSystem.class && ((JZMediaSystem) media).mediaPlayer == null) {
            // nothing plays yet: the served media system is swapped for one that keeps the players' volume
            JZVideoPlayer.setMediaInterface(new SilenceMediaSystem());
        } else if (media != null && JZVideoPlayerManager.getCurrentJzvd() == player) {
            float volume = silent ? 0f : 1f;
            media.setVolume(volume, volume);
        }
    }

    /** Whether the player was set to play muted. */
    public static boolean isSilencePattern(JZVideoPlayer player) {
        Boolean silent = player == null ? null : SILENT_PLAYERS.get(player);
        return silent != null && silent;
    }

    /** The fork's setisWindowFullLand: full screen turns the screen to landscape (true) or keeps it portrait. */
    public static void setisWindowFullLand(JZVideoPlayer player, boolean land) {
        JZVideoPlayer.FULLSCREEN_ORIENTATION = land
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** The served MediaPlayer system, which sets the playing player's volume once the video is ready. */
    static class SilenceMediaSystem extends JZMediaSystem {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            super.onPrepared(mediaPlayer);
            float volume = isSilencePattern(JZVideoPlayerManager.getCurrentJzvd()) ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
