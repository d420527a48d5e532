/*
 * Timeout state page built on CurrentCallback, showing over_time_page through Glide and fixed
 * text.
 */
package com.fenberex.common.state_page;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenberex.common.R;

public class OverTimeCallback extends CurrentCallback {
    public OverTimeCallback() {
    }

    public OverTimeCallback(@LayoutRes int layoutId) {
        this.mResource = layoutId;
    }

    @Override
    void setImage(ImageView imageView) {
        // context is set by CurrentCallback.onAttach just before this call.
        Glide.with(context).load(Integer.valueOf(R.drawable.over_time_page)).into(imageView);
    }

    @Override
    void setText(TextView textView) {
        textView.setText("页面请求超时");
    }
}
