/*
 * Binds a list of first-level districts to rows that show the name and mark one row as selected.
 * selectedPosition starts at 0, so the first row is highlighted before any click. A row click
 * stores its position and forwards it to the listener. The adapter does not refresh itself, so the
 * highlight moves only after the listener or the caller causes a rebind.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.listener.TextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle选择页面一级商圈样式
 */

public class CirclePopViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * The empty list is replaced by the constructor argument, and a null argument makes
     * getItemCount throw.
     */
    private List<DistrictBuscircleMode> districtList = new ArrayList<>();
    private int selectedPosition = 0;
    private TextAdapter.OnItemClickListener itemClickListener;

    public CirclePopViewAdapter(Context context, List<DistrictBuscircleMode> districtsList) {
        this.context = context;
        this.districtList = districtsList;
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return districtList.size();
    }

    /**
     * Ids equal positions, so they change whenever the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as a holder of another class or an index past the
        // list, is printed and leaves the row partly bound.
        try{
            final Holder _holder = (Holder) holder;
            // Stores the position on the row so the click handler can read it back as the new
            // selection.
            _holder.rootLayout.setTag(position);
            _holder.nameView.setText(districtList.get(position).name);
            if(selectedPosition == position){
                _holder.selectFlagView.setVisibility(View.VISIBLE);
                _holder.nameView.setTextColor(Color.parseColor("#2cc7c5"));
                // countView only gets a color here, and this adapter never sets its text.
                _holder.countView.setTextColor(Color.parseColor("#2cc7c5"));
            }else{
                _holder.selectFlagView.setVisibility(View.INVISIBLE);
                _holder.nameView.setTextColor(Color.parseColor("#333333"));
                _holder.countView.setTextColor(Color.parseColor("#333333"));
            }
            _holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = Integer.parseInt(String.valueOf(view.getTag()));
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.circle_pop_item_dobule, parent, false);

        return new Holder(itemView);
    }

    /**
     * Caches the row's views, looked up by id from circle_pop_item_dobule.
     */
    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        SyTextView nameView;
        SyTextView countView;
        ImageView selectFlagView;

        public Holder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.rl_main);
            nameView = (SyTextView) view.findViewById(R.id.name);
            countView = (SyTextView) view.findViewById(R.id.cnt);
            selectFlagView = (ImageView) view.findViewById(R.id.select_flag);
        }
    }
}
