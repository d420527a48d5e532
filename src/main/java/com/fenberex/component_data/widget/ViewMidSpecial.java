/*
 * A two-column filter picker: the left list holds top-level groups and the right list holds the
 * sub-items of the group last opened. Selections reach OnSelectListener as a "groupId,subId"
 * string plus a display label. Clicking a group without sub-items reports right away with sub id
 * 0. Clicking a group with sub-items only fills the right column and records it in firstSelected,
 * and a later right-column click pairs its id with that group. showText keeps the last label for
 * getShowText, and initView runs once from the constructor.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.listener.TextAdapter;
import com.fenberex.component_data.listener.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class ViewMidSpecial extends LinearLayout implements ViewBaseAction {

    private ListView firstList;// 选择第一个任务的列表
    private ListView secondList;// 选择第二个任务的列表
    private ViewMidAdapter firstAdapter;// 第一个表格的Adapter
    private ViewMidAdapter secondAdapter;// 第二个表格的Adapter
    private List<Menu1FilerModel> firstItems = new ArrayList<>();// 第一个表格内容
    private List<Menu1FilerModel> secondItems = new ArrayList<>();// 第二个表格内容
    private List<Menu1FilerModel> extraItems = new ArrayList<>();
    private int firstIndex = 0;// 第一个表格当前选择项
    private int secondIndex = 0;// 第二个表格当前选择项
    /**
     * Index into firstItems of the group whose sub-items fill the right column; right-column
     * clicks read the group id and name through it, so it must stay within firstItems.
     */
    private int firstSelected = 0;   //第一个表格选中值
    private String showText = "";
    private OnSelectListener listener;

    public ViewMidSpecial(Context context, List<Menu1FilerModel> firstGroup) {
        super(context);
        // The caller's list reference is stored and then handed to firstAdapter, so both read the
        // same list.
        firstItems = firstGroup;
        initView(context);
    }


    private void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        firstList = (ListView) findViewById(R.id.listView);
        secondList = (ListView) findViewById(R.id.listView2);

        firstAdapter = new ViewMidAdapter(context, firstItems,
                R.drawable.choose_eara_item_selector, R.drawable.choose_eara_item_selector, 1);

        firstAdapter.setItemTextSize(13.0F);
        firstAdapter.setSelectedPosition(firstIndex);
        firstList.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A group whose sub-item list is null or empty counts as a leaf: the right column
                // is emptied and a report is sent at once with sub id 0, e.g. group id 12 gives
                // "12,0". firstSelected is not changed on this path.
                if (firstItems.get(position).getMenu2_info() == null || firstItems.get(position).getMenu2_info().size() <= 0) {
                    secondItems.clear();
                    secondAdapter.notifyDataSetChanged();
                    String tempItemName = firstItems.get(position).getName();
                    // An empty group name falls back to the generic filter label from resources.
                    showText = TextUtils.isEmpty(tempItemName) ? context.getString(R.string.remark_filter_2) : tempItemName;
                    String tempCode = "" + firstItems.get(position).getId();
                    String param = tempCode + "," + 0;   //二级菜单选择全部
                    if (listener != null) {
                        listener.getValue(param, showText);
                    }

                } else {
                    // Only groups with sub-items become firstSelected, and nothing is reported
                    // until one of their sub-items is clicked.
                    firstSelected = position;
                    secondItems.clear();
                    secondItems.addAll(firstItems.get(position).getMenu2_info());
                    secondAdapter.notifyDataSetChanged();
                    secondList.setSelection(0);
                }

            }

        });

        // Pre-fills the right column with group 0's sub-items when that group exists and its list
        // is non-null; the size check keeps an empty firstItems from throwing.
        if (firstIndex < firstItems.size() && firstItems.get(firstIndex).getMenu2_info() != null) {
            secondItems.addAll(firstItems.get(firstIndex).getMenu2_info());
        }

        // secondAdapter is assigned after the first-column listener that uses it, which works
        // because that listener runs only on a later click.
        secondAdapter = new ViewMidAdapter(context, secondItems,
                R.drawable.choose_plate_item_selector, R.drawable.choose_plate_item_selector, 2);

        secondAdapter.setItemTextSize(13.0F);
        secondAdapter.setSelectedPosition(secondIndex);
        secondList.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Lookup errors are caught and printed, so such a click sends no report.
                try {
                    showText = secondItems.get(position).getName();   //显示项目名称
                    String tempCode = "" + firstItems.get(firstSelected).getId();   //一级菜单id
                    String secondCode = "" + secondItems.get(position).getId();   //二级菜单ID
                    // For example, group id 12 and sub id 5 give "12,5".
                    String param = tempCode + "," + secondCode;
                    // A sub-item with id 0 or the label "全部" (all) stands for the whole group, so
                    // the group name is shown while param still carries the sub id.
                    if ("0".equals(secondCode) || "全部".equals(showText)) {
                        showText = firstItems.get(firstSelected).getName();
                    }
                    if (listener != null) {
                        listener.getValue(param, showText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // The starting label is the first sub-item's name when the right column was pre-filled;
        // otherwise showText stays "".
        if (secondIndex < secondItems.size()) {
            showText = secondItems.get(secondIndex).getName();
        }
        refresh();
    }

    public interface OnSelectListener {
        void getValue(String values, String showText);
    }

    public void refresh() {
        // firstIndex is not reassigned in this class, so this highlights row 0.
        firstAdapter.setSelectedPosition(firstIndex);
    }

    public String getShowText() {
        return showText;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }


    /**
     * The group at position must have a non-null sub-item list. firstSelected is set here,
     * so second-column clicks report this group until another group is clicked.
     */
    public void setDefaultSelect(int position) {
        // Highlights and loads the group without notifying the listener, and leaves showText as it
        // is.
        firstAdapter.setSelectedPosition(position);
        firstSelected = position;
        secondItems.clear();
        secondItems.addAll(firstItems.get(position).getMenu2_info());
        secondAdapter.notifyDataSetChanged();
        // Scrolls the reloaded right column back to its top.
        secondList.setSelection(0);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
