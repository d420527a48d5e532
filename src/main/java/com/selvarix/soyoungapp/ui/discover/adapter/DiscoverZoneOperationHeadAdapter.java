/*
 * Shows one header row for a zone inside a vlayout DelegateAdapter: the avatar image, the intro
 * text and the tag name, all taken from a ZoneDetailTitle. setData only stores the value and
 * triggers no refresh itself. getItemCount reports one row only while that value is non-null, so
 * onBindViewHolder runs only after setData has supplied a title. The LayoutHelper given to the
 * constructor is handed back unchanged to the layout manager.
 */
package com.selvarix.soyoungapp.ui.discover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;
import com.selvarix.soyoungapp.utils.Tools;

public class DiscoverZoneOperationHeadAdapter extends DelegateAdapter.Adapter{

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private ZoneDetailTitle info;

    public DiscoverZoneOperationHeadAdapter(Context context, LayoutHelper layoutHelper) {
        mContext = context;
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // When the avatar or its URL is missing, no image is requested, so the view keeps whatever
        // drawable it already shows.
        if (info.getAvatar()!=null&&!TextUtils.isEmpty(info.getAvatar().getU())) {
            Tools.displayImageHead(mContext, info.getAvatar().getU(), viewHolder.ivZone);
        }
        //设置简介
        if (!TextUtils.isEmpty(info.getIntro())) {
            viewHolder.zone_info.setText(info.getIntro());
            viewHolder.zone_info.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an empty intro takes up no space in the header.
            viewHolder.zone_info.setVisibility(View.GONE);
        }
        //设置圈子名称
        if (!TextUtils.isEmpty(info.getTag_name())) {
            viewHolder.zone_title.setText(info.getTag_name());
            viewHolder.zone_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zone_title.setVisibility(View.GONE);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zone_head_new, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Zero rows before setData or after setData(null); otherwise exactly one.
        return info == null ? 0: 1;
    }
    public void setData(ZoneDetailTitle info){
        this.info = info;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivZone;
        private SyTextView zone_title;
        private SyTextView zone_info;

        public ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in zone_head_new, the layout inflated in onCreateViewHolder.
            ivZone=(ImageView) itemView.findViewById(R.id.ivZone);
            zone_title=(SyTextView)itemView.findViewById(R.id.zone_title);
            zone_info=(SyTextView)itemView.findViewById(R.id.zone_info);
        }
    }

}
