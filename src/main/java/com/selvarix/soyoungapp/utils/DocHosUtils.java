/*
 * Static helpers that fill doctor and hospital list items. They build appointment-count tags in a
 * flow layout, toggle title and reward views, and inflate up to two product rows with price,
 * member price and an icon-prefixed title. They also pick the certification or institution icon
 * shown beside a name. Nothing is kept between calls: each method works only on the views and
 * models passed in. The row builders clear their container before adding rows, so they can be
 * rerun on recycled views. Tapping a product row records a statistics event, and the list variant
 * also routes to a product detail page.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;

import java.util.List;

public class DocHosUtils {
    //生成项目预约数标签
    public static void genArrHotBtn(Context context, List<CommonItem> list, FlowLayout tagFlowLayout) {
        // An empty or null list returns before removeAllViews, so any tags from an earlier call
        // stay in place.
        if (list == null || list.size() == 0) {
            return;
        }

        tagFlowLayout.removeAllViews();
        int size = list.size();
        // 超过6个就显示6个
        if (size >= 6) {
            size = 6;
        }
        for (int i = 0; i < size; i++) {
            CommonItem commonItem = list.get(i);
            SyTextView text = new SyTextView(context);
            text.setBackgroundResource(R.drawable.custom_dochos_show_project_tag_bg);
            // The text is menu1_name directly followed by ordercount and the suffix 预约; for
            // example, name A and count 12 give A12预约.
            text.setText(i == 5 ? "···" : commonItem.menu1_name + commonItem.ordercount + "预约");
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(context.getResources().getColor(R.color.normal_color));
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp, so the spacing varies with screen density.
            lp1.setMargins(10, 10, 10, 10);
            text.setLayoutParams(lp1);
            tagFlowLayout.addView(text);
        }
    }

    /**
     * A non-empty title shows the name view alone and hides the other three views. An empty or
     * null title hides and clears the name view and shows the three instead.
     */
    public static void doHitView(SyTextView nameTv, String titleName, SyTextView aboutTv, SyTextView hosSpinner, SyTextView docSpinner) {
        if (TextUtils.isEmpty(titleName)) {
            nameTv.setVisibility(View.GONE);
            nameTv.setText("");
            aboutTv.setVisibility(View.VISIBLE);
            hosSpinner.setVisibility(View.VISIBLE);
            docSpinner.setVisibility(View.VISIBLE);
        } else {
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(titleName);
            aboutTv.setVisibility(View.GONE);
            hosSpinner.setVisibility(View.GONE);
            docSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null reward name hides the tag and sets empty text, so no stale text remains on
     * a reused view.
     */
    public static void doRewardView(SyTextView giftTagTv, String rewardName) {
        if (TextUtils.isEmpty(rewardName)) {
            giftTagTv.setVisibility(View.GONE);
            rewardName = "";
        } else {
            giftTagTv.setVisibility(View.VISIBLE);
        }
        giftTagTv.setText(rewardName);
    }

    //搜索页面的医院详情
    public static void genSearchDocAboutLayout(final Context context, LinearLayout doc_aboutLayout, final List<ProductInfo> productInfos, final int itemposition, final String hosId, final String source, final boolean isDoctor) {
        // Builds one row when there is a single product and two rows otherwise; any products
        // beyond the second are not shown.
        if (productInfos == null || productInfos.size() == 0) {
            return;
        }
        int size = 2;
        if (productInfos != null && productInfos.size() < 2) {
            size = 1;
        }
        doc_aboutLayout.removeAllViews();
        View view;
        SyTextView productPrice;
        SyTextView productName;
        SyTextView productOrderCnt;
        RelativeLayout shopLayout;
        RelativeLayout not_black_card_layout;
        RelativeLayout black_card_layout;
        SyTextView black_card_price;
        // Read once before the loop, so every row uses the same flag.
        boolean isBlackCardPlan = AppPreferencesHelper.getBoolean("vip_sign");
        for (int i = 0; i < size; i++) {

            // Inflated with a null parent; the row is attached by addView at the end of each pass.
            view = LayoutInflater.from(context).inflate(R.layout.layout_hit_search_dochos_product_listview_item, null);
            productPrice = (SyTextView) view.findViewById(R.id.product_price);
            productName = (SyTextView) view.findViewById(R.id.product_name);
            productOrderCnt = (SyTextView) view.findViewById(R.id.product_order_cnt);
            shopLayout = (RelativeLayout) view.findViewById(R.id.shop_layout);
            not_black_card_layout = (RelativeLayout) view.findViewById(R.id.not_black_card_layout);
            black_card_layout = (RelativeLayout) view.findViewById(R.id.black_card_layout);
            black_card_price = (SyTextView) view.findViewById(R.id.black_card_price);
            final ProductInfo bean = productInfos.get(i);
            // Member pricing applies only when the stored vip_sign flag is true and the product's
            // is_vip is "1". In that case the regular price layout is hidden; otherwise the member
            // price layout is hidden.
            if ("1".equals(bean.getIs_vip()) && isBlackCardPlan) {
                not_black_card_layout.setVisibility(View.GONE);
            } else {
                black_card_layout.setVisibility(View.GONE);
            }
            // The ￥ prefix and the 预约数： label are added here. The member price is shown as
            // returned, with the member icon drawn at its end.
            productPrice.setText("￥" + bean.getPrice_online());
            productOrderCnt.setText("预约数：" + bean.getOrder_cnt());
            black_card_price.setText(bean.getVip_price_online());
            black_card_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
            black_card_price.setCompoundDrawablePadding(3);
            StringBuffer sb = new StringBuffer();
            // The six-character placeholder is covered by an image span over indices 0 to 6, so
            // the icon replaces it. With title T the text is "easya  T", which renders as icon,
            // space, T.
            String smHolder = "easya ";
            // 标题：a+ bean.tittle
            sb = sb.append(smHolder).append(" ").append(bean.getTitle());
            SpannableString ss = new SpannableString(sb);
            //设置icon
            MyCenterImgSpa span = new MyCenterImgSpa(context, R.drawable.dochos_more_item_icon);
            ss.setSpan(span, 0, smHolder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            productName.setText(ss);

            // Copied into a final local so the click listener can report the product's 1-based
            // position.
            final int finalI = i;
            shopLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Search rows only record statistics, and only for hospitals; doctor rows do
                    // nothing on tap. Both positions are reported 1-based, so itemposition 0 with
                    // the first product gives hospital_num 1 and product_num 1.
                    if (!isDoctor) {
                        //统计
                        String serialNum = String.valueOf(itemposition + 1);
                        String productId = bean.getPid();
                        String productNum = String.valueOf(finalI + 1);
                        StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setFlag("1").setEventName("search_result:hospital_product").setParams("hospital_id", hosId, "hospital_num", serialNum, "product_id", productId, "product_num", productNum).build();
                        FenberexStatistic.getInstance().track(statisticModel);
                    }

                }
            });
            doc_aboutLayout.addView(view);
        }
    }

    /**
     * Same two-row layout as the search version, but with a different item layout. A tap opens the
     * product detail route.
     */
    public static void genDocAboutLayout(Context context, LinearLayout doc_aboutLayout, final List<ProductInfo> productInfos, boolean isDoctor) {
        if (productInfos == null || productInfos.size() == 0) {
            return;
        }
        int size = 2;
        if (productInfos != null && productInfos.size() < 2) {
            size = 1;
        }
        doc_aboutLayout.removeAllViews();

        boolean isBlackCardPlan = AppPreferencesHelper.getBoolean("vip_sign");

        for (int i = 0; i < size; i++) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.layout_search_dochos_product_listview_item, null);
            SyTextView productPrice = (SyTextView) view.findViewById(R.id.product_price);
            SyTextView productName = (SyTextView) view.findViewById(R.id.product_name);
            SyTextView productOrderCnt = (SyTextView) view.findViewById(R.id.product_order_cnt);
            RelativeLayout shopLayout = (RelativeLayout) view.findViewById(R.id.shop_layout);
            RelativeLayout not_black_card_layout = (RelativeLayout) view.findViewById(R.id.not_black_card_layout);
            RelativeLayout black_card_layout = (RelativeLayout) view.findViewById(R.id.black_card_layout);
            SyTextView black_card_price = (SyTextView) view.findViewById(R.id.black_card_price);
            final ProductInfo bean = productInfos.get(i);
            if ("1".equals(bean.getIs_vip()) && isBlackCardPlan) {
                not_black_card_layout.setVisibility(View.GONE);
            } else {
                black_card_layout.setVisibility(View.GONE);
            }
            productPrice.setText("￥" + bean.getPrice_online());
            productOrderCnt.setText("预约数：" + bean.getOrder_cnt());
            black_card_price.setText(bean.getVip_price_online());
            black_card_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
            black_card_price.setCompoundDrawablePadding(3);

            StringBuffer sb = new StringBuffer();
            String smHolder = "easya ";
            // 标题：a+ bean.tittle
            sb = sb.append(smHolder).append(" ").append(bean.getTitle());
            SpannableString ss = new SpannableString(sb);
            //设置icon
            MyCenterImgSpa span = new MyCenterImgSpa(context, R.drawable.dochos_more_item_icon);
            ss.setSpan(span, 0, smHolder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            productName.setText(ss);

            final int finalI = i;
            shopLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The route receives the product pid and a from_action that says whether the
                    // tap came from the doctor list or the hospital list. The statistics event is
                    // tracked after navigation starts.
                    Postcard postcard = new Router("/app/yue_huinfo_new").build()
                            .withString("pid", bean.getPid());
                    postcard.withString("from_action", isDoctor ? "doctorlist.goods" : "hospitallist.goods");
                    postcard.navigation(context);
                    //统计
                    StatisticModel statisticModel = FenberexStatisticHelper.getInstance().setFlag("1").setEventName("hospital_list:product").setParams("serial_num", String.valueOf(finalI + 1), "product_id", bean.getPid()).build();
                    FenberexStatistic.getInstance().track(statisticModel);
                }
            });
            doc_aboutLayout.addView(view);
        }
    }

    /**
     * Chooses the icon shown at the end of a doctor's name. cloud_yn is tested before
     * institution_type, so a certified cloud doctor gets the cloud icon whatever the type.
     * Certified doctors with no match fall back to the certified icon; uncertified ones with no
     * match have all compound drawables cleared.
     */
    public static void doDocShengMeiType(Context context, SyTextView nameView, RemarkDocModel docModel) {
        if ("1".equals(docModel.getCertified())) {
            if ("1".equals(docModel.cloud_yn)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.yun_zhen_suo_r_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yun_zhen_suo_r_icon, 0);
            } else if ("1".equals(docModel.institution_type)) {//异美
                Drawable drawable = context.getResources().getDrawable(R.drawable.yimei_r_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yimei_r_icon, 0);
            } else if ("2".equals(docModel.institution_type)) {//省美
                Drawable drawable = context.getResources().getDrawable(R.drawable.shengmei_r_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shengmei_r_icon, 0);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.certificed_hos_doc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.certificed_hos_doc, 0);
            }
        } else {
            if ("1".equals(docModel.cloud_yn)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.yun_dochos_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yun_dochos_icon, 0);
            } else if ("1".equals(docModel.institution_type)) {//异美
                Drawable drawable = context.getResources().getDrawable(R.drawable.yimei_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yimei_icon, 0);
            } else if ("2".equals(docModel.institution_type)) {//省美
                Drawable drawable = context.getResources().getDrawable(R.drawable.shengmei_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shengmei_icon, 0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Hospital version of the same icon choice, with the same precedence. An uncertified hospital
     * only ever gets the cloud icon; otherwise the view's existing drawables are left as they are.
     */
    public static void doShengMeiType(Context context, SyTextView nameView, RemarkHosModel
            model) {
        if ("1".equals(model.getCertified())) {
            if ("1".equals(model.cloud_yn)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.yun_zhen_suo_r_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yun_zhen_suo_r_icon, 0);
            } else if ("1".equals(model.institution_type)) {//异美
                Drawable drawable = context.getResources().getDrawable(R.drawable.yimei_r_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yimei_r_icon, 0);
            } else if ("2".equals(model.institution_type)) {//省美
                Drawable drawable = context.getResources().getDrawable(R.drawable.shengmei_r_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shengmei_r_icon, 0);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.certificed_hos_doc);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.certificed_hos_doc, 0);
            }
        } else {
            if ("1".equals(model.cloud_yn)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.yun_dochos_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.yun_dochos_icon, 0);
            }
        }
    }

    /**
     * 处理医美标识
     */
    public static int getMeiType(ProductInfoModel.HospitalBean hospitalBean) {
        // Returns the drawable id, using the same precedence as the view helpers, instead of
        // setting it on a view. It returns 0 when the hospital is uncertified and nothing matches;
        // for example, certified "0", cloud_yn "0" and institution_type "3" give 0.
        int resId = 0;
        if ("1".equals(hospitalBean.certified)) {
            if ("1".equals(hospitalBean.cloud_yn)) {
                resId = R.drawable.yun_zhen_suo_r_icon;
            } else if ("1".equals(hospitalBean.institution_type)) {//异美
                resId = R.drawable.yimei_r_icon;
            } else if ("2".equals(hospitalBean.institution_type)) {//省美
                resId = R.drawable.shengmei_r_icon;
            } else {
                resId = R.drawable.certificed_hos_doc;
            }
        } else {
            if ("1".equals(hospitalBean.cloud_yn)) {
                resId = R.drawable.yun_dochos_icon;
            } else if ("1".equals(hospitalBean.institution_type)) {//异美
                resId = R.drawable.yimei_icon;
            } else if ("2".equals(hospitalBean.institution_type)) {//省美
                resId = R.drawable.shengmei_icon;
            }
        }
        return resId;
    }

    /**
     * 设置类型和地址
     */
    public static void setHosType(SyTextView typeView, String district_name, String addr) {
        // District and address are joined by two spaces, so A and B give "A  B". A null argument
        // is appended by StringBuffer as the text null.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(district_name).append("  ").append(addr);
        typeView.setText(stringBuffer.toString());
    }
}
