/*
 * A pull-to-refresh header that inflates a layout with an animated image and an optional top
 * picture, then answers the refresh framework's UI callbacks. When a refresh is being prepared it
 * shows a still frame, and when the refresh begins it loads the matching GIF through Glide into
 * the same ImageView. Both drawables come from a shared pair of fields that setGifDrawable
 * switches between two sets, so a switch shows at the next prepare or begin callback.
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

import com.bumptech.glide.Glide;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrSyLongHeader extends FrameLayout implements PtrUIHandler {

    public static String PULL_TO_REFRESH = "下拉可以刷新";
    public static String PULL_TO_REFRESH_1 = "表拉了，再拉就露底啦！";
    private int mRotateAniTime = 150;
    private int type = 0;
    @DrawableRes
    protected int mGifFrameResId = R.drawable.load_blue;
    @DrawableRes
    protected int mGifLoadingResId = R.drawable.loading_blue;
    private ImageView mIvGif;

    private ImageView mSimplePic;
    private Context context;

    public PtrSyLongHeader(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        initViews(null);
    }

    public PtrSyLongHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    public PtrSyLongHeader(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        // For the type constructor attrs is null, so no value is present and mRotateAniTime keeps
        // its default of 150.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, in.srain.cube.views.ptr.R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            // first attribute of PtrClassicHeader: rotate animation time
            mRotateAniTime = arr.getInt(0, mRotateAniTime);
            arr.recycle();
        }

        // Inflating with this as root attaches the layout to the header and returns the header, so
        // both lookups search the attached views.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.ptr_sy_header_long, this);
        mIvGif = (ImageView) rootView.findViewById(R.id.iv_gif);
        mSimplePic = (ImageView) rootView.findViewById(R.id.ptr_long_header_top_simple_view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Integer.valueOf passes the resource id as the model, and Glide decodes that drawable
        // resource as a GIF.
        Glide.with(getContext())
                .asGif()
                .load(Integer.valueOf(mGifLoadingResId))
                .into(mIvGif);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Puts back the still frame, replacing any GIF left running from an earlier refresh.
        mIvGif.setImageResource(mGifFrameResId);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    public void setGifDrawable(Boolean isRed) {

        // A null argument throws on unboxing; true picks the load_blue and loading_blue pair.
        if (isRed) {
            mGifFrameResId = R.drawable.load_blue;
            mGifLoadingResId = R.drawable.loading_blue;
        } else {
            mGifFrameResId = R.drawable.load_white;
            mGifLoadingResId = R.drawable.loading_white;
        }
    }

    public void setImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            mSimplePic.setVisibility(GONE);
        } else {
            mSimplePic.setVisibility(VISIBLE);
        }
        // Called in both branches, so an empty URL still reaches the loader while the view stays
        // hidden.
        Tools.displayImage(context, url, mSimplePic);
    }
}
