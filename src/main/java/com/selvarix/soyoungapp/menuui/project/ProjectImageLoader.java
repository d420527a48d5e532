/*
 * Provides a data-binding attribute that shows an ImageView only when it is given a non-empty URL.
 * It loads that URL as a bitmap through ImageWorker into a Glide SimpleTarget. When the bitmap
 * arrives, the view is resized from the screen width and the bitmap's aspect ratio, then the
 * bitmap is set. Getting the screen width needs the hosting BaseActivity, which is found by
 * unwrapping the view's context.
 */
package com.selvarix.soyoungapp.menuui.project;

import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenberex.common.imagework.ImageWorker;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.utils.Tools;

public class ProjectImageLoader {
    /**
     * Data binding calls this for each view that sets the attribute. A null or empty URL hides the
     * view and starts no load.
     */
    @BindingAdapter(value = "projectImageLoader")
    public static void loadImage(final ImageView imageView, final String url) {
        int visibility = View.GONE;
        if (!TextUtils.isEmpty(url)) {
            visibility = View.VISIBLE;
            ImageWorker.loadBitmapIntoTarget(imageView.getContext(), url, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    showScaledBitmap(imageView, resource, transition);
                }
            });
        }
        // Visibility is applied right after the load starts, so the view turns visible before the
        // bitmap arrives in the callback.
        imageView.setVisibility(visibility);
    }

    // 按屏幕宽度等比缩放后显示图片
    private static void showScaledBitmap(ImageView imageView, Bitmap bmp, Transition<? super Bitmap> glideAnimation) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        try {
            // Throws ClassCastException when no BaseActivity wraps the view's context. The catch
            // below then leaves the image unset.
            BaseActivity context = findBaseActivity(imageView.getContext());
            int newWidth = Tools.getScreenWidth(context);
            int newHeight;

            // A landscape bitmap gets the full screen width and a proportional height: on a
            // 1080-wide screen, 800x400 becomes 1080x540. A portrait or square bitmap uses the
            // screen width as its height instead: 400x800 becomes 540x1080. Integer division
            // truncates.
            if (bmpWidth > bmpHeight) {
                newHeight = newWidth * bmpHeight / bmpWidth;
            } else {
                newHeight = newWidth;
                newWidth = newHeight * bmpWidth / bmpHeight;
            }

            // Replaces the view's layout params with fresh LinearLayout params, which carry no
            // margins or weight.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
            imageView.setImageBitmap(bmp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows getBaseContext through ContextWrapper layers and stops at the first BaseActivity, or
     * at a context that is not a wrapper.
     */
    private static BaseActivity findBaseActivity(Context context) {
        while (!(context instanceof BaseActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (BaseActivity) context;
    }
}
