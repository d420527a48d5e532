/*
 * State page for lost network: CurrentCallback inflates the layout, and this class fills it with
 * the no_network image and fixed text; a layout id may replace the default.
 */
package com.fenberex.common.state_page;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberex.common.R;

public class NoNetWorkCallback extends CurrentCallback {
    public NoNetWorkCallback() {
    }

    public NoNetWorkCallback(@LayoutRes int layoutId) {
        this.mResource = layoutId;
    }

    @Override
    void setImage(ImageView imageView) {
        imageView.setImageResource(R.drawable.no_network);
    }

    @Override
    void setText(TextView textView) {
        textView.setText("网络信号断开！");
    }
}
