// Stand-in for HighLight (com.highlight), a guide overlay: over the anchor view (or the Activity's content) it
// dims everything but the highlighted views, each cut out in its LightShape, and places each view's tip layout
// where its OnPosCallback says. show() puts it up; a tap goes to the click callback, or else removes it (or,
// with enableNext, shows the next highlight); next() and remove() are for the callback.
package com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

    /** Where a tip layout goes: given the highlighted rectangle and its distances to the overlay's right and bottom, the callback fills marginInfo for the tip. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** The cut-out drawn around a highlighted rectangle. */
    public interface LightShape {
        void shape(Path path, RectF rectF);
    }

    public interface OnClickCallback {
        void onClick();
    }

    public static class MarginInfo {
        public float leftMargin = -1;
        public float topMargin = -1;
        public float rightMargin = -1;
        public float bottomMargin = -1;
    }

    private static class Item {
        final int viewId;
        final int decorLayoutId;
        final OnPosCallback posCallback;
        final LightShape shape;

        Item(int viewId, int decorLayoutId, OnPosCallback posCallback, LightShape shape) {
            this.viewId = viewId;
            this.decorLayoutId = decorLayoutId;
            this.posCallback = posCallback;
            this.shape = shape;
        }
    }

    private final Context mContext;
    private final List<Item> mItems = new ArrayList<>();
    private View mAnchor;
    private boolean mAutoRemove = true;
    private boolean mNext;
    private int mCurrent;
    private OnClickCallback mClickCallback;
    private Overlay mOverlay;

    public HighLight(Context context) {
        mContext = context;
        if (context instanceof Activity) {
            mAnchor = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    /** The view the overlay covers; it must be a ViewGroup, or sit in one. */
    public HighLight anchor(View anchor) {
        mAnchor = anchor;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        mItems.add(new Item(viewId, decorLayoutId, onPosCallback, lightShape));
        return this;
    }

    /** Whether a tap removes the overlay when there is no click callback (default true). */
    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    /** Shows the highlights one at a time; next() goes on to the following one. */
    public HighLight enableNext() {
        mNext = true;
        return this;
    }

    public HighLight setClickCallback(OnClickCallback clickCallback) {
        mClickCallback = clickCallback;
        return this;
    }

    public boolean isShowing() {
        return mOverlay != null && mOverlay.getParent() != null;
    }

    public HighLight show() {
        if (isShowing() || mAnchor == null) {
            return this;
        }
        ViewGroup host = mAnchor instanceof ViewGroup ? (ViewGroup) mAnchor : (ViewGroup) mAnchor.getParent();
        if (host == null) {
            return this;
        }
        mCurrent = 0;
        mOverlay = new Overlay(mContext, host);
        host.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOverlay.post(new Runnable() {
            @Override
            public void run() {
                if (mOverlay != null) {
                    mOverlay.build();
                }
            }
        });
        return this;
    }

    /** The next highlight (with enableNext), or removes the overlay after the last one. */
    public HighLight next() {
        if (!isShowing()) {
            return this;
        }
        if (mNext && mCurrent + 1 < mItems.size()) {
            mCurrent++;
            mOverlay.build();
        } else {
            remove();
        }
        return this;
    }

    public void remove() {
        if (mOverlay != null && mOverlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
        mOverlay = null;
    }

    private class Overlay extends FrameLayout {
        private final ViewGroup host;
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path dimPath = new Path();

        Overlay(Context context, ViewGroup host) {
            super(context);
            this.host = host;
            setWillNotDraw(false);
            dimPaint.setColor(0xcc000000);
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickCallback != null) {
                        mClickCallback.onClick();
                    } else if (mNext) {
                        next();
                    } else if (mAutoRemove) {
                        remove();
                    }
                }
            });
        }

        /** Lays out the shown highlights: the cut-outs and their tips. */
        void build() {
            removeAllViews();
            dimPath.reset();
            dimPath.setFillType(Path.FillType.EVEN_ODD);
            dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            int from = mNext ? mCurrent : 0;
            int to = mNext ? Math.min(mCurrent + 1, mItems.size()) : mItems.size();
            for (int i = from; i < to; i++) {
                Item item = mItems.get(i);
                View target = host.findViewById(item.viewId);
                if (target == null) {
                    continue;
                }
                RectF rect = rectIn(target);
                if (item.shape != null) {
                    item.shape.shape(dimPath, rect);
                } else {
                    dimPath.addRect(rect, Path.Direction.CW);
                }
                if (item.decorLayoutId != 0) {
                    View tip = LayoutInflater.from(getContext()).inflate(item.decorLayoutId, this, false);
                    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    MarginInfo info = new MarginInfo();
                    if (item.posCallback != null) {
                        item.posCallback.getPos(getWidth() - rect.right, getHeight() - rect.bottom, rect, info);
                    }
                    if (info.leftMargin >= 0) {
                        lp.leftMargin = (int) info.leftMargin;
                    }
                    if (info.topMargin >= 0) {
                        lp.topMargin = (int) info.topMargin;
                        lp.gravity = android.view.Gravity.TOP;
                    }
                    if (info.rightMargin >= 0) {
                        lp.rightMargin = (int) info.rightMargin;
                        lp.gravity |= android.view.Gravity.RIGHT;
                    }
                    if (info.bottomMargin >= 0) {
                        lp.bottomMargin = (int) info.bottomMargin;
                        lp.gravity = (lp.gravity & ~android.view.Gravity.TOP) | android.view.Gravity.BOTTOM;
                    }
                    addView(tip, lp);
                }
            }
            invalidate();
        }

        private RectF rectIn(View target) {
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            target.getLocationInWindow(targetLoc);
            getLocationInWindow(selfLoc);
            float left = targetLoc[0] - selfLoc[0];
            float top = targetLoc[1] - selfLoc[1];
            return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(dimPath, dimPaint);
            super.onDraw(canvas);
        }
    }
}
