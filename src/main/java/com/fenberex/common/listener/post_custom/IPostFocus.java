/*
 * Callback given a view and whether it gained or lost focus.
 */
package com.fenberex.common.listener.post_custom;

import android.view.View;

/**
 * 焦点
 *
 */
public interface IPostFocus {
	public void focus(boolean hasFocus, View view);
}
