/*
 * Backs a list widget of items, each row showing a name and a summary, with an optional collapsed
 * mode that caps the row count at five. getCount decides how many rows the widget asks for, and
 * getView fills each row through a ViewHolder kept in the row's tag. The menu tree passed to the
 * richer constructors is searched by getTurnMenuId, which overwrites the stored menu1_id and
 * menu2_id with those of the first matching third-level entry. setExpand switches between the full
 * and the capped count; the widget has to be refreshed afterwards for the change to show.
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

public class EffectAdapter extends BaseAdapter {
    private Context context;
    private List<Item> list;
    private List<Menu1FilerModel> mTopProjectList;
    /**
     * True shows every item; false limits getCount to listSize. Stays true unless the last
     * constructor passes false or setExpand changes it.
     */
    private boolean expand = true;
    private int listSize = 5;
    /**
     * Both ids start as "0" and keep that value unless a constructor or getTurnMenuId replaces
     * them.
     */
    private String menu1_id="0";
    private String menu2_id="0";
    AdapterView.OnItemClickListener itemClickListener;

    public EffectAdapter(Context context, List<Item> list) {
        this.context = context;
        this.list = list;
    }

    public EffectAdapter(Context context, List<Item> list,List<Menu1FilerModel> mTopProjectList,String menu1_id,String menu2_id) {
        this.context = context;
        this.list = list;
        this.mTopProjectList=mTopProjectList;
        this.menu1_id=menu1_id;
        this.menu2_id=menu2_id;
    }

    public EffectAdapter(Context context, List<Item> list,List<Menu1FilerModel> mTopProjectList,String menu1_id,String menu2_id,AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.list = list;
        this.mTopProjectList=mTopProjectList;
        this.menu1_id=menu1_id;
        this.menu2_id=menu2_id;
        this.itemClickListener=itemClickListener;
    }

    public EffectAdapter(Context context, List<Item> list,List<Menu1FilerModel> mTopProjectList,String menu1_id,String menu2_id,boolean expand) {
        this.context = context;
        this.list = list;
        this.mTopProjectList=mTopProjectList;
        this.menu1_id=menu1_id;
        this.menu2_id=menu2_id;
        this.expand=expand;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never asked for a position in that
        // case.
        if (list == null || list.size() == 0) {
            return 0;
        }
        // Example: with 8 items, expanded mode gives 8 rows and collapsed mode gives 5; with 3
        // items either mode gives 3.
        if (expand) {
            return list.size();
        } else {
            if (list.size() <= listSize) {
                return list.size();
            } else {
                return listSize;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end are clamped to the last item, e.g. position 7 on a 5-item list
        // returns the item at index 4.
        if (position >= list.size()) {
            position = list.size() - 1;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 匹配item_id
    public void getTurnMenuId(String item_id){
        // Walks three levels (top entries, their son lists, then each second-level entry's son
        // list); only third-level entries are compared with item_id.
        for (int i = 0; i < mTopProjectList.size(); i++) {

            Menu1FilerModel menu1_project_model=mTopProjectList.get(i);
            List<Menu1FilerModel> menu2_son_project=menu1_project_model.son;
            for (int j = 0; j < menu2_son_project.size(); j++) {

                Menu1FilerModel menu2_project_model=menu2_son_project.get(j);
                List<Menu1FilerModel> menu3_son_project=menu2_project_model.son;
                // Second-level entries with a null or empty son list are skipped.
                if (menu3_son_project!=null&&menu3_son_project.size()!=0){
                    for (int k = 0; k < menu3_son_project.size(); k++) {
                        Menu1FilerModel menu3_project_model=menu3_son_project.get(k);
                        // Entries whose item_id is null, the text "null", empty or "0" never
                        // match, even if the argument holds that same value.
                        if (menu3_project_model!=null&&menu3_project_model.item_id!=null&&!"null".equals(menu3_project_model.item_id)&&!TextUtils.isEmpty(menu3_project_model.item_id)&&!"0".equals(menu3_project_model.item_id)){
                            if (menu3_project_model.item_id.equals(item_id)){
                                // The first hit wins and ends the search; with no hit, both ids
                                // keep their previous values.
                                menu1_id=menu3_project_model.menu1_id;
                                menu2_id=menu3_project_model.menu2_id;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the XML root are not applied to
            // the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_medical_beauty_effect_headerview_item, null);
            holder = new ViewHolder();
            holder.item1 = (SyTextView) convertView.findViewById(R.id.effect_item_one);
            holder.item2 = (SyTextView) convertView.findViewById(R.id.effect_item_two);
            holder.effect_ll = (RelativeLayout) convertView.findViewById(R.id.effect_ll);
            holder.view = (LinearLayout) convertView.findViewById(R.id.effect_end_view);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Item item = list.get(position);
        holder.item1.setText(item.name);
        holder.item2.setText(item.summary);
        // The trailing view is hidden only on the last row of a list of at most five items; in
        // longer lists every row, the last included, shows it. The else branch also resets rows
        // recycled from a last position.
        if (position == list.size() - 1 && list.size() <= 5) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    static class ViewHolder {
        SyTextView item1, item2;
        LinearLayout view;
        RelativeLayout effect_ll;

    }
}
