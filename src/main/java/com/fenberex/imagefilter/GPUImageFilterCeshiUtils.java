/*
 * Maps an integer type from 1 to 46 to a newly built GPUImage filter. Most filters keep the
 * library's defaults and some get fixed settings here. Every case either assigns a filter or,
 * through the default branch, throws IllegalStateException. The method therefore never returns
 * null, but a caller passing an unknown type must expect that exception. A new instance is built
 * on each call, so no filter object is shared between callers.
 */
package com.fenberex.imagefilter;

import android.content.Context;
import android.graphics.PointF;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class GPUImageFilterCeshiUtils {

    public static GPUImageFilter createFilter(Context context, int type) {
        // This null start value never escapes, because every case below overwrites it or throws.
        GPUImageFilter filter = null;
        switch (type) {
            case 1:
                // Contrast above 1.0 pushes tones away from mid-gray, and 2.0 is twice the
                // library's neutral value of 1.0.
                filter = new GPUImageContrastFilter(2.0f);
                break;
            case 2:
                // The gamma filter raises each channel to this power, so 2.0 darkens midtones: 0.5
                // becomes 0.25, while 0 and 1 stay where they are.
                filter = new GPUImageGammaFilter(2.0f);
                break;
            case 3:
                filter = new GPUImageColorInvertFilter();
                break;
            case 4:
                filter = new GPUImagePixelationFilter();
                break;
            case 5:
                // Rotates every pixel's hue by 90 degrees around the color wheel.
                filter = new GPUImageHueFilter(90.0f);
                break;
            case 6:
                // The filter adds 1.5 to every channel, so even a channel at 0.0 reaches 1.5 and
                // is clamped to 1.0, and the whole image turns white.
                filter = new GPUImageBrightnessFilter(1.5f);
                break;
            case 7:
                // 灰白色
                filter = new GPUImageGrayscaleFilter();
                break;
            case 8:
                // 橙色照片
                filter = new GPUImageSepiaFilter();
                break;
            case 9:
                // 锐化效果
                GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                sharpness.setSharpness(2.0f);
                filter = sharpness;
                break;
            case 10:
                // 边缘轮廓
                filter = new GPUImageSobelEdgeDetection();
                break;
            case 11:
                GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
                // This kernel is the horizontal Sobel operator, with left column -1, -2, -1 and
                // right column +1, +2, +1, so it responds to brightness changes from left to
                // right. Its weights sum to zero, so a flat patch where every neighbor is 0.5
                // gives 0.5 × 0 = 0 and turns black.
                convolution
                        .setConvolutionKernel(new float[]{
                                -1.0f, 0.0f, 1.0f,
                                -2.0f, 0.0f, 2.0f,
                                -1.0f, 0.0f, 1.0f
                        });
                filter = convolution;
                break;
            case 12:
                // 浮雕风格
                filter = new GPUImageEmbossFilter();
                break;
            case 13:
                // 多色调风格, 像海报一样
                filter = new GPUImagePosterizeFilter();
                break;
            case 14:
                // 组合效果
                // 先增加对比度，即高光更高，阴影更低
                // 然后进行边缘检测，再转为灰度
                List<GPUImageFilter> list = new LinkedList<>();
                // The contrast filter uses its no-argument constructor, so it keeps the library's
                // default level.
                list.add(new GPUImageContrastFilter());
                list.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                list.add(new GPUImageGrayscaleFilter());
                // GPUImageFilterGroup renders the list in order and feeds each filter's output
                // into the next, so reordering the add calls changes the result.
                filter = new GPUImageFilterGroup(list);
                break;
            case 15:
                // 饱和度
                filter = new GPUImageSaturationFilter(1.0f);
                break;
            case 16:
                // 曝光
                filter = new GPUImageExposureFilter(0.0f);
                break;
            case 17:
                // 阴影和高光
                filter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                break;
            case 18:
                // 黑白
                filter = new GPUImageMonochromeFilter(
                        1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}
                );
                break;
            case 19:
                // 不透明
                filter = new GPUImageOpacityFilter(1.0f);
                break;
            case 20:
                // RGB 颜色通道(红色、绿色、蓝色)
                filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                break;
            case 21:
                // 白平衡: 温度/ 色调
                filter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                break;
            case 22:
                // 晕影
                PointF center = new PointF();
                // The center 0.5, 0.5 is in normalized texture coordinates, which puts it in the
                // middle of the image.
                center.x = 0.5f;
                center.y = 0.5f;
                filter = new GPUImageVignetteFilter(
                        center, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f
                );
                break;
            case 23:
                // 黑白(也可以是2种颜色)
                filter = new GPUImageMonochromeFilter();
                break;
            case 24:
                // 查找表滤镜
                filter = new GPUImageLookupFilter();
                break;
            case 25:
                // 高斯模糊
                filter = new GPUImageGaussianBlurFilter();
                break;
            case 26:
                // 十字花效果
                filter = new GPUImageCrosshatchFilter();
                break;
            case 27:
                // 方形模糊
                filter = new GPUImageBoxBlurFilter();
                break;
            case 28:
                // CGA 色彩滤镜
                filter = new GPUImageCGAColorspaceFilter();
                break;
            case 29:
                // 扩张
                filter = new GPUImageDilationFilter();
                break;
            case 30:
                // Kuwahara图像抽象
                filter = new GPUImageKuwaharaFilter();
                break;
            case 31:
                // RGBA 颜色通道(红色、绿色、蓝色、阿尔法  透明度)的扩张
                filter = new GPUImageRGBDilationFilter();
                break;
            case 32:
                // 素描
                filter = new GPUImageSketchFilter();
                break;
            case 33:
                // 卡通效果（黑色粗线描边）
                filter = new GPUImageToonFilter();
                break;
            case 34:
                // 平滑卡通效果
                filter = new GPUImageSmoothToonFilter();
                break;
            case 35:
                // 凸起失真
                filter = new GPUImageBulgeDistortionFilter();
                break;
            case 36:
                // 玻璃球效果
                filter = new GPUImageGlassSphereFilter();
                break;
            case 37:
                // 朦胧
                filter = new GPUImageHazeFilter();
                break;
            case 38:
                // 拉普拉斯边缘检测
                filter = new GPUImageLaplacianFilter();
                break;
            case 39:
                // 非极大值抑制滤波器
                filter = new GPUImageNonMaximumSuppressionFilter();
                break;
            case 40:
                // 球形折射
                filter = new GPUImageSphereRefractionFilter();
                break;
            case 41:
                // 漩涡失真
                filter = new GPUImageSwirlFilter();
                break;
            case 42:
                // 弱像素包容滤波器
                filter = new GPUImageWeakPixelInclusionFilter();
                break;
            case 43:
                // 假彩色
                filter = new GPUImageFalseColorFilter();
                break;
            case 44:
                // Built with library defaults; no shift is set here.
                filter = new GPUImageColorBalanceFilter();
                break;
            case 45:
                // 色阶
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                // The three arguments are the minimum, the middle and the maximum, so this gives a
                // black point of 0, a middle value of 3.0 and a white point of 1.
                levels.setMin(0.0f, 3.0f, 1.0f);
                filter = levels;
                break;
            case 46:
                // 保持边缘且降低噪声，同时模糊图像的滤波器
                filter = new GPUImageBilateralFilter();
                break;
            default:
                // Any type outside 1 to 46 ends here, and because the exception is unchecked,
                // callers are not forced to catch it.
                throw new IllegalStateException("No filter of that type!");
        }
        return filter;
    }
}
