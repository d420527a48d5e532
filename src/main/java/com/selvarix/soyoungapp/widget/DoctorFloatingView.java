/*
 * A floating card with a doctor's avatar and name that animates between an expanded and a
 * collapsed width. showAnimator and hideAnimator both go through animatorStart, which keeps at
 * most one ValueAnimator alive. Each animated value becomes a new width for the inner doctor_info
 * layout. animationValue is the shared state: 1 means fully expanded and 0 collapsed. It is read
 * both to skip redundant calls and as the start point when a running animation is replaced, while
 * showView and hideView change whole-view visibility apart from the width animation.
 */
package com.selvarix.soyoungapp.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

public class DoctorFloatingView extends FrameLayout {

    private ImageView doctor_icon;
    private TextView doctor_name;

    /**
     * Holds what inflate returns with attachToRoot true, which is this view itself, so showView
     * and hideView change the visibility of the whole widget.
     */
    private View view;
    private LinearLayout doctor_info;
    /**
     * Pixel sizes from the fixed 71dp and 42dp: width is the part that expands and collapses,
     * height is both the row height and the width kept when collapsed.
     */
    private int width;
    private int height;

    private Context context;

    /**
     * Starts at 1, so the widget begins expanded and a first showAnimator call does nothing.
     */
    private float animationValue = 1;
    private ValueAnimator animator;
    private long duration = 300;


    public DoctorFloatingView(@NonNull Context context) {
        this(context, null);
    }

    public DoctorFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips its own drawing by default; clearing the flag lets draw passes reach
        // this view.
        setWillNotDraw(false);
        addChild(context);
    }

    private void addChild(Context context) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.doctor_floating_view, this, true);
        doctor_info = view.findViewById(R.id.doctor_info);
        doctor_icon = view.findViewById(R.id.doctor_icon);
        doctor_name = view.findViewById(R.id.doctor_name);

        width = SystemUtils.dip2px(context, 71);
        height = SystemUtils.dip2px(context, 42);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    // icon
    public void setDoctorIcon(String url) {
        Tools.displayImageHead(context, url, doctor_icon);
    }

    // name
    public void setDoctorName(String name) {
        doctor_name.setText(name);
    }

    // 展示
    public void showAnimator() {
        // A value part-way through a hide is not 1, so show still runs and reverses from that
        // point.
        if (animationValue == 1) {
            return;
        }
        animatorStart(0.0f, 1.0f);
    }

    // 隐藏
    public void hideAnimator() {
        if (animationValue == 0) {
            return;
        }
        animatorStart(1.0f, 0.0f);
    }

    // 控件本身可见
    public void showView() {
        if (view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
        }
    }

    // 控件本身不可见
    public void hideView() {
        if (view.getVisibility() == VISIBLE) {
            view.setVisibility(GONE);
        }
    }

    // 动画
    private void animatorStart(float... values){
        // Only one animator exists at a time. A call made while it exists cancels it, and a new
        // one runs from the current value toward the value passed now.
        if (animator != null) {
            animator.cancel();
        }
        if (animator == null) {
            // Only the last entry of values is the target; the start is the current
            // animationValue, so a hide replaced at 0.4 becomes a show from 0.4 to 1 over the full
            // 300 ms.
            animator = ValueAnimator.ofFloat(animationValue, values[values.length - 1]);
            animator.setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animation.cancel();
                    // Clearing the field is what makes the null check in animatorStart build a
                    // fresh animator, since ValueAnimator.cancel on a started animator also calls
                    // onAnimationEnd.
                    animator = null;
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    animationValue = (float) valueAnimator.getAnimatedValue();

                    // Width grows from height when collapsed to width + height when expanded; at
                    // density 2 the 142px and 84px sizes give 84px at 0, 155px at 0.5 and 226px at
                    // 1. These params require doctor_info to sit in a RelativeLayout, and
                    // ALIGN_PARENT_RIGHT keeps its right edge fixed so it grows leftward.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(width * animationValue + height), height);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    doctor_info.setLayoutParams(params);
                    doctor_info.postInvalidate();
                }
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }

}
