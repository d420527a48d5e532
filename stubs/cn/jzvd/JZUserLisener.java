// Stand-in for this app's fork of jiaozivideoplayer (cn.jzvd): told when a player leaves its place in the list
// for the full screen (or a tiny window).
package cn.jzvd;

public interface JZUserLisener {
    void onWindowToBigOrTiny();
}
