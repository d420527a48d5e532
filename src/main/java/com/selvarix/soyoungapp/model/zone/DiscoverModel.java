/*
 * Discover page response: a string more-pages flag, a city block, banners, image and title pairs,
 * feed posts and hot teams.
 */
package com.selvarix.soyoungapp.model.zone;

import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.selvarix.soyoungapp.model.main.Citymicro;

import java.util.List;

public class DiscoverModel {

	public String hasMore;
	public Citymicro city_micro;
	public List<HanguoModel> banner;
	public List<DoctorItem> setting_list;
	/**
	 * Typed as the abstract base, so its elements are subclass instances such as ZoneDocModel.
	 */
	public List<BaseZoneData> postList;
	public List<ItemMenu> hotTeamList;

	public static class DoctorItem {
		public String img;
		public String title;
	}
}
