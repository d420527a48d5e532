// Stand-in for baiiu's DropDownMenu (com.baiiu.filter), with this app's fork's show listener: a row of tab
// titles; tapping one drops its filter panel (from the MenuAdapter) down under the row, over a dimmed screen,
// and tapping it again, or the dimmed part, closes it.
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

public class DropDownMenu extends LinearLayout {

    private static final int TEXT_COLOR = 0xff555555;
    private static final int TEXT_COLOR_OPEN = 0xff2cc7c5;

    public interface OnShowListener {
        void onShow(boolean show);
    }

    private final FrameLayout mContainer;
    private final FrameLayout mPopupRoot;
    private final PopupWindow mPopup;
    private MenuAdapter mAdapter;
    private OnShowListener mOnShowListener;
    private int mCurrentPosition = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight((int) (44 * context.getResources().getDisplayMetrics().density));
        mContainer = new FrameLayout(context);
        mPopupRoot = new FrameLayout(context);
        mPopupRoot.setBackgroundColor(0x88000000);
        mPopupRoot.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mPopupRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mPopup = new PopupWindow(mPopupRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCurrentPosition != -1) {
                    closed();
                }
            }
        });
    }

    /** Builds the tabs and their panels from the adapter. */
    public void setMenuAdapter(MenuAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            int pad = (int) (6 * density);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        mAdapter.onTitleClick(position);
                    }
                    if (mCurrentPosition == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

            View panel = adapter.getView(i, mContainer);
            if (panel == null) {
                panel = new View(getContext());
            }
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = adapter.getBottomMargin(i);
            panel.setVisibility(GONE);
            panel.setClickable(true);
            mContainer.addView(panel, Math.min(i, mContainer.getChildCount()), lp);
        }
    }

    private void open(int position) {
        if (position >= mContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // Panels show and hide at once here, while the library fades the dimmed mask and
            // slides the panel in and out.
            mContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? TEXT_COLOR_OPEN : TEXT_COLOR);
        }
        boolean wasClosed = mCurrentPosition == -1;
        mCurrentPosition = position;
        if (!mPopup.isShowing() && getWindowToken() != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            int screen = getResources().getDisplayMetrics().heightPixels;
            mPopup.setHeight(Math.max(0, screen - location[1] - getHeight()));
            mPopup.showAsDropDown(this);
        }
        if (wasClosed && mOnShowListener != null) {
            mOnShowListener.onShow(true);
        }
    }

    /** Closes the open panel, if any. */
    public void close() {
        if (mCurrentPosition == -1) {
            return;
        }
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            closed();
        }
    }

    private void closed() {
        mCurrentPosition = -1;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setVisibility(GONE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(TEXT_COLOR);
        }
        if (mOnShowListener != null) {
            mOnShowListener.onShow(false);
        }
    }

    /** The title of a tab. */
    public void setPositionIndicatorText(int position, String text) {
        if (position >= 0 && position < getChildCount()) {
            ((TextView) getChildAt(position)).setText(text);
        }
    }

    /** This app's fork: shows (View.VISIBLE) or hides (View.GONE) a tab. */
    public void setPositionIndicatorVisibility(int position, int visibility) {
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setVisibility(visibility);
        }
    }

    /** This app's fork: told when a panel opens (true) or closes (false). */
    public void setOnShowListener(OnShowListener listener) {
        mOnShowListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
