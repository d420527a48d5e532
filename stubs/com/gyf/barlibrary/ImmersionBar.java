// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): collects status-bar settings for one Activity (or the
// Activity of a Fragment, or a Dialog) and init() applies them to its window: content drawn under a coloured or transparent
// status bar, dark status-bar text where the system has it (API 23+), the title bar pushed below the status bar,
// hidden bars, and keyboard tracking. destroy() removes what init() attached. Written from the callers here.
package com.gyf.barlibrary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private static final int TAG_TITLE_BAR = 0x7f3e0001;

    private final Activity mActivity;
    private final Window mWindow;

    private int mStatusBarColor = Color.TRANSPARENT;
    private float mStatusBarAlpha = 0f;
    private int mNavigationBarColor = Color.BLACK;
    private boolean mNavigationBarColorSet;
    private boolean mDarkFont;
    private float mDarkFontAlpha;
    private View mTitleBar;
    private View mStatusBarView;
    private boolean mFits;
    private boolean mFitsSet;
    private BarHide mBarHide = BarHide.FLAG_SHOW_BAR;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private OnKeyboardListener mKeyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardWatcher;
    private int mContentPaddingBottom = -1;
    private int mLastKeyboardHeight;

    private ImmersionBar(Activity activity, Window window) {
        mActivity = activity;
        mWindow = window;
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity cannot be null");
        }
        return new ImmersionBar(activity, activity.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("Fragment is not attached to an Activity");
        }
        return new ImmersionBar(fragment.getActivity(), fragment.getActivity().getWindow());
    }

    /** The bars of a dialog's window (tag names the dialog; each call makes its own settings). */
    public static ImmersionBar with(Activity activity, Dialog dialog, String tag) {
        if (activity == null || dialog == null || dialog.getWindow() == null) {
            throw new IllegalArgumentException("Activity and Dialog with a window are needed");
        }
        return new ImmersionBar(activity, dialog.getWindow());
    }

    /** Whether the system can draw dark status-bar text (API 23 and later). */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The status bar's height in pixels, as the system resources give it. */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // ---------------------------------------------------------------- settings

    /** Status bar fully transparent: the content shows through it. */
    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mStatusBarAlpha = 0f;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        return statusBarColorInt(ContextCompat.getColor(mActivity, statusBarColor));
    }

    public ImmersionBar statusBarColorInt(@ColorInt int statusBarColor) {
        mStatusBarColor = statusBarColor;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status-bar text. Where the system cannot draw it, the status bar is darkened by alpha instead so that
     * its light text stays readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, @FloatRange(from = 0f, to = 1f) float alpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = isDarkFont ? alpha : 0f;
        return this;
    }

    /** The view that sits at the top: it is made taller by the status bar's height and padded down by as much. */
    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    /** A view that takes the status bar's height and colour, standing in for the status bar's background. */
    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    /** True: the content starts below the status bar (padded by its height) instead of under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        mFitsSet = true;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return keyboardEnable(enable, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Keeps the focused input above the soft keyboard; mode is a WindowManager.LayoutParams.SOFT_INPUT_ value. */
    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        mKeyboardEnable = enable;
        mKeyboardMode = keyboardMode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        mKeyboardListener = listener;
        return this;
    }

    // ---------------------------------------------------------------- apply

    /** Applies the settings to the window. */
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyWindow();
        }
        applyContentPadding();
        applyTitleBar();
        applyStatusBarView();
        applyKeyboard();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyWindow() {
        View decor = mWindow.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = mStatusBarColor;
            float darken = mStatusBarAlpha;
            if (mDarkFont && !isSupportStatusBarDarkFont()) {
                darken = Math.max(darken, mDarkFontAlpha);
            }
            mWindow.setStatusBarColor(blend(color, darken));
            if (mNavigationBarColorSet) {
                mWindow.setNavigationBarColor(mNavigationBarColor);
            }
        } else {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (mDarkFont && isSupportStatusBarDarkFont()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        switch (mBarHide) {
            case FLAG_HIDE_STATUS_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            default:
                break;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Mixes color with black: alpha 0 leaves it, alpha 1 gives black. The colour's own alpha is kept. */
    private static int blend(int color, float alpha) {
        if (alpha <= 0f) {
            return color;
        }
        float keep = 1f - Math.min(1f, alpha);
        int a = Color.alpha(color);
        if (a == 0) {
            return Color.argb((int) (255 * alpha), 0, 0, 0);
        }
        return Color.argb(a, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }

    private View contentChild() {
        ViewGroup content = mWindow.getDecorView().findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return null;
        }
        return content.getChildAt(0);
    }

    private void applyContentPadding() {
        if (!mFitsSet) {
            return;
        }
        View child = contentChild();
        if (child == null) {
            return;
        }
        int top = mFits && mBarHide != BarHide.FLAG_HIDE_STATUS_BAR && mBarHide != BarHide.FLAG_HIDE_BAR
                ? getStatusBarHeight(mActivity) : 0;
        child.setPadding(child.getPaddingLeft(), top, child.getPaddingRight(), child.getPaddingBottom());
        if (mFits && child instanceof ViewGroup) {
            ((ViewGroup) child).setClipToPadding(true);
        }
        if (mFits) {
            // The padding is the status bar's background: it shows the status-bar colour.
            child.setBackgroundColor(blend(mStatusBarColor, mStatusBarAlpha));
        }
    }

    private void applyTitleBar() {
        if (mTitleBar == null || mFits || mTitleBar.getTag(TAG_TITLE_BAR) != null) {
            return;
        }
        int sbh = getStatusBarHeight(mActivity);
        ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += sbh;
            mTitleBar.setLayoutParams(lp);
        }
        mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + sbh,
                mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        mTitleBar.setTag(TAG_TITLE_BAR, Boolean.TRUE);
    }

    private void applyStatusBarView() {
        if (mStatusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mStatusBarView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(mActivity));
        } else {
            lp.height = getStatusBarHeight(mActivity);
        }
        mStatusBarView.setLayoutParams(lp);
        mStatusBarView.setBackgroundColor(blend(mStatusBarColor, mStatusBarAlpha));
    }

    private void applyKeyboard() {
        removeKeyboardWatcher();
        if (!mKeyboardEnable && mKeyboardListener == null) {
            return;
        }
        if (mKeyboardEnable) {
            mWindow.setSoftInputMode(mKeyboardMode);
        }
        final View decor = mWindow.getDecorView();
        mKeyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboard = decor.getHeight() - visible.bottom;
                // Anything shorter than a fifth of the window is taken for a navigation bar, not a keyboard.
                if (keyboard < decor.getHeight() / 5) {
                    keyboard = 0;
                }
                if (keyboard == mLastKeyboardHeight) {
                    return;
                }
                mLastKeyboardHeight = keyboard;
                if (mKeyboardEnable) {
                    View child = contentChild();
                    if (child != null) {
                        if (mContentPaddingBottom < 0) {
                            mContentPaddingBottom = child.getPaddingBottom();
                        }
                        child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(),
                                mContentPaddingBottom + keyboard);
                    }
                }
                if (mKeyboardListener != null) {
                    mKeyboardListener.onKeyboardChange(keyboard > 0, keyboard);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardWatcher);
    }

    private void removeKeyboardWatcher() {
        if (mKeyboardWatcher != null) {
            mWindow.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardWatcher);
            mKeyboardWatcher = null;
        }
    }

    /** Removes the keyboard tracking that init() attached. */
    public void destroy() {
        removeKeyboardWatcher();
        mKeyboardListener = null;
    }
}
