/*
 * Adapter that lists Item name and summary pairs. While expand is false it shows at most listSize
 * rows. menu1_id and menu2_id default to "0" and are set either by a constructor or by
 * getTurnMenuId, which searches the three-level mTopProjectList tree for an item id. getItem
 * clamps positions past the end to the last item, while getView reads the list directly.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Item;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class ProjectEffectAdapter extends BaseAdapter {
    private Context context;
    private List<Item> list;
    private List<Menu1FilerModel> mTopProjectList;

    /**
     * True shows every item. False limits the count to listSize.
     */
    private boolean expand = true;
    /**
     * Row limit used while collapsed.
     */
    private int listSize = 5;

    private String menu1_id = "0";
    private String menu2_id = "0";
    AdapterView.OnItemClickListener itemClickListener;

    public ProjectEffectAdapter(Context context, List<Item> list) {
        this.context = context;
        this.list = list;
    }

    public ProjectEffectAdapter(Context context, List<Item> list, List<Menu1FilerModel> mTopProjectList, String menu1_id, String menu2_id) {
        this.context = context;
        this.list = list;
        this.mTopProjectList = mTopProjectList;
        this.menu1_id = menu1_id;
        this.menu2_id = menu2_id;
    }

    public ProjectEffectAdapter(Context context, List<Item> list, List<Menu1FilerModel> mTopProjectList, String menu1_id, String menu2_id, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.mTopProjectList = mTopProjectList;
        this.menu1_id = menu1_id;
        this.menu2_id = menu2_id;
        this.itemClickListener = itemClickListener;
    }

    public ProjectEffectAdapter(Context context, List<Item> list, List<Menu1FilerModel> mTopProjectList, String menu1_id, String menu2_id, boolean expand) {
        this.context = context;
        this.list = list;
        this.mTopProjectList = mTopProjectList;
        this.menu1_id = menu1_id;
        this.menu2_id = menu2_id;
        this.expand = expand;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (list == null || list.size() == 0) {
            return 0;
        }

        if (expand) {
            return list.size();
        } else {
            // Collapsed count is the smaller of the size and listSize: 8 items give 5, and 3 items
            // give 3.
            return list.size() <= listSize ? list.size() : listSize;
        }
    }

    @Override
    public Object getItem(int position) {
        int newPosition = position;
        // Positions past the end map to the last item; for example, size 4 and position 6 give
        // index 3.
        if (newPosition >= list.size()) {
            newPosition = list.size() - 1;
        }
        return list.get(newPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Walks top entries, then their son lists, then each son's son list. Only third-level entries
     * are compared, and only when their item_id is set and is not the text "null", empty or "0".
     * The first match sets both ids and stops the search. With no match the ids stay unchanged.
     * mTopProjectList and every second-level son list must be non-null, because only the third
     * level is checked.
     */
    public void getTurnMenuId(String item_id) {
        for (int j = 0; j < mTopProjectList.size(); j++) {
            List<Menu1FilerModel> mlist = mTopProjectList.get(j).son;
            for (int k = 0; k < mlist.size(); k++) {
                List<Menu1FilerModel> m3List = mlist.get(k).son;
                if (m3List != null && m3List.size() != 0) {
                    for (int n = 0; n < m3List.size(); n++) {
                        Menu1FilerModel mMenu1FilerModel = m3List.get(n);
                        // The null check comes first so the following string checks cannot throw.
                        if (mMenu1FilerModel != null && mMenu1FilerModel.item_id != null && !"null".equals(mMenu1FilerModel.item_id)
                                && !TextUtils.isEmpty(mMenu1FilerModel.item_id) && !"0".equals(mMenu1FilerModel.item_id)) {
                            if (mMenu1FilerModel.item_id.equals(item_id)) {
                                menu1_id = mMenu1FilerModel.menu1_id;
                                menu2_id = mMenu1FilerModel.menu2_id;
                                return;
                            }
                        }
                    }
                }
            }
        }

    }

    static class ViewHolder {
        SyTextView item1;
        SyTextView item2;
        RelativeLayout effect_ll;
        LinearLayout view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with no parent and without attaching, so the row is not added to any layout
            // here.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_project_collection_effect_headerview_item, null,false);
            holder = new ViewHolder();
            holder.item1 = (SyTextView) convertView.findViewById(R.id.project_effect_item_one);
            holder.item2 = (SyTextView) convertView.findViewById(R.id.project_effect_item_two);
            holder.effect_ll = (RelativeLayout) convertView.findViewById(R.id.project_effect_ll);
            holder.view = (LinearLayout) convertView.findViewById(R.id.project_effect_end_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Item item = list.get(position);
        holder.item1.setText(item.name);
        holder.item2.setText(item.summary);

        // Hides the end view only on the last item of a list with five or fewer items. A 5-item
        // list hides it on row 4. A collapsed 7-item list still shows it on row 4, because the
        // check uses the full list size.
        if (position == list.size() - 1 && list.size() <= 5) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }



    /**
     * Only changes the flag. The caller must call BaseAdapter.notifyDataSetChanged for the shown
     * row count to change.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
