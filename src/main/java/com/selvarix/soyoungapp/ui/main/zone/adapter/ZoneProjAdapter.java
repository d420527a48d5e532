/*
 * Binds a list of categories to list rows. Each row shows the category's name and a flow of
 * tappable chips, one per item in that category. Tapping a chip routes to a project detail page
 * with that item's id and name. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag, so the chip container has to be cleared on every bind.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.CategoryInfo;
import com.selvarix.soyoungapp.menuui.project.bean.Item_list;

import java.util.List;

public class ZoneProjAdapter extends BaseAdapter {
    private List<CategoryInfo> list;
    private Context context;

    public ZoneProjAdapter(Context context, List<CategoryInfo> list){
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id follows the slot and not the category
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled row already carries
        // its holder in its tag.
        if (null == convertView){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.zone_pro_item,null);
            holder.title = convertView.findViewById(R.id.title);
            holder.line_layout = convertView.findViewById(R.id.line_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CategoryInfo info = list.get(position);
        holder.title.setText(info.getMenu2_name());
        // Clearing first keeps a previous category's chips from piling up when this row is
        // recycled.
        holder.line_layout.removeAllViews();
        for(final Item_list item_list : info.getItem_list()){
            SyTextView rv = new SyTextView(context);
            rv.setText(item_list.getItem_name());
            rv.setTextAppearance(context, R.style.article_tag);
            rv.setTextSize(15);
            // The item id rides on the chip's tag and is read back on click, while the name is
            // captured from the loop variable.
            rv.setTag(item_list.getItem_id());
            rv.setBackgroundResource(R.drawable.home_item_bg);
            rv.setTextColor(context.getResources().getColor(R.color.myhome_tag_text_color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 10 on the left and right, not dp.
            layoutParams.setMargins(10, 0, 10, 0);
            rv.setGravity(Gravity.CENTER);
            rv.setLayoutParams(layoutParams);
            rv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    new Router("/app/project_detail").build()
                            .withString("item_id",view.getTag().toString())
                            .withString("title",item_list.getItem_name())
                            .navigation(context);
                }
            });
            holder.line_layout.addView(rv);
        }

        return convertView;
    }


    static class ViewHolder {
        SyTextView title;
        FlowLayout line_layout;
    }
}
