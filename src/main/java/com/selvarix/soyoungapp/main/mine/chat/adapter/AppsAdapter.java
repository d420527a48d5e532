/*
 * Supplies AppBean items to a list or grid view, each row showing an icon as its background and a
 * function name from the item_app layout. The constructor keeps the caller's list itself, or an
 * empty one when given null, and getApps returns that same list, so edits through either reference
 * change what getCount and getView see.
 */
package com.selvarix.soyoungapp.main.mine.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.model.AppBean;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<AppBean> apps = new ArrayList();
    private Context context;

    public AppsAdapter(Context context, ArrayList<AppBean> apps) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // A null argument keeps the empty default, so getCount gives 0 instead of failing.
        if (apps != null)
            this.apps = apps;
    }

    public ArrayList<AppBean> getApps(){
        return apps;
    }


    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view arrives; its looked-up views are kept in
        // the tag so reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_app,null);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = ( ViewHolder ) convertView.getTag();
        }
        AppBean bean = apps.get(position);
        // A null entry leaves a recycled row showing its previous item.
        if (bean != null) {
            holder.icon.setBackgroundResource(bean.getIcon());
            holder.name.setText(bean.getFuncName());
        }
        return convertView;
    }
    class ViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
