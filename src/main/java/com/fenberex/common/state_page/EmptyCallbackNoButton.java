/*
 * Same empty or failure page as EmptyCallback, but the reload button is hidden; ids given at
 * construction are applied to the inflated view only when non-zero.
 */
package com.fenberex.common.state_page;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.fenberex.common.R;

/**
 *
 * <p/>
 * 加载失败页面
 */
public class EmptyCallbackNoButton extends Callback {
    /**
     * Zero selects load_failed_view.
     */
    private int mResource = 0;
    private int mDrawableId;
    private int mStringId;
    private int mColorId;

    public EmptyCallbackNoButton() {

    }

    /**
     * Passes colour 0, so no background colour is applied.
     */
    public EmptyCallbackNoButton(@DrawableRes int drawableId, @StringRes int stringId) {
        this(drawableId, stringId, 0);
    }

    public EmptyCallbackNoButton(@DrawableRes int drawableId, @StringRes int stringId,
                                 @ColorRes int colorId) {
        this.mDrawableId = drawableId;
        this.mStringId = stringId;
        this.mColorId = colorId;
    }

    public EmptyCallbackNoButton(@DrawableRes int drawableId, @StringRes int stringId,
                                 @ColorRes int colorId, @LayoutRes int layoutResId) {
        this.mResource = layoutResId;
        this.mDrawableId = drawableId;
        this.mStringId = stringId;
        this.mColorId = colorId;
    }

    @Override
    protected int onCreateView() {
        return mResource == 0 ? R.layout.load_failed_view : mResource;
    }

    /**
     * Any layout used still needs a reloadbutton TextView, since it is looked up and hidden
     * unconditionally.
     */
    @Override
    protected void onViewCreate(Context context, final View itemView) {
        super.onViewCreate(context, itemView);
        // Custom layouts keep their background; only the default becomes white.
        if (mResource == 0) {
            itemView.setBackgroundResource(R.color.white);
        }
        // Resource ids are never 0, so 0 leaves the layout's image or text as is.
        if (mDrawableId != 0) {
            ((ImageView) itemView.findViewById(R.id.text_click_reload)).setImageResource(mDrawableId);
        }
        if (mStringId != 0) {
            ((TextView) itemView.findViewById(R.id.loadfailtext)).setText(mStringId);
        }
        // Applied after the white fill, so a given colour overrides it.
        if (mColorId != 0)
            itemView.setBackgroundResource(mColorId);
        TextView textView = (TextView) itemView.findViewById(R.id.reloadbutton);
        // GONE hides the button and frees its space, so users cannot tap it.
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.performClick();
            }
        });

    }

}
