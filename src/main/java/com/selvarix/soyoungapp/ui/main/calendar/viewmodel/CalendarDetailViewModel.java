/*
 * Holds the observable data for a care-list screen: a list of CareListBean rows followed by one
 * fixed text item, plus bindings that give each element type its own layout.
 */
package com.selvarix.soyoungapp.ui.main.calendar.viewmodel;

import android.databinding.ObservableArrayList;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class CalendarDetailViewModel {

    public ObservableArrayList<CareListBean> items = new ObservableArrayList<>();

    /**
     * Merged view of the live items list plus one trailing String. Because the list itself is
     * inserted, adding to or removing from items updates the merge without rebuilding it.
     */
    public final MergeObservableList<Object> headerFooterItems = new MergeObservableList<>()
            .insertList(items)
            .insertItem("没有更多了哦");
    /**
     * Single-layout binding for CareListBean using the color layout, apart from the care layout
     * that multipleItems chooses.
     */
    public final ItemBinding<CareListBean> itemViewColor = ItemBinding.of(65, R.layout.item_calendar_color);


    /**
     * Chooses the layout by element class, so the String footer and the CareListBean rows render
     * differently.
     */
    public final OnItemBindClass<Object> multipleItems = new OnItemBindClass<Object>()
            .map(String.class, 18, R.layout.item_header_footer)
            .map(CareListBean.class, 65, R.layout.item_calendar_care);

}
