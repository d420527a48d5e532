// Stand-in for baiiu's DropDownMenu as this app extends it (com.baiiu.filter): the list, context and selected
// row of a RecyclerView filter adapter, and its holder of one FilterCheckedTextView.
package com.baiiu.filter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseBaseRecycleAdapter.ViewHolder> {

    protected List<T> list;
    protected final Context context;
    /** The row shown as selected (-1: none). */
    protected int selectPosition = -1;

    public BaseBaseRecycleAdapter(List<T> list, Context context) {
        this.list = list != null ? list : new ArrayList<T>();
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final FilterCheckedTextView checkedTextView;

        /** The item's FilterCheckedTextView: the item view itself, one inside it, or one added to it. */
        public ViewHolder(View itemView) {
            super(itemView);
            FilterCheckedTextView found = find(itemView);
            if (found == null) {
                found = new FilterCheckedTextView(itemView.getContext());
                ((ViewGroup) itemView).addView(found, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            checkedTextView = found;
        }

        private static FilterCheckedTextView find(View view) {
            if (view instanceof FilterCheckedTextView) {
                return (FilterCheckedTextView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    FilterCheckedTextView child = find(group.getChildAt(i));
                    if (child != null) {
                        return child;
                    }
                }
            }
            return null;
        }
    }
}
