/*
 * Renders one vlayout section that holds a wrapping row of tag chips, with an optional header
 * whose title depends on type and a toggle that expands or collapses the chip area. Binding fills
 * the flow layout from the diary tags if there are any, or else from the comment tags, building
 * each chip through createTagButton. The chips act as a single-choice group: selectedId holds the
 * index of the checked child, and a click also stores the chip's id string in selectedTag and
 * passes it to the listener. The FlowLineNum callback shows the toggle only when the layout
 * reports more than two lines.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyRadioButton;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DiaryTagItemEntity;
import com.selvarix.soyoungapp.main.mine.hospital.view.FlowTagViewHolder;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;

import java.util.List;

public class DiaryFlowAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private int type;
    private List<ShopBottomShortCommentTagModel> commentTags;
    private List<DiaryTagItemEntity> tagEntities;
    private String selectedTag;

    /**
     * Index of the checked chip, which is also its view id and its child position in the flow
     * layout, because createTagButton uses the loop index for both.
     */
    private int selectedId;


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_flow_two_or_more, null, false);
        return new FlowTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFlowViewHolder((FlowTagViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The whole tag block is a single row, so position is always 0.
        return 1;
    }

    public void bindFlowViewHolder(final FlowTagViewHolder holder, int pos) {
        // A type of 1 or 2 shows the header with a fixed title; any other value hides it.
        if(type==1) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("精华日记");
        } else if(type==2) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("氧气评价");
        }else {
            holder.header.setVisibility(View.GONE);
        }

        holder.header.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                switch (type){
                    case 1:
                        break;
                    case 2:
                        break;
                    default:

                }
            }
        });

        // Diary tags take priority over comment tags. If both lists are empty, neither fill method
        // runs, so the chips from an earlier bind of this holder stay in place.
        if(tagEntities.size()>0){
            fillTags(holder, tagEntities);
        }else if(commentTags.size()>0){
            fillCommentTags(holder,commentTags);
        }
        //更多
        holder.moreLayout.setTag("0");
        // The tag string records the toggle state: "0" means collapsed to two lines and "1" means
        // expanded. It is reset to "0" on every bind, so the first click after a bind always
        // expands.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(String.valueOf(holder.moreLayout.getTag()))){
                    holder.moreLayout.setTag("1");
                    holder.moreImage.setImageResource(R.drawable.up_arrow_project);
                    holder.flowLayout.setTwoLine(false);
                } else {
                    holder.moreLayout.setTag("0");
                    holder.moreImage.setImageResource(R.drawable.down_arrow_project);
                    holder.flowLayout.setTwoLine(true);
                }
                // Forces the flow layout to measure again under its new line limit.
                holder.flowLayout.requestLayout();
            }
        });
        // Lets the flow layout report its line count, which decides whether the toggle is shown.
        holder.flowLayout.setLineNum(new FlowLineNum(holder.moreLayout));

    }

    public void fillTags(FlowTagViewHolder holder,List<DiaryTagItemEntity> list){
        holder.flowLayout.removeAllViews();
        int size=list.size();
        for (int i = 0; i < size; i++) {
            DiaryTagItemEntity tag=list.get(i);
            SyRadioButton tagView = createTagButton(i,tag.count,tag.name,tag.menu1_id,holder.flowLayout);
            holder.flowLayout.addView(tagView);
        }
    }

    public void fillCommentTags(FlowTagViewHolder holder,List<ShopBottomShortCommentTagModel> list){
        holder.flowLayout.removeAllViews();
        int size=list.size();
        for (int i = 0; i < size; i++) {
            ShopBottomShortCommentTagModel tag=list.get(i);
            SyRadioButton tagView = createTagButton(i,tag.cnt,tag.comment_tag_name,tag.comment_tag_id,holder.flowLayout);
            holder.flowLayout.addView(tagView);
        }
    }

    /**
     * Label rule: the first chip shows only its name, and later chips append the count. For
     * example, a chip at i=2 named "Swelling" with an empty count reads "Swelling 0".
     */
    public SyRadioButton createTagButton(final int i, String tag, String tagName, final String tagId, final FlowLayout flowLayout){
        SyRadioButton tagButton=new SyRadioButton(context);
        tagButton.setButtonDrawable(new BitmapDrawable());
        if(TextUtils.isEmpty(tag)){
            tag="0";
        }
        if(i==0){
            tagButton.setText(tagName);
        }else{
            tagButton.setText(tagName+" "+tag);
        }
        tagButton.setTag(tagId);
        // The index becomes the view id so the click handler can find the previously checked chip
        // with getChildAt(selectedId). This works because both fill methods clear the layout first
        // and add chips in index order.
        tagButton.setId(i);
        tagButton.setGravity(Gravity.CENTER);
        tagButton.setPadding(SystemUtils.dp2px(context, 10.0f), 0, SystemUtils.dp2px(context, 10.0f), 0);
        tagButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tagButton.setTextColor(Global.getAppContext().getResources().getColorStateList(R.color.yuehuiinfo_bottom_short_comment_tag_text_color));
        tagButton.setBackgroundResource(R.drawable.detail_info_tag_common_selector);
        tagButton.setClickable(true);
        tagButton.setHeight(SystemUtils.dp2px(context, 25.0f));

        if (i == 0) {
            tagButton.setChecked(true);
            // Building the first chip resets the selection to index 0 on every fill.
            selectedId = 0;
        } else {
            tagButton.setChecked(false);
        }
        tagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the chip that is already selected skips the uncheck step, but it still
                // reports the tag below.
                if (v.getId() != selectedId) {
                    SyRadioButton temp = (SyRadioButton) flowLayout.getChildAt(selectedId);
                    temp.setChecked(false);
                    selectedId = v.getId();
                }
                // A null tagId becomes the string "null" through String.valueOf.
                selectedTag = String.valueOf(v.getTag());
                if (listener != null) listener.onTagSelected(selectedTag);
            }
        });

        return tagButton;
    }
    interface OnFlowClickListener{

        void onTagSelected(String tagId);
    }

    private OnFlowClickListener listener;

    static class FlowLineNum implements FlowLayout.FlowLayoutLineNum {
        private LinearLayout container;

        FlowLineNum(LinearLayout container){
            this.container=container;
        }
        @Override
        public void getLineNum(int i) {
            // The parameter is the flow layout's line count. With three or more lines the toggle
            // appears, and with two or fewer it is hidden.
            if (i > 2) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }
}
