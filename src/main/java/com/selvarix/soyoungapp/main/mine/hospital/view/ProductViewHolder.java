/*
 * Holds references to the child views of one product row, so that binding code can fill them
 * without searching the view tree again. The constructor looks up each field once with
 * findViewById against the row view it is given. The fields are public, so whatever binds this
 * holder reads and writes them directly. The holder keeps no data of its own and needs no call
 * order beyond construction.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;

/**
 * As a RecyclerView.ViewHolder, one instance is reused across many positions. Binding code must
 * therefore reset every view it changes, because values set for an earlier position stay in place.
 */
public  class ProductViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each field is public and non-final so binding code can use it directly. A field is null if
     * the inflated layout has no view with the matching id, because findViewById returns null for
     * an absent id.
     */
    public  LinearLayout marketingLayout;
    public  SyTextView hotSale;
    public  LinearLayout contentLayout;
    public  View topView;
    public  LinearLayout nativeLayout;
    public  LinearLayout itemLayout;
    public  ImageView imgTop;
    public  ImageView leftTopCover;
    public  ImageView fullCutImg;
    public  ImageView salesFlag;
    public  ImageView xyMoneyFlag;
    public  ImageView branchpayFlag;
    public  ImageView securityFlag;
    public  ImageView tjOrderFlag;
    public  ImageView publicFlag;
    public  SyTextView price;
    public  SyTextView costPrice;
    public  SyTextView title;
    public  SyTextView hospitalName;
    public  SyTextView orderCnt;
    public  SyTextView orderDistance;
    public  SyTextView soldCntTitle;
    public  SyTextView soldCnt;
    public  RelativeLayout zengqiangLayout;
    public  LinearLayout fenqiLayout;
    public  SyTextView fenqiText;
    public  LinearLayout hongbaoLayout;
    public  SyTextView hongbaoText;
    public  LinearLayout fanxianLayout;
    public  SyTextView fanxianText;
    public  LinearLayout qianggouLayout;
    public  SyTextView qianggouText;
    public  LinearLayout manjianLayout;
    public  SyTextView manjianText;
    public  RelativeLayout isPushLayout;
    public  SyTextView isPushText;
    public  RelativeLayout bottomLayout;
    public  SyTextView oldPriceText;
    public  SyTextView buyAndRemind;

    public  ImageView imgTopOver;
    public  ImageView tuanCutImg;
    public  RelativeLayout pintuanLayout;
    public  SyTextView listPintuanView;
    public  View bottomView;
    public  SyTextView marketingLanguage;

    /**
     * The given view must be the inflated product row; passing it to super makes it this holder's
     * itemView. Each cast below throws ClassCastException if the layout gives that id an
     * incompatible view type, for example if price were declared as an ImageView.
     */
    public ProductViewHolder(View view) {
        super(view);

        marketingLayout=(LinearLayout)view.findViewById(R.id.marketing_layout);
        hotSale=(SyTextView)view.findViewById(R.id.hot_sale);
        contentLayout=(LinearLayout)view.findViewById(R.id.ll_content);
        // topView and bottomView are kept as plain View, so any element type declared under those
        // ids is accepted without a cast.
        topView=view.findViewById(R.id.top_view);
        nativeLayout=(LinearLayout)view.findViewById(R.id.ll_native);
        itemLayout=(LinearLayout)view.findViewById(R.id.ll_item);
        imgTop=(ImageView)view.findViewById(R.id.img_top);
        leftTopCover=(ImageView)view.findViewById(R.id.left_top_cover);
        fullCutImg=(ImageView)view.findViewById(R.id.full_cut_img);
        salesFlag=(ImageView)view.findViewById(R.id.sales_flag);
        xyMoneyFlag=(ImageView)view.findViewById(R.id.xy_money_flag);
        branchpayFlag=(ImageView)view.findViewById(R.id.branchpay_flag);
        securityFlag=(ImageView)view.findViewById(R.id.security_flag);
        tjOrderFlag=(ImageView)view.findViewById(R.id.tj_order_flag);
        publicFlag=(ImageView)view.findViewById(R.id.public_flag);
        price=(SyTextView)view.findViewById(R.id.price);
        costPrice=(SyTextView)view.findViewById(R.id.cost_price);
        title=(SyTextView)view.findViewById(R.id.title);
        hospitalName=(SyTextView)view.findViewById(R.id.hospital_name);
        orderCnt=(SyTextView)view.findViewById(R.id.order_cnt);
        orderDistance=(SyTextView)view.findViewById(R.id.order_distance);
        soldCntTitle=(SyTextView)view.findViewById(R.id.sold_cnt_title);
        soldCnt=(SyTextView)view.findViewById(R.id.sold_cnt);
        // zengqiangLayout, isPushLayout, bottomLayout and pintuanLayout are RelativeLayout while
        // most sibling wrappers are LinearLayout. Changing an element's type in the layout
        // requires changing the field type and cast here to match.
        zengqiangLayout=(RelativeLayout)view.findViewById(R.id.rl_zengqiang);
        fenqiLayout=(LinearLayout)view.findViewById(R.id.ll_fenqi);
        fenqiText=(SyTextView)view.findViewById(R.id.tv_fenqi);
        hongbaoLayout=(LinearLayout)view.findViewById(R.id.ll_hongbao);
        hongbaoText=(SyTextView)view.findViewById(R.id.tv_hongbao);
        fanxianLayout=(LinearLayout)view.findViewById(R.id.ll_fanxian);
        fanxianText=(SyTextView)view.findViewById(R.id.tv_fanxian);
        qianggouLayout=(LinearLayout)view.findViewById(R.id.ll_qianggou);
        qianggouText=(SyTextView)view.findViewById(R.id.tv_qianggou);
        manjianLayout=(LinearLayout)view.findViewById(R.id.ll_manjian);
        manjianText=(SyTextView)view.findViewById(R.id.tv_manjian);
        isPushLayout=(RelativeLayout)view.findViewById(R.id.rl_isPush);
        isPushText=(SyTextView)view.findViewById(R.id.isPush);
        bottomLayout=(RelativeLayout)view.findViewById(R.id.bottom_rl);
        oldPriceText=(SyTextView)view.findViewById(R.id.old_price_tv);
        buyAndRemind=(SyTextView)view.findViewById(R.id.buy_and_remind);

        imgTopOver=(ImageView)view.findViewById(R.id.img_top_over);
        tuanCutImg=(ImageView)view.findViewById(R.id.tuan_cut_img);
        pintuanLayout=(RelativeLayout) view.findViewById(R.id.pintuan_rl);
        listPintuanView=(SyTextView)view.findViewById(R.id.list_pintuan_view);
        bottomView=view.findViewById(R.id.bottom_view);
        marketingLanguage=(SyTextView) view.findViewById(R.id.marketing_language);
    }
}
