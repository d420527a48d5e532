/*
 * Holds one page of shop search results together with the current menu, sort and district
 * selections, brand filters and the filter structure. Private fields use getter/setter pairs that
 * only read or write, alongside public fields used directly. Lists are stored and returned by
 * reference and start null.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.FilterBean;
import com.fenberex.component_data.entity.HanguoModel;
import com.fenberex.component_data.entity.ItemInfo;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ScreenModel;
import com.fenberex.component_data.entity.SearchAnxingouMode;

import java.util.List;

//     点击 条件 全局从这里取值
public class SearchShopModel {
    private String is_push_text;//push 服务 先采后拼
    /**
     * The int default 0 is the "no more" value of the note, so an object never filled from a
     * response reads as having no further data.
     */
    private int has_more;//是否有更多数据  0无  1有
    /**
     * cur_menu1_id and cur_sort are ints while cur_district_id is a String, so an absent district
     * is null whereas an absent menu or sort reads as 0.
     */
    private int cur_menu1_id;//当前分类
    private int cur_sort;//排序值
    private String cur_district_id;//类目 id
    /**
     * A String compared as text with "1"; the push_product_info list is held beside it, but the
     * class does not link the two.
     */
    private String is_push_product;//push 服务 1:是返回数据
    private List<ScreenModel> brand;//筛选品牌
    /**
     * Holds ProductInfo entries, a different element type from product_info below, so the two
     * lists cannot be merged without conversion.
     */
    private List<ProductInfo> push_product_info;
    private List<SearchAnxingouMode> product_info;//项目列表
    public List<Menu1FilerModel> menu1_info; //子分类的集合
    private FilterBean filterBean;//筛选结构
    public ItemInfo item_info;

    public String total;
    public List<HanguoModel> banner;
    public String tab;
    public FilterBean getFilterBean() {
        return filterBean;
    }

    public void setFilterBean(FilterBean filterBean) {
        this.filterBean = filterBean;
    }

    public List<ScreenModel> getBrand() {
        return brand;
    }

    public void setBrand(List<ScreenModel> brand) {
        this.brand = brand;
    }

    public String getCur_district_id() {
        return cur_district_id;
    }

    public void setCur_district_id(String cur_district_id) {
        this.cur_district_id = cur_district_id;
    }

    public int getCur_menu1_id() {
        return cur_menu1_id;
    }

    public void setCur_menu1_id(int cur_menu1_id) {
        this.cur_menu1_id = cur_menu1_id;
    }

    public int getCur_sort() {
        return cur_sort;
    }

    public void setCur_sort(int cur_sort) {
        this.cur_sort = cur_sort;
    }

    public int getHas_more() {
        return has_more;
    }

    public List<ProductInfo> getPush_product_info() {
        return push_product_info;
    }

    public void setPush_product_info(List<ProductInfo> push_product_info) {
        this.push_product_info = push_product_info;
    }

    public List<SearchAnxingouMode> getProduct_info() {
        return product_info;
    }

    public void setProduct_info(List<SearchAnxingouMode> product_info) {
        this.product_info = product_info;
    }

    public void setHas_more(int has_more) {

        this.has_more = has_more;
    }

    public String getIs_push_text() {
        return is_push_text;
    }

    public void setIs_push_text(String is_push_text) {
        this.is_push_text = is_push_text;
    }

    public String getIs_push_product() {
        return is_push_product;
    }

    public void setIs_push_product(String is_push_product) {
        this.is_push_product = is_push_product;
    }
}
