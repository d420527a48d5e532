/*
 * Binds MsgFilterModel entries into single-choice rows for one of two lists, chosen by the type
 * given at construction. Type 1 (MsgFilterView.REPLY) shows each entry's name, and any other type
 * shows its user_name. The selection is tracked as a position plus the displayed text, and rows
 * whose text equals that stored text get the selected background and colors. A tap reads the row
 * position from the view tag, records it through setSelectedPosition, which redraws the list, and
 * then calls the item listener.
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
import com.fenberex.component_data.listener.TextAdapter;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.msg.MsgFilterModel;

import java.util.List;

/**
 * Describe:树层级列表适配器
 * 顶容器按钮数据适配器
 */
public class MsgFilterAdapter extends BaseAdapter {
    private Context mContext;
    private List<MsgFilterModel> mListData;
    private int selectedPos = -1;
    private String selectedText = "";
    private Drawable selectedDrawble;
    private int normalDrawbleId;
    private TextAdapter.OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;
    private float textSize;
    /**
     * Expected to match MsgFilterView.REPLY (1) or MsgFilterView.UID (2). It picks which text
     * field the rows show and which one the selection stores.
     */
    private int type;

    public MsgFilterAdapter(Context context, List<MsgFilterModel> listData, int selectedDrawbleId, int normalDrawbleId, int type) {
        this.mContext = context;
        this.type = type;
        this.mListData = listData;
        this.selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }

    private void init() {
        onClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The position comes from the R.id.rl_main tag written in getView.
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
        // Returns -1 when nothing is selected or when the stored position no longer fits the list.
        if (mListData!=null&&selectedPos < mListData.size()) {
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

        holder.rl.setTag(R.id.rl_main, position);
        String text = "";
        if(mListData!=null&&position < mListData.size()) {
            // Type 1 uses name; every other type, including 2, uses user_name.
            if (1 == type) {
                text = mListData.get(position).name;
            } else {
                text = mListData.get(position).user_name;
            }
        }
        holder.name.setText(text);

        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (selectedText != null && selectedText.equals(text)) {
            // The flag image stays INVISIBLE in both branches, so a selection shows only through
            // background and text color.
            holder.select_flag.setVisibility(View.INVISIBLE);
            // Each selected row gets its own Drawable built from the shared constant state rather
            // than sharing one instance.
            holder.rl.setBackgroundDrawable(selectedDrawble.getConstantState().newDrawable(mContext.getResources()));
            holder.name.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
            holder.cnt.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
        } else {
            holder.select_flag.setVisibility(View.INVISIBLE);
            // The normal background is reloaded on every bind so that a recycled row loses the
            // selected background.
            holder.rl.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
            holder.name.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title));
            holder.cnt.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title));

        }
        holder.rl.setPadding(10, 0, 0, 0);
        holder.rl.setOnClickListener(onClickListener);

        return convertView;
    }


    public void setOnItemClickListener(TextAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int pos) {
        if (mListData!=null&&pos < mListData.size()) {
            selectedPos = pos;
            // selectedText is updated only for REPLY or UID; for any other type the position
            // changes while the text, and so the highlighted row, stays as it was.
            if (type == MsgFilterView.REPLY) {
                selectedText = mListData.get(pos).name;

            } else if (type == MsgFilterView.UID) {
                selectedText = mListData.get(pos).user_name;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the position even when it is out of range and never redraws; the caller must refresh
     * the list for the change to show.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData!=null&&pos < mListData.size()) {
            if (type == MsgFilterView.REPLY) {
                selectedText = mListData.get(pos).name;

            } else if (type == MsgFilterView.UID) {
                selectedText = mListData.get(pos).user_name;
            }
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
