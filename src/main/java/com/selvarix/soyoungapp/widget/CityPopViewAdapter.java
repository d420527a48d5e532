/*
 * Lists ProvinceListModel entries as rows in a RecyclerView and tracks one selected entry. A tap
 * reads the row's position from the tag stored under R.id.rl_main. It records that position
 * through setSelectedPosition, which saves the entry's name and rebinds every row, then passes the
 * view and position to the registered item listener. onBindViewHolder highlights a row when its
 * name equals the saved name, so selection is matched by name rather than by index.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.ProvinceListModel;

import java.util.List;

public class CityPopViewAdapter extends RecyclerView.Adapter<CityPopViewAdapter.ViewHolder> {

    private Context mContext;

    private List<ProvinceListModel> mListData;

    private Drawable selectedDrawble;

    /**
     * -1 means nothing is selected; getSelectedPosition also reports -1 whenever this index is not
     * below the list size.
     */
    private int selectedPos = -1;
    private int normalDrawbleId;

    private View.OnClickListener onClickListener;
    private TextAdapter.OnItemClickListener mOnItemClickListener;
    private float textSize;
    /**
     * Name of the selected entry. Rows are highlighted by comparing against it, so two entries
     * with the same name are both highlighted.
     */
    private String selectedText="";

    /**
     * When 1, the selected row also shows its select_flag image; any other value keeps that image
     * hidden on every row.
     */
    private int type=0;

    public CityPopViewAdapter(Context context, List<ProvinceListModel> listData,
                              int selectedDrawId,
                              int normalDrawbleId,int type) {
        this.mContext = context;
        this.mListData = listData;
        this.selectedDrawble = ContextCompat.getDrawable(mContext, selectedDrawId);
        this.normalDrawbleId = normalDrawbleId;
        this.type=type;
        init();
    }


    private void init() {
        onClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // onBindViewHolder wrote this tag, so it holds the position from this row's last
                // bind.
                selectedPos = (int) v.getTag(R.id.rl_main);
                // The selection is applied and redrawn before the listener runs, so the listener
                // already sees the new getSelectedPosition.
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }

            }
        };

    }

    /**
     * 不去刷新界面
     * @param selectedPos
     */
    public void setSelectedPositionNoNotify(int selectedPos){
        // Stores the index even when it is out of range, though selectedText then keeps its
        // previous name and getSelectedPosition reports -1. Only the upper bound is checked before
        // List.get, so the index must not be negative.
        this.selectedPos=selectedPos;
        if (mListData != null) {
            if (selectedPos < mListData.size()) {
                selectedText = mListData.get(selectedPos).getName();
            }
        }
    }

    public int getSelectedPosition() {
        if (mListData != null) {
            if (selectedPos < mListData.size()) {
                return selectedPos;
            } else {
                return -1;
            }
        }
        return -1;
    }

    public void setSelectedPosition(int selectedPos) {
        if (mListData != null) {
            // An index at or past the end is ignored entirely: neither the index nor the name
            // changes, and nothing is redrawn.
            if (selectedPos < mListData.size()) {
                this.selectedPos = selectedPos;
                selectedText = mListData.get(selectedPos).getName();
                // All rows are rebound because both the previously and the newly highlighted rows
                // must change colour.
                notifyDataSetChanged();
            }
        }
    }


    public void setTextSize(float textSize){
        this.textSize=textSize;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.city_pop_item_dobule, parent, false);
        holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind overwrites the tag, so a recycled row always carries its current position.
        holder.rl.setTag(R.id.rl_main, position);

        String str = "";
        if (null != mListData) {
            if (position < mListData.size()) {
                str = mListData.get(position).getName();
            }
        }
        holder.name.setText(str);

        // Reads the entry without the bounds check above; position comes from getItemCount, so it
        // lies within the list. The same name fills both text views.
        String  name = mListData.get(position).getName();
        holder.cnt.setText(name);
        // textSize stays 0 until setTextSize is called.
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Example: with selectedText "A", the row named "A" gets teal text on white, and every
        // other row gets grey text on the f5f5f5 background.
        if (selectedText != null && selectedText.equals(str)) {
            if (type==1) {
                holder.select_flag.setVisibility(View.VISIBLE);
            }else {
                holder.select_flag.setVisibility(View.INVISIBLE);
            }
            holder.name.setTextColor(Color.parseColor("#2cc7c5"));
                holder.cnt.setTextColor(Color.parseColor("#2cc7c5"));
            holder.rl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.select_flag.setVisibility(View.INVISIBLE);
            holder.name.setTextColor(Color.parseColor("#333333"));
                holder.cnt.setTextColor(Color.parseColor("#333333"));
            holder.rl.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
        }
        holder.rl.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // The count, and so every bound position, follows the list passed to the constructor;
        // changes to that list show only after a notify call.
        return mListData.size();
    }

    /**
     * Holds the row container, the two text views and the selection image from
     * city_pop_item_dobule.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rl;
        SyTextView name;
        ImageView select_flag;
        SyTextView cnt;
        public ViewHolder(View itemView) {
            super(itemView);
            rl = (LinearLayout) itemView.findViewById(R.id.rl_main);
            name = (SyTextView) itemView.findViewById(R.id.name);
            cnt = (SyTextView) itemView.findViewById(R.id.cnt);
            select_flag = (ImageView) itemView.findViewById(R.id.select_flag);

        }
    }

    static class Holder {
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow its entry if the list is reordered.
        return position;
    }

}
