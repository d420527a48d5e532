/*
 * Lists project items, each with an icon and a name. Tapping an icon reports a statistic with the
 * adapter's title, the 1-based position and the item name. It then opens AskTagChooseActivity with
 * the item's menu id and name.
 */
package com.fenberex.module_ask.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.activity.AskTagChooseActivity;
import com.fenberex.module_ask.bean.AskChooseProjectItemBean;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.List;

public class AskChooseBodyProjectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AskChooseProjectItemBean> projectItems;
    /**
     * One builder per adapter, reused by every click; each click sets its from-action fields again
     * before build().
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    private String title = "";

    public AskChooseBodyProjectAdapter(Context context, List<AskChooseProjectItemBean> items, String title) {
        this.context = context;
        this.projectItems = items;
        this.title = title;
    }

    /**
     * Looks up the item at the adapter position and binds it with that position.
     */
    public void bindHolder(ViewHolder holders, int position) {
        AskChooseProjectItemBean item = this.projectItems.get(position);
        bindProjectItem(holders, item, position);
    }

    public void bindProjectItem(ViewHolder holders, AskChooseProjectItemBean item, int position) {
        // An empty name clears the title text, so a recycled holder does not keep the title it
        // showed before.
        if (!TextUtils.isEmpty(item.name)) {
            holders.titleText.setText(item.name);
        } else {
            holders.titleText.setText("");
        }
        // Shows the default image while the icon loads or when it fails.
        ImageWorker.loadImageWithSize(context, item.icon,
                holders.icon, R.drawable.default_load_img);
        // A new listener is set on each bind and replaces the one from an earlier bind, so a
        // recycled holder reports its current item and position.
        holders.icon.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The serial number is 1-based: position 0 is sent as "1".
                statisticBuilder.setFromAction("choose_qa_item:item").setFromActionExt("title", title, "serial_num",
                        String.valueOf(position + 1), "content", item.name).setStatus("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                AskTagChooseActivity.launch(context, item.menu_id, item.name);

            }
        });
    }

    @Override
    public int getItemCount() {
        return this.projectItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_project_choose_item_list, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        SyTextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            titleText = (SyTextView) itemView.findViewById(R.id.title);

        }
    }
}
