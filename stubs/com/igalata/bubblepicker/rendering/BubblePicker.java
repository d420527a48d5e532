// Stand-in for BubblePicker (com.igalata.bubblepicker). The library draws floating bubbles with OpenGL; this
// stand-in draws them with a Canvas: one circle per item (gradient fill or background picture, title in the
// middle), packed in rows to fill the view. A tap picks a bubble (it grows) or unpicks it, and tells the listener.
package com.igalata.bubblepicker.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.igalata.bubblepicker.BubblePickerListener;
import com.igalata.bubblepicker.adapter.BubblePickerAdapter;
import com.igalata.bubblepicker.model.BubbleGradient;
import com.igalata.bubblepicker.model.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, there is no maxSelectedCount setting, so any number of bubbles can be picked
 * at once.
 */
public class BubblePicker extends View {

    private final List<PickerItem> mItems = new ArrayList<>();
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mCx = new float[0];
    private float[] mCy = new float[0];
    private float mRadius;
    private BubblePickerListener mListener;
    private int mBubbleSize = 50;

    public BubblePicker(Context context) {
        this(context, null);
    }

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(BubblePickerAdapter adapter) {
        mItems.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getTotalCount(); i++) {
                mItems.add(adapter.getItem(i));
            }
        }
        layoutBubbles();
        invalidate();
    }

    public void setListener(BubblePickerListener listener) {
        mListener = listener;
    }

    /** How big the bubbles are, from 1 to 100. */
    public void setBubbleSize(int bubbleSize) {
        mBubbleSize = Math.max(1, Math.min(100, bubbleSize));
        layoutBubbles();
        invalidate();
    }

    /** The colour behind the bubbles. */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    /** The library pauses its drawing thread here; a Canvas view has none. */
    public void onPause() {
    }

    /** The library resumes its drawing thread here; a Canvas view only redraws. */
    public void onResume() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutBubbles();
    }

    /** Rows of bubbles, every other row shifted by half a bubble, as many per row as fit all items in view. */
    private void layoutBubbles() {
        int n = mItems.size();
        mCx = new float[n];
        mCy = new float[n];
        int w = getWidth();
        int h = getHeight();
        if (n == 0 || w == 0 || h == 0) {
            return;
        }
        // The row length that gives the biggest bubbles.
        int perRow = 1;
        float best = 0f;
        for (int k = 1; k <= n; k++) {
            int rows = (n + k - 1) / k;
            float cell = Math.min(w / (k + 0.5f), h / (float) rows);
            if (cell > best) {
                best = cell;
                perRow = k;
            }
        }
        int rows = (n + perRow - 1) / perRow;
        float cell = Math.min(w / (perRow + 0.5f), h / (float) rows);
        mRadius = cell / 2f * (0.6f + 0.3f * mBubbleSize / 100f);
        float top = (h - rows * cell) / 2f;
        for (int i = 0; i < n; i++) {
            int row = i / perRow;
            int col = i % perRow;
            float shift = row % 2 == 1 ? cell / 2f : 0f;
            mCx[i] = (w - (perRow + 0.5f) * cell) / 2f + shift + col * cell + cell / 2f;
            mCy[i] = top + row * cell + cell / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mItems.size() && i < mCx.length; i++) {
            PickerItem item = mItems.get(i);
            float r = item.isSelected() ? mRadius * 1.25f : mRadius;
            BubbleGradient gradient = item.getGradient();
            if (gradient != null) {
                boolean vertical = gradient.getDirection() == BubbleGradient.VERTICAL;
                mFillPaint.setShader(new LinearGradient(
                        vertical ? mCx[i] : mCx[i] - r, vertical ? mCy[i] - r : mCy[i],
                        vertical ? mCx[i] : mCx[i] + r, vertical ? mCy[i] + r : mCy[i],
                        gradient.getStartColor(), gradient.getEndColor(), Shader.TileMode.CLAMP));
            } else {
                // Without a gradient, the bubble is filled a fixed grey here, where the library
                // paints it in the item's colour.
                mFillPaint.setShader(null);
                mFillPaint.setColor(0xffcccccc);
            }
            Drawable background = item.getBackgroundImage();
            if (background != null) {
                canvas.save();
                Path clip = new Path();
                clip.addCircle(mCx[i], mCy[i], r, Path.Direction.CW);
                canvas.clipPath(clip);
                background.setBounds((int) (mCx[i] - r), (int) (mCy[i] - r), (int) (mCx[i] + r), (int) (mCy[i] + r));
                background.draw(canvas);
                canvas.restore();
            } else {
                canvas.drawCircle(mCx[i], mCy[i], r, mFillPaint);
            }
            if (item.getTitle() != null) {
                mTextPaint.setColor(item.getTextColor() != null ? item.getTextColor() : 0xffffffff);
                mTextPaint.setTextSize(item.getTextSize());
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                canvas.drawText(item.getTitle(), mCx[i], mCy[i] - (fm.ascent + fm.descent) / 2f, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < mItems.size() && i < mCx.length; i++) {
                float dx = event.getX() - mCx[i];
                float dy = event.getY() - mCy[i];
                PickerItem item = mItems.get(i);
                float r = item.isSelected() ? mRadius * 1.25f : mRadius;
                if (dx * dx + dy * dy <= r * r) {
                    item.setSelected(!item.isSelected());
                    invalidate();
                    if (mListener != null) {
                        if (item.isSelected()) {
                            mListener.onBubbleSelected(item);
                        } else {
                            mListener.onBubbleDeselected(item);
                        }
                    }
                    performClick();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
