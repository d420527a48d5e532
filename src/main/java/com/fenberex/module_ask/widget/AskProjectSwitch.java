/*
 * A two-state switch made of two image views inflated into this LinearLayout. Tapping the second
 * image flips type between 0 and 1. It slides the first image sideways with an overshoot animation
 * and swaps both images' drawables. The first image consumes its own touches and asks the parent
 * not to intercept them. getType reports the current state to callers.
 */
package com.fenberex.module_ask.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.module_ask.R;

public class AskProjectSwitch extends LinearLayout {

    /**
     * Starts at 0 and flips on each click of noDoImageView. No other code here writes it.
     */
    private int type = 0;  //0:未实施 1：已实施
    private View rootView;
    private ImageView doImageView;
    private ImageView noDoImageView;


    public AskProjectSwitch(Context context) {
        super(context);
        initViews(context);
    }
    public AskProjectSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AskProjectSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Listeners need both image views, so this runs only after initViews has looked them up.
     */
    private void initListeners() {
        doImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止父布局拦截touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true consumes the whole gesture, so doImageView never receives a click
                // and never toggles the switch.
                return true;
            }
        });
        // Only this image toggles the state.
        noDoImageView.setOnClickListener(v -> onSwitchClick(v));
    }
    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's children to the switch itself and
        // returns this view, so rootView and this are the same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_ask_post_project_switch, this);
        noDoImageView = rootView.findViewById(R.id.ask_project_no_do_normal_iv);
        doImageView = rootView.findViewById(R.id.ask_project_do_normal_iv);
        initListeners();
    }

    private void onSwitchClick(View v) {
        if (type == 0) {
            // The offset is the width difference between the two images. For example, 120px minus
            // 60px moves doImageView 60px right. Measured widths are 0 before the first measure
            // pass, so a tap before layout gives no movement.
            doImageView.animate().setInterpolator(new OvershootInterpolator()).translationX(noDoImageView.getMeasuredWidth() - doImageView.getMeasuredWidth());
            doImageView.setImageResource(R.drawable.ask_project_do_check);
            noDoImageView.setImageResource(R.drawable.ask_project_no_do_normal);
            type = 1;
        } else {
            // A translation of 0 returns the image to the position it has in the layout.
            doImageView.animate().setInterpolator(new OvershootInterpolator()).translationX(0);
            doImageView.setImageResource(R.drawable.ask_project_no_do_check);
            noDoImageView.setImageResource(R.drawable.ask_project_do_normal);
            type = 0;
        }
    }

    public int getType() {
        return type;
    }
}
