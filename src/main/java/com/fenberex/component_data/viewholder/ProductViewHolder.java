/*
 * Holds references to the child views of one product row, so binding code can fill them without
 * repeated lookups. The constructor resolves every field once with findViewById against the row's
 * root view, and nothing else in the class runs. The fields fall into an older set (price, flags,
 * promotion strip) and a newer set (cover, icons, tags, limit sale, coupon). Both sets are looked
 * up on every construction. Android's findViewById returns null for an id that is absent from the
 * inflated layout, so any field may be null for a given row.
 */
package com.fenberex.component_data.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.R;

/**
 * Fields are public and non-final, and only the constructor below assigns them, once per holder.
 * RecyclerView reuses a holder across rows, so whatever is changed on these views stays until it
 * is changed again.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {
    /**
     * Field names do not always match their ids, for example oldPriceLayout is bound to old_ll and
     * itemLayout to ll_item. To trace a field to its XML, search by the id used in the
     * constructor.
     */
    public LinearLayout oldPriceLayout;
    public LinearLayout nativeLayout;
    public LinearLayout itemLayout;
    public ImageView topImage;
    public ImageView leftTopCover;
    public ImageView fullCutImage;
    public ImageView salesFlag;
    public ImageView xyMoneyFlag;
    public ImageView branchPayFlag;
    public ImageView securityFlag;
    public ImageView tjOrderFlag;
    public ImageView publicFlag;
    /**
     * The text fields are SyTextView. The explicit casts throw ClassCastException during
     * construction if the layout puts a different view type under one of these ids.
     */
    public SyTextView priceText;
    public SyTextView costPriceText;
    public SyTextView titleText;
    public SyTextView hospitalNameText;
    public SyTextView orderCountText;
    public SyTextView orderDistanceText;
    public SyTextView soldCountTitleText;
    public SyTextView soldCountText;

    /**
     * Each layout field in this group has a matching text field, looked up from an ll_/tv_ id pair
     * such as ll_fenqi with tv_fenqi. zengqiangLayout and pushLayout are RelativeLayouts, and
     * pushLayout pairs with pushText from rl_isPush and isPush.
     */
    public RelativeLayout zengqiangLayout;
    public LinearLayout fenqiLayout;
    public SyTextView fenqiText;
    public LinearLayout hongbaoLayout;
    public SyTextView hongbaoText;
    public LinearLayout fanxianLayout;
    public SyTextView fanxianText;
    public LinearLayout qianggouLayout;
    public SyTextView qianggouText;
    /**
     * manjianLayout and manjianText differ only in case from manJianLayout and manJianText further
     * down. They are bound to different ids (ll_manjian and tv_manjian, versus man_jian_layout and
     * man_jian_text), so they refer to different views.
     */
    public LinearLayout manjianLayout;
    public SyTextView manjianText;
    public RelativeLayout pushLayout;
    public SyTextView pushText;

    /**
     * bottomLayout is looked up as a RelativeLayout. If bottom_rl becomes another container type
     * in XML, this field type and its cast must change together.
     */
    public RelativeLayout bottomLayout;
    public SyTextView oldPriceText;
    public SyTextView buyAndRemindText;
    public ImageView topOverImage;
    public ImageView tuanCutImage;
    /**
     * pintuanLayout (RelativeLayout, id pintuan_rl) is a different view from the newer
     * pinTuanLayout (LinearLayout, id pin_tuan_layout), although the two names differ only in the
     * case of one letter.
     */
    public RelativeLayout pintuanLayout;
    public SyTextView pintuanListText;
    public View bottomView;
    public SyTextView marketingLanguageText;
    public ImageView chatSelectImage;
    public ImageView remoteRecommendImage;
    public ImageView overseasRecommendImage;
    public SyTextView hotSaleText;
    public LinearLayout marketingLayout;
    public View topView;

    // The views of the newer product row (limited sale, tags, crown marketing ...).
    public LinearLayout contentLayout;
    public ImageView coverImage;
    public View topDivider;
    /**
     * adTypeOneTag and adTypeTwoTag are plain View fields with no cast, so any view type under
     * those ids is accepted.
     */
    public View adTypeOneTag;
    public View adTypeTwoTag;
    public ImageView productIcon;
    public ImageView specialIcon;
    public ImageView gongIcon;
    public ImageView insuranceIcon;
    /**
     * xyMoneyIcon (id xy_money_icon) is separate from the older xyMoneyFlag (id xy_money_flag).
     */
    public ImageView xyMoneyIcon;
    public ImageView manJianIcon;
    public ImageView pinTuanIcon;
    public SyTextView marketingText;
    public SyTextView crownMarketingText;
    public SyTextView doctorHospitalText;
    public SyTextView distanceText;
    public SyTextView originPriceText;
    public LinearLayout detailLayout;
    public LinearLayout tagsLayout;
    /**
     * The limit sale block is a container with its text, a state image and a SyTextView acting as
     * the button, all from limit_sale_* ids.
     */
    public LinearLayout limitSaleLayout;
    public SyTextView limitSaleText;
    public ImageView limitSaleStateImage;
    public SyTextView limitSaleButton;
    /**
     * The layout/text pairs from here to orderSectionText follow the *_layout / *_text id pattern.
     * Adding another pair means declaring both fields and adding both lookups to the constructor.
     */
    public LinearLayout payStagesLayout;
    public SyTextView payStagesText;
    public LinearLayout manJianLayout;
    public SyTextView manJianText;
    public LinearLayout pinTuanLayout;
    public SyTextView pinTuanText;
    public LinearLayout purchLimitLayout;
    public SyTextView purchLimitText;
    public LinearLayout weiKuanLayout;
    public SyTextView weiKuanText;
    public LinearLayout fanJuLayout;
    public SyTextView fanJuText;
    public LinearLayout orderSectionLayout;
    public SyTextView orderSectionText;
    /**
     * couponTitle and couponContent have no container field here, unlike the pairs above.
     */
    public SyTextView couponTitle;
    public SyTextView couponContent;
    public View infoTopView;
    public ImageView marketingCorner;
    /**
     * normalLayout and promotionLayout are looked up side by side, and nothing in this class
     * switches between them.
     */
    public LinearLayout normalLayout;
    public LinearLayout promotionLayout;
    public SyTextView subTitleText;
    public View topGap;

    /**
     * Despite its name, the parameter is the row's root view, which super stores as itemView. Each
     * lookup searches its whole subtree and takes the first matching view, so ids need to be
     * unique within the row.
     */
    public ProductViewHolder(View headerView) {
        super(headerView);
        // These three use the generic findViewById without a cast. The type is inferred from the
        // field, and a mismatch still fails with ClassCastException at the assignment.
        marketingLayout = headerView.findViewById(R.id.marketing_layout);
        hotSaleText = headerView.findViewById(R.id.hot_sale);
        oldPriceLayout = (LinearLayout) headerView.findViewById(R.id.old_ll);
        topView = headerView.findViewById(R.id.top_view);
        nativeLayout = (LinearLayout) headerView.findViewById(R.id.ll_native);
        itemLayout = (LinearLayout) headerView.findViewById(R.id.ll_item);
        topImage = (ImageView) headerView.findViewById(R.id.img_top);
        leftTopCover = (ImageView) headerView.findViewById(R.id.left_top_cover);
        fullCutImage = (ImageView) headerView.findViewById(R.id.full_cut_img);
        salesFlag = (ImageView) headerView.findViewById(R.id.sales_flag);
        xyMoneyFlag = (ImageView) headerView.findViewById(R.id.xy_money_flag);
        branchPayFlag = (ImageView) headerView.findViewById(R.id.branchpay_flag);
        securityFlag = (ImageView) headerView.findViewById(R.id.security_flag);
        tjOrderFlag = (ImageView) headerView.findViewById(R.id.tj_order_flag);
        publicFlag = (ImageView) headerView.findViewById(R.id.public_flag);
        priceText = (SyTextView) headerView.findViewById(R.id.price);
        costPriceText = (SyTextView) headerView.findViewById(R.id.cost_price);
        titleText = (SyTextView) headerView.findViewById(R.id.title);
        hospitalNameText = (SyTextView) headerView.findViewById(R.id.hospital_name);
        orderCountText = (SyTextView) headerView.findViewById(R.id.order_cnt);
        orderDistanceText = (SyTextView) headerView.findViewById(R.id.order_distance);
        soldCountTitleText = (SyTextView) headerView.findViewById(R.id.sold_cnt_title);
        soldCountText = (SyTextView) headerView.findViewById(R.id.sold_cnt);

        zengqiangLayout = (RelativeLayout) headerView.findViewById(R.id.rl_zengqiang);
        fenqiLayout = (LinearLayout) headerView.findViewById(R.id.ll_fenqi);
        fenqiText = (SyTextView) headerView.findViewById(R.id.tv_fenqi);
        hongbaoLayout = (LinearLayout) headerView.findViewById(R.id.ll_hongbao);
        hongbaoText = (SyTextView) headerView.findViewById(R.id.tv_hongbao);
        fanxianLayout = (LinearLayout) headerView.findViewById(R.id.ll_fanxian);
        fanxianText = (SyTextView) headerView.findViewById(R.id.tv_fanxian);
        qianggouLayout = (LinearLayout) headerView.findViewById(R.id.ll_qianggou);
        qianggouText = (SyTextView) headerView.findViewById(R.id.tv_qianggou);
        manjianLayout = (LinearLayout) headerView.findViewById(R.id.ll_manjian);
        manjianText = (SyTextView) headerView.findViewById(R.id.tv_manjian);
        pushLayout = (RelativeLayout) headerView.findViewById(R.id.rl_isPush);
        pushText = (SyTextView) headerView.findViewById(R.id.isPush);

        bottomLayout = (RelativeLayout) headerView.findViewById(R.id.bottom_rl);
        oldPriceText = (SyTextView) headerView.findViewById(R.id.old_price_tv);
        buyAndRemindText = (SyTextView) headerView.findViewById(R.id.buy_and_remind);
        topOverImage = (ImageView) headerView.findViewById(R.id.img_top_over);
        tuanCutImage = (ImageView) headerView.findViewById(R.id.tuan_cut_img);
        pintuanLayout = (RelativeLayout) headerView.findViewById(R.id.pintuan_rl);
        pintuanListText = (SyTextView) headerView.findViewById(R.id.list_pintuan_view);
        bottomView = headerView.findViewById(R.id.bottom_view);

        marketingLanguageText = (SyTextView) headerView.findViewById(R.id.marketing_language);
        chatSelectImage = (ImageView) headerView.findViewById(R.id.chat_select_img);
        remoteRecommendImage = (ImageView) headerView.findViewById(R.id.remote_recommend);
        overseasRecommendImage = (ImageView) headerView.findViewById(R.id.overseas_recommend);

        // Lookups for the newer set. Their order does not matter, because each call only reads the
        // already inflated tree.
        contentLayout = (LinearLayout) headerView.findViewById(R.id.content_layout);
        coverImage = (ImageView) headerView.findViewById(R.id.cover_image);
        topDivider = headerView.findViewById(R.id.top_divider);
        adTypeOneTag = headerView.findViewById(R.id.ad_type_one_tag);
        adTypeTwoTag = headerView.findViewById(R.id.ad_type_two_tag);
        productIcon = (ImageView) headerView.findViewById(R.id.product_icon);
        specialIcon = (ImageView) headerView.findViewById(R.id.special_icon);
        gongIcon = (ImageView) headerView.findViewById(R.id.gong_icon);
        insuranceIcon = (ImageView) headerView.findViewById(R.id.insurance_icon);
        xyMoneyIcon = (ImageView) headerView.findViewById(R.id.xy_money_icon);
        manJianIcon = (ImageView) headerView.findViewById(R.id.man_jian_icon);
        pinTuanIcon = (ImageView) headerView.findViewById(R.id.pin_tuan_icon);
        marketingText = (SyTextView) headerView.findViewById(R.id.marketing_text);
        crownMarketingText = (SyTextView) headerView.findViewById(R.id.crown_marketing_text);
        doctorHospitalText = (SyTextView) headerView.findViewById(R.id.doctor_hospital_text);
        distanceText = (SyTextView) headerView.findViewById(R.id.distance_text);
        originPriceText = (SyTextView) headerView.findViewById(R.id.origin_price_text);
        detailLayout = (LinearLayout) headerView.findViewById(R.id.detail_layout);
        tagsLayout = (LinearLayout) headerView.findViewById(R.id.tags_layout);
        limitSaleLayout = (LinearLayout) headerView.findViewById(R.id.limit_sale_layout);
        limitSaleText = (SyTextView) headerView.findViewById(R.id.limit_sale_text);
        limitSaleStateImage = (ImageView) headerView.findViewById(R.id.limit_sale_state_image);
        limitSaleButton = (SyTextView) headerView.findViewById(R.id.limit_sale_button);
        payStagesLayout = (LinearLayout) headerView.findViewById(R.id.pay_stages_layout);
        payStagesText = (SyTextView) headerView.findViewById(R.id.pay_stages_text);
        manJianLayout = (LinearLayout) headerView.findViewById(R.id.man_jian_layout);
        manJianText = (SyTextView) headerView.findViewById(R.id.man_jian_text);
        pinTuanLayout = (LinearLayout) headerView.findViewById(R.id.pin_tuan_layout);
        pinTuanText = (SyTextView) headerView.findViewById(R.id.pin_tuan_text);
        purchLimitLayout = (LinearLayout) headerView.findViewById(R.id.purch_limit_layout);
        purchLimitText = (SyTextView) headerView.findViewById(R.id.purch_limit_text);
        weiKuanLayout = (LinearLayout) headerView.findViewById(R.id.wei_kuan_layout);
        weiKuanText = (SyTextView) headerView.findViewById(R.id.wei_kuan_text);
        fanJuLayout = (LinearLayout) headerView.findViewById(R.id.fan_ju_layout);
        fanJuText = (SyTextView) headerView.findViewById(R.id.fan_ju_text);
        orderSectionLayout = (LinearLayout) headerView.findViewById(R.id.order_section_layout);
        orderSectionText = (SyTextView) headerView.findViewById(R.id.order_section_text);
        couponTitle = (SyTextView) headerView.findViewById(R.id.coupon_title);
        couponContent = (SyTextView) headerView.findViewById(R.id.coupon_content);
        infoTopView = headerView.findViewById(R.id.info_top_view);
        marketingCorner = (ImageView) headerView.findViewById(R.id.marketing_corner);
        normalLayout = (LinearLayout) headerView.findViewById(R.id.normal_layout);
        promotionLayout = (LinearLayout) headerView.findViewById(R.id.promotion_layout);
        subTitleText = (SyTextView) headerView.findViewById(R.id.sub_title_text);
        // topGap is the last lookup. A field added to the class stays null unless a matching
        // lookup is added here.
        topGap = headerView.findViewById(R.id.top_gap);
    }
}
