package com.selvarix.soyoungapp.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvarix.soyoungapp.model.TagModel;

import java.util.List;

/**
 * Lists tags by name, one row each. type 0 shows the tags chosen for a post (AddTagActivity),
 * type 1 the tags a search found (AddTagSearchActivity); both show the same row.
 */
public class TagListAdapter extends BaseAdapter {
    private final Context context;
    private final List<TagModel> tags;
    private final int type;

    public TagListAdapter(Context context, List<TagModel> tags, int type) {
        this.context = context;
        this.tags = tags;
        this.type = type;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public TagModel getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        name.setText(tags.get(position).getTag_name());
        return convertView;
    }
}
