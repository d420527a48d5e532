/*
 * Stand-in for the Qiniu PLDroid RTC conference SDK (com.qiniu.pili.droid.rtcstreaming, not served by the
 * registry): lets the app choose the camera preview size and frame rate.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.hardware.Camera;

import java.util.List;

public interface RTCCameraParamSelectListener {
    Camera.Size onPreviewSizeSelected(List<Camera.Size> list);

    int[] onPreviewFpsSelected(List<int[]> list);
}
