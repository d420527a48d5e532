/*
 * Lists sort options in a popup. The option whose sort value matches selectedSort gets the
 * yuehui_selected color, the rest get remark_filter_title. Each model's getSort result is turned
 * into text before it is compared with the string selectedSort. The top divider is hidden for the
 * first row when hideTopLine is true.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.SortFilterModel;

import java.util.List;

public class YueHuiSortPopAdapter extends BaseAdapter  {
    List<SortFilterModel> items;
    Context context;
    boolean hideTopLine = false;
    /**
     * The constructor always replaces this "0". A null argument leaves it null, and then no row
     * matches.
     */
    private String selectedSort = "0";
    public YueHuiSortPopAdapter(Context context, String selectedSort, List<SortFilterModel> items, boolean hideTopLine) {
        this.items = items;
        this.context = context;
        this.selectedSort = selectedSort;
        this.hideTopLine = hideTopLine;
    }
    public String getSelectedSort() {
        return selectedSort;
    }

    /**
     * Only stores the value. Rows show the new selection after the list redraws, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectedSort(String selectedSort) {
        this.selectedSort = selectedSort;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no view is offered for reuse. A reused row gets its holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yuehui_filter_pop_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.textView = (SyTextView) convertView.findViewById(R.id.textView);
            viewHolder.topLine = (SyTextView) convertView.findViewById(R.id.top_line);
            viewHolder.countView = (SyTextView) convertView.findViewById(R.id.textCnt);
            viewHolder.bgLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Both branches run on every bind because a row whose line was hidden at position 0 may be
        // reused at another position.
        if(hideTopLine && position == 0) {
            viewHolder.topLine.setVisibility(View.GONE);
        } else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        SortFilterModel sortFilter = items.get(position);
        String text = sortFilter.getName();

        // Concatenating with "" turns whatever getSort returns into text, so a sort of 1 becomes
        // "1" and matches selectedSort "1".
        if(( ""+ sortFilter.getSort()).equals(selectedSort)) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.yuehui_selected));
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.remark_filter_title));
        }

        viewHolder.textView.setText(text);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        SyTextView textView;
        LinearLayout bgLayout;
        SyTextView topLine;
        SyTextView countView;
    }
}
