/*
 * Callback that reports a playing or stopped state as a boolean.
 */
package com.selvarix.soyoungapp.beauty.showpic;

public interface IVideoPlayBack {
    void isPlay(boolean isPlay);
}
