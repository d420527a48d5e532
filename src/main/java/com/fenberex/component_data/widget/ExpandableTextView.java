/*
 * Keeps the full text apart from what is displayed. bindText and its two aliases store text, width
 * and state and call render. render measures the text with a StaticLayout and then sets either the
 * whole text or a truncated copy with a coloured tail. The expandable flag is recomputed on every
 * render and gates the tap handler, so a text that fits never toggles. render never reads the
 * view's measured size, so a stale width passed in gives stale line breaks.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows at most {@link #COLLAPSED_LINES} lines followed by an "expand" hint when it is
 * longer; a tap on it shows the whole text, and a second tap folds it again. The text is measured
 * against the width the caller gives.
 */
public class ExpandableTextView extends TextView {

    /**
     * These are the values of bindText's state argument. render treats anything but STATE_EXPANDED
     * as collapsed.
     */
    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;
    private static final int COLLAPSED_LINES = 3;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND_HINT = "全文";

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    /**
     * render always cuts from this, never from the displayed text, so expanding restores it
     * entire.
     */
    private CharSequence original = "";
    private int availableWidth;
    private int state = STATE_COLLAPSED;
    /**
     * This is false before the first render and whenever the usable width is not positive.
     */
    private boolean expandable;
    private int hintColor = Color.parseColor("#2CC7C5");
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnClickListener call on this view replaces this listener and with it the
        // toggling.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expandable) {
                    return;
                }
                state = state == STATE_COLLAPSED ? STATE_EXPANDED : STATE_COLLAPSED;
                // The listener is told only after render has already shown the new state.
                render();
                if (expandListener != null) {
                    if (state == STATE_EXPANDED) {
                        expandListener.onExpand(ExpandableTextView.this);
                    } else {
                        expandListener.onCollapse(ExpandableTextView.this);
                    }
                }
            }
        });
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * A text that is not expandable shows no hint, so the new colour is simply used at the next
     * render.
     */
    public void setExtandableHintColor(int color) {
        this.hintColor = color;
        if (expandable) {
            render();
        }
    }

    /** Shows the text measured against the given width, in the given state (0 collapsed, 1 expanded). */
    public void bindText(CharSequence text, int width, int state) {
        // A null text becomes empty, which lays out as one line and is therefore never expandable.
        this.original = text == null ? "" : text;
        this.availableWidth = width;
        this.state = state;
        render();
    }

    /** The same as {@link #bindText}. */
    public void setExpandText(CharSequence text, int width, int state) {
        bindText(text, width, state);
    }

    /** The same as {@link #bindText}. */
    public void setContent(CharSequence text, int width, int state) {
        bindText(text, width, state);
    }

    private void render() {
        // The given width is taken as the outer width and the text lays out inside the padding.
        // For example, 300 px with 15 px padding on each side measures at 270 px.
        int width = availableWidth - getPaddingLeft() - getPaddingRight();
        // A width of 0 or one used up by padding shows the whole text unfolded, and taps then do
        // nothing.
        if (width <= 0) {
            expandable = false;
            setText(original);
            return;
        }
        // The layout uses the view's own paint, line spacing and font padding, so the line count
        // follows the view's text settings.
        StaticLayout layout = new StaticLayout(original, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        expandable = layout.getLineCount() > COLLAPSED_LINES;
        if (!expandable || state == STATE_EXPANDED) {
            setText(original);
            return;
        }
        // The cut backs off ELLIPSIS plus EXPAND_HINT plus 2, that is 1 + 2 + 2 = 5 chars, from
        // the end of the last shown line. If that line spans offsets 90 to 120, 115 chars are
        // kept, then the ellipsis and the hint. The max stops the cut at the line's start when the
        // line is shorter than 5 chars.
        int end = layout.getLineEnd(COLLAPSED_LINES - 1);
        int cut = Math.max(layout.getLineStart(COLLAPSED_LINES - 1), end - (ELLIPSIS.length() + EXPAND_HINT.length() + 2));
        SpannableStringBuilder sb = new SpannableStringBuilder(original.subSequence(0, cut));
        sb.append(ELLIPSIS);
        int hintStart = sb.length();
        sb.append(EXPAND_HINT);
        // Only the hint is coloured, and the exclusive span does not grow if text is later
        // inserted at its edges.
        sb.setSpan(new ForegroundColorSpan(hintColor), hintStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sb);
    }
}
