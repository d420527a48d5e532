package com.fenberex.common.util.view;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A one-time guide over the window: a mask in the given colour covers it, the guide image stands
 * beside the anchor (below it, or above it when there is no room below), and it fades in. A tap
 * anywhere removes the guide and tells the listener.
 */
public class DragBadgeGuideUtil {

    public interface OnAnimotionEnd {
        void onIndexAnimotinoEnd();
    }

    public static void showGuide(final View anchor, @DrawableRes int guideImage, @ColorRes int maskColor, final OnAnimotionEnd end) {
        if (anchor == null || !(anchor.getRootView() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup root = (ViewGroup) anchor.getRootView();
        final FrameLayout mask = new FrameLayout(anchor.getContext());
        mask.setBackgroundColor(ContextCompat.getColor(anchor.getContext(), maskColor));
        mask.setClickable(true);

        ImageView guide = new ImageView(anchor.getContext());
        guide.setImageResource(guideImage);
        guide.setAdjustViewBounds(true);

        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        int left = anchorLocation[0] - rootLocation[0];
        int top = anchorLocation[1] - rootLocation[1];

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int below = top + anchor.getHeight();
        if (root.getHeight() > 0 && below > root.getHeight() * 2 / 3) {
            // No room below the anchor: the image ends just above it.
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.START;
            params.bottomMargin = Math.max(0, root.getHeight() - top);
        } else {
            params.topMargin = below;
        }
        params.leftMargin = Math.max(0, left);
        mask.addView(guide, params);

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(mask);
                if (end != null) {
                    end.onIndexAnimotinoEnd();
                }
            }
        });

        root.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        mask.startAnimation(fadeIn);
    }
}
