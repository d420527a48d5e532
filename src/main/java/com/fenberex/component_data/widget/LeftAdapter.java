/*
 * Supplies rows for a list of SatisfyModel entries, each inflated from choose_item with a name
 * text and a select flag. A click on a row reads the row position from the view's tag, records it
 * through selectItem, then passes the view and position to the optional
 * TextAdapter.OnItemClickListener. getView decides highlighting by comparing each row's name with
 * selectedName. textSize is 0 until setTextSize is called, and getView applies whatever value it
 * holds.
 */
package com.fenberex.component_data.widget;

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
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.SatisfyModel;
import com.fenberex.component_data.listener.TextAdapter;

import java.util.List;

public class LeftAdapter extends BaseAdapter {
    private Context context;
    private List<SatisfyModel> items;
    private int tintColor;
    private Drawable drawable;
    /**
     * selectedPosition is -1 until a row is chosen, but getView compares against selectedName, not
     * the position.
     */
    private int selectedPosition = -1;
    private String selectedName = "";
    private View.OnClickListener itemClickListener;
    private TextAdapter.OnItemClickListener onItemClickListener;
    private float textSize;

    public LeftAdapter(Context context, List<SatisfyModel> items, int resId, int tintColor) {
        this.context = context;
        this.items = items;
        drawable = this.context.getResources().getDrawable(resId);
        this.tintColor = tintColor;
        initClickListener();
    }

    /**
     * Built once in the constructor and shared by every row. The position comes from the tag set
     * in getView, so that tag must be an Integer.
     */
    private void initClickListener() {
        itemClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                selectedPosition = (Integer) v.getTag();
                selectItem(selectedPosition);

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, selectedPosition);
                }
            }
        };
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * Unlike selectItem, this does not call notifyDataSetChanged, so visible rows only change on
     * the next rebind. A position past the end still updates selectedPosition but leaves
     * selectedName as it was.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        if (items != null && position < items.size()) {
            selectedName = items.get(position).getName();
        }
    }

    public void setOnItemClickListener(TextAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Positions at or beyond the list size are ignored, which leaves both selection fields
     * unchanged.
     */
    public void selectItem(int position) {
        if (items != null && position < items.size()) {
            selectedPosition = position;
            selectedName = items.get(position).getName();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_item, parent, false);
        }
        LinearLayout itemLayout = (LinearLayout) convertView;

        // The root view's tag carries the position that the shared click listener reads back. It
        // is set on every bind because a recycled view arrives with another row's tag.
        itemLayout.setTag(position);

        String name = "";
        if (items != null && position < items.size()) {
            name = items.get(position).getName();
        }
        SyTextView nameView = (SyTextView) itemLayout.findViewById(R.id.text);
        ImageView flagView = (ImageView) itemLayout.findViewById(R.id.select_flag);
        nameView.setText(name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Rows are matched by name. With names A, B, A and a click on position 2, selectedName
        // becomes A and both rows 0 and 2 show the flag.
        if (selectedName != null && selectedName.equals(name)) {
            flagView.setVisibility(View.VISIBLE);
            nameView.setTextColor(context.getResources().getColor(R.color.remark_filter_title_select));
        } else {
            flagView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(context.getResources().getColor(R.color.remark_filter_title));
        }


        itemLayout.setOnClickListener(itemClickListener);
        return itemLayout;
    }

}
