/*
 * Holds the data for a product listing screen. It carries product lists, the current sort, menu
 * and district selection, a more-results indicator, filter choices (screens, two kinds of brand
 * list, price ranges, hospital types, menu entries), banners, an advertisement, personas, extra
 * material groups and a buy-card button. Some fields are private with accessors and some are
 * public, several with accessors as well. Unlike the two models with Serializable in their
 * declarations, this class cannot go through Java serialization. It stores references exactly as
 * given and derives nothing.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.Personas;
import com.fenberex.component_data.entity.ArrScreen;
import com.selvarix.soyoungapp.model.banner.HanguoModel;
import com.selvarix.soyoungapp.ui.yuehui.model.ItemInfo;
import com.selvarix.soyoungapp.userinfo.bean.AdvertisementBean;

import java.util.ArrayList;
import java.util.List;

public class  ShopModel {
	private ArrScreen arrScreen;
	/**
	 * Holds ScreenModel entries and is kept apart from brandList below, which holds
	 * ArrScreen.Brand entries. Neither list is filled from the other.
	 */
	private List<ScreenModel> brand;

	private String is_push_product;
	private String is_push_text;

	/**
	 * push_product_info and product_info are separate ProductInfo lists, each set and read on its
	 * own.
	 */
	private List<ProductInfo> push_product_info;
	/**
	 * cur_sort and cur_menu1_id are ints that read 0 when unset, while cur_district_id is a String
	 * that reads null.
	 */
	private int cur_sort;
	private int cur_menu1_id;
	private String cur_district_id;
	/**
	 * An int, so callers test it numerically rather than as a boolean.
	 */
	private int has_more;
	private List<ProductInfo> product_info;
	private String is_vip_user;

	private List<ArrScreen.Brand> brandList;

	public List<ArrScreen.Brand> getBrandList() {
		return brandList;
	}

	public void setBrandList(List<ArrScreen.Brand> brandList) {
		this.brandList = brandList;
	}

	/**
	 * Returns the concrete ArrayList type and reads the personas field declared just below.
	 */
	public ArrayList<Personas> getPersonas() {
		return personas;
	}

	public void setPersonas(ArrayList<Personas> personas) {
		this.personas = personas;
	}

	//非集团客户人员信息
	private ArrayList<Personas> personas;

	public ArrScreen getArrScreen() {
		return arrScreen;
	}

	public void setArrScreen(ArrScreen arrScreen) {
		this.arrScreen = arrScreen;
	}

	public List<ScreenModel> getBrand() {
		return brand;
	}

	public void setBrand(List<ScreenModel> brand) {
		this.brand = brand;
	}

	public String getIs_push_product() {
		return is_push_product;
	}

	public void setIs_push_product(String is_push_product) {
		this.is_push_product = is_push_product;
	}

	public String getIs_push_text() {
		return is_push_text;
	}

	public void setIs_push_text(String is_push_text) {
		this.is_push_text = is_push_text;
	}

	public List<ProductInfo> getPush_product_info() {
		return push_product_info;
	}

	public void setPush_product_info(List<ProductInfo> push_product_info) {
		this.push_product_info = push_product_info;
	}

	public int getCur_sort() {
		return cur_sort;
	}

	public void setCur_sort(int cur_sort) {
		this.cur_sort = cur_sort;
	}

	public int getCur_menu1_id() {
		return cur_menu1_id;
	}

	public void setCur_menu1_id(int cur_menu1_id) {
		this.cur_menu1_id = cur_menu1_id;
	}

	public String getCur_district_id() {
		return cur_district_id;
	}

	public void setCur_district_id(String cur_district_id) {
		this.cur_district_id = cur_district_id;
	}

	public int getHas_more() {
		return has_more;
	}

	public void setHas_more(int has_more) {
		this.has_more = has_more;
	}

	public List<ProductInfo> getProduct_info() {
		return product_info;
	}

	public void setProduct_info(List<ProductInfo> product_info) {
		this.product_info = product_info;
	}
	/**
	 * banner
	 */
	public List<HanguoModel> banner;
	/**
	 * 付款类型tab
	 */
	public String tab;
	/**
	 * 专家和我管家
	 */
	public ItemInfo item_info;
    /**
     * 价格
     */
	public List<PriceRangeItemModel> priceRange;
    /**
     * 类型
     */
	public List<ScreenModel> hospital_type;
	/**
	 * 标签
	 */
	public List<Menu1FilerModel> menu1_info;

    /**
     * Public, yet also wrapped by getYunying_adpic and setYunying_adpic, both of which touch this
     * same field.
     */
    public AdvertisementBean yunying_adpic;

	public String menu_background;

	public SecondAdditional additional;

	public String getIs_vip_user() {
		return is_vip_user;
	}

	public void setIs_vip_user(String is_vip_user) {
		this.is_vip_user = is_vip_user;
	}

	/**
	 * Private, unlike the public fields around it, so it is reached only through
	 * getBuy_card_button and setBuy_card_button.
	 */
	private BuyCardButton buy_card_button;

	public List<HanguoModel> getBanner() {
		return banner;
	}

	public void setBanner(List<HanguoModel> banner) {
		this.banner = banner;
	}

	public String getTab() {
		return tab;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}

	public ItemInfo getItem_info() {
		return item_info;
	}

	public void setItem_info(ItemInfo item_info) {
		this.item_info = item_info;
	}

	public List<Menu1FilerModel> getMenu1_info() {
		return menu1_info;
	}

	public void setMenu1_info(List<Menu1FilerModel> menu1_info) {
		this.menu1_info = menu1_info;
	}

	public AdvertisementBean getYunying_adpic() {
		return yunying_adpic;
	}

	public void setYunying_adpic(AdvertisementBean yunying_adpic) {
		this.yunying_adpic = yunying_adpic;
	}

	public String getMenu_background() {
		return menu_background;
	}

	public void setMenu_background(String menu_background) {
		this.menu_background = menu_background;
	}

	public SecondAdditional getAdditional() {
		return additional;
	}

	public void setAdditional(SecondAdditional additional) {
		this.additional = additional;
	}

	public BuyCardButton getBuy_card_button() {
		return buy_card_button;
	}

	public void setBuy_card_button(BuyCardButton buy_card_button) {
		this.buy_card_button = buy_card_button;
	}
}
