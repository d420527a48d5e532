/*
 * Lets the links in a message be tapped without swallowing taps on the rest of the text.
 * LocalLinkMovementMethod claims a down or up event only when it lands on a ClickableSpan: it
 * selects the link on down, clicks it on up, and raises the view's linkHit flag. The view clears
 * that flag before each touch. When that movement method is set, the view returns the flag, so
 * other touches fall through to the parent.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A message line whose links can be tapped while a tap elsewhere on the text still reaches the
 * row (the list item's own click). Use it with {@link LocalLinkMovementMethod}.
 */
public class SyTextViewForMessage extends SyTextView {

    /**
     * Set by LocalLinkMovementMethod during super.onTouchEvent; it is only meaningful within one
     * onTouchEvent call.
     */
    private boolean linkHit;

    public SyTextViewForMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        // Whatever TextView reported, only a link hit is returned as consumed.
        if (getMovementMethod() instanceof LocalLinkMovementMethod) {
            return linkHit;
        }
        return handled;
    }

    /** A link movement method that handles a touch only when it lands on a link. */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        /**
         * Created on first request, then shared by every view that uses it.
         */
        private static LocalLinkMovementMethod instance;

        public static LocalLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new LocalLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Moves and other actions keep LinkMovementMethod's handling.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(widget, buffer, event);
            }
            // Turns the touch into layout coordinates by removing the padding and adding the
            // scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                // A view not laid out yet has no text positions to test.
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // Off a link: any link selection is cleared and the touch is left for others.
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                // Only the first span at that offset is clicked.
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            if (widget instanceof SyTextViewForMessage) {
                ((SyTextViewForMessage) widget).linkHit = true;
            }
            return true;
        }
    }
}
