/*
 * Hides, shows and toggles the soft keyboard through the input method service. Whether it is
 * showing is judged by comparing the decor view height with the visible frame bottom plus the
 * navigation bar height. toggleKeyboard and the two-argument hideKeyboard cast their Context to
 * Activity inside a try, so any other kind of context makes them do nothing. Exceptions in the
 * Context-based methods are swallowed.
 */
package com.fenberex.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtils {
	
	/**
	 * Skips the call when the window's soft input mode is state-hidden or no view has focus,
	 * because the focused view's window token is what gets passed in.
	 */
	public static void hideKeyboard(Activity activity) {  
	    int softInputMode = activity.getWindow().getAttributes().softInputMode;
	    if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && activity.getCurrentFocus() != null) {
	      InputMethodManager inputMethodManager = (InputMethodManager) activity.getApplicationContext().getSystemService(activity.INPUT_METHOD_SERVICE);
	      inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	  }

	// 切换键盘显示状态
	public static void toggleKeyboard(Context context) {
		try {
			InputMethodManager imms = (InputMethodManager) context
					.getApplicationContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// Toggles only when the keyboard is judged showing, so in effect this call only hides
			// a visible keyboard and never brings one up.
			if (isKeyboardShowing((Activity) context)) {
				imms.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}
	
	public static void hideKeyboard(Context context, EditText mEditText) {
		try {
			if (context != null && isKeyboardShowing((Activity) context)) {
				InputMethodManager imms = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				View currentFocusedView = ((Activity) context).getCurrentFocus();
				if (imms != null && currentFocusedView != null && currentFocusedView.getWindowToken() != null) {
					imms.hideSoftInputFromWindow(((Activity) context)
							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Runs whenever the keyboard is judged showing, even if the focus check above
				// failed, and hides by the given EditText's token. A null imms or EditText throws
				// here, and the catch absorbs it.
				imms.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

	// 显示键盘
	public static void showKeyboard(Context context, EditText mEditText) {
		try {
			InputMethodManager imms = (InputMethodManager) context
					.getApplicationContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imms.showSoftInput(mEditText, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	public static void showSoftInput(Context context, EditText mEditText) {
		showKeyboard(context, mEditText);
	}

	public static void hideSoftInput(Context context, EditText mEditText) {
		hideKeyboard(context, mEditText);
	}

	// 判断键盘是否显示
	public static boolean isKeyboardShowing(Activity activity) {
		// 取DecorView的高度
		View decorView = activity.getWindow().getDecorView();
		// Any height left after subtracting the navigation bar counts as the keyboard. For
		// example, decor 2340, visible bottom 1500 and bar 126 leave 714, which reads as showing,
		// as does any other positive remainder.
		int decorViewDistanceToBottom = decorView.getHeight();

		// 取可见区域的底部位置
		Rect rect = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		// 扣除导航栏高度后仍有差值即视为键盘显示
		return decorViewDistanceToBottom - rect.bottom
				- getNavigationBarHeight(activity) > 0;
	}

	// 真实屏幕高度与可用高度之差
	@TargetApi(17)
	public static int getNavigationBarHeight(Activity context) {
		// Real metrics include system decorations while getMetrics gives the usable area, so the
		// difference is taken as the bar. For example, real 2340 and usable 2214 give 126, and
		// equal heights give 0. getRealMetrics needs API 17, hence the target annotation.
		int navigationBarHeight = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int usableHeight = metrics.heightPixels;
		context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		int realHeight = metrics.heightPixels;
		if (realHeight > usableHeight)
			navigationBarHeight = realHeight - usableHeight;
		return navigationBarHeight;
		
	}

}
