/*
 * Binds a list of filter entries to rows, each showing an icon and a checkable label, and tracks
 * one selected row. Tapping an icon stores its position, tells the OnFilterSelect listener and
 * then rebinds every row, so only the stored position shows as checked in the highlight colour.
 * setDefalt clears the selection.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyCheckBox;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.writepost.bean.FilterEffectMode;

import java.util.List;

public class PostBottomFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FilterEffectMode> typeList;
    /**
     * -1 means no row is selected; any position outside the list likewise highlights nothing.
     */
    private int checkPosition = -1;
    private OnFilterSelect onFilterSelect;

    public int getChekdPosition() {
        return checkPosition;
    }

    /**
     * Sets the selection back to -1 without reading position, then rebinds all rows so every label
     * returns to the unchecked colour.
     */
    public void setDefalt(int position){
        this.checkPosition = -1;
        notifyDataSetChanged();
    }

    public interface OnFilterSelect {

        void selectPostion(int position);

    }

    public PostBottomFilterAdapter(Context context, List<FilterEffectMode> list, OnFilterSelect onFilterSelect) {
        this.context = context;
        this.onFilterSelect = onFilterSelect;
        this.typeList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_bottom_filter_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int po) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final FilterEffectMode filterMode = typeList.get(po);
        // The first row gets a 10dp left inset instead of 5dp, which gives the list a wider
        // leading margin; the right inset is 5dp on every row.
        if (po == 0) {
            viewHolder.filter_bottom_ll.setPadding(SystemUtils.dip2px(context, 10.0F), 0, SystemUtils.dip2px(context, 5.0F), 0);
        } else {
            viewHolder.filter_bottom_ll.setPadding(SystemUtils.dip2px(context, 5.0F), 0, SystemUtils.dip2px(context, 5.0F), 0);
        }
        viewHolder.filter_tv.setText(filterMode.name);
        viewHolder.filter_picture.setImageResource(filterMode.drawwbleId);
        // Both branches set the checked state and the colour because a recycled holder keeps
        // whatever an earlier bind left on it.
        if (po == checkPosition) {
            viewHolder.filter_tv.setChecked(true);
            viewHolder.filter_tv.setTextColor(context.getResources().getColor(R.color.col_2CC7C5));

        } else {
            viewHolder.filter_tv.setChecked(false);
            viewHolder.filter_tv.setTextColor(context.getResources().getColor(R.color.col_555555));
        }
        // po is the position captured at bind time; the full notifyDataSetChanged is needed so
        // that the previously checked row is also rebound and unchecked.
        viewHolder.filter_picture.setOnClickListener(v -> {
            checkPosition = po;
            onFilterSelect.selectPostion(checkPosition);
            notifyDataSetChanged();
        });


    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView filter_picture;
        SyCheckBox filter_tv;
        LinearLayout filter_bottom_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            filter_picture = itemView.findViewById(R.id.filter_bottom_picture);
            filter_tv = itemView.findViewById(R.id.filter_bottom_tv);
            filter_bottom_ll = itemView.findViewById(R.id.filter_bottom_ll);
        }
    }
}
