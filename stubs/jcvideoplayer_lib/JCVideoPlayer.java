// Stand-in for JieCaoVideoPlayer as repackaged here (jcvideoplayer_lib). The app's video players are those of
// its successor, jiaozivideoplayer (cn.jzvd, served); the static controls act on them.
package jcvideoplayer_lib;

import cn.jzvd.JZVideoPlayer;

public final class JCVideoPlayer {

    private JCVideoPlayer() {
    }

    /** Leaves a full-screen or tiny player if there is one; true if the back press was used for that. */
    public static boolean backPress() {
        return JZVideoPlayer.backPress();
    }
}
