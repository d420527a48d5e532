/*
 * Renders one RecyclerView row per property group of a filter, each with a title, a flow of
 * toggleable value tags and an arrow that expands or collapses that flow. Each bind rebuilds the
 * tags from the PropertyMode models and brings selectedValueIds into line with their checked
 * flags. It also attaches listeners that write each tag's check state back into the models and
 * into selectedValueIds. Callers read the selection from those two places. The constructor keeps
 * the caller's list by reference, so the rows and the caller share the same models.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.PropertyMode;
import com.fenberex.component_data.utils.FilterStatisticUtil;

import java.util.ArrayList;
import java.util.List;

public class YuehuiFiletrPropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list. Rows, tag states and click
     * handlers all index into it by adapter position and value index.
     */
    public List<PropertyMode> propertyModes = new ArrayList<>();
    Context                   context;
    LayoutInflater            inflater;
    /**
     * Holds the prop_value_id of each checked value. It is re-derived from the models' checked
     * flags whenever a row is bound, and tag listeners update it in between.
     */
    public List<String> selectedValueIds = new ArrayList<>(); // 选中的propertyValueId

    public YuehuiFiletrPropertyAdapter(Context context, List<PropertyMode> list) {
        this.propertyModes = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return propertyModes.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder       viewHolder = (ViewHolder) holder;
        final PropertyMode     mode =       propertyModes.get(position);
        // Tag "1" means collapsed: the FlowLayout is held to one line and the down arrow shows.
        // Tag "0" means expanded. Every bind resets a recycled row to collapsed.
        viewHolder.downView.setTag("1");
        viewHolder.itemsLayout.setOneLine(true);
        viewHolder.downView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Flips between the two states by swapping the arrow drawable and the one-line
                // mode. It then calls requestLayout so the FlowLayout measures again under its new
                // line limit.
                if ("0".equals(viewHolder.downView.getTag())) {
                    viewHolder.downView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down_arrow));
                    viewHolder.downView.setTag("1");
                    viewHolder.itemsLayout.setOneLine(true);
                } else {
                    viewHolder.downView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up_arrow));
                    viewHolder.downView.setTag("0");
                    viewHolder.itemsLayout.setOneLine(false);
                }
                viewHolder.itemsLayout.requestLayout();
            }
        });
        viewHolder.titleView.setText(mode.prop_name + ":");
        addValueBoxes(position, mode.propertyValues, viewHolder.itemsLayout);
        // The FlowLayout reports how many lines its tags need. The arrow appears only when the
        // values wrap: 1 line hides it, and 3 lines shows it.
        viewHolder.itemsLayout.setLineNum(new FlowLayout.FlowLayoutLineNum() {
            @Override
            public void getLineNum(int num) {
                viewHolder.downView.setVisibility(num > 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.yuehui_filter_flow_layout, null);
        return new ViewHolder(contentView);
    }

    private void addValueBoxes(final int position, List<PropertyMode.PropertyValuesMode> list, FlowLayout layout) {
        // A group with no values gets no tags built.
        if (list == null || list.size() == 0) {
            return;
        }
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // index and value are captured as finals so each tag's listener refers back to its own
            // value in propertyModes.
            final int             index = i;
            final PropertyMode.PropertyValuesMode value = list.get(i);
            SyCheckBox           box =   new SyCheckBox(context);
            // The checked state is restored before the listener is attached, so binding fires no
            // tracking call and changes nothing in the selection.
            box.setChecked(value.checked);
            // Keeps selectedValueIds in step with the model. A checked id is added only if absent,
            // and an unchecked id is removed.
            if (value.checked) {
                if (!selectedValueIds.contains(value.prop_value_id)) {
                    selectedValueIds.add(value.prop_value_id);
                }
            } else {
                selectedValueIds.remove(value.prop_value_id);
            }
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            box.setBackgroundResource(R.drawable.custom_project_tag_bg);
            // An empty BitmapDrawable hides the usual check mark. The tag background and the color
            // state list then show the checked state instead.
            box.setButtonDrawable(new BitmapDrawable());
            box.setTextColor(context.getResources().getColorStateList(R.color.custom_project_tag_color));
            box.setText(value.name);
            box.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, while the padding on the next line is converted from dp
            // through SystemUtils.dip2px.
            params.setMargins(10, 10, 10, 10);
            box.setPadding(SystemUtils.dip2px(context, 15f), SystemUtils.dip2px(context, 5f), SystemUtils.dip2px(context, 15f), SystemUtils.dip2px(context, 5f));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a tag reports the value's index, name and prop_id, plus the group
                    // name, to FilterStatisticUtil. It then marks the model checked and adds the
                    // id. Unchecking reverts both without a tracking call.
                    if (isChecked) {
                        FilterStatisticUtil.trackMultipleFilter(null, index, propertyModes.get(position).propertyValues.get(index).name, propertyModes.get(position).propertyValues.get(index).prop_id, propertyModes.get(position).prop_name);
                        propertyModes.get(position).propertyValues.get(index).checked = true;
                        selectedValueIds.add(value.prop_value_id);
                    } else {
                        propertyModes.get(position).propertyValues.get(index).checked = false;
                        selectedValueIds.remove(value.prop_value_id);
                    }
                }
            });
            box.setLayoutParams(params);
            layout.addView(box);
        }
    }

    /**
     * Caches the arrow, title and FlowLayout views from yuehui_filter_flow_layout so each bind can
     * reach them without repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        SyTextView   downView;
        SyTextView   titleView;
        FlowLayout  itemsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            downView = (SyTextView) itemView.findViewById(R.id.propety_down);
            titleView = (SyTextView) itemView.findViewById(R.id.propety_text);
            itemsLayout = (FlowLayout) itemView.findViewById(R.id.propety_items);
        }
    }
}
