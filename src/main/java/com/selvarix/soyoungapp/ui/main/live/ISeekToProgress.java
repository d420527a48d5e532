/*
 * Callback pair for seeking playback to, or reporting, a loaded duration.
 */
package com.selvarix.soyoungapp.ui.main.live;

/**
 * 获取拖动进度
 */

public interface ISeekToProgress {
    void seekToProgress(long loadedDuration);

    void getProgress(long loadedDuration);

}
