/*
 * Shows a three-column menu of ItemMenu entries. The first column holds the top-level groups, the
 * second holds a group's getMenu2 entries, and the third holds a second-level entry's getItem
 * entries. Each column's adapter is bound to a list held here, so clicks clear and refill
 * childrenItem and children3 in place and then notify the adapter. A pick goes to OnSelectListener
 * as a query-style string such as "&item_id=..&menu1_id=..&menu2_id=.." with display text, which
 * is also kept for getShowText. The third column's click handler is installed anew on each
 * qualifying second-level click, and it relies on tChildPosition and parentPostion set by the
 * earlier clicks.
 */
package com.selvarix.soyoungapp.widget;

import com.fenberex.component_data.listener.TextAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.ItemMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * two-level menu，two listview
 * is a linkage，data needs to be processed by yourself
 *
 */
public class ViewMiddle extends LinearLayout implements  ViewBaseAction {

    private ListView parentListView;
    private ListView childListView;
    private MiddleAdapter parentListViewAdapter;
    private MiddleAdapter childListViewAdapter;
    private List<ItemMenu> groups = new ArrayList<>();          // parent listview data
    private List<ItemMenu> childrenItem = new ArrayList<>();      // child listview temporary data
    private List<ItemMenu> children = new ArrayList<>();          // child listview data
    /**
     * Backs the third column. It is emptied on every parent or second-level click, so it never
     * shows entries from an earlier pick.
     */
    private List<ItemMenu> children3 = new ArrayList<>();          //child value
    private int tParentPosition = 0;
    /**
     * Index into childrenItem of the second-level entry whose third level is in children3; the
     * third-column handler reads its items through this index.
     */
    private int tChildPosition = 0;
    private int tChild2Position = 0;
    /**
     * Unlike tParentPosition, this is updated only when the clicked group has a second level. The
     * group name shown for whole-group and second-level picks is read from here.
     */
    private int parentPostion = 0;
    private MiddleAdapter listView3Adapter;
    private ListView childListView3;
    private OnSelectListener mOnSelectListener;
    private String showString = "";

    /**
     * @param context
     * @param groups
     *          parent menu list
     *
     */

