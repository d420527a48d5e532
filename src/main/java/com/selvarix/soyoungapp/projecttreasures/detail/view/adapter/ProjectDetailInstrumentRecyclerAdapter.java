/*
 * Shows a list of OtherItemBean.HotListBean entries as rows inflated from
 * project_hot_search_layout, each with the entry's name and picture. The list is kept by
 * reference, so changes the caller makes show after a notify call. ViewHolder finds the name and
 * image views once for each created row.
 */
package com.selvarix.soyoungapp.projecttreasures.detail.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.main.domain.model.OtherItemBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class ProjectDetailInstrumentRecyclerAdapter extends RecyclerView.Adapter<ProjectDetailInstrumentRecyclerAdapter.ViewHolder> {

    private Context context;

    private List<OtherItemBean.HotListBean> list;

    private boolean mHasMore = true;

    public ProjectDetailInstrumentRecyclerAdapter(Context context, List<OtherItemBean.HotListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses view type 0, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // Loading the image from pic_url is left to Tools.displayImage.
        Tools.displayImage(context, list.get(position).getPic_url(), holder.hot_image);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row to the parent itself. The
            // parent is still passed so that its layout params apply.
            View view = LayoutInflater.from(context).inflate(R.layout.project_hot_search_layout, parent, false);
            return new ViewHolder(view);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView name;
        ImageView hot_image;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (SyTextView) itemView.findViewById(R.id.name);

            hot_image = (ImageView) itemView.findViewById(R.id.hot_image);

        }
    }

}
