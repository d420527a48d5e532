/*
 * Shows tag titles as a simple list of text cells, one per TagCloudModel, reusing each cell
 * through a holder stored in its tag.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.TagCloudModel;

import java.util.List;

public class HotItemAdapter extends BaseAdapter {
    private List<TagCloudModel> tags;
    LayoutInflater inflater;
    Context context;
    /**
     * A value of 1 removes the row background at bind time; other values leave the layout's
     * background.
     */
    private int style;

    public HotItemAdapter(Context context, List<TagCloudModel> tags) {
        this.tags = tags;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getCount() {
        return tags.size();
    }

    public Object getItem(int position) {
        return tags.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder is read from the tag in both paths, so freshly inflated and recycled views are
     * handled the same way.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_search_hot_item,null);
            ViewHolder holder = new ViewHolder();
            holder.leftText = (SyTextView) convertView.findViewById(R.id.left_stv);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            convertView.setTag(holder);

        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Only style 1 changes the background here.
        if(style == 1) {
            holder.rootLayout.setBackground(null);
        }

        TagCloudModel model = tags.get(position);
        holder.leftText.setText(model.title);
        return convertView;
    }

    static class ViewHolder {
        SyTextView leftText;
        LinearLayout rootLayout;
    }
}
