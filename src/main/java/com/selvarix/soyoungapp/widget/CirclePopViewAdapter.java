/*
 * Adapter for the top-level area column. It shows each area's name and keeps one selected row,
 * starting at the first, in teal with a visible flag. A tap records the row as selected and
 * forwards it to the listener; the adapter never redraws itself, so the listener must call
 * notifyDataSetChanged for the highlight to move. The list is held by the caller's reference, so
 * changes the caller makes show up on the next notify.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.DistrictBuscircleMode;

import java.util.ArrayList;
import java.util.List;

public class CirclePopViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private TextAdapter.OnItemClickListener mOnItemClickListener;

    private List<DistrictBuscircleMode> mListData = new ArrayList<>();

    private Context mContext;

    /**
     * Index of the highlighted row; 0 means the first area is selected before any tap.
     */
    private int selectedPos = 0;

    public CirclePopViewAdapter(Context context, List<DistrictBuscircleMode> list) {
        mContext = context;
        mListData = list;
    }

    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout rl;
        SyTextView name;
        SyTextView cnt;
        ImageView select_flag;

        public Holder(View v) {
            super(v);
            rl = (LinearLayout) v.findViewById(R.id.rl_main);
            name = (SyTextView) v.findViewById(R.id.name);
            cnt = (SyTextView) v.findViewById(R.id.cnt);
            select_flag = (ImageView) v.findViewById(R.id.select_flag);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.circle_pop_item_dobule, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            Holder h = (Holder) holder;
            // The position is stored on the row view, and the click handler reads it back from
            // there to update selectedPos.
            h.rl.setTag(position);
            h.name.setText(mListData.get(position).name);
            // Every bound row is set to one state or the other, so a recycled holder never keeps a
            // stale highlight.
            if(selectedPos == position) {
                h.select_flag.setVisibility(View.VISIBLE);
                h.name.setTextColor(Color.parseColor("#2cc7c5"));
                h.cnt.setTextColor(Color.parseColor("#2cc7c5"));
            }else{
                // INVISIBLE rather than GONE keeps the flag's space, so names line up whether or
                // not a row is selected.
                h.select_flag.setVisibility(View.INVISIBLE);
                h.name.setTextColor(Color.parseColor("#333333"));
                h.cnt.setTextColor(Color.parseColor("#333333"));
            }
            h.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the field changes here; rows redraw only when the listener calls
                    // notifyDataSetChanged.
                    selectedPos = Integer.parseInt(String.valueOf(v.getTag()));
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(v, position);
                }
            });
        } catch (Exception e) {
            // Bind failures, such as a bad cast or a missing row, are reported and leave the row
            // as it was.
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the same item gets a new id whenever the list changes.
        return position;
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
