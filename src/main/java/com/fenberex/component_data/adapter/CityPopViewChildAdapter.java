/*
 * Shows a list of province names as tappable text tags in a RecyclerView and highlights the row
 * whose name equals the stored selected name. One shared click listener reads the tapped row's
 * position from a view tag written during binding. It passes that position to selectPosition,
 * which stores the name and rebinds every row, and then forwards the tap to the outside
 * TextAdapter.OnItemClickListener. onCreateViewHolder and onBindViewHolder only delegate to
 * createItemView and bindItem.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.ProvinceListModel;
import com.fenberex.component_data.listener.TextAdapter;

import java.util.List;

public class CityPopViewChildAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ProvinceListModel> provinces;
    /**
     * A single listener is created in the constructor and attached to every row; rows are told
     * apart only by the position tag on the clicked view.
     */
    private View.OnClickListener itemClickListener;
    private TextAdapter.OnItemClickListener onItemClickListener;
    // 选中的项
    private int selectedPosition = -1;
    // 选中的项目名称
    private String selectedName = "";
    // 是否可以选中
    private boolean selectable = true;
    private int colorRes;
    private int styleFlag = 0x00;
    // 文字大小
    private float textSize;
    /**
     * Resolved once in the constructor from the drawable resource id passed in.
     */
    private Drawable background;

    public CityPopViewChildAdapter(Context context, List<ProvinceListModel> provinces, int background, int itemColor, int selectFlag) {
        this.context = context;
        this.provinces = provinces;
        this.background=ContextCompat.getDrawable(this.context,background) ;
        this.colorRes = itemColor;
        this.styleFlag = selectFlag;
        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new BaseOnClickListener() {

            @Override
            public void onViewClick(View view) {
                // The tag is written in bindItem under the key R.id.rl_main, so it holds the
                // position the row was last bound at.
                selectedPosition = (int) view.getTag(R.id.rl_main);
                // The highlight is updated and all rows are rebound before the outside listener
                // runs, so that listener already sees the new selection.
                selectPosition(selectedPosition);
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(view, selectedPosition);
                }
            }
        };
    }

    public ViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_search_hot_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * 设置字体大小
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Stores the position and name without notifying, so rows already on screen keep their old
     * highlight until they are rebound; a position at or beyond the list size leaves the name
     * unchanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        if (null != provinces && position < provinces.size()) {
            selectedName = provinces.get(position).getName();
        }
    }


    public  void bindItem(ViewHolder holder, int position) {
        holder.textView.setTag(R.id.rl_main, position);

        // Rows past the end of the list show empty text.
        String content = "";
        if (null != provinces && position < provinces.size()) {
            content = provinces.get(position).getName();
        }
        holder.textView.setText(content);

        // The size is applied in sp; the field stays 0 until setTextSize is called.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Selection is matched by name, not by position: if two provinces share a name both are
        // highlighted, and with selectable set to false every row gets the normal style.
        if (selectedName != null && selectedName.equals(content) && selectable) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.custom_project_tag_check_bg));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.topbar_title));
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.custom_tag_normal_bg));
        }
        holder.textView.setOnClickListener(itemClickListener);
    }


    public void setOnItemClickListener(TextAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = (SyTextView) view.findViewById(R.id.left_stv);
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Ignores positions at or beyond the list size; otherwise it updates position and name and
     * rebinds every row with notifyDataSetChanged.
     */
    public void selectPosition(int position) {
        if (null != provinces && position < provinces.size()) {
            selectedPosition = position;
            selectedName = provinces.get(position).getName();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just the adapter positions.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }
}
