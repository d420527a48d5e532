/*
 * Link movement method for TextViews that fires a ClickableSpan only on a quick tap. A down over a
 * span selects that span's text and records the time, and an up over a span calls onClick only if
 * it comes within 500 ms of that down. Touches outside any span clear the selection and, like all
 * other actions, fall through to LinkMovementMethod. getInstance hands out one shared instance, so
 * every widget that uses it shares the recorded down time.
 */
package com.selvarix.soyoungapp.main.mine.chat.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod sInstance;
    /**
     * Wall-clock time in milliseconds of the last ACTION_DOWN that landed on a span.
     */
    private long lastClickTime;
    private static final long CLICK_DELAY = 500;

    public static LinkMovementClickMethod getInstance() {
        // Creates the instance lazily on the first call and returns the same one afterwards.
        if (sInstance == null)
            sInstance = new LinkMovementClickMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps the touch to layout coordinates by removing padding and adding scroll; a tap at
            // x=50 with 10 px left padding and 5 px horizontal scroll becomes x=45.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Finds the spans at that exact character offset; when several overlap, only the first
            // is used below.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);


            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // only a short tap counts as a click, long presses are ignored
                    long currentUpTime = System.currentTimeMillis();
                    // A down at 1000 ms and an up at 1400 ms gives a click, but an up at 1600 ms
                    // does not.
                    if (currentUpTime - lastClickTime < CLICK_DELAY) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Returning true consumes the event, so the base class never handles touches that
                // land on a span.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
