package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.Tofu;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.selvarix.soyoungapp.menuui.project.bean.Doctor;
import com.selvarix.soyoungapp.model.banner.Child;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;

import java.io.Serializable;
import java.util.List;

/**
 * Payload for a project's first page. Any block may be null when absent.
 */
public class MainItemFirstModel implements Serializable {
	public Item_info item_info;//小组信息
	public List<DiaryListModelNew> group;//最新信息
	public List<Doctor> doctor;//医生
	public Menu1 menu_info;
	/**
	 * menu and menu_type carry the same code note. menu_type is the String code, and menu holds
	 * the entries.
	 */
	public List<MenuModel> menu;//下面标签 网络热词 1.同事圈 2.日记分享   3.好物分享 ,
	public String menu_type;//下面标签 网络热词 1.同事圈 2.日记分享   3.好物分享 ,
	public ItemVideo video;//视频
	public AdditionalModel additional;//网络热词
	public List<Band> brand;//品牌
	public ItemLive live;//直播
	public List<Child> banner;//广告条
	public List<Tofu> pgc;//分期
	public String keyword;//网络热搜
}
