/*
 * One encyclopedia search row. It adds header and footer flags and text, several nested lists of
 * related and similar items, and a notice string to the base entity's fields. The observable
 * wrappers update a bound layout by themselves whenever their contents change. productItemView
 * gives one fixed layout for nested ItemBaseBaikeEntity entries.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ItemBaikeEntity extends ItemBaseBaikeEntity implements BaseMode {
    public ObservableBoolean isHeader = new ObservableBoolean(false);
    public ObservableField<String> headerString = new ObservableField<>();

    public ObservableBoolean isFooter = new ObservableBoolean(false);
    public ObservableField<String> fooferString = new ObservableField<>();
    public ObservableArrayList<ItemBaikeLikeEntity> same_item_list = new ObservableArrayList<>();
    /**
     * Every nested entry uses the same layout, unlike BaikeModel.itemView, which switches layout
     * per item.
     */
    public final ItemBinding<ItemBaseBaikeEntity> productItemView = ItemBinding.of(65, R.layout.item_baike_search_product);
    public String item_product_notice;
    public ObservableArrayList<ItemBaseBaikeEntity> item_product_list = new ObservableArrayList<>();
    public ObservableArrayList<ItemBaseBaikeEntity> similar_list = new ObservableArrayList<>();
    public ObservableArrayList<ItemBaikeLikeEntity> suitable_items = new ObservableArrayList<>();


    @Bindable
    public String getItem_product_notice() {
        return item_product_notice;
    }

    /**
     * The public field can also be written directly, but only this setter notifies the views bound
     * to the getter.
     */
    public void setItem_product_notice(String item_product_notice) {
        this.item_product_notice = item_product_notice;
        notifyPropertyChanged(13);
    }
}
