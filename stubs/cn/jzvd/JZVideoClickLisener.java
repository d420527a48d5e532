// Stand-in for this app's fork of jiaozivideoplayer (cn.jzvd): told when the video picture itself is tapped.
package cn.jzvd;

public interface JZVideoClickLisener {
    void onVideoClick();
}
