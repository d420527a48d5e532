/*
 * Adapts a list of Menu1FilerModel items to filter rows and tracks the selected row by its name. A
 * single shared click listener reads each row's position from a view tag set in getView, updates
 * the selection, redraws, and forwards the click to an optional TextAdapter.OnItemClickListener.
 * filterStyle switches between two looks: with 1, the selected row shows a check flag and
 * unselected rows use a different background; with any other value, the flag stays hidden.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.listener.TextAdapter;

import java.util.List;

public class ViewMidAdapter extends BaseAdapter {

    private Context context;
    private List<Menu1FilerModel> models;
    private TextAdapter.OnItemClickListener onItemClickListener;
    private Drawable background;
    /**
     * -1 means nothing has been picked yet; drawing uses selectedName, not this index.
     */
    private int selectedPosition = -1;
    /**
     * Rows whose name equals this value are drawn as selected, so two items with the same name are
     * both highlighted.
     */
    private String selectedName = "";
    private int spacing;
    /**
     * Stays 0f until setItemTextSize is called, and is applied in sp to the name view only.
     */
    private float itemTextSize;
    private View.OnClickListener itemClickListener;
    private int filterStyle = 0; // 0普通过滤器 1多级分类标准样式


    public void setItemTextSize(float size) {
        this.itemTextSize = size;
    }

    public ViewMidAdapter(Context context, List<Menu1FilerModel> list,
                          int backColor, int itemSpacing, int filterStyle) {
        this.context = context;
        models = list;
        background = this.context.getResources().getDrawable(backColor);
        spacing = itemSpacing;
        this.filterStyle = filterStyle;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // getView stores the Integer tag under R.id.rl_main for the row being bound, so a
                // recycled view reports its current position.
                selectedPosition = (Integer) v.getTag(R.id.rl_main);
                // Selection and redraw happen before the external callback, so the listener
                // already sees the new selection.
                selectPosition(selectedPosition);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, selectedPosition);
                }
            }
        };
    }

    /**
     * Unlike selectPosition, this does not call notifyDataSetChanged, so visible rows change only
     * on the next redraw. An index at or beyond the list size updates selectedPosition but keeps
     * the old name.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (models != null && position < models.size()) {
            selectedName = models.get(position).getName();
        }
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void selectPosition(int selectPosition) {

        // Out-of-range positions are ignored entirely: no state changes and nothing is redrawn.
        if (models != null && selectPosition < models.size()) {
            selectedPosition = selectPosition;
            selectedName = models.get(selectPosition)
                    .getName();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        // Expects a non-null models list.
        return models.size();
    }

    @Override
    public Object getItem(int position) {

        return models.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder itemHolder;
        // Holder pattern: views are looked up only when a row is inflated, and recycled rows reuse
        // the holder stored in the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.choose_item_dobule, parent, false);

            itemHolder = new Holder();
            itemHolder.rootLayout = (LinearLayout) convertView
                    .findViewById(R.id.rl_main);
            itemHolder.nameView = (SyTextView) convertView.findViewById(R.id.name);
            itemHolder.cntView = (SyTextView) convertView.findViewById(R.id.cnt);
            itemHolder.selectFlag = (ImageView) convertView.findViewById(R.id.select_flag);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (Holder) convertView.getTag();

        }
        // Rebound on every call, because a recycled view may now show a different position.
        itemHolder.rootLayout.setTag(R.id.rl_main, position);
        String showText = "";
        if (models != null && position < models.size()) {
            showText = models.get(position)
                    .getName();
        }
        itemHolder.nameView.setText(showText);

        // cntView shows the same name text as nameView.
        itemHolder.cntView.setText(models.get(position).getName());


        itemHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);

        // Selected rows get a white background and highlight colors for both texts; the flag is
        // shown only when filterStyle is 1.
        if (selectedName != null && selectedName.equals(showText)) {

            //选中条目
            itemHolder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

            if (filterStyle == 1) {
                itemHolder.selectFlag.setVisibility(View.VISIBLE);
            } else {
                itemHolder.selectFlag.setVisibility(View.INVISIBLE);
            }

            itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.remark_filter_title_select));

            itemHolder.cntView.setTextColor(context.getResources().getColor(R.color.remark_filter_title_select));


        } else {

            //未选中条目
            itemHolder.selectFlag.setVisibility(View.INVISIBLE);

            // The background is reset for unselected rows as well, because a recycled view may
            // still carry the white selected background.
            if (filterStyle == 1) {
                itemHolder.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.choose_eara_item_selector_left));
            } else {
                itemHolder.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.choose_eara_item_selector));
            }

            itemHolder.nameView.setTextColor(context.getResources().getColor(R.color.remark_filter_title));

            itemHolder.cntView.setTextColor(context.getResources().getColor(R.color.remark_filter_title));
        }
        // The left padding is in pixels and is applied again on every bind.
        itemHolder.rootLayout.setPadding(10, 0, 0, 0);
        itemHolder.rootLayout.setOnClickListener(itemClickListener);
        return convertView;
    }

    static class Holder {
        LinearLayout rootLayout;
        SyTextView nameView;
        SyTextView cntView;
        ImageView selectFlag;
    }
}
