/*
 * Fills a ListView of province names and reports the tapped entry through an optional
 * OnSelectListener. Each row's view is inflated once, with its text view cached in a ViewHolder
 * stored as the view's tag. A tap reads the entry at that row's position from the list, repeats
 * its id around a comma, and passes that string with the entry's name to the listener.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class CitySearchItemAdapter extends BaseAdapter {
    private Context context;
    private List<ProvinceListModel> list;
    private LayoutInflater inflater;

    public CitySearchItemAdapter(Context context, List<ProvinceListModel> list) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root parameters are not applied from a
            // parent here.
            convertView = inflater.inflate(R.layout.activity_search_hot_item, null);
            holder = new ViewHolder();
            holder.left_stv = (SyTextView) convertView.findViewById(R.id.left_stv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProvinceListModel item = list.get(position);
        holder.left_stv.setText(item.getName());
        // A new listener is set on every bind, replacing the one a recycled row held for its old
        // position.
        holder.left_stv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                if (mOnSelectListener != null) {
                    // The entry is read from the list when the tap happens, using the position
                    // captured at bind time, so it reflects the list's contents at that moment.
                    String str = "" + list.get(position).getId();
                    // An id of 7 becomes "7,7": the same id on both sides of the comma.
                    String values = str + "," + str;
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(values, list.get(position).getName());
                    }
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        SyTextView left_stv;
    }

    /**
     * Stays null until setOnSelectListener is called; taps do nothing until then.
     */
    private OnSelectListener mOnSelectListener;


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String id, String name);
    }
}
