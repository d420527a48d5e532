/*
 * BaseAdapter for a popup filter list in which each row shows a name and a count. It highlights
 * the row whose id, as a string, equals menu1_id. Rows are recycled through a ViewHolder stored in
 * the view's tag. setMenu1_id only changes the selected id; the colours are applied the next time
 * rows are drawn.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class YueHuiMenu1PopAdapter  extends BaseAdapter {

    Context context;
    /**
     * Compared as text with each model's id; the constructor replaces the "0" default with its
     * argument.
     */
    private String menu1_id = "0";
    List<Menu1FilerModel> list;

    public YueHuiMenu1PopAdapter(Context context,String id,List<Menu1FilerModel> list){
        this.list = list;
        this.context = context;
        this.menu1_id = id;
    }


    /**
     * Does not notify the list, so visible rows keep their colours until getView runs again.
     */
    public void setMenu1_id(String menu1_id) {
        this.menu1_id = menu1_id;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a new row only when there is no view to recycle; recycled rows reuse
        // the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yuehui_filter_pop_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.textView = (SyTextView) convertView.findViewById(R.id.textView);
            holder.textCnt = (SyTextView) convertView.findViewById(R.id.textCnt);
            holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Menu1FilerModel menuModel = list.get(position);
        String text = menuModel.getName();
        String textCnt = menuModel.getValue_cnt();
        // Concatenating "" turns the id into text, so an id of 5 matches a menu1_id of "5".
        String menu1_id_ = menuModel.getId() + "";

        // equals is called on menu1_id, so it must not be null.
        if(menu1_id.equals(menu1_id_)){
            holder.textView.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
            holder.textCnt.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
        }else {
            // Both colours are reset in this branch because a recycled row may still carry the
            // selected colour.
            holder.textView.setTextColor(context.getResources().getColor(R.color.remark_filter_title));
            holder.textCnt.setTextColor(context.getResources().getColor(R.color.main_item_title));
        }
        holder.textView.setText(text);
        holder.textCnt.setText(textCnt);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        SyTextView textView;
        SyTextView textCnt;

        LinearLayout ll_bg;
    }
}
