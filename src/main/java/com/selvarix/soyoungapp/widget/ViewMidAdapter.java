/*
 * List adapter for a filter column of Menu1FilerModel rows; it highlights one selected row and
 * reports taps. Selection is kept twice, as selectedPos and as selectedText. getView highlights by
 * comparing each row's name with selectedText, so rows with the same name are highlighted
 * together. One shared click listener reads the row position from the view's tag, updates the
 * selection, redraws and then calls the TextAdapter.OnItemClickListener. With type 1, the selected
 * row shows a check flag and unselected rows use the left-column background.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.Menu1FilerModel;

import java.util.List;

public class ViewMidAdapter extends BaseAdapter {

    private Context mContext;
    private List<Menu1FilerModel> mListData;
    private TextAdapter.OnItemClickListener mOnItemClickListener;
    private Drawable selectedDrawble;
    private int normalDrawbleId;
    /**
     * -1 means no row is selected.
     */
    private int selectedPos = -1;
    private View.OnClickListener onClickListener;
    /**
     * The name getView uses for highlighting. Both selection setters keep it in step with
     * selectedPos.
     */
    private String selectedText = "";
    /**
     * Given in sp and applied only to the name text, not to cnt.
     */
    private float textSize;
    /**
     * 1 switches on the check-flag style and the left-column background used in getView.
     */
    private int type = 0;

    public ViewMidAdapter(Context context, List<Menu1FilerModel> data, int selectedDrawbleId, int normalDrawbleId, int type) {
        mContext = context;
        mListData = data;
        selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        this.type = type;
        init();
    }

    /**
     * Unlike setSelectedPosition, this stores pos even when it is past the end, leaving
     * selectedText unchanged then, and it does not redraw.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData != null && pos < mListData.size()) {
            selectedText = mListData.get(pos).getName();
        }
    }

    /**
     * Returns -1 when the stored position is at or past the end; for example, selectedPos 5 with 3
     * rows gives -1.
     */
    public int getSelectedPosition() {
        if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        } else {
            return -1;
        }
    }

    /**
     * Ignores a pos at or past the end. Otherwise it updates both selection fields and redraws.
     */
    public void setSelectedPosition(int pos) {
        if (mListData != null && pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(pos).getName();
            notifyDataSetChanged();
        }
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mListData.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row view through its Holder tag, binds the name, and styles the row by whether
     * its name equals selectedText.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item_dobule, arg2, false);
            holder = new Holder();
            holder.rl = (LinearLayout) convertView.findViewById(R.id.rl_main);
            holder.name = (SyTextView) convertView.findViewById(R.id.name);
            holder.cnt = (SyTextView) convertView.findViewById(R.id.cnt);
            holder.select_flag = (ImageView) convertView.findViewById(R.id.select_flag);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Set again on every bind so a recycled row reports its current position to the shared
        // click listener.
        holder.rl.setTag(R.id.rl_main, Integer.valueOf(position));
        String text = "";
        if (mListData != null && position < mListData.size()) {
            text = mListData.get(position).getName();
        }
        holder.name.setText(text);
        holder.cnt.setText(mListData.get(position).getName() );
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // With type 1, the selected row gets a white background and a visible flag; with other
        // types the flag stays hidden.
        if (selectedText != null && selectedText.equals(text)) {
            holder.rl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if (type == 1) {
                holder.select_flag.setVisibility(View.VISIBLE);
            } else {
                holder.select_flag.setVisibility(View.INVISIBLE);
            }

            holder.name.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
            holder.cnt.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title_select));
        } else {
            holder.select_flag.setVisibility(View.INVISIBLE);
            // Unselected rows get the selector background that matches type, with the flag always
            // hidden.
            if (type == 1) {
                holder.rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.choose_eara_item_selector_left));
            } else {
                holder.rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.choose_eara_item_selector));
            }

            holder.name.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title));
            holder.cnt.setTextColor(mContext.getResources().getColor(R.color.remark_filter_title));
        }

        // setPadding takes pixels, so this left padding is 10 px, not 10 dp.
        holder.rl.setPadding(10, 0, 0, 0);

        holder.rl.setOnClickListener(onClickListener);

        return convertView;
    }

    static class Holder {
        LinearLayout rl;
        SyTextView name,cnt;
        ImageView select_flag;
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Builds the one listener shared by every row. It reads the position back from the rl tag set
     * in getView, so both places must use R.id.rl_main as the key.
     */
    private void init() {
        onClickListener = new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {

                selectedPos = (Integer) v.getTag(R.id.rl_main);
                // setSelectedPosition redraws the list before the outside callback runs, so the
                // new highlight is already set when the callback sees the tap.
                setSelectedPosition(selectedPos);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }

            }
        };

    }
}
