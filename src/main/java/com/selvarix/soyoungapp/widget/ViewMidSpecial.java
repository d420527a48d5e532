/*
 * Shows a two-column region filter. The parent list holds Menu1FilerModel groups, and the child
 * list shows the getMenu2_info entries of the clicked group. Both adapters share list objects with
 * this view, so the child column changes by clearing and refilling childrenItem and then calling
 * notifyDataSetChanged. A pick goes to OnSelectListener as a "parentId,childId" string plus
 * display text, and the latest display text is kept in showString for getShowText. The groups must
 * come through the first constructor, because the attribute constructor leaves the list empty.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.Menu1FilerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * two-level menu，two ListView
 * is a linkage，data needs to be provided by yourself
 *
 */
public class ViewMidSpecial extends LinearLayout implements ViewBaseAction {

    private ListView parentListView;
    private ListView childListView;

    private ViewMidAdapter parentListViewAdapter;
    private ViewMidAdapter childListViewAdapter;

    /**
     * The parent adapter is built on this exact list object, so assigning a new list to the field
     * after init would not change what is shown.
     */
    private List<Menu1FilerModel> groups = new ArrayList<>();          //parent ListView data
    /**
     * Owned by the child adapter, so it is cleared and refilled in place rather than reassigned;
     * that keeps the adapter showing the current second level.
     */
    private List<Menu1FilerModel> childrenItem = new ArrayList<>();      //child ListView temporary data
    private List<Menu1FilerModel> children = new ArrayList<>();          //child ListView data

    /**
     * Both positions stay 0 in this class, so the initial parent and child selection is always the
     * first entry.
     */
    private int tParentPosition = 0;
    private int tChildPosition = 0;
    /**
     * Index of the group whose second level is in childrenItem. The child click handler reads the
     * parent id and name through it, so it changes only when a group with a second level is
     * clicked.
     */
    private int parentPostion = 0;

    private OnSelectListener mOnSelectListener;
    /**
     * Starts as the name of group 0's first child when one exists, then follows each value sent to
     * the listener.
     */
    private String showString = "";

    public ViewMidSpecial(Context context, List<Menu1FilerModel> group) {
        super(context);
        this.groups = group;
        init(context);
    }

    public ViewMidSpecial(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);

        parentListView = (ListView) findViewById(R.id.listView);
        childListView = (ListView) findViewById(R.id.listView2);

        // Parent adapter

        parentListViewAdapter = new ViewMidAdapter(context, groups,
                R.drawable.choose_eara_item_selector, R.drawable.choose_eara_item_selector,1);

        parentListViewAdapter.setTextSize(13);
        parentListViewAdapter.setSelectedPositionNoNotify(tParentPosition);
        parentListView.setAdapter(parentListViewAdapter);
        parentListViewAdapter
                .setOnItemClickListener(new TextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // A group with a non-empty getMenu2_info opens its second level without
                        // notifying the listener; any other group is reported at once.
                        if(groups.get(position).getMenu2_info() != null&&groups.get(position).getMenu2_info().size()>0){
                            // Show the second level of the clicked group
                            parentPostion = position;
                            childrenItem.clear();
                            childrenItem.addAll(groups.get(position).getMenu2_info());
                            // childListViewAdapter is assigned further down in init, but clicks
                            // can only arrive after init returns, so it is set by then.
                            childListViewAdapter.notifyDataSetChanged();
                            // Scrolls the child list back to its top for the new group.
                            childListView.setSelection(0);
                        }else{
                            // No second level: report the group itself
                            childrenItem.clear();
                            childListViewAdapter.notifyDataSetChanged();
                            String string_city2 = groups.get(position).getName();
                            // An empty group name falls back to the remark_filter_2 string
                            // resource.
                            showString = TextUtils.isEmpty(string_city2)?context.getString(R.string.remark_filter_2):string_city2;
                            String string_city = groups.get(position).getId()+"";
                            // The second part is 0 for "no child", so group id 5 is reported as
                            // "5,0".
                            string_city = string_city+","+0;
                            if (mOnSelectListener != null) {
                                mOnSelectListener.getValue(string_city, showString);
                            }
                        }

                    }
                });
        // Guards against the empty group list left by the attribute constructor; a null second
        // level also leaves the child column empty.
        if (tParentPosition < groups.size() && groups.get(tParentPosition).getMenu2_info() != null) {
            childrenItem.addAll(groups.get(tParentPosition).getMenu2_info());
        }

        // Child adapter
        childListViewAdapter = new ViewMidAdapter(context, childrenItem,
                R.drawable.choose_plate_item_selector, R.drawable.choose_plate_item_selector, 2);
        childListViewAdapter.setTextSize(13);
        childListViewAdapter.setSelectedPositionNoNotify(tChildPosition);
        childListView.setAdapter(childListViewAdapter);
        childListViewAdapter
                .setOnItemClickListener(new TextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            showString = childrenItem.get(position)
                                    .getName();
                            // Example: parent id 5 and child id 12 give the location "5,12".
                            String ss = groups.get(parentPostion).getId()+"";
                            String sss = childrenItem.get(position).getId()+"";
                            String location = ss+","+sss;
                            // A child with id 0 or the "全部" label stands for the whole group, so
                            // the group name is shown instead of the child name.
                            if("0".equals(sss) || "全部".equals(showString)){
                                showString = groups.get(parentPostion).getName();
                            }
                             if (mOnSelectListener != null) {
                                    mOnSelectListener.getValue(location, showString);
                                }
                        } catch (Exception e) {
                            // Any exception in this handler, including one thrown by the listener,
                            // is printed and swallowed.
                            e.printStackTrace();
                        }
                    }
                });
        // Guarded because childrenItem is empty when group 0 has no second level or there are no
        // groups.
        if (tChildPosition < childrenItem.size()) {
            showString = childrenItem.get(tChildPosition).getName();
        }
        setDefaultSelect();
    }


    /**
     * Re-applies the parent highlight at tParentPosition, which is always 0 here; the child column
     * is left as it is.
     */
    public void setDefaultSelect() {

        parentListViewAdapter.setSelectedPositionNoNotify(tParentPosition);

    }

    /**
     * index must be valid in groups and that group's getMenu2_info must be non-null, or addAll
     * throws. parentPostion is set to index.
     */
    public void setDefaultSelect(int index){
        parentListViewAdapter.setSelectedPositionNoNotify(index);
        parentPostion = index;
        childrenItem.clear();
        childrenItem.addAll(groups.get(index).getMenu2_info());
        childListViewAdapter.notifyDataSetChanged();
        childListView.setSelection(0);
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Refresh data
     */
    public void notifyDataChange(){
        // Only the parent adapter is refreshed; childrenItem keeps its entries until a group is
        // clicked again.
        parentListViewAdapter.notifyDataSetChanged();
    }

    public interface OnSelectListener {
        /**
         * Despite the parameter names, the first argument carries the id string and the second the
         * display text.
         */
        void getValue(String showText, String showText2);
    }

    /**
     * show and hide do nothing in this view.
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

}
