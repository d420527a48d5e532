/*
 * Shows one banner image per SelectedListModel and, on a tap, opens its URL in the common web
 * page. getView reuses rows through a ViewHolder tag, loads fe_image into the image view and
 * replaces its click listener on every bind. The listener reads the list only at tap time, using
 * the captured position, so the list must still hold that index when the tap arrives.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.view.CanClick;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.SelectedListModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class YuehuiEventAdapter extends BaseAdapter {
    private List<SelectedListModel> list;
    private Activity context;
    public YuehuiEventAdapter(List<SelectedListModel> list, Activity context) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.activity_yuehui_event_item, null);
            holder = new ViewHolder();
            holder.bg = (ImageView) convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image view's tag holds the item's fe_id as an Integer.
        holder.bg.setTag(Integer.valueOf(list.get(position).getFe_id()));
        holder.bg.setMaxHeight(300);
        holder.bg.setMaxWidth(700);
        Tools.displayImageBigBg(context,list.get(position).getFe_image(), holder.bg);
        // Setting a new listener on each bind keeps a recycled row from opening the previous
        // item's page.
        holder.bg.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // Fast repeated taps are ignored, so one tap opens the page only once.
                if (CanClick.isFastDoubleClick())
                    return;
                new Router("/app/web_common").build()
                        .withString("url", list.get(position).getUrl())
                        .withString("title", list.get(position).getFe_title())
                        .navigation(context);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView bg;
    }
}
