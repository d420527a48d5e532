/*
 * Loading page that inflates loading_layout or a given layout, resets its LoadingView and shows
 * the loading string on attach, and stops the view on detach.
 */
package com.fenberex.common.state_page;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.fenberex.common.R;
import com.fenberex.common.widget.LoadingView;

/**
 * <p/>
 * 加载页面
 */
public class LoadingCallback extends Callback {
    private LoadingView loadingView;
    private int mResource;

    public LoadingCallback() {
    }
    public LoadingCallback(@LayoutRes int layoutId) {
        this.mResource = layoutId;
    }

    @Override
    protected int onCreateView() {
        return mResource == 0 ? R.layout.loading_layout : mResource;
    }

    @Override
    public void onAttach(Context context, View view) {
        // A custom layout must contain loading_view and loading_text or these calls fail.
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        TextView textView = (TextView) view.findViewById(R.id.loading_text);
        textView.setText(context.getString(R.string.loading));
        loadingView.reset();
    }

    /**
     * Returning true marks the click as handled, so taps on the loading page do not trigger a
     * reload.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guards against detach without a prior attach.
        if (loadingView != null)
            loadingView.stop();
    }
}
