// Stand-in for IndicatorSeekBar (com.warkiz.widget): a seek bar (0 to 100) that shows its value in a small
// bubble above the thumb while it is dragged, and reports its moves to an OnSeekChangeListener.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends AppCompatSeekBar {

    private OnSeekChangeListener mListener;
    private boolean mTracking;
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBubble = new RectF();

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The range is fixed at 0 to 100 and layout attributes are ignored, whereas the library
        // reads its min, max and look from custom XML attributes.
        setMax(100);
        setPadding(getPaddingLeft(), Math.max(getPaddingTop(), (int) (28 * density)), getPaddingRight(), getPaddingBottom());
        mBubblePaint.setColor(0xcc333333);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextSize(11 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Calling setOnSeekBarChangeListener afterwards would replace this bridge and silence the
        // OnSeekChangeListener; the real class extends View and has no such method.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = progress;
                    params.progressFloat = progress;
                    params.fromUser = fromUser;
                    mListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                invalidate();
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                invalidate();
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mTracking || getMax() <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + track * getProgress() / getMax();
        float half = 16 * density;
        mBubble.set(x - half, 2 * density, x + half, 22 * density);
        canvas.drawRoundRect(mBubble, 4 * density, 4 * density, mBubblePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(String.valueOf(getProgress()), x, mBubble.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
