/*
 * Shows diary entries as rows, each with an image and a line made of the date and item name, in
 * one of two modes fixed at construction. In selection mode, each row's checkbox sets its flag in
 * a map keyed by position and adds or removes the entry's group id in groupList. getGroupId joins
 * that list with commas. In browse mode the checkbox is hidden and the whole row opens the diary
 * route for its group id. notifyDataSetChanged clears every selection, so read getGroupId before
 * refreshing.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryList;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDiaryImgAdapter extends BaseAdapter {
    private Context context;
    private List<NewDiaryList> list;
    private List<String> groupList = new ArrayList<>();
    /**
     * Holds one entry per list index, all false after initSelect; getView reads it to restore the
     * check state on reused rows.
     */
    private Map<Integer, Boolean> isSelected = new HashMap<>();
    private boolean showCheckBox = true;

    public NewDiaryImgAdapter(Context context, List<NewDiaryList> list) {
        this.context = context;
        this.list = list;
        initSelect();
    }

    public NewDiaryImgAdapter(Context context, List<NewDiaryList> list,boolean showCheckBox) {
        this.context = context;
        this.list = list;
        this.showCheckBox = showCheckBox;
        initSelect();
    }
    private View.OnClickListener getCheck(final int pos, final NewDiaryList item, final RelativeLayout rl_main) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The box's state after the click decides between add and remove. If two entries
                // share a group id, each check adds one copy and each uncheck removes one.
                SyCheckBox checkBox = (SyCheckBox) v;
                if (checkBox.isChecked()) {
                    groupList.add(item.getGroup_id());
                    rl_main.setBackgroundResource(R.drawable.diary_bg_p);
                } else {
                    groupList.remove(item.getGroup_id());
                    rl_main.setBackgroundResource(R.drawable.diary_bg_n);
                }
                isSelected.put(pos, checkBox.isChecked());

            }
        };
    }

    /**
     * Sized from the current list, so when the list grows, the new indices get entries only after
     * this runs again.
     */
    private void initSelect() {
        isSelected.clear();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    public String getGroupId() {
        return Tools.list2String(groupList, ",");
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_diary_imgs_item, null);
            holder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            holder.checkBox = (SyCheckBox) convertView.findViewById(R.id.checkBox);
            holder.tv_title = (SyTextView) convertView.findViewById(R.id.tv_title);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewDiaryList item = list.get(postion);
        holder.tv_title.setText(item.getFormat_date() + " " + item.getItem_name());
        Tools.displayImage(context, item.getImg().getU(), holder.img);
        if (showCheckBox) {
            // The listener is set again on every bind, so a reused row reports its current
            // position and item, not the ones it was built for.
            holder.checkBox.setChecked(isSelected.get(postion));
            holder.rl_main.setBackgroundResource(isSelected.get(postion) ? R.drawable.diary_bg_p : R.drawable.diary_bg_n);
            holder.checkBox.setOnClickListener(getCheck(postion, item, holder.rl_main));
        }else {
            holder.checkBox.setVisibility(View.GONE);
            holder.rl_main.setBackgroundResource(R.drawable.diary_in_content_bg);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.remark_items));
            holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/diary_model").build().withString("group_id",item.getGroup_id()).navigation(context);
                }
            });
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Selections are reset before super, so the redraw that follows shows every row unchecked
        // with an empty group list.
        initSelect();
        groupList.clear();
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        RelativeLayout rl_main;
        ImageView img;
        SyCheckBox checkBox;
        SyTextView tv_title;
    }
}
