/*
 * Draws a divider after every RecyclerView item except the last, and reserves room for it. The
 * constructor fixes one drawing mode from the builder: a paint provider wins over a drawable
 * provider, and a drawable provider wins over a colour. onDraw then paints the divider of each
 * visible child inside the rectangle the subclass returns from getDividerBounds. getItemOffsets
 * asks the subclass for the space through setItemOffsets. Both paths skip the same positions, so
 * room is reserved only where a divider is drawn.
 */
package com.fenberex.common.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView divider drawn after each item: a coloured band (color + size), a paint line or a
 * drawable. The subclass decides where the divider of an item goes (getDividerBounds) and how
 * much room it takes (setItemOffsets). The last item gets no divider.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stroke width used in colour mode when the builder was given no size.
     */
    private static final int DEFAULT_SIZE = 2;

    protected enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    protected DividerType dividerType = DividerType.COLOR;
    protected PaintProvider paintProvider;
    protected ColorProvider colorProvider;
    protected DrawableProvider drawableProvider;
    protected SizeProvider sizeProvider;
    /**
     * One Paint is reused for every colour-mode divider; onDraw sets its colour and stroke width
     * again for each item, so values never carry over from one item to the next.
     */
    private final Paint paint = new Paint();

    /**
     * Only one group of providers is kept: when a paint provider is present, the drawable, colour
     * and size providers from the builder are ignored.
     */
    protected FlexibleDividerDecoration(Builder builder) {
        if (builder.paintProvider != null) {
            dividerType = DividerType.PAINT;
            paintProvider = builder.paintProvider;
        } else if (builder.drawableProvider != null) {
            dividerType = DividerType.DRAWABLE;
            drawableProvider = builder.drawableProvider;
            sizeProvider = builder.sizeProvider;
        } else {
            dividerType = DividerType.COLOR;
            colorProvider = builder.colorProvider;
            sizeProvider = builder.sizeProvider;
            if (sizeProvider == null) {
                sizeProvider = new SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        return DEFAULT_SIZE;
                    }
                };
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter there is no item count to find the last item by, so nothing is drawn.
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Only attached children are visited, so dividers are drawn just for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips children with no adapter position and the last item. With 5 items, positions 0
            // to 3 get a divider and 4 gets none. With 0 items the limit is -1, so every child is
            // skipped.
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
                continue;
            }
            Rect bounds = getDividerBounds(position, parent, child);
            switch (dividerType) {
                case DRAWABLE:
                    Drawable drawable = drawableProvider.dividerDrawable(position, parent);
                    // The drawable is stretched to fill the whole bounds rectangle.
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                    break;
                case PAINT:
                    Paint linePaint = paintProvider.dividerPaint(position, parent);
                    // The line runs from the top-left to the bottom-right corner of the bounds, so
                    // the subclass shapes the line through the rectangle it returns. The line's
                    // width comes from the supplied paint.
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, linePaint);
                    break;
                case COLOR:
                default:
                    paint.setColor(colorProvider.dividerColor(position, parent));
                    // The stroke width is the size provider's value, which is 2 when the builder
                    // was given no size.
                    paint.setStrokeWidth(sizeProvider.dividerSize(position, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Uses the same skip rule as onDraw: zero offsets for the last item, for views without a
        // position and when there is no adapter.
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    protected abstract Rect getDividerBounds(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context context;
        protected final Resources resources;
        private PaintProvider paintProvider;
        private ColorProvider colorProvider;
        private DrawableProvider drawableProvider;
        private SizeProvider sizeProvider;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        /**
         * Wraps a fixed colour in a provider that returns it for every position.
         */
        public T color(final int color) {
            colorProvider = new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            };
            return (T) this;
        }

        public T size(final int size) {
            sizeProvider = new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            };
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            // Converts a dimension resource to whole pixels before storing it as a fixed size.
            return size(resources.getDimensionPixelSize(sizeId));
        }

        /** A divider needs a colour, a paint or a drawable. */
        protected void checkBuilderParams() {
            // Throws when none of the three providers is set; a size on its own does not count.
            if (paintProvider == null && drawableProvider == null && colorProvider == null) {
                throw new IllegalArgumentException("Use color(), paint() or drawable() to set the divider");
            }
        }
    }
}
