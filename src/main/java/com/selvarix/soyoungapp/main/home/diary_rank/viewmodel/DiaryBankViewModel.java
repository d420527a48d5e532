/*
 * Holds the observable item list that DiaryBankListener fills. It also holds the item binding that
 * tells the collection adapter which layout and binding variable each ItemDiaryBankEntity uses.
 */
package com.selvarix.soyoungapp.main.home.diary_rank.viewmodel;

import android.databinding.ObservableArrayList;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.diary_rank.entity.ItemDiaryBankEntity;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DiaryBankViewModel {

    public ObservableArrayList<ItemDiaryBankEntity> items = new ObservableArrayList<>();
    public final ItemBinding<ItemDiaryBankEntity> itemBinding = ItemBinding.of(65, R.layout.item_diary_rank);

}
