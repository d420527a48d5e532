/*
 * Feeds mission cards to a RecyclerView, with an optional header view before them and an optional
 * footer view after them. getItemViewType and getItemCount account for whichever extra views are
 * set, and getRealPosition turns an adapter position back into a mission index for fillMission,
 * which draws the card and its click handling. When a GridLayoutManager is present at attach time,
 * the header spans a full row. Tapping an unfinished mission opens its web page for logged-in
 * users, and the login screen otherwise.
 */
package com.selvarix.soyoungapp.task.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.widget.SyTaskProgressBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.task.MyLevelMissionBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class MainTaskAdapter extends RecyclerView.Adapter {

    /**
     * Each view is handed over once and reused as the single header or footer item; null means
     * that slot is absent.
     */
    private View headerView;
    private View footerView;
    private Context context;
    private List<MyLevelMissionBean> missions;
    private final int TYPE_HEADER = 0;
    private final int TYPE_NORMAL = 1;
    private final int TYPE_FOOTER = 2;

    public MainTaskAdapter(Context context, List<MyLevelMissionBean> missions) {
        this.context = context;
        this.missions = missions;
    }

    /**
     * Position 0 becomes the header, so every mission shifts down by one position.
     */
    public void setHeader(View header) {
        headerView = header;
        notifyItemInserted(0);
    }


    /**
     * getItemCount already includes the new footer at this point, so the inserted position is the
     * last index.
     */
    public void setFooter(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored views directly; any other type gets a freshly
        // inflated mission card.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderHolder(headerView);
        }
        if (footerView != null && viewType == TYPE_FOOTER) {
            return new FooterHolder(footerView);
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.task_recycler_item, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public int getItemViewType(int position) {
        // For 5 missions with both extras set, the header is at 0, the missions at 1 to 5 and the
        // footer at 6.
        if (headerView == null && footerView == null) {
            return TYPE_NORMAL;
        }
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * 解决header与GridLayoutManager冲突，header占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if a GridLayoutManager is already on the RecyclerView
        // when the adapter attaches, so the layout manager must be set before the adapter. Only
        // the header takes the full span count; the footer takes one span like a mission.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fixed, so there is nothing to bind for them.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        final int pos = getRealPosition(holder);
        bindMission((ViewHolder) holder, pos);
    }

    @Override
    public int getItemCount() {
        // Adds one item for each non-null header or footer view; for example, 4 missions with both
        // give 6.
        if (headerView == null && footerView == null) {
            return missions.size();
        } else if (headerView == null && footerView != null) {
            return missions.size() + 1;
        } else if (headerView != null && footerView == null) {
            return missions.size() + 1;
        } else {
            return missions.size() + 2;
        }
    }

    /**
     * Takes the holder's layout position and subtracts 1 when a header occupies position 0; with
     * no header the position is already the mission index.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    public void bindMission(ViewHolder holder, int mission) {
        fillMission(holder, mission);
    }

    private void fillMission(ViewHolder holder, final int position) {
        final MyLevelMissionBean bean = missions.get(position);
        // Visibility is set in both branches because holders are recycled, and an unset branch
        // would keep the previous mission's flag.
        if (bean.more != null && !TextUtils.isEmpty(bean.more.top_left_img)) {
            holder.flagImage.setVisibility(View.VISIBLE);
            Tools.displayImage(context, bean.more.top_left_img, holder.flagImage);
        } else {
            holder.flagImage.setVisibility(View.GONE);
        }
        Tools.displayImageHead(context, bean.icon, holder.iconImage);
        holder.titleText.setText(bean.title);
        holder.awardYangfenText.setText("氧分+" + bean.award_yangfen);
        holder.awardExpText.setText("经验值+" + bean.award_jingyan);
        // threshold and finish_counter arrive as strings and must parse as integers, or
        // NumberFormatException escapes binding. Drawn progress is capped at the threshold:
        // threshold 3 with counter 5 draws 3 of 3, and counter 2 draws 2 of 3.
        holder.progressBar.updateProgress(Integer.parseInt(bean.threshold),
                Integer.parseInt((Integer.parseInt(bean.finish_counter) > Integer.parseInt(bean.threshold)) ? bean.threshold :
                        bean.finish_counter));
        //查看是否已经完成
        if (Integer.parseInt(bean.finish_counter) >= Integer.parseInt(bean.threshold)) {
            // A mission counts as done once the counter reaches the threshold. Background, text
            // colour and text are set in both branches so a recycled holder carries no stale
            // style.
            holder.statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            holder.statusText.setText("已完成");
        } else {
            holder.statusText.setText("去完成");
            holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_item_status_bg));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.container.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Logged-in users tapping an unfinished mission go to the web page in action_url,
                // and an event is reported; finished missions do nothing. Logged-out users go to
                // login whatever the progress.
                if (Tools.getIsLogin(v.getContext())) {
                    try {
                        // The mission is read again at tap time using the position captured at
                        // bind time; parse errors are caught here and only logged.
                        if (Integer.parseInt(missions.get(position).finish_counter) < Integer.parseInt(missions.get(position).threshold)) {
                            new Router("/app/web_common")
                                    .build()
                                    .withString("url", missions.get(position).action_url)
                                    .navigation(context);

                            TongJiUtils.reportAction("My.task.go");
                            StatisticModel model = FenberexStatisticHelper.createBuilder().setEventType("1").setEventName("my_task:go_to_finish").setEventParams(new String[0]).build();
                            FenberexStatistic.getInstance().postStatistic(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new Router("/login/login")
                            .build()
                            .navigation(context);
                }

            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImage;
        ImageView iconImage;
        SyTextView titleText;
        SyTextView awardYangfenText;
        SyTextView awardExpText;
        SyTextView statusText;
        SyTaskProgressBar progressBar;
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.img_flag);
            iconImage = itemView.findViewById(R.id.img);
            titleText = itemView.findViewById(R.id.title);
            awardYangfenText = itemView.findViewById(R.id.tv_item1);
            awardExpText = itemView.findViewById(R.id.tv_item2);
            statusText = itemView.findViewById(R.id.tv_status);
            progressBar = itemView.findViewById(R.id.pb);
            container = itemView.findViewById(R.id.task_rl_main);
        }
    }

    /**
     * Header and footer holders only wrap the supplied view; binding skips them.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);

        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);

        }

    }
}
