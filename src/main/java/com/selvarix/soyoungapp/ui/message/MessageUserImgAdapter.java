/*
 * Adapter for the picture grid of a reply. It inflates one item layout per cell, keeps the
 * ImageView in a ViewHolder stored as the view's tag, and hands each picture's address to
 * Tools.displayImage for loading.
 */
package com.selvarix.soyoungapp.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.msg.MessageUserModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * Grid of the pictures in a reply of the message list; each cell shows the picture's thumbnail
 * (url_r, else url). The grid is not clickable, the row's own click handles taps.
 */
public class MessageUserImgAdapter extends BaseAdapter {

    private Context context;
    private List<MessageUserModel.ReplyImgBean> list;

    public MessageUserImgAdapter(Context context, List<MessageUserModel.ReplyImgBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return list == null ? 0 : list.size();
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
        // A new view is inflated only when nothing is recycled. A recycled view is assumed to
        // carry the ViewHolder set here.
        if (convertView == null) {
            // The layout is inflated without a parent, so the root's layout parameters from the
            // XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_user_img_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageUserModel.ReplyImgBean img = list.get(position);
        // url_r wins when it is non-empty. For example, url_r "" with url "a.jpg" loads "a.jpg",
        // and a null url_r also falls back to url.
        Tools.displayImage(context, img.url_r != null && img.url_r.length() > 0 ? img.url_r : img.url, holder.image);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
