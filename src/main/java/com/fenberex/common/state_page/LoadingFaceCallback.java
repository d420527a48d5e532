/*
 * Loading page with the fixed loading_layout_face layout: on attach it sets the loading string and
 * starts the indicator, and on detach it stops it.
 */
package com.fenberex.common.state_page;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.fenberex.common.R;
import com.fenberex.common.widget.faceloading.AVLoadingIndicatorView;

/**
 * <p/>
 * 美人加载页面
 */
public class LoadingFaceCallback extends Callback {
    private AVLoadingIndicatorView loadingView;

    @Override
    protected int onCreateView() {
        return R.layout.loading_layout_face;
    }

    @Override
    public void onAttach(Context context, View view) {
        loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.loading_view);
        TextView textView = (TextView) view.findViewById(R.id.loading_text);
        textView.setText(context.getString(R.string.loading));
        loadingView.startLoading();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Null when detached before ever being attached.
        if (loadingView != null)
            loadingView.stopLoading();
    }
}
