/*
 * Shows a list of User_info records as rows of attention_list_item, reusing recycled rows through
 * a cached ViewHolder. Each bind fills name and city, falls back to placeholder strings for an
 * empty province or summary, picks a gender icon, sets a certificate icon and loads the avatar.
 * setList swaps the backing list but does not refresh the view, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.selvarix.soyoungapp.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {


    LayoutInflater inflater;
    List<User_info> list;
    /**
     * Caches one row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    static class ViewHolder {

        SyTextView name;
        ImageView user_type, sex;
        SyTextView summary;
        ImageView head;
        SyTextView city, area;
    }

    Context context;
    /**
     * The list must be non-null, because getCount and getView read it directly. The inflater is
     * built once from the given context.
     */
    public AttentionAdapter(List<User_info> list, Context cxt) {
        this.list = list;
        context = cxt;
         inflater = LayoutInflater.from(context);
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
        // The id is just the position, so it changes whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attention_list_item, null);
            holder = new ViewHolder();
            holder.name = (SyTextView) convertView.findViewById(R.id.name);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex);
            holder.user_type = (ImageView) convertView.findViewById(R.id.user_type);
            holder.summary = (SyTextView) convertView.findViewById(R.id.summary);
            holder.city = (SyTextView) convertView.findViewById(R.id.city);
            holder.head = (ImageView) convertView.findViewById(R.id.head);
            holder.area = (SyTextView) convertView.findViewById(R.id.area);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the previous user's data, so every field below is
            // overwritten for this position.
            holder = (ViewHolder) convertView.getTag();
        }

            User_info info = list.get(position);
            holder.name.setText(info.getUser_name());
            holder.city.setText(info.getCity_name());

             // A null or empty province shows the no_area string instead of a blank.
             if(TextUtils.isEmpty(info.getProvince_name()))
                 holder.area.setText(context.getString(R.string.no_area));
            else
                 holder.area.setText(info.getProvince_name());
            if(TextUtils.isEmpty(info.getSummary()))
                holder.summary.setText(context.getString(R.string.no_summary));
            else
                holder.summary.setText(info.getSummary());

            // Gender "1" sets the female icon and "2" the male icon. Any other value, null
            // included, clears the background so a recycled row does not keep an old icon.
            if("1".equalsIgnoreCase(info.getGender()))
            holder.sex.setBackgroundResource(R.drawable.female);
            else if("2".equalsIgnoreCase(info.getGender()))
                holder.sex.setBackgroundResource(R.drawable.male);

                        else
            holder.sex.setBackgroundDrawable(null);


        // AdapterData chooses the badge from the certified type, the level and daren_level
        // together.
        AdapterData.setCertificateIcon(context,holder.user_type,info.getCertified_type(),info.getLevel(),info.daren_level);
        // The image URL comes from getAvatar().getU(), and Tools loads it into the head view.
        Tools.displayImageHead(context,info.getAvatar().getU(), holder.head);

        return convertView;
    }

    /**
     * Only replaces the reference; the caller triggers the redraw.
     */
    public void setList(List<User_info> list){
        this.list = list;
    }
}
