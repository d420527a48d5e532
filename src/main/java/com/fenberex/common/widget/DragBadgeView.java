package com.fenberex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The unread count badge of a message row: white text on a pill filled with a left-to-right
 * gradient (setShader) or plain red.
 */
public class DragBadgeView extends SyTextView {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int startColor = 0xFFFF3B7D;
    private int endColor = 0xFFFF585F;

    public DragBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    /** The badge's gradient from the left colour to the right one. */
    public void setShader(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        fill.setShader(new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP));
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, fill);
        super.onDraw(canvas);
    }
}
