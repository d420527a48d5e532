/*
 * Binds a list of hospital search results into a vlayout DelegateAdapter section laid out as a
 * single column, one row per RemarkHosModel. onCreateViewHolder inflates the row layout and the
 * nested holder caches its views, then onBindViewHolder hands each row to bindBrandViewHolder.
 * That method fills the name, rating, distance, counts and up to two products, and wires throttled
 * clicks to the open* methods, which route to detail or list pages. hasMoreFlag, jumpFlag and
 * keyword are set from outside and only read at bind or click time, so changes show on rows bound
 * afterwards. The optional listener receives the click on the "see all" footer.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchHitHosAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Rows shown by this adapter, kept as the caller's own list rather than a copy; a null list
     * makes getItemCount report zero rows.
     */
    private List<RemarkHosModel> hospitalList;
    /**
     * Receives the footer click; while it is null the footer click does nothing.
     */
    private SearchAllLisener listener;
    private FenberexStatistic.Builder statisticBuilder;
    /**
     * Each flag is compared with the string "1" at bind time: hasMoreFlag shows the footer under
     * the last row, and jumpFlag shows the row of shortcut links. Null, empty or any other value
     * hides them.
     */
    private String hasMoreFlag, jumpFlag;
    /**
     * Starts as an empty string, so the footer text and keyword.length() have a value before
     * setKeyword is called.
     */
    private String keyword;

    public SearchHitHosAdapter(Context context, List<RemarkHosModel> hospitalList) {
        this.statisticBuilder = FenberexStatisticHelper.createBuilder();
        this.keyword = "";
        this.context = context;
        this.hospitalList = hospitalList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stacks this section's rows in a single vertical column.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType plays no part in choosing one.
        return createBrandViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder only creates SearchHitHosBrandViewHolder
        // instances.
        bindBrandViewHolder((SearchHitHosBrandViewHolder) holder, pos);

    }

    @Override
    public int getItemCount() {
        return hospitalList != null ? hospitalList.size() : 0;
    }

    public SearchHitHosBrandViewHolder createBrandViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_hit_hos_item, parent, false);
        return new SearchHitHosBrandViewHolder(itemView);
    }

    public void setListener(SearchAllLisener list) {
        this.listener = list;
    }

    /**
     * Fills the row at position from hospitalList. Most visibility and margin changes are made on
     * both branches of each check, because holders are recycled and would otherwise keep the state
     * of the row they showed before.
     */
    public void bindBrandViewHolder(SearchHitHosBrandViewHolder holder, int position) {
        final RemarkHosModel item = hospitalList.get(position);
        holder.mainLayout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.clickItemLayout.getLayoutParams();
        // Only the last row can carry the footer: with 3 results, only position 2 goes on to check
        // hasMoreFlag.
        if (hospitalList != null && position == hospitalList.size() - 1) {
            if (!TextUtils.isEmpty(hasMoreFlag) && "1".equals(hasMoreFlag)) {
                // The bottom margin drops to 0 so the footer sits directly under the last row.
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                holder.hasMoreLayout.setVisibility(View.VISIBLE);
                // The prefix is five characters (four plus a space), so the span from 5 to 5 +
                // keyword.length() colors exactly the keyword. With keyword "abc" it covers
                // indices 5 up to 8, exclusive.
                String text = "查看全部 " + keyword + " 相关机构";
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_151515));
                spannableString.setSpan(foregroundColorSpan, 5, 5 + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.hasMoreText.setText(spannableString);
                // throttleFirst passes the first click and drops any further clicks for 900 ms, so
                // a double tap fires one action.
                RxView.clicks(holder.hasMoreLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
                    onMoreClicked(o);
                });
            } else {
                if (position == hospitalList.size() - 1) {
                    // Without the footer, the last row's bottom margin is set equal to its top
                    // margin, the same as the rows above it.
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.topMargin);
                }
                holder.hasMoreLayout.setVisibility(View.GONE);
            }
        } else {
            // A recycled holder may have shown the footer as a last row, so it is hidden
            // and its bottom margin reset explicitly here.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.topMargin);
            holder.hasMoreLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(jumpFlag) && "1".equals(jumpFlag)) {
            holder.jumpLayout.setVisibility(View.VISIBLE);
            String institution_type = item.institution_type;
            // Institution type "2" hides the doctors link; a missing or any other type shows it.
            if (!TextUtils.isEmpty(institution_type) && "2".equals(institution_type)) {
                holder.doctorsText.setVisibility(View.GONE);
            } else {
                holder.doctorsText.setVisibility(View.VISIBLE);
            }
            // goodsText opens the goods list, diaryText the diary list, doctorsText the hospital's
            // doctor page and evaluateText the review list. Each lambda captures this row's item,
            // so a click always uses the row it was bound for.
            RxView.clicks(holder.goodsText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
                openDoctorList(item, institution_type, o);
            });
            RxView.clicks(holder.diaryText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
                openCommonList(item, institution_type, o);
            });
            RxView.clicks(holder.doctorsText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
                openHospitalDoctorList(item, o);
            });
            RxView.clicks(holder.evaluateText).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
                openInstitutionList(item, o);
            });
        } else {
            holder.jumpLayout.setVisibility(View.GONE);
        }

        // An empty score shows 0 stars, and "4.5" gives 4.5. Non-numeric text makes
        // Float.parseFloat throw NumberFormatException during the bind.
        holder.ratingBar.setScore(TextUtils.isEmpty(item.getDianping_average_score()) ? 0.0F : Float.parseFloat(item.getDianping_average_score()));
        // The distance view is shown only when the text is non-empty, and hidden otherwise so a
        // recycled row shows no stale distance.
        if (!TextUtils.isEmpty(item.juli)) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(item.juli);
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }
        // The name is kept to one line and cut with an ellipsis at the end.
        holder.nameText.setSingleLine(true);
        holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
        SyTextUtils.setTextWithEmoticons(context, holder.nameText, item.getName_cn());
        // setHosType writes the label into hosTypeText first. The next line reads that text back
        // and sets it again through setTextWithEmoticons, so these two calls must stay in this
        // order.
        DocHosUtils.setHosType(holder.hosTypeText, item.getType(), item.city);
        SyTextUtils.setTextWithEmoticons(context, holder.hosTypeText, holder.hosTypeText.getText().toString());
        DocHosUtils.doShengMeiType(context, holder.nameText, item);
        Tools.displayImageHead(context, item.getAvatar().getU(), holder.userHead, R.drawable.hos_default_head);
        RxView.clicks(holder.clickItemLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            openHospitalDetail(item, o);
        });
        // Empty counts show as "0", and the case count also maps the literal text "null" to "0".
        // An empty pid count with case count "12" gives "0预约" and "12案例".
        String appoint = item.getHospital_pid_cnt();
        String anli = item.getCalendar_group_cnt();
        if (TextUtils.isEmpty(appoint)) {
            appoint = "0";
        } else {
            appoint = item.getHospital_pid_cnt();
        }
        if (TextUtils.isEmpty(anli)) {
            anli = "0";
        } else if ("null".equals(anli)) {
            anli = "0";
        } else {
            anli = item.getCalendar_group_cnt();
        }
        holder.appointmentText.setText(appoint + "预约");
        holder.caseCountText.setText(anli + "案例");
        DocHosUtils.doRewardView(holder.awardsText, item.award_title);
        DocHosUtils.doHitView(holder.targetText, item.item, holder.caseCountText, holder.caseLineText, holder.appointmentText);
        // The show/hide row is hidden on every bind in this adapter.
        holder.showHideLine.setVisibility(View.GONE);
        holder.showHideLayout.setVisibility(View.GONE);
        List<ProductInfo> productInfos = item.products;
        // Products appear only when the list is non-null and non-empty; otherwise the whole
        // product block is hidden.
        if (null != productInfos && productInfos.size() > 0) {
            bindProducts(holder.aboutLayout, productInfos, false);
            holder.aboutProductLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.aboutProductLayout.getLayoutParams();
            // 10dp converted to pixels for the screen density, e.g. 20 px at density 2.0.
            lp.bottomMargin = SystemUtils.dip2px(context, 10f);
            holder.aboutProductLayout.setLayoutParams(lp);
        } else {
            holder.aboutProductLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds aboutLayout with one row per product, at most two: a single product gives one row,
     * two or more give rows for the first two. Tapping a row routes to the product page by pid,
     * with a from_action chosen by isDoctorList, and then tracks the tap with the row's 1-based
     * position.
     */
    private void bindProducts(LinearLayout aboutLayout, List<ProductInfo> products, boolean isDoctorList) {
        if (null == products && products.size() == 0) {
            return;
        }
        int len = 2;
        if (null != products) {
            if (products.size() < 2) {
                len = 1;
            }
        }
        // Old rows are removed first because aboutLayout belongs to a recycled holder and may
        // still hold another hospital's products.
        aboutLayout.removeAllViews();
        for (int i = 0; i < len; i++) {
            // The view is inflated with a null parent, so the layout_* attributes on the item's
            // root are not applied; addView gives it default params instead.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_hit_search_dochos_product_listview_item, null);
            SyTextView price = view.findViewById(R.id.product_price);
            SyTextView name = view.findViewById(R.id.product_name);
            SyTextView cnt = view.findViewById(R.id.product_order_cnt);
            RelativeLayout rl = view.findViewById(R.id.shop_layout);
            View topLine = view.findViewById(R.id.top_view);
            RelativeLayout topLayout = view.findViewById(R.id.top_view);
            topLayout.setVisibility(View.GONE);
            if (len == 0) {
                topLine.setVisibility(View.VISIBLE);

            } else {
                topLine.setVisibility(View.GONE);
            }
            // index is copied into a final local so the click listener can report this row's
            // position.
            final int index = i;
            final ProductInfo product = products.get(i);
            price.setText("￥" + product.getPrice_online());
            cnt.setText("预约数：" + product.getOrder_cnt());
            // The "easya " prefix is six characters. The MyCenterImgSpa span built from the item
            // icon covers exactly those six, and the title text after them has no span.
            SpannableString sp = new SpannableString("easya " + product.getTitle());
            sp.setSpan(new MyCenterImgSpa(context, R.drawable.dochos_more_item_icon), 0, "easya ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(sp);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Postcard routerBuild = new Router("/app/yue_huinfo_new")
                            .build()
                            .withString("pid", product.getPid());
                    // isDoctorList picks the from_action; this adapter always passes false, so it
                    // sends "hospitallist.goods".
                    routerBuild.withString("from_action", isDoctorList ? "doctorlist.goods" : "hospitallist.goods");
                    routerBuild.navigation(context);
                    StatisticModel mModel = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("hospital_list:product")
                            .setFromActionExt("serial_num", String.valueOf(index + 1), "product_id", product.getPid()).build();
                    FenberexStatistic.getInstance().track(mModel);
                }
            });
            aboutLayout.addView(view);
        }
    }

    /**
     * Read only on bind, so rows that are already bound keep their footer state until they are
     * rebound.
     */
    public void setHasMoreFlag(String hasMoreFlag) {
        this.hasMoreFlag = hasMoreFlag;
    }

    /**
     * Read only on bind, like hasMoreFlag.
     */
    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    /**
     * Used by the footer text on the next bind and by openHospitalDetail on the next click.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 打开机构详情页
     */
    private void openHospitalDetail(RemarkHosModel model, Object o) throws Exception {
        new Router("/app/hospital_detail")
                .build()
                .withString("hospital_id", model.getHospital_id())
                .withString("search_keyword", keyword)
                .withString("from_search_yn", "1")
                .navigation(context);
    }

    /**
     * 打开日记列表
     */
    private void openCommonList(RemarkHosModel item, String institution_type, Object o) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getHospital_id());
        bundle.putInt("type", 1);
        bundle.putString("institution_type", institution_type);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_DIARY);
    }

    /**
     * 更多机构
     */
    private void onMoreClicked(Object o) throws Exception {
        if (listener != null) {
            listener.onTagSelected("");
        }
    }

    /**
     * 打开口碑列表，即评价
     */
    private void openInstitutionList(RemarkHosModel item, Object o) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getHospital_id());
        bundle.putInt("type", 1);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_SHORT_COMMENT);
    }

    /**
     * 打开商品列表
     */
    private void openDoctorList(RemarkHosModel model, String institution_type, Object o) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("id", model.getHospital_id());
        bundle.putString("institution_type", institution_type);
        bundle.putInt("type", 1);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_GOODS);
    }

    /**
     * 打开医生列表
     */
    private void openHospitalDoctorList(RemarkHosModel model, Object o) throws Exception {
        new Router("/app/hospital_doctor_list")
                .build()
                .withString("hospital_id", model.getHospital_id())
                .navigation(context);
    }

    /**
     * Looks up each row view by id once, when the holder is created, so each bind reuses the
     * cached references.
     */
    public class SearchHitHosBrandViewHolder extends RecyclerView.ViewHolder {
        LinearLayout jumpLayout;
        RelativeLayout mainLayout;
        SyTextView distanceText;
        SyTextView appointmentText;
        SyTextView caseCountText;
        SyTextView awardsText, targetText;
        LinearLayout hasMoreLayout;
        SyTextView hasMoreText;
        View bottomLine;
        SyTextView caseLineText;
        SyTextView goodsText;
        SyTextView diaryText;
        SyTextView doctorsText;
        SyTextView evaluateText;
        SimpleEvaluateStarView ratingBar;
        ImageView hosTypeIcon;
        ImageView userHead;
        SyTextView nameText;
        SyTextView hosTypeText;
        LinearLayout clickItemLayout;
        LinearLayout aboutProductLayout;
        LinearLayout aboutLayout;
        SyTextView showHideText;
        ImageView showHideIcon;
        View showHideLine;
        RelativeLayout showHideLayout;

        public SearchHitHosBrandViewHolder(View view) {
            super(view);
            hasMoreLayout = (LinearLayout) view.findViewById(R.id.hasmore_layout);
            hasMoreText = (SyTextView) view.findViewById(R.id.hasmore);
            clickItemLayout = (LinearLayout) view.findViewById(R.id.click_item_layout);
            mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
            userHead = (ImageView) view.findViewById(R.id.user_head);
            hosTypeIcon = (ImageView) view.findViewById(R.id.hos_type);
            nameText = (SyTextView) view.findViewById(R.id.name_cn);
            hosTypeText = (SyTextView) view.findViewById(R.id.type);
            ratingBar = (SimpleEvaluateStarView) view.findViewById(R.id.ratingbar);
            appointmentText = (SyTextView) view.findViewById(R.id.yuyue);
            caseLineText = (SyTextView) view.findViewById(R.id.line_anli);
            caseCountText = (SyTextView) view.findViewById(R.id.anli);
            distanceText = (SyTextView) view.findViewById(R.id.dochos_distance);
            awardsText = (SyTextView) view.findViewById(R.id.tvAwards);
            targetText = (SyTextView) view.findViewById(R.id.tv_hit_target);
            bottomLine = view.findViewById(R.id.bottom_line);
            aboutProductLayout = (LinearLayout) view.findViewById(R.id.about_product_layout);
            showHideLayout = (RelativeLayout) view.findViewById(R.id.show_hide_sy_layout);
            aboutLayout = (LinearLayout) view.findViewById(R.id.dochos_about_layout);
            showHideText = (SyTextView) view.findViewById(R.id.show_hide_sy);
            showHideIcon = (ImageView) view.findViewById(R.id.show_hide_sy_icon);
            showHideLine = view.findViewById(R.id.show_hide_sy_layout_Line);

            jumpLayout = (LinearLayout) view.findViewById(R.id.hos_jump_layout);
            goodsText = (SyTextView) view.findViewById(R.id.goods);
            diaryText = (SyTextView) view.findViewById(R.id.diary);
            doctorsText = (SyTextView) view.findViewById(R.id.doctors);
            evaluateText = (SyTextView) view.findViewById(R.id.evaluate);
        }
    }
}
