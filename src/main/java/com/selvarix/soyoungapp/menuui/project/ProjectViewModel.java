/*
 * Holds the observable list of detail rows and the item binding that renders each row with
 * item_project_layout. Changes to the list update the bound view.
 */
package com.selvarix.soyoungapp.menuui.project;

import android.databinding.ObservableArrayList;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ProjectViewModel {
    public ObservableArrayList<DetailInfo> items = new ObservableArrayList<>();
    public final ItemBinding<DetailInfo> itemBinding = ItemBinding.of(65, R.layout.item_project_layout);
}
