/*
 * Generic list adapter that leaves item binding to subclasses. getView obtains a BaseViewHolder
 * for the shared item layout, calls convert with the item at that position, then calls
 * setItemOnClickListener, and returns the holder's view. The adapter keeps the caller's list
 * reference, so later changes to that list appear after notifyDataSetChanged.
 */
package com.selvarix.soyoungapp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList;
    private int mItemLayoutId;

    private ArrayList<String> mArrayList = new ArrayList<>();

    public BaseCommonAdapter(Context context, List<T> list, int itemLayoutId) {
        mContext = context;
        mList = list;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * 可传值的构造方法
     *
     * @param context
     * @param list
     * @param itemLayoutId
     * @param arrayString
     */
    public BaseCommonAdapter(Context context, List<T> list, int itemLayoutId, String... arrayString) {
        mContext = context;
        mList = list;
        mItemLayoutId = itemLayoutId;
        // The varargs strings are kept in mArrayList in order; passing none leaves it empty.
        for (String s : arrayString) {
            mArrayList.add(s);
        }
    }

    private BaseViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return BaseViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = getViewHolder(position, convertView, parent);
        convert(holder, (T) getItem(position));
        // The holder's own id, not the position argument, is passed on as the click position.
        setItemOnClickListener(holder, holder.getItemId());
        return holder.getConvertView();
    }

    public abstract void convert(BaseViewHolder holder, T t);

    public abstract void setItemOnClickListener(BaseViewHolder holder, int position);
}
