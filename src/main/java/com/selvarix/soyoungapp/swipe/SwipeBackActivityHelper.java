package com.selvarix.soyoungapp.swipe;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.ViewDragHelper;

/**
 * Gives an activity swipe-back: call onActivityCreate from onCreate and onPostCreate from
 * onPostCreate. While the content is dragged the window is turned translucent so the screen below
 * shows; when the drag ends without leaving, it is made opaque again.
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;
    private boolean mSwipeEnable = true;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                if (state == ViewDragHelper.STATE_IDLE && scrollPercent == 0)
                    SwipeUtils.convertActivityFromTranslucent(mActivity);
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                SwipeUtils.convertActivityToTranslucent(mActivity);
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
        mSwipeBackLayout.setEnableGesture(mSwipeEnable);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    /**
     * Turns swipe-back on or off for the activity.
     */
    public void setSwipeBaseEnable(boolean enable) {
        mSwipeEnable = enable;
        if (mSwipeBackLayout != null)
            mSwipeBackLayout.setEnableGesture(enable);
    }
}
