// Stand-in for JieCaoVideoPlayer as repackaged here (jcvideoplayer_lib): pauses and releases the app's video
// players, which are jiaozivideoplayer's (cn.jzvd, served).
package jcvideoplayer_lib;

import cn.jzvd.JZVideoPlayer;

public final class JCVideoPlayerManager {

    private JCVideoPlayerManager() {
    }

    /** Pauses the playing video (the screen goes to the background). */
    public static void onVideoPause() {
        JZVideoPlayer.goOnPlayOnPause();
    }

    /** Stops and releases every video. */
    public static void onReleaseAllVideos() {
        JZVideoPlayer.releaseAllVideos();
    }
}