    public ViewMiddle(Context context, List<ItemMenu> groups) {
        super(context);
        this.groups = groups;
        init(context);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * loading layout
     *
     * @param context
     */
    private void init(final Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //view_middle_layout main interface, listview1 is parentlist listview2 is childlist
        inflater.inflate(R.layout.view_middle_layout, this, true);

        parentListView = (ListView) findViewById(R.id.listView);
        childListView = (ListView) findViewById(R.id.listView2);
        childListView3 = (ListView) findViewById(R.id.listView3);

        // initParent listviewadapter
        parentListViewAdapter = new MiddleAdapter(context, groups,
                R.drawable.choose_eara_item_selector, R.drawable.choose_eara_item_selector,1);
        parentListViewAdapter.setTextSize(13);
        parentListViewAdapter.setSelectedPositionNoNotify(tParentPosition);
        parentListView.setAdapter(parentListViewAdapter);
        parentListViewAdapter
                .setOnItemClickListener(new TextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {			        //parent change status set child list 's value

                        tParentPosition = position;
                        // Resetting the child index and emptying the third column first means a
                        // new group never shows or indexes the previous group's third level.
                        tChildPosition = 0;
                        children3.clear();
                        // listView3Adapter is assigned later in init, but clicks only arrive after
                        // init returns, so it is set by then.
                        listView3Adapter.notifyDataSetChanged();
                        if(groups.get(position).getMenu2() != null&& groups.get(position).getMenu2().size()>0){
                            parentPostion = position;
                            childrenItem.clear();
                            childrenItem.addAll(groups.get(position).getMenu2());
                            childListViewAdapter.notifyDataSetChanged();
                            childListView.setSelection(0);
                        }else{
                            childrenItem.clear();
                            childListViewAdapter.notifyDataSetChanged();
                            showString = context.getString(R.string.remark_filter_2);
                            String menu1_id = 0+"";
                            String menu2_id = 0+"";
                            String item_id = 0+"";
                            String location = "";
                            // With no second level all three ids are 0, so the result is always
                            // "&item_id=0&menu1_id=0&menu2_id=0" with the remark_filter_2 text.
                            location += "&item_id="+item_id+"&menu1_id="+menu1_id+"&menu2_id="+menu2_id;
                            if (mOnSelectListener != null) {
                                mOnSelectListener.getValue(location, showString);
                            }
                        }
                    }
                });

        // The second column's last drawable differs from the other columns, and the final argument
        // is 1, 2 or 3 by column.
        childListViewAdapter = new MiddleAdapter(context, childrenItem,
                R.drawable.choose_plate_item_selector, R.drawable.choose_eara_item_selector_left, 2);
        childListViewAdapter.setTextSize(13);
        childListViewAdapter.setSelectedPositionNoNotify(tChildPosition);
        childListView.setAdapter(childListViewAdapter);

        listView3Adapter = new MiddleAdapter(context, children3,
                R.drawable.choose_plate_item_selector, R.drawable.choose_plate_item_selector, 3);
        listView3Adapter.setTextSize(13);
        listView3Adapter.setSelectedPositionNoNotify(tChild2Position);
        childListView3.setAdapter(listView3Adapter);

        childListViewAdapter
                .setOnItemClickListener(new TextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {			//children listview click
                        try {
                            tChildPosition = position;
                            children3.clear();
                            listView3Adapter.notifyDataSetChanged();
                            //判断下这个item是否有次item
                            if(childrenItem.get(position).getItem() != null&&childrenItem.get(position).getItem().size()>=1){
                                //group2有下层数据
                                children3.addAll(childrenItem.get(position).getItem());
                                listView3Adapter.notifyDataSetChanged();
                                // Each such click replaces the previous listener. The new one
                                // reads the clicked item through tChildPosition rather than a
                                // captured value, so tChildPosition must still name this entry
                                // when the third column is clicked.
                                listView3Adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        tChild2Position = position;
                                        showString = childrenItem.get(tChildPosition).getItem().get(position).getName();
                                        String menu1_id = childrenItem.get(tChildPosition).getItem().get(position).getMenu1_id();
                                        String menu2_id = childrenItem.get(tChildPosition).getItem().get(position).getMenu2_id();
                                        String item_id = childrenItem.get(tChildPosition).getItem().get(position).getItem_id();
                                        String location = "";
                                        // Example: item_id 7, menu1_id 2 and menu2_id 4 give
                                        // "&item_id=7&menu1_id=2&menu2_id=4"; a null id is written
                                        // as the text "null".
                                        location += "&item_id="+item_id+"&menu1_id="+menu1_id+"&menu2_id="+menu2_id;
                                        // An item with an empty menu2_id and the "全部" label stands
                                        // for the whole group. The group name from parentPostion
                                        // is shown, and the method returns before refreshing the
                                        // third column.
                                        if(TextUtils.isEmpty(menu2_id) && showString.equals("全部")){
                                            showString = groups.get(parentPostion).getName();
                                            if (mOnSelectListener != null) {
                                                mOnSelectListener.getValue(location, showString);
                                            }
                                            return;
                                        }
                                        if (mOnSelectListener != null) {
                                            mOnSelectListener.getValue(location, showString);
                                        }
                                        // Reached only by picks other than the whole-group case
                                        // above.
                                        listView3Adapter.notifyDataSetChanged();
                                    }
                                });

                            }else{
                                //group2无下层数据
                                String menu1_id = "&menu1_id="+childrenItem.get(position).getMenu1_id();
                                showString = groups.get(parentPostion).getName();
                                if (mOnSelectListener != null) {
                                    mOnSelectListener.getValue(menu1_id, showString);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

        // childrenItem has not been filled at this point in init, so showString stays empty and
        // the second column starts empty until a group is clicked.
        if (tChildPosition < childrenItem.size()) {
            showString = childrenItem.get(tChildPosition).getName();
        }
        setDefaultSelect();
    }

    /**
     * Re-applies the parent highlight at tParentPosition, which is the last clicked group, or 0
     * before any click.
     */
    public void setDefaultSelect() {
        parentListViewAdapter.setSelectedPositionNoNotify(tParentPosition);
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
        // Only the top column is refreshed; the second and third columns keep their entries.
        parentListViewAdapter.notifyDataSetChanged();
    }

    public interface OnSelectListener {
        /**
         * The first argument is the query-style id string and the second is the display text.
         */
        void getValue(String showText, String counttext);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {

    }
}
