/*
 * Shows a RecyclerView of city names and reports the tapped city through an optional
 * OnSelectListener. Each item's click builds an id string by repeating the city id around a comma
 * and passes it with the city's name to the listener.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.SearchCityListModel;

import java.util.List;

public class CitySearchAdapter extends RecyclerView.Adapter<CitySearchAdapter.ViewHolder> {

    private List<SearchCityListModel> list;
    private Context context;

    public CitySearchAdapter(Context context, List<SearchCityListModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but without attaching lets the item layout's parameters be
        // applied while leaving attachment to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.city_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchCityListModel item = list.get(position);
        // The shown text comes from the names field, while the listener receives the name field.
        holder.city_title.setText(item.names);
        final SearchCityListModel finalItem = item;
        holder.city_title.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (mOnSelectListener != null) {
                    String str = "" + finalItem.id;
                    // The id is written twice with a comma between, so id 12 gives "12,12".
                    String values = str + "," + str;
                    if (mOnSelectListener != null) {
                        mOnSelectListener.getValue(values, finalItem.name);
                    }
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stays null until setOnSelectListener is called, and taps are then ignored.
     */
    private OnSelectListener mOnSelectListener;


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView city_title;

        public ViewHolder(View itemView) {
            super(itemView);
            city_title = (SyTextView) itemView.findViewById(R.id.city_title);
        }
    }

    /**
     * Receives the repeated "id,id" string and the city name of the tapped row.
     */
    public interface OnSelectListener {
        void getValue(String id, String name);
    }
}
