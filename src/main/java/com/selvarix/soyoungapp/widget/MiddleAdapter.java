/*
 * Binds a list of ItemMenu entries into single-choice rows that show each entry's name and a count
 * chosen by the global Constant.launchCount. Selection is tracked both as a position and as the
 * selected entry's name. Rows are highlighted by comparing their name with that stored text, so
 * every row whose name matches is drawn as selected. A click reads the row's position from its
 * tag, stores it through setSelectedPosition, which redraws the list, and then passes the view and
 * position to the registered item listener.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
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
public class MiddleAdapter extends BaseAdapter {

    private Context mContext;
    private List<ItemMenu> mListData;
    /**
     * -1 means nothing is selected; the value is replaced on click or by the setSelectedPosition
     * methods.
     */
    private int selectedPos = -1;
    /**
     * Name of the selected entry. getView compares each row's name with it to decide highlighting,
     * so this text, not selectedPos, drives what is drawn.
     */
    private String selectedText = "";
    private Drawable selectedDrawble;
    private int normalDrawbleId;
    private TextAdapter.OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;
    /**
     * Text size in sp for the name. It stays 0 until setTextSize is called, and a change shows
     * only on the next getView.
     */
    private float textSize;
    /**
     * Values 1 and 2 show the selection flag image; any other value hides it with GONE.
     */
    private int type=0;


    public MiddleAdapter(Context context, List<ItemMenu> listData, int selectedDrawbleId, int normalDrawbleId,int type) {
        this.type=type;
        this.mContext = context;
        this.mListData = listData;
        this.selectedDrawble = ContextCompat.getDrawable(mContext, selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }

    private void init() {
        onClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // getView stores the position on the row under the R.id.rl_main key, so a recycled
                // row reports the position it currently shows.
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
        // A null list is treated as an empty one.
        if(mListData==null){
          return  0;
        }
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
        // Returns -1 when the list is null or the stored position is past the end, for example
        // after the list shrank from 5 to 3 items while position 4 was selected.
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
            holder.rl = convertView.findViewById(R.id.rl_main);
            // The layout's own background is captured once per inflated row so that each bind can
            // restore it.
            holder.normalBg = holder.rl.getBackground();
            holder.name = convertView.findViewById(R.id.name);
            holder.cnt = (SyTextView) convertView.findViewById(R.id.cnt);
            holder.select_flag = (ImageView) convertView.findViewById(R.id.select_flag);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.rl.setTag(R.id.rl_main, position);
        String text = "";
        if(mListData!=null&&position < mListData.size()) {
            text = mListData.get(position).getName();
        }
        holder.name.setText(text);

        String cntStr = "";
        // Launch count 1 shows the group count, 2 the doctor count and 3 the hospital count; any
        // other value leaves the count empty.
        switch (Constant.launchCount) {
            case 1:
                cntStr = mListData.get(position).getGroup_cnt();
                break;
            case 2:
                cntStr = mListData.get(position).getDoctor_cnt();

                break;
            case 3:
                cntStr = mListData.get(position).getHospital_cnt();
                break;
        }
        holder.cnt.setText(cntStr);

        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The captured background is restored first because a recycled row may still carry the
        // white background set below for an entry whose isLast is "1".
        ViewCompat.setBackground(holder.rl, holder.normalBg);
        // Matching is by name: with names A, B, A and the first A selected, rows 0 and 2 are both
        // drawn as selected.
        if (selectedText != null && selectedText.equals(text)) {
            holder.name.setTextColor(Color.parseColor("#2cc7c5"));
            holder.cnt.setTextColor(Color.parseColor("#2cc7c5"));

            if (type == 1||type==2) {
                holder.select_flag.setVisibility(View.VISIBLE);
            }else {
                holder.select_flag.setVisibility(View.GONE);
            }
        } else {
            // Entries whose isLast is "1" get an opaque white background; other entries keep the
            // layout background restored above.
            if ("1".equals(mListData.get(position).getIsLast())) {
                if (type == 1||type==2) {
                    holder.select_flag.setVisibility(View.INVISIBLE);
                }else {
                    holder.select_flag.setVisibility(View.GONE);
                }
                ViewCompat.setBackground(holder.rl, new ColorDrawable(Color.parseColor("#FFFFFFFF")));
            } else {
                if (type == 1||type==2) {
                    holder.select_flag.setVisibility(View.INVISIBLE);
                }else {
                    holder.select_flag.setVisibility(View.GONE);
                }
            }
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.cnt.setTextColor(Color.parseColor("#333333"));
        }
        // Padding is in pixels and is set on every bind, which overrides any left padding from the
        // layout.
        holder.rl.setPadding(10, 0, 0, 0);
        holder.rl.setOnClickListener(onClickListener);

        return convertView;
    }


    public void setOnItemClickListener(TextAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int pos) {
        // A null list or a position at or past the size is ignored, so the current selection stays
        // and nothing is redrawn.
        if (mListData!=null&&pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(pos).getName();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setSelectedPosition, this stores the position even when it is out of range and never
     * redraws, so the caller must trigger notifyDataSetChanged for the change to show.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData!=null&&pos < mListData.size()) {
            selectedText = mListData.get(pos).getName();
        }
    }

    static class Holder {
        LinearLayout rl;
        Drawable normalBg;
        SyTextView name;
        SyTextView cnt;
        ImageView select_flag;

    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
