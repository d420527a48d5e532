package com.selvarix.soyoungapp.widget.viewpager.adapter;

import android.view.View;

import com.selvarix.soyoungapp.widget.viewpager.VerticalBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items for a VerticalBannerView: the subclass makes an item view and fills it with one item.
 */
public abstract class BaseBannerAdapter<T> {

    private final List<T> mDatas;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * A new, empty item view.
     */
    public abstract View getView(VerticalBannerView parent);

    /**
     * Shows the item in a view made by getView.
     */
    public abstract void setItem(View view, T data);
}
