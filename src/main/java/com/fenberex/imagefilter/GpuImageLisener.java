/*
 * Callback that receives the saved file path and the filtered bitmap.
 */
package com.fenberex.imagefilter;

import android.graphics.Bitmap;

/**
 * 保存文件完成的回调接口类
 */

public interface GpuImageLisener {
    void getFilteredUrl(String uri, Bitmap bitmap);
}
