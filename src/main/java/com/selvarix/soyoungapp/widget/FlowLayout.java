/*
 * Places children in rows that wrap when the next child would pass the available width, or in
 * columns along the height when orientation is VERTICAL. onMeasure measures each visible child,
 * works out its top-left position, stores it in the child's LayoutParams, counts lines and reports
 * that count to an optional FlowLayoutLineNum listener. onLayout then only places each child at
 * the stored position, so it relies on a measure pass having run first. Spacing comes from a
 * child's own LayoutParams when set there and otherwise from layout-wide values read from XML
 * attributes. In horizontal mode singleLine and twoLine cap the measured height at one or two
 * rows, and debugDraw overlays spacing arrows and new-line marks while drawing.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvarix.soyoungapp.R;

public class FlowLayout extends ViewGroup {

    /**
     * Orientation values; HORIZONTAL wraps rows across the width, VERTICAL wraps columns down the
     * height.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Layout-wide spacing used for any child whose LayoutParams leave spacing unset.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int orientation = FlowLayout.HORIZONTAL;
    /**
     * Recomputed on every measure pass, starting at 1 even when there are no visible children.
     */
    private int lineNum ;

    /**
     * When true, drawDebugInfo overlays spacing and new-line marks.
     */
    private boolean debugDraw = false;
    private boolean singleLine = false;
    private boolean twoLine = false;
    /**
     * Vertical spacing of the last visible child in horizontal mode; used as the gap in the
     * twoLine height.
     */
    private int mVspace ;
    /**
     * Optional receiver of lineNum after each measure pass.
     */
    private FlowLayoutLineNum mFlowLayoutLineNum ;

    /**
     * Constructor used when instantiating views programmatically
     *
     * @param context
     */
    public FlowLayout(Context context) {
        super(context);
        readStyleParameters(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleParameters(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleParameters(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The space left after padding is the limit a line may fill before wrapping.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // In vertical mode the line runs along the height, so the height's size and mode become
        // the wrap limit and the loop below works on swapped axes.
        if (orientation != FlowLayout.HORIZONTAL) {
            selfWidthMode = selfHeightMode;
            selfWidth = selfHeight;
        }

        int estimatedMaxWidth = 0;
        int estimatedMaxHeight = 0;

        int maxChildHeightInLine = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int previousLinesHeight = 0;

        // measured height of the last visible child
        int childHeight = 0;

        int count = getChildCount();

        // Reset so repeated measure passes do not accumulate lines.
        lineNum = 1;


        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            // GONE children take no line space and get no new position.
            if (child.getVisibility() == GONE) {
                continue;
            }

            FlowLayout.LayoutParams childp = (FlowLayout.LayoutParams)child.getLayoutParams();
            // Children are measured against this layout's own specs; their size is not reduced by
            // space already used on the line.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // Spacing sits after a child, to its right and below it in horizontal mode.
            int horizontalMargin = getHorizontalSpacing(childp);
            int verticalMargin = getVerticalSpacing(childp);

            int childMeasuredWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            int childMeasuredHeight;

            if (orientation == FlowLayout.HORIZONTAL) {
                // Only horizontal mode records mVspace; vertical mode leaves it as it was.
                mVspace = verticalMargin;
                childMeasuredHeight = childHeight;
            } else {
                //noinspection SuspiciousNameCombination
                childMeasuredHeight = childMeasuredWidth;
                // Width and height, and the two spacings, are swapped so the shared code below
                // always treats the line direction as the width.
                childMeasuredWidth = childHeight;

                int tempMargin = horizontalMargin;

                horizontalMargin = verticalMargin;
                verticalMargin = tempMargin;
            }

            // End of the current element on the line, without trailing spacing
            int lineEnd = lineWidth + childMeasuredWidth;
            // lineWidth carries the trailing spacing so the next child starts after the gap, while
            // the fit check uses lineEnd without it.
            lineWidth = lineEnd + horizontalMargin;

            // Example with selfWidth 300 and children 100 wide with spacing 10: ends are 100, then
            // 210, then 320, which exceeds 300 and wraps the third child. With an UNSPECIFIED mode
            // only newLine wraps; a first child with newLine still counts as a new line, making
            // lineNum 2.
            if (childp.newLine || (selfWidthMode != MeasureSpec.UNSPECIFIED && lineEnd > selfWidth)) {

                // Start of a new line

                // Update previousLinesHeight
                previousLinesHeight += lineHeight;

                // Update lineHeight to the height of the current element
                lineHeight = childMeasuredHeight + verticalMargin;

                // Reset lineWidth to the width of the current element
                lineWidth = childMeasuredWidth + horizontalMargin;

                // Counts every wrap, including those forced by newLine.
                lineNum++;

                // Reset biggest child in current line
                maxChildHeightInLine = childMeasuredHeight;

                // Makes the child's start work out to the line's start position below.
                lineEnd = childMeasuredWidth;
            }

            // Update maximum height of the current line based on the new item
            lineHeight = Math.max(lineHeight, childMeasuredHeight + verticalMargin);

            // Update the biggest child encountered in this line
            maxChildHeightInLine = Math.max(maxChildHeightInLine, childMeasuredHeight);



            // Positions include padding and are absolute within this layout.
            int childXLocation;
            int childYLocation;

            if (orientation == FlowLayout.HORIZONTAL) {
                // Left edge is the child's end on the line minus its width.
                childXLocation = getPaddingLeft() + lineEnd - childMeasuredWidth;
                childYLocation = getPaddingTop() + previousLinesHeight;
            } else {
                childXLocation = getPaddingLeft() + previousLinesHeight;
                // childHeight is the unswapped measured height, so the child's top is its end
                // along the column minus its height.
                childYLocation = getPaddingTop() + lineEnd - childHeight;
            }

            // Stored for onLayout; each measure pass overwrites it.
            childp.setPosition(childXLocation, childYLocation);

            // Widest line, measured without its trailing spacing.
            estimatedMaxWidth = Math.max(estimatedMaxWidth, lineEnd);

            // Earlier lines include their spacing but the current line adds only its tallest
            // child: two rows of 60 with spacing 10 give 70 + 60 = 130.
            estimatedMaxHeight = previousLinesHeight + maxChildHeightInLine;

        }

        int selfDesiredWidth;
        int selfDesiredHeight;

        // In vertical mode the computed extents are still in swapped axes, so padding is added to
        // match and the values are swapped back when passed to setMeasuredDimension.
        if (orientation == FlowLayout.HORIZONTAL) {
            selfDesiredWidth = estimatedMaxWidth + getPaddingRight() + getPaddingLeft();
            selfDesiredHeight = estimatedMaxHeight + getPaddingBottom() + getPaddingTop();
        } else {
            selfDesiredWidth = estimatedMaxWidth + getPaddingBottom() + getPaddingTop();
            selfDesiredHeight = estimatedMaxHeight + getPaddingRight() + getPaddingLeft();
        }

        // singleLine measures to the last visible child's height, so further rows lie outside the
        // bounds. twoLine with two or more rows asks for 2 × childHeight + mVspace, e.g. 60 and 10
        // give 130.
        if(orientation==FlowLayout.HORIZONTAL){
            if(this.singleLine){
                setMeasuredDimension(resolveSize(selfDesiredWidth,widthMeasureSpec),resolveSize(childHeight,heightMeasureSpec));
            }else if(this.twoLine){
                if(lineNum>=2) {
                    setMeasuredDimension(resolveSize(selfDesiredWidth, widthMeasureSpec), resolveSize(childHeight*2+mVspace, heightMeasureSpec));
                }else{
                    setMeasuredDimension(resolveSize(selfDesiredWidth, widthMeasureSpec), resolveSize(childHeight, heightMeasureSpec));
                }

            }else {
                // Without either cap the full content height is requested, limited by the parent's
                // spec through resolveSize.
                setMeasuredDimension(resolveSize(selfDesiredWidth, widthMeasureSpec), resolveSize(selfDesiredHeight, heightMeasureSpec));
            }
        }else{
            setMeasuredDimension(resolveSize(selfDesiredHeight, widthMeasureSpec), resolveSize(selfDesiredWidth, heightMeasureSpec));
        }

        // Called on every measure pass, so it may fire more than once for one layout.
        if(mFlowLayoutLineNum!=null){
            mFlowLayoutLineNum.getLineNum(lineNum);
        }


    }

    /**
     * A child's own spacing wins over the layout-wide value.
     */
    private int getVerticalSpacing(FlowLayout.LayoutParams childp) {
        return childp.verticalSpacingSpecified() ? childp.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(FlowLayout.LayoutParams childp) {
        return childp.horizontalSpacingSpecified() ? childp.horizontalSpacing : horizontalSpacing;
    }

    /**
     * Only stores the flag; the new height takes effect at the next measure pass.
     */
    public void setTwoLine(boolean isTwoLine){
        this.twoLine = isTwoLine;
    }

    /**
     * Only stores the flag; the new height takes effect at the next measure pass.
     */
    public void setOneLine(boolean isOneLine){
        this.singleLine = isOneLine;
    }

    public boolean getTwoLine(){
        return this.twoLine;
    }




    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the positions stored during onMeasure and ignores the bounds passed in.
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            FlowLayout.LayoutParams childp = (FlowLayout.LayoutParams)child.getLayoutParams();
            child.layout(childp.x,
                    childp.y,
                    childp.x + child.getMeasuredWidth(),
                    childp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Debug marks are drawn after the child so they appear on top of it.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        drawDebugInfo(canvas, child);
        return ret;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Together with the generate methods below, this makes every child carry
        // FlowLayout.LayoutParams, which onMeasure and onLayout cast to.
        return p instanceof FlowLayout.LayoutParams;
    }

    @Override
    protected FlowLayout.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FlowLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected FlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayout.LayoutParams(p);
    }

    private void readStyleParameters(Context context, AttributeSet attributeSet) {
        // Values are read by index into the styleable array, so each index must match the
        // attribute order declared for FlowLayout.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(2, 0);
            verticalSpacing = a.getDimensionPixelSize(5, 0);
            orientation = a.getInteger(1, FlowLayout.HORIZONTAL);
            debugDraw = a.getBoolean(0, false);
            singleLine = a.getBoolean(3,false);
            twoLine = a.getBoolean(4,false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Yellow arrows show a child's own spacing, green ones the layout-wide spacing, and a red tick
     * marks a child that forces a new line.
     */
    private void drawDebugInfo(Canvas canvas, View child) {
        if (!debugDraw) {
            return;
        }

        // New Paint objects are created for each child on each draw while debugging is on.
        Paint childBoundsPaint = createPaint(Color.YELLOW);
        Paint layoutBoundsPaint = createPaint(Color.GREEN);
        Paint newLinePaint = createPaint(Color.RED);

        LayoutParams childp = (LayoutParams) child.getLayoutParams();

        // Each arrow is a line across the gap plus two 4 px strokes forming its head.
        if (childp.horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + (child.getHeight() / 2f);
            canvas.drawLine(x, y, x + childp.horizontalSpacing, y, childBoundsPaint);
            canvas.drawLine(x + childp.horizontalSpacing - 4f, y -4f , x + childp.horizontalSpacing, y, childBoundsPaint);
            canvas.drawLine(x + childp.horizontalSpacing - 4f, y + 4f , x + childp.horizontalSpacing, y, childBoundsPaint);
        } else if (horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + (child.getHeight() / 2f);
            canvas.drawLine(x, y, x + horizontalSpacing, y, layoutBoundsPaint);
            canvas.drawLine(x + horizontalSpacing - 4f, y -4f , x + horizontalSpacing, y, layoutBoundsPaint);
            canvas.drawLine(x + horizontalSpacing - 4f, y + 4f , x + horizontalSpacing, y, layoutBoundsPaint);
        }

        if (childp.verticalSpacing > 0) {
            float x = child.getLeft() + (child.getWidth() / 2f);
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + childp.verticalSpacing, childBoundsPaint);
            canvas.drawLine(x -4f, y + childp.verticalSpacing - 4f, x, y + childp.verticalSpacing, childBoundsPaint);
            canvas.drawLine(x + 4f, y + childp.verticalSpacing - 4f, x, y + childp.verticalSpacing, childBoundsPaint);
        } else if (verticalSpacing > 0) {
            float x = child.getLeft() + (child.getWidth() / 2f);
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + verticalSpacing, layoutBoundsPaint);
            canvas.drawLine(x -4f, y + verticalSpacing - 4f, x, y + verticalSpacing, layoutBoundsPaint);
            canvas.drawLine(x + 4f, y + verticalSpacing - 4f, x, y + verticalSpacing, layoutBoundsPaint);
        }

        if (childp.newLine) {
            // The tick crosses the child's leading edge: vertical in a row, horizontal in a
            // column.
            if (orientation == FlowLayout.HORIZONTAL) {
                float x = child.getLeft();
                float y = child.getTop() + (child.getHeight()/2f);
                canvas.drawLine(x, y - 6f, x, y + 6f, newLinePaint);
            } else {
                float x = child.getLeft() + (child.getWidth() / 2f);
                float y = child.getTop();
                canvas.drawLine(x - 6f, y, x + 6f, y, newLinePaint);
            }
        }
    }

    private Paint createPaint(int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(2f);
        return p;
    }

    /**
     * Replaces any earlier listener; null turns reporting off.
     */
    public void setLineNum(FlowLayoutLineNum flowLayoutLineNum){
        mFlowLayoutLineNum = flowLayoutLineNum ;
    }

    public interface FlowLayoutLineNum{
        public void getLineNum(int lineNum);
    }

    /**
     * Per-child spacing, a flag that forces a new line, and the position computed by onMeasure.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Sentinel meaning spacing was not given for this child, so the layout-wide value applies.
         */
        private static int NO_SPACING = -1;

        private int horizontalSpacing = NO_SPACING;
        private int verticalSpacing = NO_SPACING;
        private boolean newLine = false;


        /**
         * Written by onMeasure through setPosition and read by onLayout.
         */
        private int x;
        private int y;



        /**
         * Leaves spacing unset and newLine false, so layout defaults apply.
         */
        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            readStyleParameters(context, attributeSet);
        }

        /**
         * Copies only the base width and height; spacing and newLine keep their defaults.
         */
        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }

        public boolean horizontalSpacingSpecified() {
            return horizontalSpacing != NO_SPACING;
        }

        public boolean verticalSpacingSpecified() {
            return verticalSpacing != NO_SPACING;
        }


        public void setPosition(int i, int j) {
            x = i;
            y = j;
        }

        private void readStyleParameters(Context context, AttributeSet attributeSet) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);
            try {
                // Read by index, so each index must match the attribute order declared for
                // FlowLayout_LayoutParams.
                horizontalSpacing = a.getDimensionPixelSize(0, NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(2, NO_SPACING);
                newLine = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
        }

    }

}
