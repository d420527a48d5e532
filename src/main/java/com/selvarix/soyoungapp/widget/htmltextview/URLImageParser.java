/*
 * An Html.ImageGetter that returns an empty URLDrawable at once and fetches the real image with a
 * Volley ImageRequest queued through HttpManager. When the bitmap arrives, it is stored on that
 * same drawable with bounds sized the way URLDrawable.draw paints it, and the text view's text is
 * set again so the new size takes effect. A failed request leaves the drawable empty.
 */
package com.selvarix.soyoungapp.widget.htmltextview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.utils.Tools;

public class URLImageParser implements Html.ImageGetter {

    Context context;
    SyTextView mTextView;

    public URLImageParser(Context context, SyTextView word_content) {
        mTextView = word_content;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A new drawable is made for each image tag. The response listener keeps a reference to
        // it, so the later bitmap fills the exact object that the spanned text already holds.
        final URLDrawable urlDrawable = new URLDrawable(context);
        Log.d("ChapterActivity", source);

        try {
            ImageRequest request = new ImageRequest(
                    source,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (response == null)
                                return;
                            // Only sources that contain both "emoticons" and ".gif" take the fixed
                            // 20 dp square path; everything else is scaled to the screen width
                            // minus 30 dp.
                            if (source.contains("emoticons") && source.contains(".gif")) {
                                //判断gif，并且长宽处理
                                urlDrawable.isGif = true;
                                urlDrawable.bitmap = response;
                                int a = SystemUtils.dip2px(context, 20);
                                urlDrawable.setBounds(0, 0, a, a);
                            } else {
                                int w = Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30);
                                int h = (int) ((float) response.getHeight()
                                        * (float) w / (float) response.getWidth());
                                urlDrawable.isGif = false;
                                urlDrawable.bitmap = response;
                                // The bounds repeat the sizing that draw uses, so the space the
                                // text reserves matches what is painted. For example, with w of
                                // 990, a 400x300 image gets h 742.
                                urlDrawable.setBounds(0, 0, w, h);
                            }
                            mTextView.invalidate();
                            // Setting the same text again makes the TextView lay out again with
                            // the new drawable bounds; invalidate alone would only redraw.
                            mTextView.setText(mTextView.getText());
                        }
                    }, 0, 0, ImageView.ScaleType.CENTER,
                    Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }
            );

            HttpManager.addToQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // the image is loaded asynchronously into this URLDrawable
        return urlDrawable;
    }

}
