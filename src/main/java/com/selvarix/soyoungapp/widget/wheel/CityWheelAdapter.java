/*
 * Feeds a wheel control with city names from a list, using the list size as the item count and a
 * maximum length that defaults to -1. getItem returns null for an index outside the list. The list
 * reference is kept as given, so it must be non-null before items are read.
 */
package com.selvarix.soyoungapp.widget.wheel;

import com.fenberex.component_data.entity.CityModel;

import java.util.List;

/**
 * Wheel adapter for a list of cities
 */

public class CityWheelAdapter implements WheelAdapter {

	
	private List<CityModel> list;

	private int length;

	public static final int DEFAULT_LENGTH = -1;

	public CityWheelAdapter(List<CityModel> cityModels) {
		this(cityModels, DEFAULT_LENGTH);
	}

	public CityWheelAdapter(List<CityModel> cityModels, int length) {
		this.list = cityModels;
		this.length = length;
	}
	
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < list.size()) {
			return 	list.get(index).getName().toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}

}
