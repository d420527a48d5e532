/*
 * Builds the title bar in code: the constructor creates a fixed 48dp inner row holding the back
 * image, the title, the right text, the right image and the bottom line. The right text and right
 * image are stacked at the right end, and setting one hides the other. It then applies any layout
 * android:text as the title. Every click handler wired in init forwards to the single
 * TitleUpdateListener in listener, which is read at tap time, so it may be set or replaced after
 * construction. The right text relies on CustomTextView to split taps between its drawables and
 * its text.
 */
package com.fenberex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.common.R;

/**
 * The screens' title bar: a back image on the left (the back arrow where the screen sets none), the
 * title in the middle, a text (whose left and right drawables may be two more buttons) or an image on
 * the right, and a thin line at the bottom, all in a 48dp row that keeps its height under a top
 * padding (screens that draw under the status bar pad the bar with its height). A layout may give the
 * title (android:text) where the screen sets none. Taps go to the {@link TitleUpdateListener};
 * without one, the back image closes the screen.
 */
public class CustomTitleBar extends RelativeLayout {

    private ImageView ivLeft;
    private SyTextView tvMiddle;
    private CustomTextView tvRight;
    private ImageView ivRight;
    private View lineView;
    private TitleUpdateListener listener;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Read after init so tvMiddle already exists; without the attribute getText returns null,
        // which leaves the title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvMiddle.setText(a.getText(0));
        a.recycle();
    }

    /**
     * Converts dp to pixels and truncates: 0.5dp at density 1.5 gives 0.75, so 0.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        // A background set by the layout is kept; white is only the fallback.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // The row has a fixed 48dp height, so a top padding on the bar pushes the row down and
        // makes the bar taller rather than shrinking the row.
        setMinimumHeight(dp(48));
        RelativeLayout row = new RelativeLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        ivLeft = new ImageView(context);
        ivLeft.setPadding(dp(15), 0, dp(15), 0);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        // The default back arrow, shown until setLeftImage changes or hides it.
        ivLeft.setImageResource(R.drawable.top_back_b);
        row.addView(ivLeft, leftParams);

        tvMiddle = new SyTextView(context);
        tvMiddle.setGravity(Gravity.CENTER);
        tvMiddle.setSingleLine(true);
        tvMiddle.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles stop at 220dp and end with an ellipsis.
        tvMiddle.setMaxWidth(dp(220));
        tvMiddle.setTextColor(Color.parseColor("#333333"));
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleParams.addRule(CENTER_IN_PARENT);
        row.addView(tvMiddle, middleParams);

        tvRight = new CustomTextView(context);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(dp(5), 0, dp(5), 0);
        // Gap between the right text and its drawables; CustomTextView's hit test adds this
        // padding to each drawable's width.
        tvRight.setCompoundDrawablePadding(dp(15));
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = dp(10);
        // The right text and right image share the right edge and both start hidden; setRightTitle
        // and setRightImage each show one and hide the other.
        tvRight.setVisibility(GONE);
        row.addView(tvRight, rightParams);

        ivRight = new ImageView(context);
        ivRight.setPadding(dp(15), 0, dp(15), 0);
        ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams ivRightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ivRightParams.addRule(ALIGN_PARENT_RIGHT);
        ivRightParams.addRule(CENTER_VERTICAL);
        ivRight.setVisibility(GONE);
        row.addView(ivRight, ivRightParams);

        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // At least one pixel: on a density-1 screen 0.5dp truncates to 0, which would give the
        // line no height.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        // Hidden until setLineVisibility shows it.
        lineView.setVisibility(GONE);
        row.addView(lineView, lineParams);

        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the back image finishes the hosting Activity; if the context
                // is not an Activity, the tap does nothing.
                if (listener != null) {
                    listener.onLeftClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        tvMiddle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMiddleClick();
                }
            }
        });
        // The right text and right image share this handler and both report onRightClick.
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        };
        tvRight.setOnClickListener(rightClick);
        ivRight.setOnClickListener(rightClick);
        // CustomTextView consumes the ACTION_UP when it calls these, so the click handler above
        // does not also fire for the same tap.
        tvRight.setDrawableListener(new CustomTextView.OnDrawableListener() {
            @Override
            public void onLeftListener(View view) {
                if (listener != null) {
                    listener.onRightButtonLeftClick();
                }
            }

            @Override
            public void onRightListener(View view) {
                if (listener == null) {
                    return;
                }
                // onRightListener arrives either for a tap on a right drawable or, when the text
                // has neither side drawable, for any tap; the second case is reported as a plain
                // onRightClick.
                if (tvRight.getCompoundDrawables()[2] != null) {
                    listener.onRightButtonRightClick();
                } else {
                    listener.onRightClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null brings back the default of the back image
     * finishing the Activity.
     */
    public void setTitleClickListener(TitleUpdateListener listener) {
        this.listener = listener;
    }

    // ---------------------------------------------------------------- left

    /** A resource id of 0 or less hides the left image. */
    public void setLeftImage(int resId) {
        if (resId <= 0) {
            ivLeft.setVisibility(GONE);
        } else {
            // A positive id also shows an image hidden earlier.
            ivLeft.setImageResource(resId);
            ivLeft.setVisibility(VISIBLE);
        }
    }

    /** Sets the left image and its visibility (View.VISIBLE, INVISIBLE or GONE). */
    public void setLeftImage(int resId, int visibility) {
        setLeftImage(resId);
        // With resId 0 or less the image stays hidden whatever visibility is passed.
        if (resId > 0) {
            ivLeft.setVisibility(visibility);
        }
    }

    // ---------------------------------------------------------------- middle

    public void setMiddleTitle(CharSequence title) {
        tvMiddle.setText(title);
        // Each call also makes the title visible again.
        tvMiddle.setVisibility(VISIBLE);
    }

    public void setMiddleTitle(int resId) {
        // An unknown id makes getString throw Resources.NotFoundException.
        setMiddleTitle(getContext().getString(resId));
    }

    public void setMiddleTextColor(int color) {
        tvMiddle.setTextColor(color);
    }

    public void setMiddleTextSize(float sizeSp) {
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** The title with an icon to its right. */
    public void setMiddleTextAndIcon(int textRes, int iconRes) {
        setMiddleTitle(textRes);
        tvMiddle.setCompoundDrawablePadding(dp(5));
        // Replaces all four of the title's compound drawables, so only this icon remains, sized to
        // its intrinsic bounds; an unknown iconRes throws from getDrawable.
        tvMiddle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), iconRes), null);
    }

    public SyTextView getMiddleView() {
        return tvMiddle;
    }

    // ---------------------------------------------------------------- right

    public void setRightTitle(CharSequence title) {
        tvRight.setText(title);
        tvRight.setVisibility(VISIBLE);
        // Hides the right image so the text alone holds the right end.
        ivRight.setVisibility(GONE);
    }

    public void setRightTitle(int resId) {
        setRightTitle(getContext().getString(resId));
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightTextSize(float sizeSp) {
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setRightEnabled(boolean enabled) {
        // setEnabled changes the look, while setEnabledClick makes CustomTextView return false
        // from onTouchEvent, so taps on the text and its drawables are all dropped.
        tvRight.setEnabled(enabled);
        tvRight.setEnabledClick(enabled);
    }

    public void setRightImage(int resId) {
        // Hiding the image leaves the right text as it is; a positive id shows the image and hides
        // the text.
        if (resId <= 0) {
            ivRight.setVisibility(GONE);
        } else {
            ivRight.setImageResource(resId);
            ivRight.setVisibility(VISIBLE);
            tvRight.setVisibility(GONE);
        }
    }

    public CustomTextView getTvRight() {
        return tvRight;
    }

    // ---------------------------------------------------------------- bar

    public void setLineVisibility(int visibility) {
        lineView.setVisibility(visibility);
    }

    public View getLineView() {
        return lineView;
    }

    public void setTitleBackground(int color) {
        // Replaces the white default or a layout background.
        setBackgroundColor(color);
    }

    /**
     * Taps on the title bar. Every method does nothing by default.
     */
    public static class TitleUpdateListener {
        public void onLeftClick() {
        }

        public void onMiddleClick() {
        }

        public void onRightClick() {
        }

        public void onRightButtonLeftClick() {
        }

        public void onRightButtonRightClick() {
        }
    }
}
