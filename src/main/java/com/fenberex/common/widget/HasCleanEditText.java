/*
 * Keeps a clear mark in the right compound drawable slot while the field holds text and is
 * enabled, updating it on every text change. A touch released inside that slot empties the field.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a clear mark at its right end while it holds text; a tap on the mark empties
 * it.
 */
public class HasCleanEditText extends SyEditText {

    private Drawable clearDrawable;

    public HasCleanEditText(Context context) {
        this(context, null);
    }

    public HasCleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public HasCleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A right drawable from the layout becomes the mark; otherwise a platform close icon is
        // used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null) {
            // Either way the mark is sized to 18dp square, e.g. 36px at density 2.
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // Sets the mark for any text the layout already gave.
        updateClearMark();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearMark() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0 && isEnabled();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the mark's width ending at the right padding: width 300, padding 20
            // and a 36px mark accept x from 244 to 280.
            int right = getWidth() - getPaddingRight();
            int left = right - getCompoundDrawables()[2].getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                // The watcher then sees empty text and removes the mark.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
