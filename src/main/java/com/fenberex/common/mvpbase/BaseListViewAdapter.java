/*
 * Backs a ListView or GridView with an in-memory list. setList and addAll change the list and
 * notify the view, and getView inflates a row only when no recycled one is offered. The subclass
 * fills each row in getItemView, using the holder stored in the row's tag.
 */
package com.fenberex.common.mvpbase;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A ListView/GridView adapter over a list of items: each row is inflated from getItemResource()
 * and bound by getItemView through a ViewHolder that caches the looked-up views.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * Never null; setList and addAll copy the elements into this list instead of keeping the
     * caller's list.
     */
    protected List<T> datas = new ArrayList<>();

    public BaseListViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemResource();

    public abstract void getItemView(int position, View convertView, ViewHolder holder);

    public List<T> getDatas() {
        return datas;
    }

    /** Replaces the items. */
    public void setList(List<T> list) {
        // A null list just clears the adapter, and the change is still notified.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        // Null adds nothing but still notifies.
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder in its tag; a recycled row reuses that holder, so lookups made
        // in earlier binds are not repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getItemView(position, convertView, holder);
        return convertView;
    }

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // A missing id is cached as null and looked up again on the next call.
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
