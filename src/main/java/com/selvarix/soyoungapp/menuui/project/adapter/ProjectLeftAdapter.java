/*
 * Shows each ProjectItemsModel in a list view row with its name and styles the row by isChecked. A
 * checked item gets a visible line, color_2cc7c5 text and a white background; an unchecked one
 * gets a hidden line, normal_color text and a color_f5f5f5 background. Rows are recycled through a
 * ViewHolder stored as the row view's tag, so findViewById runs only when a row is first inflated.
 */
package com.selvarix.soyoungapp.menuui.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectItemsModel;

import java.util.List;

public class ProjectLeftAdapter extends BaseAdapter {
    /**
     * Kept as the caller's reference, not copied, so edits to that list change what getCount and
     * getView report.
     */
    List<ProjectItemsModel> items;
    Context context;

    public ProjectLeftAdapter(Context context, List<ProjectItemsModel> items) {
        this.context = context;
        this.items = items;
    }

    public ProjectItemsModel getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_left_item, null);
            holder = new ViewHolder();
            holder.lineView = convertView.findViewById(R.id.line);
            holder.textView = (SyTextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets line visibility, text color and background, so a recycled row never
        // keeps the previous item's style.
        if (getItemAt(position).isChecked()) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the text does not shift when
            // the checked state changes.
            holder.lineView.setVisibility(View.INVISIBLE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.normal_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
        holder.textView.setText(getItemAt(position).getName());

        return convertView;
    }

    class ViewHolder {
        SyTextView textView;
        View lineView;
    }
}
