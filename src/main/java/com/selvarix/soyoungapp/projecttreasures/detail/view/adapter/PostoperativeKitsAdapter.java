/*
 * Binds each care stage to a timeline row. A row has a title built from the day range and cycle,
 * an HTML body with the care method and recovery tip, and two dashed connector views. The list
 * comes from the caller by reference, so changes the caller makes in place show after a notify
 * call.
 */
package com.selvarix.soyoungapp.projecttreasures.detail.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenberex.common.view.DashView;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.projecttreasures.detail.model.KitsModel;

import java.util.List;

public class PostoperativeKitsAdapter extends RecyclerView.Adapter<PostoperativeKitsAdapter.ViewHolder> {
    private Context context;
    private List<KitsModel.CareModel> mList;

    public PostoperativeKitsAdapter(Context context, List<KitsModel.CareModel> mList) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KitsModel.CareModel model = mList.get(position);
        // A null or empty cycle is written back as "", so the title never ends in "null".
        if(TextUtils.isEmpty(model.cycle)){
            model.cycle = "";
        }
        // For start_time "1", end_time "7" and cycle "daily", the title reads "1天~7    daily".
        holder.tvTitle.setText(model.start_time + "天~" + model.end_time + "    " + model.cycle);
        String content = "";
        if (!TextUtils.isEmpty(model.tip)) {
            // The tip starts with a line break so that it sits below the method text.
            content += "<br>" + "<font color='#333333'>恢复提示: </font><br>" + model.tip;
        }
        String content1 = "";
        if (!TextUtils.isEmpty(model.method)) {
            // The server's \r\n breaks become <br>, because Html.fromHtml treats raw newlines as
            // plain spaces.
            content1 = "<font color='#333333'>护理方法: </font><br>" + model.method.replaceAll("\r\n","<br>");
        }
        // The method comes first, then the tip. If both are empty, the body is blank.
        holder.tvContent.setText(Html.fromHtml(content1+content));
        // The last row hides the lower connector and the first row hides the upper one. Both
        // branches set visibility because row views are recycled, and a single-row list hides both
        // connectors.
        if (position == mList.size() - 1) {
            holder.ivXuxian.setVisibility(View.GONE);
        } else {
            holder.ivXuxian.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            holder.ivXuxian2.setVisibility(View.GONE);
        } else {
            holder.ivXuxian2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_postoperative_kits, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView tvTitle;
        SyTextView tvContent;
        DashView ivXuxian;
        DashView ivXuxian2;

        public ViewHolder(View view) {
            super(view);
            this.tvTitle = (SyTextView) view.findViewById(R.id.tvTitle);
            this.tvContent = (SyTextView) view.findViewById(R.id.tvContent);
            this.ivXuxian = (DashView) view.findViewById(R.id.ivXuxian);
            this.ivXuxian2 = (DashView) view.findViewById(R.id.ivXuxian2);
        }
    }
}
