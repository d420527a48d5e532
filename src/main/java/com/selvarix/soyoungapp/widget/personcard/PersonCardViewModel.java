/*
 * Holds the two observable lists of LikeItemEntity that PersonCardView refills, plus one
 * ItemBinding that renders each entry with R.layout.item_like.
 */
package com.selvarix.soyoungapp.widget.personcard;

import android.databinding.ObservableArrayList;

import com.selvarix.soyoungapp.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PersonCardViewModel {
    //治疗项目和地区
    public ObservableArrayList<LikeItemEntity> areaItems = new ObservableArrayList<>();
    /**
     * Item list; PersonCardView fills it the same way as areaItems.
     */
    public ObservableArrayList<LikeItemEntity> itemItems = new ObservableArrayList<>();
    // 65 is the data binding variable id bound in item_like
    public final ItemBinding<LikeItemEntity> itemView = ItemBinding.of(65, R.layout.item_like);

}
