/*
 * Lists provinces in rows and marks the selected one by name rather than by index. Any row whose
 * name equals selectedName gets the highlight color and a white background, plus the select icon
 * when showSelectFlag is 1; other rows use grey. A single click listener, built once in the
 * constructor, reads the row's position from a view tag, then calls selectItem, which updates the
 * selection and redraws every row, and finally notifies the item listener. textSize is 0 until
 * setTextSize is called, so that call should come before binding.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.listener.TextAdapter;

import java.util.List;

/**
 * 选择城市页面城市列表样式
 */

public class CityPopViewAdapter extends RecyclerView.Adapter {
    private int extraMode;

    private List<ProvinceListModel> provinceList;
    private View.OnClickListener clickListener;

    private TextAdapter.OnItemClickListener itemClickListener;

    /**
     * selectedName, not selectedPosition, decides which rows are bound as selected.
     */
    private int selectedPosition = -1;
    private String selectedName = "";
    private float textSize;

    private Drawable background;

    private int showSelectFlag = 0;

    private Context context;

    public CityPopViewAdapter(Context context, List<ProvinceListModel> provinceList, int backgroundId, int extraMode, int showSelectFlag) {
        this.context = context;
        this.provinceList = provinceList;
        // The drawable is loaded once here from the resource id passed in.
        this.background = ContextCompat.getDrawable(this.context, backgroundId);
        this.extraMode = extraMode;
        this.showSelectFlag = showSelectFlag;
        initClickListener();
    }

    /**
     * One listener is shared by every row, and it tells rows apart by the position tag that
     * bindItem stores under R.id.rl_main.
     */
    private void initClickListener() {
        clickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The tag is a boxed Integer that the cast unboxes, and it holds the position from
                // the row's latest bind.
                selectedPosition = (int) view.getTag(R.id.rl_main);
                selectItem(selectedPosition);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, selectedPosition);
                }
            }
        };
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.city_pop_item_dobule, parent, false);

        return new ViewHolder(itemView);
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    /**
     * Sets the selection without refreshing rows, for use before the list is bound. Position must
     * be zero or more, since only the upper bound is checked. An out-of-range value updates
     * selectedPosition but keeps the old name.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        if (provinceList != null && position < provinceList.size())
            this.selectedName = provinceList.get(position).getName();
    }

    public void bindItem(final ViewHolder holder, int position) {
        holder.rootLayout.setTag(R.id.rl_main, position);
        String nameValue = "";
        if (provinceList != null && position < provinceList.size()) {
            ProvinceListModel provinceListModel = provinceList.get(position);
            nameValue = provinceListModel.getName();
        }
        holder.nameView.setText(nameValue);
        // The count view shows the same province name as the name view.
        String cntValue = provinceList.get(position).getName();
        holder.countView.setText(cntValue);

        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Because matching is by name, two provinces with the same name are both highlighted, and
        // a selection carries over through list changes that keep the name.
        if (selectedName != null && selectedName.equals(nameValue)) {
            if (showSelectFlag == 1) {
                holder.selectFlagView.setVisibility(View.VISIBLE);
            } else {
                holder.selectFlagView.setVisibility(View.INVISIBLE);
            }
            holder.nameView.setTextColor(Color.parseColor("#2cc7c5"));
            holder.countView.setTextColor(Color.parseColor("#2cc7c5"));
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.selectFlagView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.countView.setTextColor(Color.parseColor("#333333"));
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }

        holder.rootLayout.setOnClickListener(clickListener);
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Ignores positions at or past the end of the list. Otherwise it redraws every row, so the old
     * highlight clears and the new one appears.
     */
    public void selectItem(int position) {
        if (provinceList != null && position < provinceList.size()) {
            this.selectedPosition = position;
            this.selectedName = provinceList.get(position).getName();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null province list makes this throw.
        return provinceList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder _holder = ((ViewHolder) holder);
        bindItem(_holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        SyTextView nameView;
        SyTextView countView;
        ImageView selectFlagView;

        public ViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.rl_main);
            nameView = (SyTextView) view.findViewById(R.id.name);
            countView = (SyTextView) view.findViewById(R.id.cnt);
            selectFlagView = (ImageView) view.findViewById(R.id.select_flag);
        }
    }
}
