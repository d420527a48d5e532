/*
 * Adapter for the sub-area column. It lists the names and colours the tapped row teal, with -1
 * meaning no row is highlighted. A tap stores the row from the view's tag and forwards it to the
 * listener, which is expected to redraw the list. setDefaultPosition clears the highlight when the
 * parent changes, and setData swaps the backing list and redraws it.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenberex.common.widget.SyTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.DistrictBuscircleMode;

import java.util.ArrayList;
import java.util.List;

public class CirclePopViewSonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private TextAdapter.OnItemClickListener mOnItemClickListener;

    private List<DistrictBuscircleMode.DistrictBuscircleSonMode> mListData = new ArrayList<>();

    private Context mContext;

    /**
     * -1 matches no position, so no sub-area is highlighted until one is tapped.
     */
    private int selectedPos = -1;

    public CirclePopViewSonAdapter(Context context, List<DistrictBuscircleMode.DistrictBuscircleSonMode> list) {
        mContext = context;
        mListData = list;
    }

    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout rl;
        SyTextView name;

        public Holder(View v) {
            super(v);
            rl = (LinearLayout) v.findViewById(R.id.rl_main);
            name = (SyTextView) v.findViewById(R.id.name);
        }

    }

    /**
     * Replaces the held reference, so later in-place changes to the old list no longer reach this
     * adapter.
     */
    public void setData(List<DistrictBuscircleMode.DistrictBuscircleSonMode> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.circle_pop_item_son, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            Holder h = (Holder) holder;
            h.rl.setTag(position);
            h.name.setText(mListData.get(position).name);
            // With selectedPos at -1, every row takes the grey colour.
            if(selectedPos == position) {
                h.name.setTextColor(Color.parseColor("#2cc7c5"));
            }else{
                h.name.setTextColor(Color.parseColor("#333333"));
            }
            h.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position set at bind time; the highlight moves only after
                    // the listener triggers a redraw.
                    selectedPos = Integer.parseInt(String.valueOf(v.getTag()));
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(v, position);
                }
            });
        } catch (Exception e) {
            // Failures during bind are reported to the crash reporter, and that row stays
            // unchanged.
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Clears the highlight without redrawing; the caller must notify the adapter afterwards, as
     * CirclePopView does.
     */
    public void setDefaultPosition() {
        selectedPos = -1;
    }

}
