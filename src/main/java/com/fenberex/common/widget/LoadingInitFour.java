/*
 * Builds a full-size white cover in code, with four coloured dots and a text line centred in it.
 * The cover stays hidden until startLoading shows it and starts one looping alpha animator per
 * dot; stopLoading cancels them and hides it again. The class never adds rootView to a parent, so
 * the caller attaches it to a screen. start and stop simply call those two methods.
 */
package com.fenberex.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The page-loading cover: four dots that pulse in turn above a line of text ("加载中…" or the
 * given text), on a white page. rootView is the whole cover (hooked over a screen's content),
 * contentView the centred block, loadingView the dots.
 */
public class LoadingInitFour {

    private static final int DOTS = 4;

    public View rootView;
    public View contentView;
    public View loadingView;

    private final Context context;
    private final TextView textView;
    /**
     * One animator per dot, in dot order, started and cancelled together.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    public LoadingInitFour(Context context) {
        this(context, 0);
    }

    public LoadingInitFour(Context context, String text) {
        // Runs the int constructor with 0 first, so the default text is set and then replaced by
        // text unless it is null or empty.
        this(context, 0);
        setText(text);
    }

    public LoadingInitFour(Context context, int textId) {
        this.context = context;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        // A clickable cover takes the touches, so views beneath it do not react while it shows.
        root.setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        // One colour per dot; the array must have at least DOTS entries.
        int[] colors = {0xFF2CC7C5, 0xFF7FD7D6, 0xFFFF8FA9, 0xFFFF527F};
        for (int i = 0; i < DOTS; i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(colors[i]);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dots.addView(dot, lp);
            // Each dot fades from full to 0.2 alpha over 500ms and back forever; delays of 0, 125,
            // 250 and 375ms stagger the dots into a wave.
            ObjectAnimator animator = ObjectAnimator.ofFloat(dot, "alpha", 1f, 0.2f);
            animator.setDuration(500);
            animator.setStartDelay(i * 125L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animators.add(animator);
        }
        content.addView(dots);

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setText(textId);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        content.addView(textView, textParams);

        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rootView = root;
        contentView = content;
        loadingView = dots;
        // Hidden until startLoading.
        rootView.setVisibility(View.GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private void setText(int textId) {
        // Id 0 means the built-in loading text.
        textView.setText(textId != 0 ? context.getString(textId) : "加载中…");
    }

    private void setText(String text) {
        textView.setText(text == null || text.length() == 0 ? "加载中…" : text);
    }

    /** Shows the cover and animates the dots. */
    public void startLoading() {
        rootView.setVisibility(View.VISIBLE);
        for (ObjectAnimator animator : animators) {
            // Animators already running are left alone, so repeated calls do not restart the dots'
            // phase.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    public void start() {
        startLoading();
    }

    /** Shows the cover with the given text. */
    public void start(String text) {
        setText(text);
        startLoading();
    }

    /** Stops the dots and hides the cover. */
    public void stopLoading() {
        for (ObjectAnimator animator : animators) {
            // Cancelling stops each dot at its current alpha; the next start runs from full
            // opacity again.
            animator.cancel();
        }
        rootView.setVisibility(View.GONE);
    }

    public void stop() {
        stopLoading();
    }
}
