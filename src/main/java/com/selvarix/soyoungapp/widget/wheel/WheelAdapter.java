/*
 * Supplies a wheel with item text by index, an item count and a maximum length.
 */
package com.selvarix.soyoungapp.widget.wheel;

public interface WheelAdapter {

	public String getItem(int index);

	public int getItemsCount();

	public int getMaximumLength();
}
