/*
 * Gives layouts data-binding attributes that load a picture into an ImageView. Each adapter passes
 * the view, its context and the bound URL to ImageWorker, choosing only how an empty URL, the
 * placeholder or the corner radius is handled. ImageWorker makes the request and runs the context
 * check.
 */
package com.fenberex.common.imagework;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenberex.common.R;
import com.fenberex.common.util.divice.SystemUtils;

public class ImageWorkBinding {

    /**
     * 加载图片
     */
    @BindingAdapter(value = {"imageLoader"})
    public static void loadImageIfNotEmpty(ImageView view, String url) {
        // An empty or null URL leaves the view as it is and starts no request. The loadImage
        // attribute below instead passes such a URL on to Glide.
        if (!TextUtils.isEmpty(url)) {
            ImageWorker.loadImageWithSize(view.getContext(), url, view, R.drawable.default_load_img);
        }
    }

    /**
     * 加载圆角图片
     */
    @BindingAdapter(value = {"loadRadiusImage", "imageRadius"})
    public static void loadRadiusImage(ImageView view, String url, int imageRadius) {
        // Data binding calls this adapter only when both attributes are set, because requireAll
        // defaults to true. An empty URL is still passed on, and ImageWorker then loads the
        // rounded default drawable.
        ImageWorker.loadRoundedWithDefault(view.getContext(), url, view, imageRadius);
    }

    /**
     * 加载图片，默认缩放模式，默认占位图片
     */
    @BindingAdapter(value = {"loadImage"})
    public static void loadImageSimple(ImageView view, String url) {
        ImageWorker.loadImageWithDefault(view.getContext(), url, view);
    }

    @BindingAdapter(value = {"loadRadiusImageDefaut"})
    public static void loadRadiusImageDefault(ImageView view, String imgUrl) {
        // The radius is whatever SystemUtils.dip2px returns for 4f in the view's context.
        ImageWorker.loadRoundedWithDefault(view.getContext(), imgUrl, view, SystemUtils.dip2px(view.getContext(), 4f));
    }
}
