/*
 * Fits a list of TagModel to a list widget. Each row is a single TextView built in code, reused
 * when the widget hands one back, and filled with its tag's name. The adapter keeps the list it
 * was given, not a copy.
 */
package com.selvarix.soyoungapp.ui.main.writediary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvarix.soyoungapp.model.TagModel;

import java.util.List;

/**
 * Search results of the add-tags screen: one row per tag, showing its name. The screen reads the
 * tapped tag from its own list.
 */
public class TagSearchAdapter extends BaseAdapter {

    private final List<TagModel> list;
    private final Context context;

    public TagSearchAdapter(List<TagModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reads as empty rather than throwing. getItem and getView index the list
        // directly and rely on being asked only for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they don't stay with a tag when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a recycled TextView is reused; any other view gets a freshly built row.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            // Sizes are given in dp and turned into pixels by the density: at density 2, the 45 dp
            // row is 90 px tall and the 15 dp side padding is 30 px.
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density)));
            textView.setGravity(android.view.Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
            textView.setTextColor(0xFF333333);
        }
        textView.setText(list.get(position).getTag_name());
        return textView;
    }
}
