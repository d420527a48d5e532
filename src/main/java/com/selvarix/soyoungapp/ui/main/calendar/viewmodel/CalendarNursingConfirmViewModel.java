/*
 * Backs a confirmation list in which every ProjectItemEntity in items is shown with the same item
 * layout through one ItemBinding.
 */
package com.selvarix.soyoungapp.ui.main.calendar.viewmodel;

import android.databinding.ObservableArrayList;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CalendarNursingConfirmViewModel {

    public ObservableArrayList<ProjectItemEntity> items = new ObservableArrayList<>();
    public final ItemBinding<ProjectItemEntity> itemView = ItemBinding.of(65, R.layout.item_calendar_nursing_confirm);

}
