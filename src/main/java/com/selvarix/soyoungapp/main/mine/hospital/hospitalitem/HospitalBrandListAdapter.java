/*
 * Binds brand certification items to rows of hospital_brand_list_item. Each row shows the album
 * name and image, plus the brand's Chinese name, company, create date and logo. The adapter keeps
 * its own list. setmContentData replaces that list's contents, and the caller then calls
 * notifyDataSetChanged.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌认证列表适配器
 */

public class HospitalBrandListAdapter extends RecyclerView.Adapter<HospitalBrandListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter and never null; it changes only through setmContentData.
     */
    private List<HospitalOfficialPictureItemBean> mContentData;
    private LayoutInflater inflater;
    public HospitalBrandListAdapter(Context mContext) {
        this.mContext = mContext;
        mContentData = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getItemCount() {
        return mContentData.size();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HospitalOfficialPictureItemBean bean = mContentData.get(position);
        holder.title.setText(bean.album_name);
        Tools.displayImage(mContext, bean.img_url, holder.bigImg);
        // Reads brand_info, and then company with trim, without checks, so each item needs a
        // brand_info whose company is not null.
        holder.bottomTitle.setText(bean.brand_info.cn_name);
        String company = "所属公司：" + bean.brand_info.company.trim();
        holder.company.setText(company);
        // create_date is shown as received, with no date formatting.
        holder.upTime.setText("上市时间：" + bean.brand_info.create_date);
        Tools.displayImage(mContext,bean.brand_info.logo_url, holder.icon);
    }
    @Override
    public HospitalBrandListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the adapter's context with attachToRoot false, as RecyclerView
        // requires.
        View root = LayoutInflater.from(mContext).inflate(R.layout.hospital_brand_list_item, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
         SyTextView title,bottomTitle,company,upTime;
         ImageView bigImg;
         private ImageView icon;
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.brand_list_item_title);
            bigImg = view.findViewById(R.id.brand_list_item_img);
            icon = view.findViewById(R.id.brand_list_item_icon);
            bottomTitle = view.findViewById(R.id.brand_list_item_second_title);
            company = view.findViewById(R.id.project_second_item_company);
            upTime = view.findViewById(R.id.project_second_item_up_time);
        }
    }
    /**
     * A null argument is ignored and keeps the current rows. Otherwise the contents are copied, so
     * the activity's mItems list is left untouched when this list is cleared.
     */
    public void setmContentData(List<HospitalOfficialPictureItemBean> data) {
        if(data != null){
            mContentData.clear();
            mContentData.addAll(data);
        }
    }
}
