/*
 * Binds hospital search results into a vlayout section, one row per RemarkHosModel, placed by the
 * LayoutHelper the caller supplies. onBindViewHolder first runs bindHeader, which shows the
 * section title only on the first row and the footer line only on the last. It then fills rating,
 * distance, name, type, avatar, booking and case counts, awards and hit text, and for rows with
 * products adds up to two product entries through bindProducts. Row taps open the hospital detail
 * page, product taps open the product page and log an event, and the header's more link forwards
 * "hospital_arr" to the SearchAllLisener. The setters change flags that are read at bind time.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

public class SearchAllHosAdapter extends DelegateAdapter.Adapter {
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private Context context;
    private List<RemarkHosModel> hospitals;
    /**
     * When false, binding attaches no row click listener, so rows cannot open the hospital detail
     * page.
     */
    private boolean clickable = true;
    private LayoutHelper layoutHelper;
    /**
     * When true, a row click also posts the search.composite.hospital event and sends
     * from_search_yn as "1" instead of "0".
     */
    private boolean fromSearch = false;
    /**
     * When true, the header layout is hidden on every row, overriding what bindHeader set, and the
     * product block's visibility is not touched.
     */
    private boolean hideSection;
    private boolean showProducts = true;
    /**
     * Off by default; when on, the first row's header shows the more link that calls onMoreClick.
     */
    private boolean showMore = false;
    /**
     * Sent to the hospital detail page as search_keyword; stays empty unless setSearchKeyword is
     * called.
     */
    private String searchKeyword = "";

    /**
     * The list is kept by reference and must not be null, since getItemCount calls size() on it
     * directly.
     */
    public SearchAllHosAdapter(Context context, List<RemarkHosModel> hospitals, boolean clickable, boolean fromSearch, LayoutHelper layoutHelper) {
        this.clickable = clickable;
        this.context = context;
        this.hospitals = hospitals;
        this.fromSearch = fromSearch;
        this.layoutHelper = layoutHelper;
    }

    private SearchAllLisener listener;

    /**
     * With no listener set, taps on the header's more link do nothing.
     */
    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * These flags are only read during binding, so set them before rows bind or refresh the
     * adapter afterwards.
     */
    public void setHideSection(boolean hideSection) {
        this.hideSection = hideSection;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int getItemCount() {
        return hospitals.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not tied to a hospital and changes when rows
        // shift.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Runs before the try, so header and footer visibility is set even if the rest of the
            // binding throws.
            bindHeader(viewHolder, position, hospitals.size(), context.getResources().getString(R.string.search_title_hos));
            // Any exception below is printed and swallowed, and views not yet reached keep their
            // previous values.
            try {
                final RemarkHosModel hospital = hospitals.get(position);
                // The first row drops its top padding. Other rows restore the padding captured in
                // the ViewHolder, because a recycled holder may have been row 0 before.
                if (position == 0) {
                    viewHolder.mainLayout.setPadding(viewHolder.mainLayout.getPaddingLeft(), 0, viewHolder.mainLayout.getPaddingRight(), viewHolder.mainLayout.getPaddingBottom());
                } else {
                    viewHolder.mainLayout.setPadding(viewHolder.mainLayout.getPaddingLeft(), viewHolder.mainTopPadding, viewHolder.mainLayout.getPaddingRight(), viewHolder.mainLayout.getPaddingBottom());
                }

                // An empty or non-numeric score shows 0 stars.
                viewHolder.ratingBar.setScore(!TextUtils.isEmpty(hospital.getDianping_average_score()) ? parseScore(hospital.getDianping_average_score()) : 0);

                // The distance view is shown only when juli has text, and is hidden otherwise so a
                // recycled row does not show a stale distance.
                if (!TextUtils.isEmpty(hospital.juli)) {
                    viewHolder.distanceView.setVisibility(View.VISIBLE);
                    viewHolder.distanceView.setText(hospital.juli);
                } else {
                    viewHolder.distanceView.setVisibility(View.GONE);
                }
                viewHolder.nameView.setSingleLine(true);
                viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.END);
                SyTextUtils.setTextWithEmoticons(context, viewHolder.nameView, hospital.getName_cn());
                DocHosUtils.setHosType(viewHolder.typeView, hospital.getType(), hospital.city);
                // The text setHosType wrote is read back from the view and set again through
                // setTextWithEmoticons, so this line must come after setHosType.
                SyTextUtils.setTextWithEmoticons(context, viewHolder.typeView, viewHolder.typeView.getText().toString());
                DocHosUtils.doShengMeiType(context, viewHolder.nameView, hospital);
                // A missing avatar falls back to hos_default_head. The same drawable is also given
                // to displayImageHead for the loaded case.
                if (hospital.getAvatar() != null) {
                    Tools.displayImageHead(context, hospital.getAvatar().getU(), viewHolder.userHead, R.drawable.hos_default_head);
                } else {
                    viewHolder.userHead.setImageResource(R.drawable.hos_default_head);
                }
                // The listener captures this row's hospital and reads fromSearch and searchKeyword
                // at click time, not at bind time.
                if (clickable) {
                    viewHolder.mainLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (fromSearch) {
                                TongJiUtils.postTongji("search.composite.hospital");
                            }
                            new Router("/app/hospital_detail").build()
                                    .withString("hospital_id", hospital.getHospital_id())
                                    .withString("search_keyword", searchKeyword)
                                    .withString("from_search_yn", fromSearch ? "1" : "0")
                                    .navigation(context);
                        }
                    });

                }
                // An empty count or the literal text "null" both become "0". For example, a pid
                // count of "null" is shown as "0" followed by the suffix.
                String pid = hospital.getHospital_pid_cnt();
                String pid_str = (!TextUtils.isEmpty(pid) && !"null".equals(pid)) ? hospital.getHospital_pid_cnt() : "0";
                String case_cnt = hospital.getCalendar_group_cnt();
                String case_pid = (!TextUtils.isEmpty(case_cnt) && !"null".equals(case_cnt)) ? hospital.getCalendar_group_cnt() : "0";

                viewHolder.reserveView.setText(pid_str + "预约");
                viewHolder.caseView.setText(case_pid + "案例");
                DocHosUtils.doRewardView(viewHolder.awardsView, hospital.award_title);
                DocHosUtils.doHitView(viewHolder.hitTargetView, hospital.item, viewHolder.caseView, viewHolder.caseLineView, viewHolder.reserveView);

                // This runs after bindHeader, so hideSection wins even on row 0, where bindHeader
                // had just made the header visible.
                if (hideSection) {
                    viewHolder.headerLayout.setVisibility(View.GONE);
                } else {


                    if (showProducts) {
                        // The show/hide toggle and its line are hidden whenever products are
                        // handled here.
                        viewHolder.showHideLine.setVisibility(View.GONE);
                        viewHolder.showHideLayout.setVisibility(View.GONE);
                        List<ProductInfo> products = hospital.products;
                        // A null or empty products list hides the whole product block. Otherwise
                        // bindProducts fills it and it gets a 10dp bottom margin.
                        if (products != null && products.size() > 0) {
                            bindProducts(viewHolder.aboutLayout, products, false);
                            viewHolder.productLayout.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) viewHolder.productLayout.getLayoutParams();
                            linearParam.bottomMargin = SystemUtils.dip2px(context, 10.0f);
                            viewHolder.productLayout.setLayoutParams(linearParam);
                        } else {
                            viewHolder.productLayout.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.productLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the parsed value, or 0 when Float.parseFloat rejects the text: "4.5" gives 4.5 and
     * "abc" gives 0. Callers check for empty text first.
     */
    private float parseScore(String score) {
        try {
            return Float.parseFloat(score);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only position 0 shows the header with headerText, and only position total - 1 shows the
     * footer line. With 3 rows, row 0 gets the header and row 2 the footer line; with 1 row, that
     * row gets both.
     */
    private void bindHeader(ViewHolder holder, int position, int total, String headerText) {
        if (position == 0) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerText.setText(headerText);
            if (showMore) {
                // Visibility is changed only when it differs from the target value, both here and
                // in the hide branch.
                if (holder.headerMoreView.getVisibility() != View.VISIBLE) {
                    holder.headerMoreView.setVisibility(View.VISIBLE);
                }
                // The search_gray_level preference defaults to "0". Any other non-empty value
                // switches the link text to all_txt; otherwise the link shows the fixed prefix
                // followed by headerText.
                String search_gray_level = AppPreferencesHelper.getString("search_gray_level", "0");

                if (!TextUtils.isEmpty(search_gray_level) && !"0".equals(search_gray_level)) {
                    holder.headerMoreView.setText(context.getResources().getString(R.string.all_txt));
                } else {
                    holder.headerMoreView.setText("更多" + headerText);
                }
                // The listener is set again on every bind of row 0, replacing the previous one.
                holder.headerMoreView.setOnClickListener(view -> onMoreClick(view));
            } else {
                if (holder.headerMoreView.getVisibility() != View.GONE) {
                    holder.headerMoreView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }


        if (position == total - 1) {
            holder.footerLine.setVisibility(View.VISIBLE);
        } else {
            holder.footerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the hospital tag to the listener so the host can switch to the hospital results.
     */
    private void onMoreClick(View v) {
        if (listener != null) {
            listener.onTagSelected("hospital_arr");
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_all_remark_hos_item, null));
    }

    /**
     * Rebuilds aboutLayout with one inflated row per product, at most two: 5 products give 2 rows
     * and 1 product gives 1. isDoctor only chooses the from_action sent on click.
     */
    private void bindProducts(LinearLayout aboutLayout, List<ProductInfo> products, boolean isDoctor) {
        if (products == null || products.size() == 0) {
            return;
        }
        int maxSize = 2;
        if (products != null) {
            if (products.size() < 2) {
                maxSize = 1;
            }
        }
        // Clears the rows left by an earlier bind, so a recycled holder does not pile up product
        // rows.
        aboutLayout.removeAllViews();
        for (int i = 0; i < maxSize; i++) {
            View aboutView = LayoutInflater.from(context).inflate(R.layout.layout_hit_search_dochos_product_listview_item, null);
            final SyTextView product_price = aboutView.findViewById(R.id.product_price);
            final SyTextView doctorcase_title = aboutView.findViewById(R.id.product_name);
            final SyTextView case_hos_name = aboutView.findViewById(R.id.product_order_cnt);
            final RelativeLayout shopLayout = aboutView.findViewById(R.id.shop_layout);
            final View topView = aboutView.findViewById(R.id.top_view);
            final RelativeLayout simpleTopView = aboutView.findViewById(R.id.top_view);
            simpleTopView.setVisibility(View.GONE);
            if (i == 0) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }

            final ProductInfo product = products.get(i);
            // A copy of the loop index that the click listener can capture; it is logged as
            // serial_num itemIndex + 1, so the first product sends "1".
            final int itemIndex = i;
            product_price.setText("￥" + product.getPrice_online());
            case_hos_name.setText("预约数：" + product.getOrder_cnt());
            // the placeholder prefix is replaced by the item icon
            SpannableString topicString = new SpannableString("easya " + product.getTitle());
            MyCenterImgSpa span = new MyCenterImgSpa(context, R.drawable.dochos_more_item_icon);
            // The span covers characters 0 to 6, exactly the prefix, so the product title after it
            // keeps its plain text.
            topicString.setSpan(span, 0, "easya ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            doctorcase_title.setText(topicString);
            shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product page with the product's pid. This adapter passes isDoctor
                    // as false, so from_action is "hospitallist.goods".
                    Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", product.getPid());
                    postcard.withString("from_action", (isDoctor ? "doctorlist.goods" : "hospitallist.goods"));
                    postcard.navigation(context);

                    // A new model is built on each click, after navigation has been requested, and
                    // is tracked with status "1".
                    StatisticModel model = FenberexStatisticHelper.createBuilder()
                            .setStatus("1")
                            .setFromAction("hospital_list:product")
                            .setFromActionExt(
                                    "serial_num", String.valueOf(itemIndex + 1),
                                    "product_id", product.getPid()
                            )
                            .build();
                    FenberexStatistic.getInstance().track(model);

                }
            });
            aboutLayout.addView(aboutView);
        }
    }


    /**
     * Looks up every row view once per inflated layout. mainTopPadding keeps the layout's original
     * top padding so binding can restore it on rows after the first.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout;
        ImageView userHead;
        SyTextView nameView;
        SyTextView typeView;
        SyTextView reserveView;
        SyTextView caseView;
        SyTextView distanceView;
        SimpleEvaluateStarView ratingBar;
        LinearLayout productLayout;
        LinearLayout aboutLayout;
        RelativeLayout showHideLayout;
        SyTextView showHideText;
        ImageView showHideIcon;
        View showHideLine;
        RelativeLayout headerLayout;
        LinearLayout footerLayout;
        SyTextView headerText;
        View footerLine;
        ImageView hosTypeIcon;
        SyTextView awardsView;
        SyTextView hitTargetView;
        SyTextView caseLineView;
        SyTextView headerMoreView;
        int mainTopPadding;

        public ViewHolder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            mainLayout = itemView.findViewById(R.id.rl_main);
            // Read right after lookup, before any bind has changed the padding.
            mainTopPadding = mainLayout.getPaddingTop();
            nameView = itemView.findViewById(R.id.name_cn);
            typeView = itemView.findViewById(R.id.type);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            reserveView = itemView.findViewById(R.id.yuyue);
            caseView = itemView.findViewById(R.id.anli);
            distanceView = itemView.findViewById(R.id.dochos_distance);
            productLayout = itemView.findViewById(R.id.about_product_layout);
            showHideLayout = itemView.findViewById(R.id.show_hide_sy_layout);
            aboutLayout = itemView.findViewById(R.id.dochos_about_layout);
            showHideText = itemView.findViewById(R.id.show_hide_sy);
            showHideIcon = itemView.findViewById(R.id.show_hide_sy_icon);
            showHideLine = itemView.findViewById(R.id.show_hide_sy_layout_Line);
            headerLayout = itemView.findViewById(R.id.seach_item_header);
            footerLayout = itemView.findViewById(R.id.seach_item_footer);
            headerText = itemView.findViewById(R.id.list_header);
            hosTypeIcon = itemView.findViewById(R.id.hos_type);
            awardsView = itemView.findViewById(R.id.tvAwards);
            hitTargetView = itemView.findViewById(R.id.tv_hit_target);
            caseLineView = itemView.findViewById(R.id.line_anli);
            headerMoreView = itemView.findViewById(R.id.list_header_more);
            footerLine = itemView.findViewById(R.id.list_footer_line);
        }
    }
}
