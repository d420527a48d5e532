/*
 * Drives a two-level expandable list of question menus. Each top-level `ItemMenu` is a group, and
 * the entries of its `getMenu2()` list are its children. Group rows are inflated from a layout and
 * show a title, an arrow and a divider line. Child rows are plain text views built in code.
 * `getChildrenCount` guards a null child list, so a group without one shows no children and
 * `getChild` is not asked for it. Neither view builder reuses `convertView`; every bind creates a
 * new view.
 */
package com.selvarix.soyoungapp.ui.main.writediary.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ItemMenu;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class WriteAddAskAdapter extends BaseExpandableListAdapter {

    //父列表数据
    List<ItemMenu> list;
    //上下文对象
    Context context;
    /**
     * Built once from the constructor's context and used to inflate every group row.
     */
    LayoutInflater inflater;

    public WriteAddAskAdapter(List<ItemMenu> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 产生View
     */
    private View genChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                              ViewGroup parent) {
        // Child rows are styled entirely in code rather than from a layout: 14sp grey text,
        // aligned to the bottom, spanning the screen width.
        SyTextView textView = new SyTextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(Color.parseColor("#777777"));
        // The screen width is read through an `Activity`, so the context given to the constructor
        // must be one or this cast throws.
        textView.setWidth(Tools.getScreenWidth((Activity) context));
        textView.setGravity(Gravity.BOTTOM);
        // The last child of a group is 44dp tall with 15dp of bottom padding, which leaves a gap
        // before the next group. Other children are 30dp with left padding only.
        if (isLastChild) {
            textView.setHeight(SystemUtils.dp2px(context, 44f));
            textView.setPadding(SystemUtils.dp2px(context, 15f), 0, 0, SystemUtils.dp2px(context, 15f));
        } else {
            textView.setHeight(SystemUtils.dp2px(context, 30f));
            textView.setPadding(SystemUtils.dp2px(context, 15f), 0, 0, 0);
        }
        textView.setText(getChild(groupPosition, childPosition).getName());
        return textView;
    }

    /**
     * 父列表也绑定组数据
     */
    private View genGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        View itemView = inflater.inflate(R.layout.add_ask_parent_layout, null);
        View line = itemView.findViewById(R.id.show_line);
        SyTextView titleTv = (SyTextView) itemView.findViewById(R.id.title);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.right_arrow);
        // The arrow carries its group position as a tag, so a click handler on it can tell which
        // group was tapped.
        imageView.setTag(groupPosition);
        titleTv.setText(getGroup(groupPosition).getName());

        // Only groups whose `getIsClose()` is 1 track expansion: they get an up arrow and a
        // visible line when open, and a down arrow with the line hidden when closed. Other groups
        // always show a down arrow, and their line keeps the layout's visibility.
        if (getGroup(groupPosition).getIsClose() == 1) {
            if (isExpanded) {
                line.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.up_arrow);
            } else {
                imageView.setImageResource(R.drawable.down_arrow);
                line.setVisibility(View.GONE);
            }
        } else {
            imageView.setImageResource(R.drawable.down_arrow);
        }

        return itemView;
    }

    @Override
    public ItemMenu getChild(int groupPosition, int childPosition) {
        // Relies on `getMenu2()` being non-null. `getChildrenCount` returns 0 for null, so the
        // list does not ask for children of such a group.
        return getGroup(groupPosition).getMenu2().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return genChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (list.get(groupPosition).getMenu2() != null)
            return list.get(groupPosition).getMenu2().size();
        else
            return 0;

    }

    @Override
    public ItemMenu getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list is treated as having no groups.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return genGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when the list changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
