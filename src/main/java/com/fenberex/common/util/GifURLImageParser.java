/*
 * Supplies images for HTML text in a TextView. It returns an empty GifURLDrawable at once and
 * loads the bitmap through Volley. When the response arrives, the drawable is filled and the
 * TextView lays out again so the image span shows it.
 */
package com.fenberex.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.net.base.HttpManager;

public class GifURLImageParser implements Html.ImageGetter {
    TextView textView;
    Context context;

    public GifURLImageParser(final Context context, TextView textView) {
        this.textView = textView;
        this.context = context;

    }


    @Override
    public Drawable getDrawable(String url) {

        // The drawable is returned before the image loads, and its size stays zero until the
        // callback sets bounds.
        final GifURLDrawable drawable = new GifURLDrawable(context);
        Log.d("ChapterActivity", url);

        try {

            // Max width and height of 0 keep the decoded size; RGB_565 uses two bytes per pixel
            // and has no alpha.
            ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {

                    if (bitmap == null) {
                        return;
                    }
                    // Only URLs containing both "emoticons" and ".gif" receive the bitmap and 20
                    // dp bounds; any other image keeps an empty drawable.
                    if (url.contains("emoticons") && url.contains(".gif")) {
                        drawable.isGif = true;
                        drawable.bitmap = bitmap;
                        int h = SystemUtils.dp2px(context, 20);

                        drawable.setBounds(0, 0, h, h);
                    }

                    // Setting the same text again makes the TextView measure its spans anew, so
                    // the new drawable bounds take effect.
                    textView.invalidate();
                    textView.setText(textView.getText());
                }
            }, 0, 0, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                // Load errors are ignored, leaving the drawable empty.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // The request goes on the shared queue; by default Volley calls the listener on the
            // main thread, where the TextView may be touched.
            HttpManager.addToQueue(imageRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
