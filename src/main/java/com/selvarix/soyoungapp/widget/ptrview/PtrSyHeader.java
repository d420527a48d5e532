/*
 * Pull-to-refresh header that PtrFrameLayout drives through the PtrUIHandler callbacks. On prepare
 * it shows a still drawable, on refresh begin Glide plays a loading GIF in the same ImageView, and
 * on complete the title shows the finish text. onUIPositionChange watches the pull cross the
 * frame's refresh offset under touch and switches the title between the pull-down and release
 * hints. Each text comes from a public static string shared by every instance, with a string
 * resource used when that string is empty; setGifDrawable picks the blue or white pair of
 * drawables.
 */
package com.selvarix.soyoungapp.widget.ptrview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrSyHeader extends FrameLayout implements PtrUIHandler {

    public static final boolean IS_GIF = true;
    /**
     * Static and mutable, so a change affects every header; an empty value makes the callbacks use
     * the matching string resource.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "快去变美撩男神";
    public static String REFRESH_HEADER_RELEASE = "表拉了，再拉就露底啦！";
    public static String REFRESH_HEADER_FINISH = "快去变美撩男神";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    private String[] RAN = new String[]{"你的美 惊艳了时光", "你真的美翻啦", "体验韵味盎然的美", "示例一下 安心变美"};
    protected SyTextView mTitleTextView;
    protected RelativeLayout mRlPull;
    protected ImageView mIvGif;
    /**
     * Default 150, replaced by the first PtrClassicHeader attribute when it is present.
     */
    private int mRotateAniTime = 150;
    @DrawableRes
    protected int mGifFrameResId = R.drawable.load_blue;
    @DrawableRes
    protected int mGifLoadingResId = R.drawable.loading_blue;

    public PtrSyHeader(Context context) {
        super(context);
        initViews(null);
    }

    public PtrSyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PtrSyHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }


    protected void buildAnimation() {
    }

    protected void initViews(AttributeSet attrs) {
        // With null attrs from the one-argument constructor the array holds no values, so getInt
        // keeps the default.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, in.srain.cube.views.ptr.R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            mRotateAniTime = arr.getInt(0, mRotateAniTime);
        }
        arr.recycle();

        // inflate attaches the layout to this view and returns this view, so the lookups below
        // search this header.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.ptr_sy_header, this);

        buildAnimation();

        mTitleTextView = (SyTextView) header.findViewById(R.id.pull_to_refresh_text);
        mRlPull = (RelativeLayout) header.findViewById(R.id.rl_pull);
        mIvGif = (ImageView) header.findViewById(R.id.iv_gif);
        // The pull row starts hidden and the GIF view visible; only the title changes later.
        mRlPull.setVisibility(INVISIBLE);
        mIvGif.setVisibility(VISIBLE);
        resetView();
    }

    private void resetView() {
        hideRotateView();
    }

    private void hideRotateView() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Shows the still frame before the GIF starts.
        mIvGif.setImageResource(mGifFrameResId);
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Loads the resource id as an animated GIF into the same ImageView, replacing the still
        // frame.
        Glide.with(getContext()).asGif().load(Integer.valueOf(mGifLoadingResId)).into(mIvGif);
    }


    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

        mTitleTextView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(REFRESH_HEADER_FINISH)) {
            mTitleTextView.setText(REFRESH_HEADER_FINISH);

        } else {
            mTitleTextView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
        }

    }


    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only crossings of this offset between the last and the current position change the text.
        // With offset 100: last 105, current 95 shows the pull-down hint; last 95, current 105
        // shows the release hint; landing exactly on 100 does neither.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            //下拉可以刷新
            if (isUnderTouch && status == 2) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {//松开刷新
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        mTitleTextView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(REFRESH_HEADER_PULLDOWN)) {
            mTitleTextView.setText(REFRESH_HEADER_PULLDOWN);

        } else {
            mTitleTextView.setText(getResources().getString(R.string.pull_to_refresh_pull_label));
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {

        // When the frame refreshes on pull without release, the release hint is not shown.
        if (!frame.isPullToRefresh()) {// 显示出来的时候才变化
            mTitleTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(REFRESH_HEADER_RELEASE)) {
                mTitleTextView.setText(REFRESH_HEADER_RELEASE);//松开刷新

            } else {
                mTitleTextView.setText(R.string.pull_to_refresh_release_label);
            }
        }

    }

    /**
     * Unboxed, so null must not be passed; the new drawables take effect at the next prepare or
     * refresh begin, not on the image already shown.
     */
    public void setGifDrawable(Boolean isbule) {
        if (isbule) {
            mGifFrameResId = R.drawable.load_blue;
            mGifLoadingResId = R.drawable.loading_blue;
        } else {
            mGifFrameResId = R.drawable.load_white;
            mGifLoadingResId = R.drawable.loading_white;
        }
    }
}
