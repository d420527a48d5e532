/*
 * Routes a touch on a SyTextView to the ClickableSpan under the finger. Press highlights the view
 * and selects the span's text, drag adds a BackgroundColorSpan over it, and release fires the
 * span's onClick and clears the background. Because the first parameter is SyTextView rather than
 * TextView, onTouchEvent is an overload, not an override, so callers must invoke it directly. One
 * shared instance comes from getInstance.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

/**
 * 实现TextView的ClickableSpan部分的Clickable
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod sInstance;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }


    public boolean onTouchEvent(SyTextView textView, Spannable spannable, MotionEvent event) {
        boolean res = false;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll: a touch at x=50 with left padding 10 and scrollX 0 gives x=40 in the text
            // layout.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range at off returns only the spans covering that character offset.
            ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(textView);
                    textView.setBackgroundColor(textView.getResources().getColor(R.color.transparent));

                } else if (action == MotionEvent.ACTION_DOWN) {
                    textView.setBackgroundResource(R.drawable.doctorsay_list_item_text_select);
                    Selection.setSelection(spannable, spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]));
                    // Returns at once, so the selection just set on press stays; release and drag
                    // fall through and clear it.
                    return true;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Color 0 is fully transparent, and a new span is attached on every move
                    // event.
                    spannable.setSpan(new BackgroundColorSpan(0), spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Selection.removeSelection(spannable);
                res = true;
            } else {
                Selection.removeSelection(spannable);
            }

        }

        // Stays false for other actions and for touches that hit no span, letting the caller
        // handle them.
        return res;
    }

}
