/*
 * Holds the observable list bound to the effects list and chooses each row's layout from
 * info_type: an empty or "1" type uses item_effect_1, and any other type uses item_effect_2.
 * Clearing or adding to items updates the bound list.
 */
package com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel;

import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class DrugsEffectViewModel {

    private String info_type;

    public DrugsEffectViewModel(String info_type) {
        this.info_type = info_type;
    }
    public ObservableArrayList<ItemEffectEntity> items = new ObservableArrayList<>();
    public final OnItemBind<ItemEffectEntity> itemView = new OnItemBind<ItemEffectEntity>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, ItemEffectEntity item) {
            // info_type is set only in the constructor, so every row of one instance uses the same
            // layout.
            itemBinding.set(65,
            TextUtils.isEmpty(info_type) || "1".equals(info_type) ? R.layout.item_effect_1 : R.layout.item_effect_2);
        }


    };
}
