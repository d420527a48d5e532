/*
 * Drives the province, city and district wheels of the city picker. loadCityData starts
 * GetCityTask with the handler below. When the handler gets a message, it fills the province wheel
 * from CityUtils.provinces and the city wheel from the first province's children, then adds a
 * listener so that changing the province reloads the cities. provinces and cities hold the models
 * behind the wheel positions. getSelectedIds and getSelectedNames map the current wheel positions
 * back to those models, so they may only be called after the handler has run.
 */
package com.fenberex.component_data.pickerview.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.R;
import com.fenberex.component_data.common_api.GetCityTask;
import com.fenberex.component_data.entity.CityModel;
import com.fenberex.component_data.utils.CityUtils;

import java.util.ArrayList;
import java.util.List;

public class CityWheelOptions {
	public int screenWidth;
	private View view;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	Context context;

	/**
	 * Models in the same order as provinceNames, so a wheel index picks the matching model.
	 */
	List<CityModel> provinces = new ArrayList<>();

	List<CityModel> cities = new ArrayList<>();

	// 所有省
	private ArrayList<String> provinceNames = new ArrayList<>();

	// 所有城市
	private ArrayList<String> cityNames = new ArrayList<>();

	// 所有区县
	private ArrayList<ArrayList<ArrayList<CityModel>>> districtsByCity = null;

	/**
	 * Bound to the looper of the thread that creates it; the message content is not read, and any
	 * message triggers the build.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			provinceWheel = (WheelView) view.findViewById(R.id.options1);
			provinces = CityUtils.provinces;
			for (int p = 0; p < provinces.size(); p++) {
				provinceNames.add(provinces.get(p).getFullname());
			}
			// The city list starts on the first province, matching the province wheel set to index
			// 0 below; provinces must be non-empty here.
			cities = CityUtils.getChildCities(context, provinces.get(0).getId());
			for (int p = 0; p < cities.size(); p++) {
				cityNames.add(cities.get(p).getFullname());
			}

			provinceWheel.setAdapter(new ArrayWheelAdapter<>(provinceNames, 4));
			provinceWheel.setCurrentItem(0);
			cityWheel = (WheelView) view.findViewById(R.id.options2);

			if (cityNames != null) {
				cityWheel.setAdapter(new ArrayWheelAdapter<>(cityNames));
			}
			cityWheel.setCurrentItem(provinceWheel.getCurrentItem());

			districtWheel = (WheelView) view.findViewById(R.id.options3);

			if (districtsByCity != null) {
				districtWheel.setAdapter(new ArrayWheelAdapter<>(districtsByCity.get(0).get(0)));
			}
			districtWheel.setCurrentItem(districtWheel.getCurrentItem());

			// 15 dp converted to pixels for the current screen density, shared by all three
			// wheels.
			int textSize = SystemUtils.dp2px(Global.getAppContext(), 15.0F);

			provinceWheel.textSize = textSize;
			cityWheel.textSize = textSize;
			districtWheel.textSize = textSize;
			if (cityNames == null) {
				cityWheel.setVisibility(View.GONE);
			}
			if (districtsByCity == null) {
				districtWheel.setVisibility(View.GONE);
			}

			// 添加省监听
			OnWheelChangedListener wheelListenerProvince = new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					if (cityNames != null) {
						cityNames.clear();
						// cities is replaced together with cityNames so that getSelectedIds and
						// getSelectedNames keep reading the models for the province now shown.
						cities = CityUtils.getChildCities(context, provinces.get(provinceWheel.getCurrentItem()).getId());
						for (int p = 0; p < cities.size(); p++) {
							cityNames.add(cities.get(p).getFullname());
						}
						cityWheel.setAdapter(new ArrayWheelAdapter<>(cityNames));
						// The city wheel goes back to its first entry, since the old index may not
						// exist in the new list.
						cityWheel.setCurrentItem(0);
					}

					if (districtsByCity != null) {
						districtWheel.setAdapter(new ArrayWheelAdapter<>(districtsByCity.get(provinceWheel.getCurrentItem()).get(
								cityWheel.getCurrentItem())));
						districtWheel.setCurrentItem(0);
					}
				}
			};

			// 添加城市监听
			OnWheelChangedListener wheelListenerCity = new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					if (districtsByCity != null) {
						districtWheel.setAdapter(new ArrayWheelAdapter<>(districtsByCity.get(provinceWheel.getCurrentItem()).get(
								cityWheel.getCurrentItem())));
						districtWheel.setCurrentItem(0);
					}
				}
			};

			// The listeners are attached only after the initial adapters are set.
			provinceWheel.addChangingListener(wheelListenerProvince);
			cityWheel.addChangingListener(wheelListenerCity);
		}
	};

	public CityWheelOptions(View view) {
		super();
		this.view = view;
		setView(view);
	}

	public void loadCityData(Context context) {
		this.context = context;
		GetCityTask getCityList = new GetCityTask(context, handler);
		getCityList.execute("all");
	}

	public void setView(View view) {
		this.view = view;
	}

	public String[] getSelectedNames() {
		String[] selectNames = new String[2];

		selectNames[0] = provinces.get(provinceWheel.getCurrentItem()).getFullname();
		selectNames[1] = cities.get(cityWheel.getCurrentItem()).getFullname();

		return selectNames;
	}

	public String[] getSelectedIds() {
		String[] selectIds = new String[2];
		selectIds[0] = provinces.get(provinceWheel.getCurrentItem()).getId() + "";
		selectIds[1] = cities.get(cityWheel.getCurrentItem()).getId() + "";
		return selectIds;
	}


}
