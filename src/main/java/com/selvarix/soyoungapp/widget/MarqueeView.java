/*
 * Turns a list of strings into one single-line SyTextView child each and lets ViewFlipper cycle
 * through them every three seconds, sliding the old line up and out while the next one slides in
 * from below. startWithList tears down any previous run before it builds the new one, so it can be
 * called again with fresh data. Each child's click handler reports its own index to whatever
 * listener is set at the time of the tap.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.fenberex.common.widget.SyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line vertical ticker: shows the given texts one after another, each for a few seconds,
 * and tells the listener which entry was tapped.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, SyTextView view);
    }

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<String> texts = new ArrayList<String>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows these texts in turn (one line each) and starts flipping when there is more than one.
     */
    public void startWithList(List<String> list) {
        // Stopping, removing the children and clearing the animation first means a second call
        // keeps no lines and no running flip from the previous list.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        texts.clear();
        // The list is copied, so later changes to the caller's list do not reach the ticker; a
        // null list leaves it empty with no children.
        if (list != null)
            texts.addAll(list);
        for (int i = 0; i < texts.size(); i++)
            addView(createTextView(texts.get(i), i));
        // With zero or one line nothing flips and no animation is set.
        if (texts.size() > 1) {
            // The in animation moves Y from one own height below (1) to its place (0), so the next
            // line rises in; the out animation goes from 0 to -1 and pushes the old line up.
            TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

    private SyTextView createTextView(String text, final int position) {
        final SyTextView textView = new SyTextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read on each tap, so it may be set before or after
                // startWithList.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, textView);
            }
        });
        return textView;
    }
}
