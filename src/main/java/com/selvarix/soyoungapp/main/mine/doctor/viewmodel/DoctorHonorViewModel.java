/*
 * Holds honor items for a data-bound list, and the ItemBinding that draws each with
 * item_doctor_honor. Changes to the observable list notify any adapter bound to it.
 */
package com.selvarix.soyoungapp.main.mine.doctor.viewmodel;

import android.databinding.ObservableArrayList;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ItemHonorEntity;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DoctorHonorViewModel {
    /**
     * Filled directly by callers.
     */
    public ObservableArrayList<ItemHonorEntity> items = new ObservableArrayList<>();
    // 65: data binding variable id of the item
    public final ItemBinding<ItemHonorEntity> itemView = ItemBinding.of(65, R.layout.item_doctor_honor);

}
