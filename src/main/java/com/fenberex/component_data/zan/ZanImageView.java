package com.fenberex.component_data.zan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The heart of a like button. A new like makes it pop (grow and settle back); tapping an item that
 * is already liked gives it a short shake.
 */
public class ZanImageView extends AppCompatImageView {

    private static final long POP_DURATION = 300;
    private static final long SHAKE_DURATION = 240;

    public ZanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pop of a new like. */
    public void playLikeAnimation() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(POP_DURATION);
        set.start();
    }

    /** The shake of an item that is already liked. */
    public void playLikedAnimation() {
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, "rotation", 0f, -15f, 15f, -8f, 0f);
        shake.setDuration(SHAKE_DURATION);
        shake.start();
    }
}
