/*
 * Minimal failure page that inflates load_failed_view, or the layout passed in, and paints only
 * the default layout white so a custom layout keeps its own background.
 */
package com.fenberex.common.state_page;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.fenberex.common.R;

/**
 * <p/>
 *
 * <p/>
 * 加载失败页面
 */
public class LoadFailCallback extends Callback {
    /**
     * 0 means no layout was passed.
     */
    private int mResource;

    public LoadFailCallback() {
    }

    public LoadFailCallback(@LayoutRes int layoutId) {
        this.mResource = layoutId;
    }

    @Override
    protected int onCreateView() {
        return mResource == 0 ? R.layout.load_failed_view : mResource;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        if (mResource == 0) {
            view.setBackgroundResource(R.color.white);
        }
    }
}
