/*
 * A RelativeLayout that infers the soft keyboard's visibility from its own bottom edge on each
 * layout pass. The first layout records the bottom and reports -1. Later passes keep the largest
 * bottom seen, treat any bottom above it as the keyboard being shown, and treat a return to it as
 * hidden. The listener gets -3 when the bottom moves up and -2 when it returns to the maximum. Any
 * exception during layout is caught and printed.
 */
package com.selvarix.soyoungapp.main.mine.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardRelativeLayout extends RelativeLayout {
    private int lastBottom = 0;
    /**
     * Largest bottom seen so far, taken as the height with no keyboard.
     */
    private int maxBottom;
    private boolean keyboardShowing;
    private boolean initialized = false;

    private OnKybdsChangeListener kybdsChangeListener;

    public interface OnKybdsChangeListener {
        // state: -1 first layout, -3 keyboard shown, -2 keyboard hidden
        public void onKeyboardStateChanged(int state);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
            if(!initialized) {
                initialized = true;
                lastBottom = b;
                maxBottom = b;
                // A listener set after the first layout never receives -1.
                if(kybdsChangeListener != null)
                    kybdsChangeListener.onKeyboardStateChanged(-1);
            } else {
                maxBottom = maxBottom < b ? b : maxBottom;
            }
            // With max 1800, last 1800 and a new bottom of 1000, showing becomes true and -3 is
            // sent; shrinking again to 900 sends -3 again, while growing from 900 to 1000 (still
            // below max) sends nothing.
            if(initialized && maxBottom > b) {
                keyboardShowing = true;
                if(lastBottom > b && kybdsChangeListener != null)
                    kybdsChangeListener.onKeyboardStateChanged(-3);
            }
            // Once the bottom is back at 1800, the flag clears and -2 is sent once; later layouts
            // at 1800 send nothing.
            if(initialized && keyboardShowing && maxBottom == b) {
                keyboardShowing = false;
                if(kybdsChangeListener != null)
                    kybdsChangeListener.onKeyboardStateChanged(-2);
            }
            // Recorded after the checks, so the next pass compares against this bottom.
            lastBottom = b;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnkbdStateListener(OnKybdsChangeListener onKbdsChangeListener) {
        kybdsChangeListener = onKbdsChangeListener;
    }
}
