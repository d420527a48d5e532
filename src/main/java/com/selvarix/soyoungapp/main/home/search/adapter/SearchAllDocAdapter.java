/*
 * Renders doctor search results as one section inside a virtual-layout RecyclerView, using the
 * LayoutHelper supplied by the caller. Each row shows the doctor's name, star score, distance,
 * hospital, booking and case counts, awards and avatar, and may list up to two of the doctor's
 * products built by bindProducts. bindHeader gives the first row a section title and an optional
 * "more" link, which asks the SearchAllLisener to switch to the "doctor_arr" tag, and gives the
 * last row a footer line. When enableDoctorClick is set at construction, clicking a row opens the
 * doctor profile and tracks a statistic.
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
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;

public class SearchAllDocAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private List<RemarkDocModel> docs;
    private SearchAllLisener listener;
    /**
     * Every row click reuses this one builder, setting its from-action, page and status again
     * before building.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private boolean enableDoctorClick = true;
    private boolean isCompositeSearch = false;
    /**
     * Never changed in this class, so products are bound whenever the header is not hidden.
     */
    private boolean showProducts = true;
    private boolean showMoreButton = false;
    private String searchKeyword = "";
    /**
     * When true, onBindViewHolder hides the header again and skips product binding.
     */
    private boolean hideHeader;
    private LayoutHelper layoutHelper;

    public SearchAllDocAdapter(Context context, List<RemarkDocModel> docs, boolean enableDoctorClick, boolean isCompositeSearch, LayoutHelper layoutHelper) {
        this.context = context;
        this.docs = docs;
        this.enableDoctorClick = enableDoctorClick;
        this.isCompositeSearch = isCompositeSearch;
        this.layoutHelper = layoutHelper;
    }

    public void setListener(SearchAllLisener listener) {
        this.listener = listener;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setShowMoreButton(boolean showMoreButton) {
        this.showMoreButton = showMoreButton;
    }

    /**
     * Sends the header's "more" tap to the listener with the fixed tag "doctor_arr"; without a
     * listener the tap does nothing.
     */
    private void onMoreClick(View view) {
        if (listener != null) {
            listener.onTagSelected("doctor_arr");
        }
    }

    /**
     * Rebuilds the product rows on every bind: old children are removed and fresh rows are
     * inflated, so a recycled doctor row never keeps products from an earlier doctor. It shows 2
     * rows when there are 2 or more products and 1 otherwise; the only shown caller passes
     * non-empty lists.
     */
    private void bindProducts(final LinearLayout target, List<ProductInfo> productInfos, final boolean from) {
        if (productInfos == null && productInfos.size() == 0) {
            return;
        }

        int count = 2;
        if (productInfos != null && productInfos.size() < 2) {
            count = 1;
        }

        target.removeAllViews();
        for (int i = 0; i < count; i++) {

            View addView = null;
            SyTextView priceText;
            SyTextView nameText;
            SyTextView orderCntText;
            RelativeLayout shopLayout;
            View topView;
            RelativeLayout blackCardLayout;
            LayoutInflater inflater = LayoutInflater.from(context);

            addView = inflater.inflate(R.layout.layout_hit_search_dochos_product_listview_item, null);
            priceText = (SyTextView) addView.findViewById(R.id.product_price);
            nameText = (SyTextView) addView.findViewById(R.id.product_name);
            orderCntText = (SyTextView) addView.findViewById(R.id.product_order_cnt);
            shopLayout = (RelativeLayout) addView.findViewById(R.id.shop_layout);
            topView = addView.findViewById(R.id.top_view);
            blackCardLayout = (RelativeLayout) addView.findViewById(R.id.black_card_layout);
            // The member price block is hidden in every one of these rows.
            blackCardLayout.setVisibility(View.GONE);

            // Only the first product row shows the top divider.
            if (i == 0) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
            final ProductInfo productInfo = productInfos.get(i);
            // Example: a price of 199 renders as "￥199".
            priceText.setText("￥" + productInfo.getPrice_online());
            orderCntText.setText("预约数：" + productInfo.getOrder_cnt());

            // The six-character "easya " prefix is only a placeholder: the span below covers
            // exactly those characters with the item icon, so the icon appears in front of the
            // title.
            String originText = "easya " + productInfo.getTitle();
            SpannableString spText = new SpannableString(originText);
            spText.setSpan(new MyCenterImgSpa(context, R.drawable.dochos_more_item_icon), 0, "easya ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(spText);

            final int position = i;
            shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", productInfo.getPid());
                    // The only shown caller passes true, so doctor rows report "doctorlist.goods".
                    postcard.withString("from_action", from ? "doctorlist.goods" : "hospitallist.goods");
                    postcard.navigation(context);

                    // serial_num is 1-based, so the second product row reports "2".
                    StatisticModel model = FenberexStatisticHelper.createBuilder().setStatus("1")
                            .setFromAction("doctor_list:product")
                            .setPage("serial_num", String.valueOf(position + 1), "product_id", productInfo.getPid())
                            .build();

                    FenberexStatistic.getInstance().track(model);
                }
            });

            target.addView(addView);
        }
    }

    /**
     * The header and footer depend only on the position within size: position 0 shows the header
     * with its title, any other position hides it, and position size-1 shows the footer line. With
     * one doctor, both appear on the same row.
     */
    private void bindHeader(DocViewHolder viewHolder, int position, int size, String title) {
        if (position == 0) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.headerText.setText(title);

            if (showMoreButton) {
                if (viewHolder.moreText.getVisibility() != View.VISIBLE) {
                    viewHolder.moreText.setVisibility(View.VISIBLE);
                }

                // The gray-level preference defaults to "0"; any other non-empty value switches
                // the label to the generic all-text string, otherwise the label reads "更多"
                // followed by the title.
                String searchGrayLevel = AppPreferencesHelper.getString("search_gray_level", "0");
                if (!TextUtils.isEmpty(searchGrayLevel) && !"0".equals(searchGrayLevel)) {
                    viewHolder.moreText.setText(context.getResources().getString(R.string.all_txt));
                } else {
                    viewHolder.moreText.setText("更多" + title);
                }

                // The listener is attached again on each bind because rows are recycled.
                viewHolder.moreText.setOnClickListener(this::onMoreClick);
            } else {
                if (viewHolder.moreText.getVisibility() != View.GONE) {
                    viewHolder.moreText.setVisibility(View.GONE);
                }
            }

        } else {
            viewHolder.headerLayout.setVisibility(View.GONE);
        }

        if (position == size - 1) {
            viewHolder.footerLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.footerLine.setVisibility(View.GONE);
        }
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }


    @Override
    public int getItemCount() {
        return docs.size();
    }

    /**
     * Binds one doctor row and ignores other holder types. The header is bound before the try
     * block, so it still updates if a later step throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DocViewHolder) {
            DocViewHolder viewHolder = (DocViewHolder) holder;
            bindHeader(viewHolder, position, docs.size(), context.getResources().getString(R.string.search_title_doc));
            // Any exception in binding is caught and printed, and the rest of that row stays as
            // bound before.
            try {
                // The first row drops its top padding to sit under the header; other rows restore
                // the padding captured when the holder was created, since a recycled holder may
                // have been row 0 before.
                if (position == 0) {
                    viewHolder.mainLayout.setPadding(viewHolder.mainLayout.getPaddingLeft(), 0,
                            viewHolder.mainLayout.getPaddingRight(), viewHolder.mainLayout.getPaddingBottom());
                } else {
                    viewHolder.mainLayout.setPadding(viewHolder.mainLayout.getPaddingLeft(), viewHolder.mainTopPadding,
                            viewHolder.mainLayout.getPaddingRight(), viewHolder.mainLayout.getPaddingBottom());
                }
                final RemarkDocModel doc = docs.get(position);
                SyTextUtils.setTextWithEmoticons(context, viewHolder.nameCn, doc.getName_cn());
                // An empty or non-numeric score shows as 0 stars.
                viewHolder.ratingBar.setScore(!TextUtils.isEmpty(doc.getDianping_average_score()) ? parseScore(doc.getDianping_average_score()) : 0);


                // 距离
                if (!TextUtils.isEmpty(doc.juli)) {
                    viewHolder.distance.setVisibility(View.VISIBLE);
                    viewHolder.distance.setText(doc.juli);
                } else {
                    viewHolder.distance.setVisibility(View.GONE);
                }
                DocHosUtils.doDocShengMeiType(context, viewHolder.nameCnImg, doc);
                DocHosUtils.doHitView(viewHolder.hitTarget, doc.item, viewHolder.caseCount, viewHolder.lineCase, viewHolder.bookingCount);
                viewHolder.hospitalName.setText(doc.getHospital_name());
                String doctor_pid_cnt = doc.getDoctor_pid_cnt();
                String calendar_group_cnt = doc.getCalendar_group_cnt();

                // An empty count or the literal text "null" shows as "0", giving for example
                // "0预约".
                String yuyueText = TextUtils.isEmpty(doctor_pid_cnt) || "null".equals(doctor_pid_cnt) ? "0" : doc.getDoctor_pid_cnt();
                String anliText = TextUtils.isEmpty(calendar_group_cnt) || "null".equals(calendar_group_cnt) ? "0" : doc.getCalendar_group_cnt();
                viewHolder.bookingCount.setText(yuyueText + "预约");
                viewHolder.caseCount.setText(anliText + "案例");
                DocHosUtils.doRewardView(viewHolder.awards, doc.award_title);
                if (doc.getAvatar() != null) {
                    Tools.displayImageHead(context, doc.getAvatar().getU(), viewHolder.avatar, R.drawable.doc_default_head);
                } else {
                    viewHolder.avatar.setImageResource(R.drawable.doc_default_head);
                }


                // A click opens the doctor profile, passing the keyword and "1" or "0" for
                // composite search, then tracks the doctor id with its 1-based position.
                if (enableDoctorClick) {
                    viewHolder.mainLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            // Only composite search also logs this event.
                            if (isCompositeSearch) {
                                TongJiUtils.onEvent("search.composite.doctor");
                            }
                            DoctorProfileActivity.launchWithSearch(context, doc.getDoctor_id(), searchKeyword, isCompositeSearch ? "1" : "0");
                            statisticBuilder.setFromAction("search_result:composite_doctor").setPage("doctor_id", doc.getDoctor_id(), "doctor_num", String.valueOf(position + 1))
                                    .setStatus("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }
                    });
                }


                if (hideHeader) {
                    viewHolder.headerLayout.setVisibility(View.GONE);
                } else {
                    if (showProducts) {
                        viewHolder.showHideLine.setVisibility(View.GONE);
                        viewHolder.showHideLayout.setVisibility(View.GONE);
                        final List<ProductInfo> products = doc.products;
                        // A doctor with products gets the product block with a 10dp bottom margin;
                        // a doctor without products has it hidden, so a recycled row does not show
                        // old products.
                        if (products != null && products.size() > 0) {
                            bindProducts(viewHolder.aboutLayout, products, true);

                            viewHolder.productLayout.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.productLayout.getLayoutParams();
                            layoutParams.bottomMargin = SystemUtils.dip2px(context, 10f);
                            viewHolder.productLayout.setLayoutParams(layoutParams);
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
     * Returns 0 for any text Float.parseFloat rejects: "4.5" gives 4.5 and "n/a" gives 0.
     */
    private float parseScore(String score) {
        try {
            return Float.parseFloat(score);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor, so the caller decides how this section is
        // laid out.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new DocViewHolder(LayoutInflater.from(context).inflate(R.layout.search_all_remark_doc_item, null));
    }


    static class DocViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        RelativeLayout mainLayout;
        SyTextView nameCn;
        SyTextView nameCnImg;
        SyTextView hospitalName;
        SyTextView lineHospitalName;
        SyTextView bookingCount;
        SyTextView caseCount;
        SyTextView distance;
        SyTextView awards;
        SyTextView showHideText;
        ImageView showHideIcon;
        SimpleEvaluateStarView ratingBar;
        LinearLayout aboutLayout;
        LinearLayout productLayout;
        RelativeLayout showHideLayout;
        RelativeLayout headerLayout;
        SyTextView headerText;
        SyTextView hitTarget;
        SyTextView lineCase;
        View showHideLine;
        View footerLine;
        SyTextView moreText;
        /**
         * Holds the main layout's top padding as inflated, so bind can restore it after row 0 has
         * set it to zero.
         */
        int mainTopPadding;

        public DocViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_head);
            mainLayout = itemView.findViewById(R.id.rl_main);
            mainTopPadding = mainLayout.getPaddingTop();

            nameCn = itemView.findViewById(R.id.name_cn);
            nameCnImg = itemView.findViewById(R.id.name_cn_img);
            hospitalName = itemView.findViewById(R.id.hospital_name);
            lineHospitalName = itemView.findViewById(R.id.line_hospital_name);
            bookingCount = itemView.findViewById(R.id.yuyue);
            caseCount = itemView.findViewById(R.id.anli);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            awards = itemView.findViewById(R.id.tvAwards);
            distance = itemView.findViewById(R.id.dochos_distance);
            productLayout = itemView.findViewById(R.id.about_product_layout);
            showHideLayout = itemView.findViewById(R.id.show_hide_sy_layout);
            aboutLayout = itemView.findViewById(R.id.dochos_about_layout);
            showHideText = itemView.findViewById(R.id.show_hide_sy);
            showHideIcon = itemView.findViewById(R.id.show_hide_sy_icon);
            showHideLine = itemView.findViewById(R.id.show_hide_sy_layout_Line);
            headerLayout = itemView.findViewById(R.id.seach_item_header);
            headerText = itemView.findViewById(R.id.list_header);
            hitTarget = itemView.findViewById(R.id.tv_hit_target);
            lineCase = itemView.findViewById(R.id.line_anli);
            footerLine = itemView.findViewById(R.id.list_footer_line);
            moreText = itemView.findViewById(R.id.list_header_more);
        }
    }
}
