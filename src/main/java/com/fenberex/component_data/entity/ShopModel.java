/*
 * Holds one page of a product listing: the products, the current sort, first-level menu and
 * district choices, and the filter data shown beside them (brands, price ranges, hospital types,
 * menus, banners). It has no logic. Each field is read or written either directly or through a
 * getter/setter pair that stores and returns the same reference without copying, so a caller that
 * edits a returned list edits the model. Several fields are public and also have accessors, so
 * both routes reach one value. Serializable lets the page travel as one object, but Java
 * serialization throws NotSerializableException if any non-null nested value isn't serializable.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopModel implements Serializable {
    /**
     * Typed as ArrayList rather than List in the field and both accessors, so setPersonas only
     * accepts an ArrayList.
     */
    private ArrayList<Personas> personas;
    /**
     * A primitive int, so it reads 0 until set and an unset sort can't be told apart from sort 0;
     * the same holds for cur_menu1_id and has_more.
     */
    private int cur_sort;
    private int cur_menu1_id;
    /**
     * A String, unlike the int ids beside it, so compare it as text and expect null when it is
     * unset.
     */
    private String cur_district_id;
    private BuyCardButton buy_card_button;
    private List<ProductInfo> product_info;
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers; it is 0 until
     * set.
     */
    private int has_more;
    /**
     * Holds ScreenModel entries, while brandList below holds ArrScreen.Brand entries; the two
     * lists are independent and setting one leaves the other unchanged.
     */
    private List<ScreenModel> brand;
    private List<ArrScreen.Brand> brandList;
    private ArrScreen arrScreen;
    /**
     * Public and also exposed through getBanner/setBanner, which read and write this same field.
     */
    public List<HanguoModel> banner;
    /**
     * priceRange : [{"title":"0-3000元","text":"0-3000元","range":"0-3000"},{"title":"3000-5000元","text":"3000-5000元","range":"3000-5000"},{"title":"5000-1万元","text":"5000-10000元","range":"5000-10000"},{"title":"1-2万元","text":"10000-20000元","range":"10000-20000"},{"title":"2-3万元","text":"20000-30000元","range":"20000-30000"},{"title":"3万以上","text":"3万以上","range":"30000"}]
     */

    public List<PriceRangeItemModel> priceRange;
    /**
     * A flag kept as a String with no conversion, so checks must compare text and handle null.
     */
    private String is_vip_user;
    private String is_push_text;

    /**
     * Reads is_push_product, which is declared further down; field order inside a class doesn't
     * affect access.
     */
    public String getIs_push_product() {
        return is_push_product;
    }

    public void setIs_push_product(String is_push_product) {
        this.is_push_product = is_push_product;
    }

    private String is_push_product;

    /**
     * A list separate from product_info even though both hold ProductInfo; filling one leaves the
     * other null.
     */
    public List<ProductInfo> getPush_product_info() {
        return push_product_info;
    }

    public void setPush_product_info(List<ProductInfo> push_product_info) {
        this.push_product_info = push_product_info;
    }

    private List<ProductInfo> push_product_info;
    public String tab;
    /**
     * Public with no accessor, so it is reached only by direct field access.
     */
    public List<ScreenModel> hospital_type;
    public String has_video;
    public ItemVideoModel video;
    public AdvertisementBean yunying_adpic;
    public String menu_background;

    /**
     * Returns the public additional field, which callers can also read or replace directly.
     */
    public SecondAdditional getAdditional() {
        return additional;
    }

    public void setAdditional(SecondAdditional additional) {
        this.additional = additional;
    }

    public SecondAdditional additional;

    public ArrayList<Personas> getPersonas() {
        return personas;
    }

    public void setPersonas(ArrayList<Personas> personas) {
        this.personas = personas;
    }


    /**
     * Stores and returns the same ArrScreen reference, so changes made through the result show up
     * in this model.
     */
    public ArrScreen getArrScreen() {
        return arrScreen;
    }

    public void setArrScreen(ArrScreen arrScreen) {
        this.arrScreen = arrScreen;
    }


    /**
     * item_info : {"best_price":"4800-19800","cur_page":1,"default_menu1":"","default_sort":"0","end_page":13,"erp_category_id":"0","erp_disease_id":"0","erp_diseases":"现在没有预约","erp_down_text":"","medicine":"0.03%","onsale_percent":"7.1%","sale_percent":""}
     */

    public ItemInfo item_info;
    /**
     * title : 隆鼻
     * list : [{"id":"36","name":"全部"},{"id":"37","name":"全切"},{"id":"38","name":"半切"},{"id":"39","name":"硅胶假体隆鼻"},{"id":"40","name":"自体软骨隆鼻"},{"id":"41","name":"玻尿酸丰鼻"},{"id":"42","name":"矫正"},{"id":"43","name":"鼻头缩小术"},{"id":"47","name":"综合隆鼻 "},{"id":"339","name":"假体置换"},{"id":"376","name":"鼻综合"}]
     */

    public List<Menu1FilerModel> menu1_info;

    public String getIs_vip_user() {
        return is_vip_user;
    }

    public void setIs_vip_user(String is_vip_user) {
        this.is_vip_user = is_vip_user;
    }

    public String getIs_push_text() {
        return is_push_text;
    }

    public void setIs_push_text(String is_push_text) {
        this.is_push_text = is_push_text;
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

    public List<ProductInfo> getProduct_info() {
        return product_info;
    }

    public void setProduct_info(List<ProductInfo> product_info) {
        this.product_info = product_info;
    }

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public List<ScreenModel> getBrand() {
        return brand;
    }

    public void setBrand(List<ScreenModel> brand) {
        this.brand = brand;
    }

    /**
     * Returns the public item_info field, which can also be reached without this getter.
     */
    public ItemInfo getItem_info() {
        return item_info;
    }

    public void setItem_info(ItemInfo item_info) {
        this.item_info = item_info;
    }

    /**
     * Returns the menu list as stored; it is null until set rather than empty.
     */
    public List<Menu1FilerModel> getMenu1_info() {
        return menu1_info;
    }

    public void setMenu1_info(List<Menu1FilerModel> menu1_info) {
        this.menu1_info = menu1_info;
    }

    public List<ArrScreen.Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<ArrScreen.Brand> brandList) {
        this.brandList = brandList;
    }

    /**
     * Reads the public tab field, which other code may also assign directly.
     */
    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public BuyCardButton getBuy_card_button() {
        return buy_card_button;
    }

    public void setBuy_card_button(BuyCardButton buy_card_button) {
        this.buy_card_button = buy_card_button;
    }

    /**
     * Returns the public yunying_adpic field as stored.
     */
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

    /**
     * Returns the same list object held in the public banner field.
     */
    public List<HanguoModel> getBanner() {
        return banner;
    }

    public void setBanner(List<HanguoModel> banner) {
        this.banner = banner;
    }
}
