/*
 * Shows ProvinceListModel names as tag-style text chips in a RecyclerView, with one chip
 * highlighted as selected. A tap reads the chip's position from the tag stored under R.id.rl_main.
 * It records that position and its name through setSelectedPosition, which rebinds every chip,
 * then passes the view and position to the item listener. A chip is highlighted only when its name
 * equals the recorded name and isGreen is true, so clearing isGreen draws every chip unselected
 * while keeping the selection itself.
 */
package com.selvarix.soyoungapp.widget;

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
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.ProvinceListModel;

import java.util.List;

public class CityPopViewChildAdapter extends RecyclerView.Adapter<CityPopViewChildAdapter.ViewHolder> {

    private Context mContext;

    private List<ProvinceListModel> mListData;

    private Drawable selectedDrawble;

    private int selectedPos = -1;
    private int normalDrawbleId;

    private View.OnClickListener onClickListener;
    private TextAdapter.OnItemClickListener mOnItemClickListener;
    private float textSize;
    private String selectedText="";
    /**
     * Gates only the highlight; selection state and clicks are unaffected. A change takes effect
     * at the next rebind, because the setter does not notify.
     */
    private boolean isGreen=true;

    private int type=0;

    public CityPopViewChildAdapter(Context context, List<ProvinceListModel> listData, int selectedDrawId, int normalDrawbleId,int type) {
        this.mContext = context;
        this.mListData = listData;
        this.selectedDrawble = ContextCompat.getDrawable(mContext, selectedDrawId);
        this.normalDrawbleId = normalDrawbleId;
        this.type=type;
        init();
    }

    public void setIsGreen(boolean isGreen){
        this.isGreen=isGreen;
    }


    private void init() {
        onClickListener = new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The tag holds the position from this chip's last bind.
                selectedPos = (int) v.getTag(R.id.rl_main);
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
        // Stores the index without redrawing. The name is updated only for an index below the list
        // size, and the index must not be negative because only the upper bound is checked before
        // List.get.
        this.selectedPos=selectedPos;
        if (mListData != null) {
            if (selectedPos < mListData.size()) {
                selectedText = mListData.get(selectedPos).getName();
            }
        }
    }

    public int getSelectedPosition() {
        if (mListData != null) {
            // An index left out of range by setSelectedPositionNoNotify is reported as -1.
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
            // An out-of-range index leaves both the selection and the display unchanged.
            if (selectedPos < mListData.size()) {
                this.selectedPos = selectedPos;
                selectedText = mListData.get(selectedPos).getName();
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
        View v = inflater.inflate(R.layout.activity_search_hot_item, parent, false);
        holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag key matches the one onViewClick reads back, so the two must stay the same.
        holder.left_stv.setTag(R.id.rl_main, position);
        String str = "";
        if (null != mListData) {
            if (position < mListData.size()) {
                str = mListData.get(position).getName();
            }
        }
        holder.left_stv.setText(str);
        // textSize stays 0 until setTextSize is called.
        holder.left_stv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Example: with selectedText "A" and isGreen true, the "A" chip gets white text on the
        // checked background. With isGreen false, every chip, "A" included, uses the normal
        // background.
        if (selectedText != null && selectedText.equals(str) && isGreen){
            holder.left_stv.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.left_stv.setBackground(mContext.getResources().getDrawable(R.drawable.custom_project_tag_check_bg));
        } else {
            holder.left_stv.setTextColor(mContext.getResources().getColor(R.color.topbar_title));
            holder.left_stv.setBackground(mContext.getResources().getDrawable(R.drawable.custom_tag_normal_bg));
        }
        holder.left_stv.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, so later changes to that list need
        // a notify call.
        return mListData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView left_stv;
        public ViewHolder(View itemView) {
            super(itemView);
            left_stv = (SyTextView) itemView.findViewById(R.id.left_stv);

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
