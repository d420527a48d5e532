/*
 * Backs the goods-list view: an adapter renders items through itemView, binding each GoodEntity
 * into the item_good_list layout, and isFirst starts true.
 */
package com.selvarix.soyoungapp.widget.goodlist.viewmodel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.widget.goodlist.entity.GoodEntity;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GoodListViewModel {

    public ObservableBoolean isFirst = new ObservableBoolean(true);
    public ObservableArrayList<GoodEntity> items = new ObservableArrayList<>();
    public final ItemBinding<GoodEntity> itemView = ItemBinding.of(65, R.layout.item_good_list);

}
