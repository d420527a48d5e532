package com.fenberex.component_data.pickerview.lib;

import java.util.ArrayList;

/**
 * The simple Array wheel adapter
 * 
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	// items
	private ArrayList<T> items;
	// length
	private int maximumLength;
	
	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(ArrayList<T> items) {
		// Default maximum item length is 4.
		this(items, 4);
	}
	
	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 * @param length
	 *            the max items length
	 */
	public ArrayWheelAdapter(ArrayList<T> items, int length) {
		this.items = items;
		this.maximumLength = length;
	}
	
	@Override
	public int getItemsCount() {
		return items.size();
	}
	
	/**
	 * An out-of-range index gives null rather than throwing. Elements themselves must be non-null
	 * for toString.
	 */
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.size()) {
			return items.get(index).toString();
		}
		return null;
	}
	
	@Override
	public int getMaximumLength() {
		return maximumLength;
	}
	
}
