/*
 * List adapter for a single-choice column of SatisfyModel names; each row shows a name and a flag
 * icon, and the selected row gets a colored text and a visible flag. One click listener is shared
 * by all rows: it reads the row position from the view tag, records the selection through
 * setSelectedPosition, then reports the click to the registered listener. Selection is drawn by
 * comparing each row's name with the stored selected name, not by position.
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
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.listener.TextAdapter;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class LeftAdapter extends BaseAdapter {

    private List<SatisfyModel> mListData;
    private Context mContext;
    private TextAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * -1 means nothing is selected; getSelectedPosition also returns -1 when this index lies past
     * the end of the list.
     */
    private int selectedPos = -1;
    private Drawable selectedDrawble;
    private int normalDrawbleId;
    /**
     * Rows are highlighted by name, so if two items share a name, both show as selected.
     */
    private String selectedText = "";
    private View.OnClickListener onClickListener;
    /**
     * Stays 0 until setTextSize is called, and each row applies it in sp, so set it before the
     * list is shown.
     */
    private float textSize;

    public LeftAdapter(Context context, List<SatisfyModel> listData, int selectDrawble, int normalDrawble)
    {
        mContext = context;
        mListData = listData;
        selectedDrawble = mContext.getResources().getDrawable(selectDrawble);
        normalDrawbleId = normalDrawble;
        init();
    }

    private void init()
    {
        onClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The tag set in getView holds the row position, which lets this one listener
                // serve every row.
                selectedPos = (Integer)v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    @Override
    public int getCount()
    {
        return mListData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public int getSelectedPosition() {
        // Example: with 3 items and a selectedPos of 5 left from a longer list, this returns -1
        // rather than the stale index.
        if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        }

        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout itemLayout;

        // A reused row keeps its old tag and listener, so both are set again below for the new
        // position.
        if (convertView != null) {
            itemLayout = (LinearLayout)convertView;
        } else {
            // The cast requires the root of choose_item to be a LinearLayout.
            itemLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
        }

        itemLayout.setTag(position);
        String name = "";
        if (mListData != null && position < mListData.size()) {
            name = mListData.get(position).getName();
        }
        SyTextView textView = (SyTextView) itemLayout.findViewById(R.id.text);
        ImageView iv = (ImageView)itemLayout.findViewById(R.id.select_flag);
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (selectedText != null && selectedText.equals(name)) {
            iv.setVisibility(View.VISIBLE);
            textView.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
        } else {
            iv.setVisibility(View.INVISIBLE);
            textView.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title));
        }

        itemLayout.setOnClickListener(onClickListener);

        return itemLayout;
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSelectedPosition(int index) {
        // An index at or past the end is ignored and the old selection is kept; otherwise the name
        // is stored and all rows redraw.
        if (mListData != null && index < mListData.size()) {
            selectedPos = index;
            selectedText = mListData.get(index).getName();
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the index even when it is out of range, but updates the name only for a valid index,
     * and does not redraw; call notifyDataSetChanged afterward to show the change.
     */
    public void setSelectedPositionNoNotify(int index) {
        selectedPos = index;
        if (mListData != null && index < mListData.size()) {
            selectedText = mListData.get(index).getName();
        }
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
