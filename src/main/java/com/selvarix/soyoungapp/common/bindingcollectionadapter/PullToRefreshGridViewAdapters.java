/*
 * Binds a BindingListViewAdapter to the GridView inside a PullToRefreshGridView. When no adapter
 * is supplied, the grid's current one is reused, so new items go into the same adapter instead of
 * rebuilding it on each binding pass.
 */
package com.selvarix.soyoungapp.common.bindingcollectionadapter;

import android.databinding.BindingAdapter;
import android.support.annotation.LayoutRes;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.WrapperListAdapter;

import com.fenberex.common.pulltorefresh.PullToRefreshGridView;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding adapter that attaches a {@link BindingListViewAdapter} to a {@link PullToRefreshGridView}.
 */
public class PullToRefreshGridViewAdapters {

    /**
     * Peels off WrapperListAdapter layers recursively, so the comparison below sees the innermost
     * adapter.
     */
    private static Adapter unwrapAdapter(Adapter adapter) {
        if (adapter instanceof WrapperListAdapter) {
            return unwrapAdapter(((WrapperListAdapter) adapter).getWrappedAdapter());
        } else {
            return adapter;
        }
    }

    @SuppressWarnings("unchecked")
    @BindingAdapter(value = {"itemBinding", "itemTypeCount", "items", "adapter",
            "itemDropDownLayout", "itemIds", "itemIsEnabled"}, requireAll = false)
    public static <T> void bindGridView(PullToRefreshGridView pullToRefreshGridView, ItemBinding<T> itemBinding, Integer itemTypeCount, List<T> items,
                                    BindingListViewAdapter<T> adapter, @LayoutRes int
                                            dropDownLayout, BindingListViewAdapter.ItemIds<? super T> itemIds,
                                    BindingListViewAdapter.ItemIsEnabled<? super T>
                                            itemIsEnabled) {
        GridView listView = pullToRefreshGridView.getRefreshableView();
        if (itemBinding == null) {
            throw new IllegalArgumentException("onItemBind must not be null");
        }
        // Assumes any existing adapter unwraps to a BindingListViewAdapter; otherwise this cast
        // throws ClassCastException.
        BindingListViewAdapter<T> oldAdapter = (BindingListViewAdapter<T>) unwrapAdapter(listView.getAdapter());

        if (adapter == null) {
            if (oldAdapter == null) {
                // The view type count is fixed at construction, so itemTypeCount matters only when
                // a new adapter is made; null gives 1 type.
                int viewTypeCount = itemTypeCount != null ? itemTypeCount : 1;
                adapter = new BindingListViewAdapter<>(viewTypeCount);
            } else {
                adapter = oldAdapter;
            }
        }
        adapter.setItemBinding(itemBinding);
        adapter.setDropDownItemLayout(dropDownLayout);
        adapter.setItems(items);
        adapter.setItemIds(itemIds);
        adapter.setItemIsEnabled(itemIsEnabled);
        // setAdapter runs only for a new or replaced adapter. When only the items changed, the
        // grid keeps its existing adapter attachment.
        if (oldAdapter != adapter) {
            listView.setAdapter(adapter);
        }
    }
}
