/*
 * Builds GPUImage filters from small integer codes. createFilter maps codes 2 to 13 to filters
 * with library defaults, and any other code falls back to a zero brightness offset, which leaves
 * colors unchanged. createFilterWithParams turns a seek bar's range and position into a strength
 * for codes 3 to 8, and createAdjustedFilter forwards integer bar values to it. getLevel supplies
 * a default fraction for two codes. Every call returns a new instance.
 */
package com.fenberex.imagefilter;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class GPUImageFilterUtils {

    public GPUImageFilter createFilter(int code) {
        switch (code) {
            case 2:
                return new GPUImageHazeFilter();
            case 3:
                return new GPUImageSepiaFilter();
            case 4:
                return new GPUImageGammaFilter();
            case 5:
                return new GPUImageMonochromeFilter();
            case 6:
                return new GPUImageBrightnessFilter();
            // Codes 3 and 7 both give sepia, and codes 5 and 12 both give monochrome.
            case 7:
                return new GPUImageSepiaFilter();
            case 8:
                return new GPUImageRGBDilationFilter();
            case 9:
                return new GPUImageBilateralFilter();
            case 10:
                return new GPUImageGrayscaleFilter();
            case 11:
                return new GPUImageDilationFilter();
            case 12:
                return new GPUImageMonochromeFilter();
            case 13:
                return new GPUImageColorInvertFilter();
            default:
                return new GPUImageBrightnessFilter(0f);
        }
    }

    /**
     * 3 镜头（中间向外扩散）
     * 4 色相
     * 5 亮度
     * 6 色阶
     * 7 对比度
     * 8 高光阴影
     */
    public GPUImageFilter createFilterWithParams(int code, float... params) {
        float p0 = 0;
        float p1 = 0;
        float p2 = 0;
        float p3 = 0;
        // With no params all four values stay 0 and each case takes its fallback branch. Once any
        // params are given, the first four are read by index, so at least four are needed.
        if (params.length > 0) {
            p0 = params[0];
            p1 = params[1];
            p2 = params[2];
            p3 = params[3];
        }

        switch (code) {
            case 3:
                PointF center = new PointF();
                center.x = 0.5f;
                center.y = 0.5f;
                return new GPUImageVignetteFilter(
                        center
                        , new float[]{0f, 0f, 0f}
                        , 0.3f, 0.75f);
            case 4:
                float hue = 0f;
                // The guard keeps a zero max out of the divisor; for example, max 100 and progress
                // 50 give 50 / 100 × 359 = 179.5 degrees.
                if (p1 > 0) {
                    hue = 1f * p3 / p1 * 359;
                }
                return new GPUImageHueFilter(hue);
            case 5:
                float p333 = 0f;
                // Below neutral the result runs from −1 at progress 0 up to 0 at neutral, so
                // neutral 50 with progress 25 gives −0.5. Above neutral it is progress / max, so
                // 75 / 100 gives 0.75.
                if (p3 < p2) {
                    p333 = -(1f - p3 / p2);
                } else if (p3 == p2) {
                    p333 = 0f;
                } else {
                    p333 = p3 / p1;
                }
                return new GPUImageBrightnessFilter(p333);
            case 6:
                float level = 10;
                if (p1 > 0) {
                    // For example, max 100 and progress 25 give 64 levels. The floor keeps at
                    // least 1 level, and with a zero max the count stays at 10.
                    level = 256 * (p3 / p1);
                    if (level < 1) level = 1;
                }
                return new GPUImagePosterizeFilter((int) level);
            case 7:
                float level_ = 1;
                if (p1 > 0 && p3 > 0) {
                    // A quarter of max gives contrast 1, for example 25 / 100 × 4 = 1.0; without a
                    // positive max and progress, 1 is kept.
                    level_ = (p3 / p1) * 4;
                }
                return new GPUImageContrastFilter(level_);
            case 8:
                float level__ = 0;
                if (p1 > 0 && p3 > 0) {
                    level__ = (p3 / p1);
                }
                // Only the shadows value follows the bar, for example 30 / 100 = 0.3, while
                // highlights stay at 1.
                return new GPUImageHighlightShadowFilter(level__, 1);
            default:
                return new GPUImageBrightnessFilter(0f);
        }
    }

    /** The adjustable filter for code at a seek bar's value: params (min, max, neutral, progress). */
    public GPUImageFilter createAdjustedFilter(int code, int min, int max, int neutral, int progress) {
        return createFilterWithParams(code, min, max, neutral, progress);
    }

    /**
     * Code 7's 0.25 gives contrast 0.25 × 4 = 1 in createFilterWithParams, the same as its
     * no-input value. For code 5 with max 100 and neutral 50, 0.5 × 100 = 50 lands exactly on
     * neutral, where brightness is 0.
     */
    public float getLevel(int code) {
        // 亮度
        if (code == 5) {
            return 0.5f;
        }
        // 对比度
        else if (code == 7) {
            return 0.25f;
        }
        else {
            return 0;
        }
    }


}
