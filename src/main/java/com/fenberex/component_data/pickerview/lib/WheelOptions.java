/*
 * Binds one to three WheelView columns inside a given layout to nested string lists, where each
 * level's list is chosen by the indices selected above it. setPicker must be called first: it
 * finds the wheels, sets their adapters, and hides levels passed as null. When linkage is on, it
 * also adds listeners that refill the lower wheels. setCurrentItems and getCurrentItems then write
 * and read the positions of those wheels.
 */
package com.fenberex.component_data.pickerview.lib;

import android.view.View;

import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.R;

import java.util.ArrayList;

/**
 * 滚轮
 *
 */
public class WheelOptions {
	public int screenWidth;
	private View view;
	private WheelView option1Wheel;
	private WheelView option2Wheel;
	private WheelView option3Wheel;
	private ArrayList<String> options1Items;
	private ArrayList<ArrayList<String>> options2Items;
	private ArrayList<ArrayList<ArrayList<String>>> options3Items;

	public WheelOptions(View view) {
		super();
		this.view = view;
		setView(view);
	}

	public void setCurrentItems(int option1, int option2, int option3) {
		option1Wheel.setCurrentItem(option1);
		option2Wheel.setCurrentItem(option2);
		option3Wheel.setCurrentItem(option3);
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setPicker(ArrayList<String> optionsItems, ArrayList<ArrayList<String>> options2Items,
			ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean linkage) {
		this.options1Items = optionsItems;
		this.options2Items = options2Items;
		this.options3Items = options3Items;

		// The first column gets a wider maximum length when fewer levels are shown: with only
		// level 1, maxLength is 12; with levels 1 and 2 it is 8; with all three it is 4.
		int len = this.options3Items == null ? 8 : 4; // 判断三级列表是否为空
		int maxLength = this.options2Items == null ? 12 : len; // 判断二级列表是否为空

		// 选项1
		option1Wheel = (WheelView) view.findViewById(R.id.options1);

		option1Wheel.setAdapter(new ArrayWheelAdapter<>(this.options1Items, maxLength));// 设置显示数据
		option1Wheel.setCurrentItem(0);// 初始化时显示的数据


		// 选项2
		option2Wheel = (WheelView) view.findViewById(R.id.options2);
		if (this.options2Items != null) {
			// Level 2 starts from the list for option 1's first entry, and level 3 below starts
			// from entry [0][0].
			option2Wheel.setAdapter(new ArrayWheelAdapter<>(this.options2Items.get(0)));
		}
		// option1Wheel was just set to 0, so this also selects index 0.
		option2Wheel.setCurrentItem(option1Wheel.getCurrentItem());


		// 选项3
		option3Wheel = (WheelView) view.findViewById(R.id.options3);
		if (this.options3Items != null) {
			option3Wheel.setAdapter(new ArrayWheelAdapter<>(this.options3Items.get(0).get(0)));
		}

		option3Wheel.setCurrentItem(option3Wheel.getCurrentItem());


		int textSize = SystemUtils.dp2px(Global.getAppContext(), 15.0F);

		option1Wheel.textSize = textSize;
		option2Wheel.textSize = textSize;
		option3Wheel.textSize = textSize;

		if (this.options2Items == null) {
			option2Wheel.setVisibility(View.GONE);
		}

		if (this.options3Items == null) {
			option3Wheel.setVisibility(View.GONE);
		}

		// 添加“联动”监听
		OnWheelChangedListener wheelListenerOption1 = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Example: moving wheel 1 to index 2 loads options2Items.get(2), resets wheel 2 to
				// 0, then loads options3Items.get(2).get(0). Wheel 2 must be reset before the
				// level-3 lookup so that its index fits the new list.
				if (WheelOptions.this.options2Items != null) {
					option2Wheel.setAdapter(new ArrayWheelAdapter<>(WheelOptions.this.options2Items.get(option1Wheel
							.getCurrentItem())));
					option2Wheel.setCurrentItem(0);
				}

				if (WheelOptions.this.options3Items != null) {
					option3Wheel.setAdapter(new ArrayWheelAdapter<>(
							WheelOptions.this.options3Items.get(option1Wheel.getCurrentItem()).get(option2Wheel.getCurrentItem())));
					option3Wheel.setCurrentItem(0);
				}

			}
		};

		// 添加“联动”监听
		OnWheelChangedListener wheelListenerOption2 = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (WheelOptions.this.options3Items != null) {
					option3Wheel.setAdapter(new ArrayWheelAdapter<>(
							WheelOptions.this.options3Items.get(option1Wheel.getCurrentItem()).get(option2Wheel.getCurrentItem())));
					option3Wheel.setCurrentItem(0);

				}
			}
		};

		// Without linkage no listener is added, so wheels 2 and 3 keep the lists for entry 0
		// whatever is chosen above.
		if (options2Items != null && linkage) {
			option1Wheel.addChangingListener(wheelListenerOption1);
		}
		if (options3Items != null && linkage) {
			option2Wheel.addChangingListener(wheelListenerOption2);
		}

	}

	/**
	 * Order is level 1, 2, 3; the wheels are only assigned in setPicker, so it must run before
	 * this.
	 */
	public int[] getCurrentItems() {
		int[] currentItems = new int[3];
		currentItems[0] = option1Wheel.getCurrentItem();
		currentItems[1] = option2Wheel.getCurrentItem();
		currentItems[2] = option3Wheel.getCurrentItem();
		return currentItems;
	}

}
