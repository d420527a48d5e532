package com.selvarix.soyoungapp.ui.main.live;

import com.qiniu.pili.droid.streaming.StreamingProfile;

/**
 * Publishing settings picked by index from the screen's extras: the "yuvFilterMode" extra
 * (0..3) selects the YUV scaling filter of the stream profile.
 */
public class StreamingSettings {

    public static final StreamingProfile.YuvFilterMode[] YUV_FILTER_MODE_MAPPING = {
            StreamingProfile.YuvFilterMode.None,
            StreamingProfile.YuvFilterMode.Linear,
            StreamingProfile.YuvFilterMode.Bilinear,
            StreamingProfile.YuvFilterMode.Box
    };
}
