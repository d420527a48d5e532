/*
 * Lists a user's level tasks in a RecyclerView, optionally wrapped by one header view and one
 * footer view that are shown as given and never bound. Adapter positions shift by one when a
 * header is present, and getItemCount, getItemViewType and getDataPosition must agree on that
 * shift. Each task row shows its icon, title, rewards, a progress bar and a go-or-done status.
 * Attribute "33" takes its progress from values stored in preferences for the current uid, and
 * other tasks compare finish_counter against threshold. Tapping a row records statistics, then
 * opens the app's system settings page for attribute "16" or, for a logged-in user with an
 * unfinished task, the task's web page.
 */
package com.fenberex.component_data.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTaskProgressBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;
import com.fenberex.component_data.entity.MyLevelMissionBean;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.util.List;

public class MainTaskAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyLevelMissionBean> beans;
    /**
     * Both are null until addHeader or addFooter is called; which of them is set decides the item
     * count, the view types and the position shift.
     */
    private View footerView;
    private View headerView;

    public MainTaskAdapter(Context context, List<MyLevelMissionBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Here position is an index into beans, already corrected for the header by getDataPosition.
     */
    private void bindItem(final ViewHolder holder, final int position) {
        final MyLevelMissionBean bean = beans.get(position);
        final String attribute = bean.attribute;
        // The corner flag is hidden explicitly when absent, because a recycled row may still show
        // one from an earlier bind.
        if (bean.more != null && !TextUtils.isEmpty(bean.more.top_left_img)) {
            holder.flagImage.setVisibility(View.VISIBLE);
            ImageWorker.loadImageWithSize(context, bean.more.top_left_img, holder.flagImage, R.drawable.default_load_img_long);
        }else{
            holder.flagImage.setVisibility(View.GONE);
        }

        ImageWorker.loadImageWithDefault(context, bean.icon, holder.image);
        holder.titleText.setText(bean.title);
        holder.item1Text.setText("氧分+" + bean.award_yangfen);
        holder.item2Text.setText("经验值+" + bean.award_jingyan);

        if (!TextUtils.isEmpty(attribute) && "33".equals(attribute)) {
            // Progress for this task is stored together with the uid it belongs to; when the
            // stored uid differs from the current one, the stored progress is reset to 0 and the
            // bar starts empty.
            String stay_uid = AppPreferencesHelper.getString("task_yanxishe_stay_uid", "0");
            int stay_progress = 0;
            if (stay_uid.equals(UserDataSource.getInstance().getUid())) {
                stay_progress = AppPreferencesHelper.getInt("task_yanxishe_stay_progress", 0);
            } else {
                AppPreferencesHelper.put("task_yanxishe_stay_progress", 0);
            }
            if (Integer.parseInt(bean.finish_counter) < Integer.parseInt(bean.threshold)) {
                // The stored value is divided by 10 against a maximum of 6, so a stored 35 shows 3
                // of 6 steps and a stored 60 fills the bar.
                holder.progressBar.setMaxAndProgress(6, stay_progress / 10);
                holder.statusText.setText("去完成");
                holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_item_status_bg));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // Once finish_counter reaches threshold, the bar is forced full regardless of the
                // stored progress.
                holder.progressBar.setMaxAndProgress(6, 6);
                holder.statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                holder.statusText.setText("已完成");
            }
        } else {
            // Progress is capped at threshold: with threshold 5, a finish_counter of 3 shows 3 of
            // 5 and a finish_counter of 7 shows 5 of 5.
            holder.progressBar.setMaxAndProgress(Integer.parseInt(bean.threshold),Integer.parseInt(Integer.parseInt(bean.finish_counter)>Integer.parseInt(bean.threshold)?bean.threshold:bean.finish_counter));
            if (Integer.parseInt(bean.finish_counter) < Integer.parseInt(bean.threshold)) {
                holder.statusText.setText("去完成");
                holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_item_status_bg));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                holder.statusText.setText("已完成");
            }
        }
        // The click handler reads beans at the bound position when it is tapped, so it sees the
        // list contents at that moment.
        holder.rootLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.trackEvent("My.task.go");
                // Each tap is recorded under the go_to_finish action with the task id and title,
                // before any navigation or login check.
                StatisticModel statisticModel= FenberexStatisticHelper.getStatisticBuilder().setEventType("1").setFromAction("my_task:go_to_finish").setExtParams("task_id",beans.get(position).id,"task_name",beans.get(position).title).build();
                FenberexStatistic.getInstance().track(statisticModel);
                // Attribute 16 opens this app's details page in system settings; the
                // ACTION_SETTINGS passed to the constructor is replaced by setAction.
                if (!TextUtils.isEmpty(attribute) && "16".equals(attribute)) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                } else {
                    // Without a uid the user is sent to login and nothing else happens.
                    if (TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
                        new Router("/login/login").build().navigation(context);
                        return;
                    }
                    // A counter that does not parse as an int ends in the catch, so the tap then
                    // only logs the stack trace.
                    try {
                        // Finished tasks do not navigate; only unfinished ones open their
                        // action_url in the common web page.
                        if (Integer.parseInt(beans.get(position).finish_counter) < Integer.parseInt(beans.get(position).threshold)) {
                            new Router("/app/web_common").build().withString("url", beans.get(position).action_url).navigation(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * getLayoutPosition counts the header, so with a header present, layout position 3 maps to
     * beans index 2.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    public void addHeader(View header) {
        headerView = header;
        // The header always takes adapter position 0.
        notifyItemInserted(0);
    }

    public void bindData(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void addFooter(View footer) {
        footerView = footer;
        // getItemCount already includes the new footer here, so the inserted position is the last
        // slot.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {

        // Header and footer each add one slot: 10 tasks with both give 12 items.
        if (headerView == null && footerView == null) {
            return beans.size();
        } else if (headerView == null && footerView != null) {
            return beans.size() + 1;
        } else if (headerView != null && footerView == null) {
            return beans.size() + 1;
        } else {
            return beans.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked before the footer, so position 0 is a header whenever one is set.
        if (headerView == null && footerView == null)
            return ViewHolder.TYPE_NORMAL;
        else if (headerView != null && position == 0)
            return ViewHolder.TYPE_HEADER;
        else if (footerView != null && position == getItemCount() - 1)
            return ViewHolder.TYPE_FOOTER;
        else
            return ViewHolder.TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, items of type 0 (TYPE_HEADER) span the full row, while footers and tasks take
        // one span each.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0
                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views come ready-made from outside, so nothing is bound into them.
        if (getItemViewType(position) == ViewHolder.TYPE_HEADER)
            return;

        if (getItemViewType(position) == ViewHolder.TYPE_FOOTER)
            return;

        int pos = getDataPosition(holder);
        bindData((ViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer holders wrap the same View objects passed to addHeader and
        // addFooter.
        if (headerView != null && viewType == ViewHolder.TYPE_HEADER)
            return new HeaderHolder(headerView);
        if (footerView != null && viewType == ViewHolder.TYPE_FOOTER)
            return new FooterHolder(footerView);
        View view = LayoutInflater.from(context).inflate(R.layout.task_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);

        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        SyTaskProgressBar progressBar;
        SyTextView titleText;
        SyTextView item1Text;
        SyTextView item2Text;
        SyTextView statusText;
        ImageView image,flagImage;

        public ViewHolder(View itemView) {
            super(itemView);
            flagImage=(ImageView)itemView.findViewById(R.id.img_flag);
            image = (ImageView) itemView.findViewById(R.id.img);
            titleText = (SyTextView) itemView.findViewById(R.id.title);
            item1Text = (SyTextView) itemView.findViewById(R.id.tv_item1);
            item2Text = (SyTextView) itemView.findViewById(R.id.tv_item2);
            statusText = (SyTextView) itemView.findViewById(R.id.tv_status);
            progressBar = (SyTaskProgressBar) itemView.findViewById(R.id.pb);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.task_rl_main);


        }

        public final static int TYPE_HEADER = 0;  // Always one only
        public final static int TYPE_FOOTER = 2;  // Always one only
        public final static int TYPE_NORMAL = 1;
    }

}
