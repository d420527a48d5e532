/*
 * Wires an emoticon panel, a text box, a toggle button and the content above them into one
 * controller built with chained calls: with, setEmotionView, bindToContent, bindToEditText,
 * bindToEmotionButton, then build. Both swap paths run lockContentHeight, then the show or hide,
 * then unlockContentHeightDelayed. This way the content keeps a fixed height while the window
 * resizes for the keyboard, and the panel takes the keyboard's place. The keyboard height is read
 * from the visible window frame and kept in SharedPreferences, so the panel gets that height even
 * when it opens with no keyboard up.
 */
package com.selvarix.soyoungapp.widget.emotion.emotioinkeyboarview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenberex.common.util.InputUtils;

/**
 * Switches the bottom of a writing screen between the soft keyboard and an emoticon panel of the
 * same height: the emoticon button opens the panel in place of the keyboard (or the keyboard in
 * place of the panel), a tap on the text box brings the keyboard back, and back closes the panel.
 * The content above keeps its height while they swap, so the screen does not jump.
 */
public class EmotionKeyboard {

    private static final String PREFS = "EmotionKeyboard";
    private static final String KEY_SOFT_INPUT_HEIGHT = "soft_input_height";

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private final SharedPreferences mPrefs;
    private View mEmotionLayout;
    private EditText mEditText;
    private View mContentView;

    private EmotionKeyboard(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mPrefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    /**
     * The view above the keyboard, whose height is held while keyboard and panel swap.
     */
    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * The touch listener and the button read mEmotionLayout on every tap, so setEmotionView must
     * come before the user can touch either one.
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap swaps the panel for the keyboard only while the panel is open; returning
                // false lets the text box still take the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        // ADJUST_RESIZE makes the window shrink for the keyboard, which is what the content lock
        // works against; the keyboard starts hidden.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /**
     * Closes the emoticon panel if it is open; returns whether it was.
     */
    public boolean interceptBackPress() {
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void showEmotionLayout() {
        int softInputHeight = getSoftInputHeight();
        // When the keyboard is down now, the last stored height is used, or 260dp if none was ever
        // stored.
        if (softInputHeight == 0)
            softInputHeight = mPrefs.getInt(KEY_SOFT_INPUT_HEIGHT, (int) (260 * mActivity.getResources().getDisplayMetrics().density));
        hideSoftInput();
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput)
                showSoftInput();
        }
    }

    private void lockContentHeight() {
        if (mContentView == null || !(mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams))
            return;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Pinning the current pixel height and dropping the weight stops the LinearLayout from
        // handing the content the space that the keyboard frees or takes.
        params.height = mContentView.getHeight();
        params.weight = 0f;
    }

    private void unlockContentHeightDelayed() {
        if (mEditText == null || mContentView == null || !(mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams))
            return;
        // After 200 ms, weight 1 lets the content fill the remaining height again, once the
        // keyboard or panel has taken its place.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0f;
                mContentView.requestLayout();
            }
        }, 200L);
    }

    private void showSoftInput() {
        if (mEditText == null)
            return;
        mEditText.requestFocus();
        // Posting after requestFocus lets the focus change take effect before the input method is
        // asked to show.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private void hideSoftInput() {
        if (mEditText != null)
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private boolean isSoftInputShown() {
        return getSoftInputHeight() != 0;
    }

    /**
     * The keyboard's height, from how much of the window it covers; remembered for when the panel
     * opens with the keyboard closed.
     */
    private int getSoftInputHeight() {
        Rect r = new Rect();
        View decor = mActivity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(r);
        // Root height minus the visible frame's bottom, less the navigation bar: a 2000 px root, a
        // bottom of 1200 and a 100 px bar give a 700 px keyboard. Only positive results are
        // stored, so a closed keyboard never overwrites the saved height.
        int softInputHeight = decor.getRootView().getHeight() - r.bottom;
        softInputHeight -= InputUtils.getNavigationBarHeight(mActivity);
        if (softInputHeight < 0)
            softInputHeight = 0;
        if (softInputHeight > 0)
            mPrefs.edit().putInt(KEY_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        return softInputHeight;
    }
}
