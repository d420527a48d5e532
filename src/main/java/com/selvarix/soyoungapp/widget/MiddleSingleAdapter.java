/*
 * Binds ItemMenu entries into single-choice rows that show a name and a count chosen by
 * Constant.launchCount, and highlights the row or rows whose name equals the stored selected name.
 * A tap reads the row's position from its tag, records it with setSelectedPosition, which redraws
 * the list, and then notifies the item listener. Selected rows get a fresh copy of the selected
 * drawable and the selected text color; other rows get the normal drawable resource and the plain
 * title color.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.listener.TextAdapter;
import com.selvarix.soyoungapp.R;

import java.util.List;

/**
 * Describe:树层级列表适配器
 * 顶容器按钮数据适配器
 */
public class MiddleSingleAdapter extends BaseAdapter {

    private Context mContext;
    private List<ItemMenu> mListData;
    private int selectedPos = -1;
    private String selectedText = "";
    private Drawable selectedDrawble;
    private int normalDrawbleId;
    private TextAdapter.OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;
    private float textSize;


    /**
     * Only the selected drawable is loaded here; the normal one is kept as a resource id and
     * loaded on each bind.
     */
    public MiddleSingleAdapter(Context context, List<ItemMenu> listData, int selectedDrawbleId, int normalDrawbleId) {
        this.mContext = context;
        this.mListData = listData;
        this.selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }

    private void init() {
        onClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The position comes from the R.id.rl_main tag written in getView, so it always
                // matches the row's current data.
                selectedPos = (int) v.getTag(R.id.rl_main);
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        // -1 is returned both when nothing is selected and when the stored position no longer fits
        // the list.
        if (mListData!=null&& selectedPos < mListData.size()) {
            return selectedPos;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item_dobule, parent, false);
            holder = new Holder();
            holder.rl = (LinearLayout) convertView.findViewById(R.id.rl_main);
            holder.name = (SyTextView) convertView.findViewById(R.id.name);
            holder.cnt = (SyTextView) convertView.findViewById(R.id.cnt);
            holder.select_flag = (ImageView) convertView.findViewById(R.id.select_flag);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The position is kept on the row view so that the one shared click listener can recover
        // it.
        holder.rl.setTag(R.id.rl_main, position);
        String text = "";
        if(mListData!=null&&position < mListData.size()) {
            text = mListData.get(position).getName();
        }
        holder.name.setText(text);
        String cntStr = "";
        // Only launch counts 2 (doctor count) and 3 (hospital count) fill the count; any other
        // value, including 1, leaves it empty.
        switch (Constant.launchCount) {
            case 2:
                cntStr = mListData.get(position).getDoctor_cnt();

                break;
            case 3:
                cntStr = mListData.get(position).getHospital_cnt();
                break;
        }
        holder.cnt.setText(cntStr);


        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Rows are matched by name, so entries that share the selected name are all highlighted.
        if (selectedText != null && selectedText.equals(text)) {
            holder.select_flag.setVisibility(View.VISIBLE);
            // newDrawable gives each row its own Drawable built from the shared constant state, so
            // rows do not share the bounds and state of a single instance.
            holder.rl.setBackgroundDrawable(selectedDrawble.getConstantState().newDrawable(mContext.getResources()));
            holder.name.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
            holder.cnt.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
        } else {
            holder.select_flag.setVisibility(View.INVISIBLE);
            // The normal background is loaded on every bind so that a recycled row that was
            // selected gets it back.
            holder.rl.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
            holder.name.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title));
            holder.cnt.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title));

        }
        // Left padding of 10 pixels, applied on every bind.
        holder.rl.setPadding(10, 0, 0, 0);
        holder.rl.setOnClickListener(onClickListener);

        return convertView;
    }


    public void setOnItemClickListener(TextAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int pos) {
        // A null list or a position at or past the size is ignored, leaving the selection
        // unchanged and the list not redrawn.
        if (mListData!=null&&pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(pos).getName();
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the position even when it is out of range and does not redraw; selectedText changes
     * only for a valid position.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData!=null&&pos < mListData.size()) {
            selectedText = mListData.get(pos).getName();
        }
    }

    static class Holder {
        LinearLayout rl;
        SyTextView name;
        SyTextView cnt;
        ImageView select_flag;

    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
