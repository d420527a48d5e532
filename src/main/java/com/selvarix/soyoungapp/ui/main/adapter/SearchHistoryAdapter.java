/*
 * Shows recent search history entries as text rows, capped at eight, and sends every row click to
 * one listener supplied by the caller. Each bound row's text view carries its position as a tag,
 * so that shared listener can map the clicked view back to an entry.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.widget.SyTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.SearchHistoryModel;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchHistoryModel> list;
    private View.OnClickListener onClickListener;

    public SearchHistoryAdapter(Context context, List<SearchHistoryModel> list, View.OnClickListener onClickListener) {
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_search_history_item, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids simply mirror positions, so an id follows a slot in the list rather than a
        // particular entry.
        return position;
    }

    //set the data in items
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            ViewHolder viewHolder = (ViewHolder) holder;
            String content = list.get(position).content;
            // The tag stores the adapter position at bind time, letting the listener passed in
            // tell which entry the clicked view belongs to.
            viewHolder.textView.setTag(position);
            viewHolder.textView.setText(content);
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                }
            });
        } catch (Exception e) {
            // Any failure while binding, such as a position beyond the list, is reported through
            // Bugly's caught-exception call instead of crashing the list.
            CrashReport.postCatchedException(e);
        }

    }

    //how many items displayed
    @Override
    public int getItemCount() {
        // Example: 12 stored entries show 8 rows; 5 entries show 5.
        if (list.size() >= 8) {
            return 8;
        } else {
            return list.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (SyTextView) itemView.findViewById(R.id.history_stv);
        }
    }

    public void setDataList(List<SearchHistoryModel> list) {
        this.list = list;
    }

}
