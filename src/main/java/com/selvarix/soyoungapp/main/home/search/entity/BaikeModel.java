/*
 * Observable result page for an encyclopedia search section: paging fields plus an item list that
 * a bindingcollectionadapter2 view renders. itemView picks each row's layout. setList copies the
 * new items into the existing ObservableArrayList rather than replacing it, so the list instance
 * already handed to the binding keeps raising change events.
 */
package com.selvarix.soyoungapp.main.home.search.entity;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class BaikeModel extends BaseObservable implements BaseMode {
    public String has_more;
    public String hit;
    public int total;

    public ObservableArrayList<ItemBaikeEntity> list = new ObservableArrayList<>();
    // picks the item layout by info_type; 65 is the binding variable id of the item
    public final OnItemBind<ItemBaikeEntity> itemView = new OnItemBind<ItemBaikeEntity>() {
        @Override
        public void onItemBind(ItemBinding binding, int position, ItemBaikeEntity item) {
            // Example: an info_type that is null, empty or "1" gives item_baike_searche_all_1,
            // while "2" gives item_baike_searche_all_2.
            binding.set(65, !TextUtils.isEmpty(item.info_type) && !"1".equals(item.info_type) ? R.layout.item_baike_searche_all_2 : R.layout.item_baike_searche_all_1);
        }
    };

    public String getHas_more() {
        return has_more;
    }

    public String getHit() {
        return hit;
    }

    public ObservableArrayList<ItemBaikeEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    /**
     * Clearing and then adding raises two list change events. Passing this same list clears it
     * first and then adds nothing. A null argument throws at addAll after the list has already
     * been cleared.
     */
    public void setList(ObservableArrayList<ItemBaikeEntity> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
