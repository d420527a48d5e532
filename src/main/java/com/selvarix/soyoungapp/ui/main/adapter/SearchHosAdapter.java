/*
 * Renders hospital search results as rows followed by exactly one footer row that reflects the
 * loading state. getItemViewType marks the last position as the footer, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder sends rows to bindView and the footer to
 * setFootView. The caller drives the footer through setFooterStatus and supplies the keyword
 * through setKeyWord; the status is read when the footer is bound and the keyword when a row is
 * clicked. Each row shows rating, distance, name, type, booking and case counts, and an optional
 * embedded product list whose clicks are tracked.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.adapter.DocHosShopListViewAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

public class SearchHosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;  //表示item为普通类型
    private static final int TYPE_FOOTER = 1;  //表示item为脚部类型

    /**
     * When false, bindView attaches no click listener to rows, so tapping a hospital does nothing.
     */
    private boolean holderCanClick = true;
    private Context context;
    private List<RemarkHosModel> list;

    private boolean mHasMore = true;
    /**
     * Read when a row is clicked, so a later setKeyWord also affects rows that were already bound.
     */
    private String mKeyWord = "";

    public SearchHosAdapter(Context context, List<RemarkHosModel> list,boolean holderCanClick){
        this.holderCanClick=holderCanClick;
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_remark_hos_item, parent, false);
            return new HosViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View foot = LayoutInflater.from(context).inflate(R.layout.recycler_search_footer, parent, false);
            return new FooterViewHolder(foot);
        }
        return null;
    }

    //set the data in items
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HosViewHolder) {
            bindView((HosViewHolder)holder, position);
        } else {
            // Any holder that is not a hospital row is treated as the footer, the only other type
            // created.
            setFootView((FooterViewHolder) holder);
        }

    }

    //how many items displayed
    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields a single footer row.
        return list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 hospitals the count is 4 and position 3 is the footer.
        if(position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    static class HosViewHolder extends RecyclerView.ViewHolder {
        ImageView user_head;
        RelativeLayout rl_main;
        SyTextView name_cn;
        SyTextView type;
        SimpleEvaluateStarView ratingbar;
        SyTextView yuyue;
        SyTextView anli;
        View bottom_view;
        SyTextView dochos_distance;
        LinearLayout about_product_layout;
        ScrollListView product_listview;
        SyTextView show_hide_sy;
        ImageView show_hide_sy_icon;
        View show_hide_sy_layout_line;

        SyTextView tvAwards; //获奖

        SyTextView tvHitView;
        SyTextView line_anli;

        public HosViewHolder(View itemView) {
            super(itemView);
            user_head = (ImageView) itemView.findViewById(R.id.user_head);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            name_cn = (SyTextView) itemView.findViewById(R.id.name_cn);
            type = (SyTextView) itemView.findViewById(R.id.type);
            ratingbar = (SimpleEvaluateStarView) itemView.findViewById(R.id.ratingbar);
            yuyue = (SyTextView) itemView.findViewById(R.id.yuyue);
            anli = (SyTextView) itemView.findViewById(R.id.anli);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            dochos_distance = (SyTextView) itemView.findViewById(R.id.dochos_distance);
            about_product_layout = (LinearLayout) itemView.findViewById(R.id.about_product_layout);
            product_listview = (ScrollListView) itemView.findViewById(R.id.about_product_listview);
            show_hide_sy = (SyTextView) itemView.findViewById(R.id.show_hide_sy);
            show_hide_sy_icon = (ImageView) itemView.findViewById(R.id.show_hide_sy_icon);
            show_hide_sy_layout_line = itemView.findViewById(R.id.show_hide_sy_layout_Line);
            tvAwards = (SyTextView) itemView.findViewById(R.id.tvAwards);
            tvHitView = (SyTextView) itemView.findViewById(R.id.tv_hit_target);
            line_anli = (SyTextView) itemView.findViewById(R.id.line_anli);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout noDataRl;
        ImageView refreshView;
        SyTextView pull_to_refresh_text;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noDataRl = (RelativeLayout) itemView.findViewById(R.id.rl_no_product);
            refreshView = (ImageView) itemView.findViewById(R.id.refreshView);
            pull_to_refresh_text = (SyTextView) itemView.findViewById(R.id.pull_to_refresh_text);
            // The loading animation starts once when the holder is created; setFootView later only
            // shows or hides the view.
            refreshView.setImageResource(R.drawable.refresh_animation);
            ((AnimationDrawable) refreshView.getDrawable()).start();
        }
    }

    public void setFooterStatus(int status) {
        // Only 1 means more results; any other value switches the footer to an end state the next
        // time it is bound.
        if (status == 1) {
            mHasMore = true;
        } else {
            mHasMore = false;
        }
    }
    private void bindView(HosViewHolder holder_news, final int position) {
        try {
            final RemarkHosModel hos = list.get(position);
            // The divider under the last hospital is hidden so it does not sit directly above the
            // footer; the VISIBLE branch restores it on recycled holders.
            if (position == list.size() - 1) {
                holder_news.bottom_view.setVisibility(View.GONE);
            } else {
                holder_news.bottom_view.setVisibility(View.VISIBLE);
            }
            // An empty score shows zero stars; a non-numeric score makes parseFloat throw, and the
            // catch at the end then skips everything still unbound in this row.
            holder_news.ratingbar.setScore(TextUtils.isEmpty(hos.getDianping_average_score()) ? 0 : Float.parseFloat(hos.getDianping_average_score()));


            if (!TextUtils.isEmpty(hos.juli)) {
                holder_news.dochos_distance.setVisibility(View.VISIBLE);
                holder_news.dochos_distance.setText(hos.juli);
            } else {
                holder_news.dochos_distance.setVisibility(View.GONE);
            }

            SyTextUtils.setTextWithEmoticons(context, holder_news.name_cn, hos.getName_cn());
            holder_news.name_cn.setSingleLine(true);
            holder_news.name_cn.setEllipsize(TextUtils.TruncateAt.END);
            DocHosUtils.setHosType(holder_news.type, hos.getType(), hos.city);

            DocHosUtils.doShengMeiType(context, holder_news.name_cn, hos);

            Tools.displayImageHead(context, hos.getAvatar().getU(), holder_news.user_head, R.drawable.hos_default_head);


            // The listener is attached only here and never cleared, so rows respond to clicks only
            // when the adapter was built with clicks enabled.
            if (holderCanClick) {
                holder_news.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {

                        // Opens the hospital detail screen with the hospital id, the current
                        // keyword and fixed extra arguments.
                        HospitalDetailActivity.start(context,hos.getHospital_id(),"",mKeyWord,"1");

                    }

                });
            }


        String hospital_pid_cnt = hos.getHospital_pid_cnt();
        String calendar_group_cnt = hos.getCalendar_group_cnt();

        // An empty value or the literal string "null" becomes "0", so the label reads "0预约"
        // instead of "null预约"; a value such as "12" gives "12预约".
        if (TextUtils.isEmpty(hospital_pid_cnt) || ("null").equals(hospital_pid_cnt)) {
            hospital_pid_cnt = "0";
        }else{
            hospital_pid_cnt = hos.getHospital_pid_cnt();
        }

        // Same rule for the case count, producing for example "0案例" or "35案例".
        if (TextUtils.isEmpty(calendar_group_cnt) || ("null").equals(calendar_group_cnt)) {
            calendar_group_cnt = "0";
        }else{
            calendar_group_cnt = hos.getCalendar_group_cnt();
        }


        holder_news.yuyue.setText(hospital_pid_cnt + "预约");
        holder_news.anli.setText(calendar_group_cnt+"案例");

        DocHosUtils.doRewardView(holder_news.tvAwards, hos.award_title);
        DocHosUtils.doHitView(holder_news.tvHitView, hos.item,holder_news.anli,holder_news.line_anli,holder_news.yuyue);

            /*添加团购展示：start*/
            List<ProductInfo> products = hos.products;

            // Rows without products hide the whole product block; the else branch matters because
            // a recycled holder may have shown one before.
            if (products != null && products.size() > 0) {
                holder_news.about_product_layout.setVisibility(View.VISIBLE);
                holder_news.show_hide_sy_layout_line.setVisibility(View.GONE);
                // Each holder builds its product adapter only once. Later binds, including
                // recycled holders, swap in the new product list and click listener.
                DocHosShopListViewAdapter adapter;
                if (holder_news.product_listview.getAdapter() == null) {
                    adapter = new DocHosShopListViewAdapter(context, false, products,true);
                    holder_news.product_listview.setAdapter(adapter);
                } else {
                    adapter = (DocHosShopListViewAdapter) holder_news.product_listview.getAdapter();
                    adapter.setProducts(products);
                    adapter.notifyDataSetChanged();
                }
                // The listener is replaced on every bind so it captures this row's hospital and
                // position rather than those of an earlier row using the same holder.
                adapter.setShopClickListener((product_id, index) -> {

                    // hospital_num is 1-based: the first result, at position 0, is reported as
                    // "1".
                    StatisticModel model = FenberexStatisticHelper.newStatisticModel().setType("1").setAction("search_result:hospital_product")
                            .setParams("hospital_id", hos.getHospital_id(),
                                    "hospital_num", String.valueOf(position + 1),
                                    "product_id", product_id,
                                    "product_num", index).build();
                    FenberexStatistic.getInstance().track(model
                    );

                });

            } else {
                holder_news.about_product_layout.setVisibility(View.GONE);
            }
            /*添加团购展示：end*/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFootView(FooterViewHolder holder_news) {
        // Three footer states: more results pending shows the spinner and refreshing label; no
        // more results but a non-empty list shows only the completion label; an empty or null list
        // shows the empty-state layout instead.
        if (mHasMore) {
            holder_news.noDataRl.setVisibility(View.GONE);
            holder_news.refreshView.setVisibility(View.VISIBLE);
            holder_news.pull_to_refresh_text.setVisibility(View.VISIBLE);
            holder_news.pull_to_refresh_text.setText(R.string.pull_to_refresh_refreshing_label);
        } else if (list != null && list.size() != 0) {
            holder_news.noDataRl.setVisibility(View.GONE);
            holder_news.refreshView.setVisibility(View.GONE);
            holder_news.pull_to_refresh_text.setVisibility(View.VISIBLE);
            holder_news.pull_to_refresh_text.setText(R.string.pull_to_refresh_from_bottom_complete_label);
        } else {
            holder_news.noDataRl.setVisibility(View.VISIBLE);
            holder_news.refreshView.setVisibility(View.GONE);
            holder_news.pull_to_refresh_text.setVisibility(View.GONE);
        }

    }
    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }
}
