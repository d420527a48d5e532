/*
 * Supplies a nursing list framed by a header string and a footer string, along with the
 * class-to-layout map that renders the strings and the list entities differently.
 */
package com.selvarix.soyoungapp.ui.main.calendar.viewmodel;

import android.databinding.ObservableArrayList;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListItemEntity;

import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class CalendarNursingListViewModel {

    public ObservableArrayList<CalendarNursingListItemEntity> items = new ObservableArrayList<>();

    /**
     * The order is fixed: "Header", then the live items list, then "Footer". Any change to items
     * shows up between the two strings.
     */
    public final MergeObservableList<Object> headerFooterItems = new MergeObservableList<>()
            .insertItem("Header")
            .insertList(items)
            .insertItem("Footer");

    /**
     * Both strings share one layout, and the String itself is the value bound into it.
     */
    public final OnItemBindClass<Object> multipleItems = new OnItemBindClass<Object>()
            .map(String.class, 18, R.layout.item_header_footer_2)
            .map(CalendarNursingListItemEntity.class, 65, R.layout.item_calendar_nursing_list);
}
