/*
 * Renders doctor search results in a RecyclerView, followed by one footer row that shows a
 * loading, end-of-list or no-data state. getItemCount adds the footer to the doctor count and
 * getItemViewType marks the last position as the footer. onCreateViewHolder and onBindViewHolder
 * use that type to choose between the doctor holder and the footer holder. Callers drive the
 * footer through setFooterStatus and supply the keyword that is passed on when a doctor is opened.
 * Each doctor row can also list related products through a nested adapter whose clicks are sent as
 * statistics events.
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

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.adapter.DocHosShopListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

/**
 * description：医生列表
 */
public class SearchDocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When false, bindView attaches no click listener to the row.
     */
    private boolean holderCanClick = true;
    private Context context;
    private List<RemarkDocModel> list;
    /**
     * True until setFooterStatus receives a value other than 1; while it is true, the footer shows
     * the loading spinner.
     */
    private boolean mHasMore = true;
    /**
     * Set only by the four-argument constructor; when true, a row click also logs the
     * "doctor.search" event and opens the profile with from_search_yn set to "1".
     */
    private boolean isSearch = false;
    /**
     * Empty until setKeyWord is called; passed as search_keyword whenever a doctor profile is
     * opened.
     */
    private String mKeyWord = "";

    public SearchDocAdapter(Context context, List<RemarkDocModel> list) {
        // Rows default to clickable, and search mode stays off.
        this(context, list, true);
    }

    public SearchDocAdapter(Context context, List<RemarkDocModel> list, boolean holderCanClick) {
        this.context = context;
        this.list = list;
        this.holderCanClick = holderCanClick;
    }

    public SearchDocAdapter(Context context, List<RemarkDocModel> list, boolean holderCanClick, boolean isSearch) {
        this.context = context;
        this.list = list;
        this.holderCanClick = holderCanClick;
        this.isSearch = isSearch;
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的

    /**
     * Holds the views of one doctor row; the constructor looks up every view once, so bindView
     * only has to set values.
     */
    static class DocViewHolder extends RecyclerView.ViewHolder {
        public DocViewHolder(View view) {
            super(view);
            user_head = view.findViewById(R.id.user_head);
            rl_main = view.findViewById(R.id.rl_main);
            name_cn = view.findViewById(R.id.name_cn);
            name_cn_img = view.findViewById(R.id.name_cn_img);
            hospital_name = view.findViewById(R.id.hospital_name);
            yuyue = view.findViewById(R.id.yuyue);
            anli = view.findViewById(R.id.anli);
            ratingbar = view.findViewById(R.id.ratingbar);
            tvAwards = view.findViewById(R.id.tvAwards);
            bottom_view = view.findViewById(R.id.bottom_view);
            dochos_distance = view.findViewById(R.id.dochos_distance);
            about_product_layout = view.findViewById(R.id.about_product_layout);
            product_listview = view.findViewById(R.id.about_product_listview);
            show_hide_sy = view.findViewById(R.id.show_hide_sy);
            show_hide_sy_icon = view.findViewById(R.id.show_hide_sy_icon);
            show_hide_sy_layout_line = view.findViewById(R.id.show_hide_sy_layout_Line);
            hitView = view.findViewById(R.id.tv_hit_target);
            line_anli = view.findViewById(R.id.line_anli);
        }

        ImageView user_head;
        SyTextView name_cn;
        SyTextView name_cn_img;
        SyTextView hospital_name;
        SyTextView yuyue;
        SyTextView anli;
        SimpleEvaluateStarView ratingbar;
        RelativeLayout rl_main;
        SyTextView tvAwards;
        View bottom_view;
        SyTextView dochos_distance;
        LinearLayout about_product_layout;
        ScrollListView product_listview;
        SyTextView show_hide_sy;
        ImageView show_hide_sy_icon;
        View show_hide_sy_layout_line;
        SyTextView hitView;
        SyTextView line_anli;
    }

    /**
     * The refresh animation is started once, when the footer holder is created; setFootView only
     * changes visibility and text and never restarts it.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout noDataRl;
        ImageView refreshView;
        SyTextView pull_to_refresh_text;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noDataRl = itemView.findViewById(R.id.rl_no_product);
            refreshView = itemView.findViewById(R.id.refreshView);
            pull_to_refresh_text = itemView.findViewById(R.id.pull_to_refresh_text);
            refreshView.setImageResource(R.drawable.refresh_animation);
            final AnimationDrawable animationDrawable = (AnimationDrawable) refreshView.getDrawable();
            animationDrawable.start();
        }
    }

    private void bindView(DocViewHolder holder, final int position) {
        try {
            final RemarkDocModel doctor = list.get(position);
            SyTextUtils.setTextWithEmoticons(context, holder.name_cn, doctor.getName_cn());
            // The divider under a row is hidden only for the last doctor, which sits directly
            // above the footer.
            if (position == list.size() - 1) {
                holder.bottom_view.setVisibility(View.GONE);
            } else {
                holder.bottom_view.setVisibility(View.VISIBLE);
            }
            // An empty or non-numeric score gives 0 stars.
            holder.ratingbar.setScore(RemarkHosAdapter.parseFloatOrZero(doctor.getDianping_average_score()));
            if (!TextUtils.isEmpty(doctor.juli)) {
                holder.dochos_distance.setVisibility(View.VISIBLE);
                holder.dochos_distance.setText(doctor.juli);
            } else {
                holder.dochos_distance.setVisibility(View.GONE);
            }
            DocHosUtils.doDocShengMeiType(context, holder.name_cn_img, doctor);
            DocHosUtils.doHitView(holder.hitView, doctor.item, holder.anli, holder.line_anli, holder.yuyue);

            SyTextUtils.setTextWithEmoticons(context, holder.hospital_name, doctor.getHospital_name());
            String pidCnt = doctor.getDoctor_pid_cnt();
            String groupCnt = doctor.getCalendar_group_cnt();
            // A missing count, or the literal string "null", is shown as "0"; an empty pidCnt, for
            // example, displays "0" followed by the booking label.
            if (TextUtils.isEmpty(pidCnt) || "null".equals(pidCnt)) {
                pidCnt = "0";
            } else {
                pidCnt = doctor.getDoctor_pid_cnt();
            }

            if (TextUtils.isEmpty(groupCnt) || "null".equals(groupCnt)) {
                groupCnt = "0";
            } else {
                groupCnt = doctor.getCalendar_group_cnt();
            }

            holder.yuyue.setText(pidCnt + "预约");
            holder.anli.setText(groupCnt + "案例");
            DocHosUtils.doRewardView(holder.tvAwards, doctor.award_title);
            Tools.displayImageHead(context, doctor.getAvatar().getU(), holder.user_head, R.drawable.doc_default_head);
            if (holderCanClick) {
                holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (isSearch) {
                            TongJiUtils.onEvent("doctor.search");
                        }
                        // The route carries the doctor id, the current keyword, and "1" or "0" for
                        // whether this list is a search result.
                        new Router("/app/doctor_profile").build().withString("doctor_id", doctor.getDoctor_id())
                                .withString("search_keyword", mKeyWord).withString("from_search_yn", isSearch ? "1" : "0").navigation(context);
                    }
                });
            }
            // Rows without products hide the product section, and this also hides it again on a
            // recycled row that showed products before.
            List<ProductInfo> products = doctor.products;
            if (null != products && products.size() > 0) {
                holder.about_product_layout.setVisibility(View.VISIBLE);
                // The nested product adapter is created once per holder. When the holder is
                // reused, its product list is swapped and refreshed, and its click listener is
                // set again for the current doctor.
                DocHosShopListViewAdapter shopListViewAdapter;
                if (holder.product_listview.getAdapter() == null) {
                    shopListViewAdapter = new DocHosShopListViewAdapter(context, true, products, true);
                    holder.product_listview.setAdapter(shopListViewAdapter);
                } else {
                    shopListViewAdapter = (DocHosShopListViewAdapter) holder.product_listview.getAdapter();
                    shopListViewAdapter.setProducts(products);
                    shopListViewAdapter.notifyDataSetChanged();
                }
                shopListViewAdapter.setShopClickListener(new DocHosShopListViewAdapter.DocHosShopClick() {
                        @Override
                        public void onShopClick(String productId, String productNum) {
                            // doctor_num is the 1-based row number, so the doctor at position 0 is
                            // reported as "1"; the product id and number come from the nested
                            // adapter's callback.
                            StatisticModel model = FenberexStatisticHelper.getStatisticModel().setType("1").setAction("search_result:doctor_product").
                                    setParams("doctor_id", doctor.getDoctor_id(), "doctor_num", String.valueOf(position + 1), "product_id", productId,
                                            "product_num", productNum).build();
                            FenberexStatistic.getInstance().track(model);
                        }
                    });
            } else {
                holder.about_product_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure is printed, and the row's remaining fields keep whatever values they
            // already held.
            e.printStackTrace();
        }
    }

    /**
     * The footer has three states: while more pages remain, it shows the spinner with the
     * refreshing label; with no more pages and an empty list, it shows only the no-data layout;
     * with no more pages after some results, it shows only the completion label.
     */
    private void setFootView(FooterViewHolder footViewHolder) {
        if (mHasMore) {
            footViewHolder.noDataRl.setVisibility(View.GONE);
            footViewHolder.refreshView.setVisibility(View.VISIBLE);
            footViewHolder.pull_to_refresh_text.setVisibility(View.VISIBLE);
            footViewHolder.pull_to_refresh_text.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
            if (list == null || list.size() == 0) {
                footViewHolder.noDataRl.setVisibility(View.VISIBLE);
                footViewHolder.refreshView.setVisibility(View.GONE);
                footViewHolder.pull_to_refresh_text.setVisibility(View.GONE);
            } else {
                footViewHolder.noDataRl.setVisibility(View.GONE);
                footViewHolder.refreshView.setVisibility(View.GONE);
                footViewHolder.pull_to_refresh_text.setVisibility(View.VISIBLE);
                footViewHolder.pull_to_refresh_text.setText(R.string.pull_to_refresh_from_bottom_complete_label);
            }
        }
    }

    /**
     * item类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // With 3 doctors, getItemCount is 4, so position 3 is the footer and positions 0 to 2 are
        // doctors; an empty list gives a single footer at position 0.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_remark_doc_item, parent, false);
            return new DocViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_search_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // getItemViewType produces only the two types above, so the adapter's own calls do not
        // reach this branch.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        // Any holder that is not a doctor row is treated as the footer.
        if (baseViewHolder instanceof DocViewHolder) {
            bindView((DocViewHolder) baseViewHolder, position);
        } else {
            setFootView((FooterViewHolder) baseViewHolder);
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    public void setFooterStatus(int status) {
        // Only 1 means more pages remain; every other value, including 0, switches the footer to
        // its end or no-data state. The footer shows the change only when it is next bound.
        this.mHasMore = status == 1 ? true : false;
    }

    public void setKeyWord(String keyWord) {
        // Rows already on screen read this field when they are clicked, so a new keyword applies
        // to them as well.
        this.mKeyWord = keyWord;
    }
}
