/*
 * Binds second-level district entries to rows that show only a name, coloring the selected row's
 * name. selectedPosition starts at -1, so no row is highlighted until a click stores its position
 * and forwards it to the listener. Neither a click nor clearSelection refreshes the list, so the
 * caller must rebind for the color change to appear.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.DistrictBuscircleMode;
import com.fenberex.component_data.listener.TextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle选择页面二级商圈样式
 */

public class CirclePopViewSonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<DistrictBuscircleMode.DistrictBuscircleSonMode> sonList = new ArrayList<>();
    /**
     * -1 matches no position, meaning nothing is selected.
     */
    private int selectedPosition = -1;
    private TextAdapter.OnItemClickListener itemClickListener;

    public CirclePopViewSonAdapter(Context context, List<DistrictBuscircleMode.DistrictBuscircleSonMode> sonList) {
        this.context = context;
        this.sonList = sonList;
    }

    /**
     * Only resets the field, so rows already bound keep their color until they are bound again.
     */
    public void clearSelection(){
        selectedPosition = -1;
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return sonList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding errors are printed and swallowed, and the row is left as far as binding got.
        try{
            final Holder _holder = (Holder) holder;
            // Stores the position on the row so the click can read it back as the selected index.
            // The position is also captured for the listener, and both hold the value from this
            // bind.
            _holder.rootLayout.setTag(position);
            _holder.nameView.setText(sonList.get(position).name);
            if(selectedPosition == position){
                _holder.nameView.setTextColor(Color.parseColor("#2cc7c5"));
            }else{
                _holder.nameView.setTextColor(Color.parseColor("#333333"));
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.circle_pop_item_son, parent, false);

        return new Holder(itemView);
    }

    /**
     * Holds the row container and name view from circle_pop_item_son.
     */
    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        SyTextView nameView;

        public Holder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.rl_main);
            nameView = (SyTextView) view.findViewById(R.id.name);
        }
    }
}
