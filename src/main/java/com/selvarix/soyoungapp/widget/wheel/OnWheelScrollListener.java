/*
 * Pair of callbacks, each receiving the WheelView, for scroll start and finish.
 */
package com.selvarix.soyoungapp.widget.wheel;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
