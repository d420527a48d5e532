/*
 * Shows an image URL in an ImageView through ImageWorker, choosing the loader by the URL's ending;
 * loadImage only forwards to displayImage.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.utils.LogUtils;

/**
 * 处理长图逻辑
 *
 */

public class BigBitmapHandle {
    public static void displayImage(Context mContext, String targetUrl, ImageView targetImageView, int maxPixel, int defaultWidth, int defaultHeight) {
        // A null or empty URL leaves the view untouched.
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        // A URL ending in ".gif" (case-sensitive) goes to the cached bitmap loader; any other goes
        // to the transformed loader sized by defaultWidth and defaultHeight.
        if (targetUrl.endsWith(".gif")) {
            ImageWorker.loadBitmapCached(mContext,targetUrl, targetImageView);
        } else {
            try {
                ImageWorker.loadTransformedImage(mContext, targetUrl, targetImageView, null, defaultWidth, defaultHeight);
            } catch (Exception e) {
                LogUtils.e("APostParent displayImage is error");
                ImageWorker.loadImageWithDefault(mContext, targetUrl, targetImageView);
            }
        }
    }

    /** As {@link #displayImage}. */
    public static void loadImage(Context mContext, String targetUrl, ImageView targetImageView, int maxPixel, int defaultWidth, int defaultHeight) {
        displayImage(mContext, targetUrl, targetImageView, maxPixel, defaultWidth, defaultHeight);
    }
}
