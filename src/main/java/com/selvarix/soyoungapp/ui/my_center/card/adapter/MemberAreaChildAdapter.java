/*
 * Binds one product row of a list from a ProductInfo. convert chooses between two layouts inside
 * the same item view. When is_push_product is set and is not "0", it shows a short push-text row.
 * Otherwise it shows the full product card: image, price, promotion rows, flags, title, doctor and
 * hospital line, order count and distance. Because item views are reused, every optional view is
 * set to VISIBLE or GONE explicitly on each bind. ToDBC converts full-width characters in the
 * title before it is shown.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.view.CanClick;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.ui.main.model.DoctorModel;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.selvarix.soyoungapp.ui.my_center.card.presenter.MemberAreaChildPresenter;
import com.selvarix.soyoungapp.utils.Tools;

public class MemberAreaChildAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    private MemberAreaChildPresenter mMvpPresenter;
    private Context mContext;
    @ColorInt
    private int colorText;
    @ColorInt
    private int colorNum;

    /**
     * Null is passed as the data, so the base adapter starts with an empty list until data is
     * supplied.
     */
    public MemberAreaChildAdapter(Context context, MemberAreaChildPresenter mvpPresenter){
        super(R.layout.member_area_child_type_item, null);
        this.mContext = context;
        this.mMvpPresenter = mvpPresenter;

        colorText = Color.parseColor("#B8B8B8");
        colorNum = Color.parseColor("#777777");

    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductInfo item) {

        int position = helper.getLayoutPosition();

        View llContent = helper.getView(R.id.ll_content);
        // The background is reset to white on every bind.
        llContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        //获取左上角标引用，并设置图标
        ImageView leftTopCover = helper.getView(R.id.left_top_cover);
        // 1为显示，其他不显示
        if (1 == item.getProduct_icon_yn()){
            leftTopCover.setVisibility(View.VISIBLE);
            Tools.displayImage(mContext, item.getProduct_icon(), leftTopCover);
        }else {
            leftTopCover.setVisibility(View.GONE);
        }

        TextView marketingLanguage = helper.getView(R.id.marketing_language);
        if(TextUtils.isEmpty(item.marketing_language)){
            marketingLanguage.setVisibility(View.GONE);
        }else{
            marketingLanguage.setVisibility(View.VISIBLE);
            marketingLanguage.setText(item.marketing_language);
        }
        // A non-empty value other than "0" switches to the push row: the native card and the
        // promotion block are hidden and only the push text shows. Null, empty and "0" all fall
        // through to the full card.
        if(!TextUtils.isEmpty(item.getIs_push_product()) && !"0".equals(item.getIs_push_product())){
            helper.getView(R.id.ll_native).setVisibility(View.GONE);
            helper.getView(R.id.rl_zengqiang).setVisibility(View.GONE);
            helper.getView(R.id.rl_isPush).setVisibility(View.VISIBLE);
            helper.setText(R.id.isPush,item.getIs_push_text());
            helper.getView(R.id.isPush).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {

            helper.getView(R.id.ll_native).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_zengqiang).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_isPush).setVisibility(View.GONE);

            // Only rows after the first layout position show the top spacer.
            if (position != 0){
                helper.getView(R.id.top_view).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.top_view).setVisibility(View.GONE);
            }

            //设置点击方法
            ((LinearLayout) helper.getView(R.id.ll_item)).setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    //防连点
                    CanClick.isFastClick();

                }
            });

            // If the cover is missing, getImg_cover() or getU() can throw. The exception is caught
            // and printed so the rest of the row still binds. An empty URL simply skips loading.
            try {
                if (!TextUtils.isEmpty(item.getImg_cover().getU())){
                    Tools.displayRadius(mContext, item.getImg_cover().getU(), (ImageView) helper.getView(R.id.img_top), 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (item.getSpecial_yn() == 1){
                helper.getView(R.id.sales_flag).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.sales_flag).setVisibility(View.GONE);
            }
            // The online price is set first; the pin-tuan branch below may overwrite it with the
            // group price.
            helper.setText(R.id.price, ""+item.getPrice_online());

            // Both group-buy views start hidden and are shown again only by the pin-tuan branch
            // inside the promotion block.
            helper.getView(R.id.tuan_cut_img).setVisibility(View.GONE);
            helper.getView(R.id.pintuan_rl).setVisibility(View.GONE);

            // The promotion block is hidden only when none of the six flags is set. Five of them
            // are compared with the string "1"; purchlimit_yn is compared with the int 1.
            if (!"1".equals(item.man_jian_yn) && !"1".equals(item.getPay_stages_yn()) && !"1".equals(item.fan_ju_money_yn)
                    && 1 != item.purchlimit_yn && !"1".equals(item.wei_kuan_yn) && !"1".equals(item.is_pin_tuan_yn)){
                helper.getView(R.id.rl_zengqiang).setVisibility(View.GONE);

            }else {
                helper.getView(R.id.rl_zengqiang).setVisibility(View.VISIBLE);
                // optionCnt counts the promotion rows shown so far, and the red-packet and
                // cashback rows appear only while it is below 3. For example, with instalments,
                // purchase limit and pin-tuan all on, optionCnt reaches 3 and both later rows stay
                // hidden even if their flags are "1".
                int optionCnt = 0;

                if ("1".equals(item.getPay_stages_yn())) {
                    helper.getView(R.id.ll_fenqi).setVisibility(View.VISIBLE);
                    optionCnt++;
                    if (!TextUtils.isEmpty(item.paystages_notice_android_new)) {
                        helper.setText(R.id.tv_fenqi, Html.fromHtml(item.paystages_notice_android_new));
                    }
                } else {
                    helper.getView(R.id.ll_fenqi).setVisibility(View.GONE);
                }

                if (1 == item.purchlimit_yn) {
                    optionCnt++;
                    helper.getView(R.id.ll_qianggou).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_qianggou, item.purchlimit_text);
                } else {
                    helper.getView(R.id.ll_qianggou).setVisibility(View.GONE);
                }

                if ("1".equals(item.is_pin_tuan_yn)){
                    optionCnt++;
                    helper.getView(R.id.pintuan_rl).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tuan_cut_img).setVisibility(View.VISIBLE);

                    TuanItemMode tuan = item.tuan;
                    // For example, a 3-person group at online price 100 with 5 left gives
                    // "【3人团】拼团结束后恢复￥100，还剩5个". The span runs from "￥" up to, but not including,
                    // the first "，", so only "￥100" is coloured.
                    String tuan_msg = "\u3010" + tuan.tuan_product_cnt + "人团】拼团结束后恢复￥" + item.getPrice_online() + "，还剩" + tuan.tuan_surplus_num + "个";
                    SpannableString tuanMsgSpan = new SpannableString(tuan_msg);
                    tuanMsgSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ee003e)),
                            tuan_msg.indexOf("￥"),tuan_msg.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.list_pintuan_view, tuanMsgSpan);
                    helper.setText(R.id.price, "" + tuan.product_tuan_price);
                }else {
                    helper.getView(R.id.tuan_cut_img).setVisibility(View.GONE);
                    helper.getView(R.id.pintuan_rl).setVisibility(View.GONE);
                    helper.setText(R.id.price, ""+item.getPrice_online());
                }

                if ("1".equals(item.man_jian_yn)){
                    helper.getView(R.id.full_cut_img).setVisibility(View.VISIBLE);

                    // A man_jian flag of "1" always shows the full-cut icon. A null or empty list,
                    // however, hides the text row and does not count toward optionCnt.
                    if (item.man_jian == null || item.man_jian.size()<1){
                        helper.getView(R.id.ll_manjian).setVisibility(View.GONE);

                    }else {
                        optionCnt++;
                        helper.getView(R.id.ll_manjian).setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        if (item.man_jian != null){
                            // Joins the entries with ";" and leaves no trailing separator; for
                            // example, entries "a" and "b" give "a;b".
                            for (int i = 0; i < item.man_jian.size(); i++) {
                                sb.append(item.man_jian.get(i));
                                if (i != item.man_jian.size() - 1) {
                                    sb.append(";");
                                }
                            }
                            helper.setText(R.id.tv_manjian, sb.toString());
                        }
                    }

                }else {
                    helper.getView(R.id.full_cut_img).setVisibility(View.GONE);
                    helper.getView(R.id.ll_manjian).setVisibility(View.GONE);
                }

                if("1".equals(item.wei_kuan_yn) && optionCnt < 3){
                    optionCnt ++;
                    helper.getView(R.id.ll_hongbao).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hongbao, item.wei_kuan_list.get(0));
                }else {
                    helper.getView(R.id.ll_hongbao).setVisibility(View.GONE);
                }

                // The cashback row does not add to optionCnt. It is tested against the count after
                // the red-packet row, so two earlier rows plus the red packet make 3 and hide it.
                if("1".equals(item.fan_ju_money_yn) && optionCnt < 3){
                    helper.getView(R.id.ll_fanxian).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_fanxian, item.fan_ju_money);
                }else {
                    helper.getView(R.id.ll_fanxian).setVisibility(View.GONE);
                }

            }

            // The sold-count views are always hidden here. The public flag is shown when the value
            // is the string "1", and the insurance flag when it is the int 1.
            helper.getView(R.id.sold_cnt_title).setVisibility(View.GONE);
            helper.getView(R.id.sold_cnt).setVisibility(View.GONE);
            helper.getView(R.id.public_flag).setVisibility("1".equals(item.getGong_yn()) ? View.VISIBLE : View.GONE);
            helper.getView(R.id.security_flag).setVisibility(item.bao_xian_yn == 1 ? View.VISIBLE : View.GONE);

            TextView cost_price = helper.getView(R.id.cost_price);
            // setFlags replaces every paint flag with strike-through alone, which also clears
            // anti-aliasing, so the next line turns it back on.
            cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            cost_price.getPaint().setAntiAlias(true);

            cost_price.setText(String.format(mContext.getResources().getString(R.string.yuan), item.getPrice_origin() + ""));

            helper.setText(R.id.title, ToDBC(item.getTitle()));

            // The doctor prefix is empty when there are no doctors. One doctor gives the first
            // name plus a space; two or more give the first name plus "等 ". trim() removes the
            // trailing space when the hospital name is empty. For example, doctors A and B with
            // hospital H give "A等 H".
            String doctor = "";
            if (item.getDoctor() != null && item.getDoctor().size() > 0){
                doctor = ((DoctorModel) item.getDoctor().get(0)).getName_cn() + " ";
            }
            if (item.getDoctor() != null && item.getDoctor().size() > 1){
                doctor = ((DoctorModel) item.getDoctor().get(0)).getName_cn() + "等 ";
            }

            helper.setText(R.id.hospital_name, (doctor + item.getHospital_name()).trim());
            helper.setText(R.id.order_cnt, item.getOrder_cnt() + "");

            if (item.juli != null && !TextUtils.isEmpty(item.juli)) {
                helper.getView(R.id.order_distance).setVisibility(View.VISIBLE);
                helper.setText(R.id.order_distance, item.juli);
            }else {
                helper.getView(R.id.order_distance).setVisibility(View.GONE);
            }

            // The same marker shows when either the deposit flag or the xy_money flag is "1".
            if ("1".equals(item.getXy_money_deposit_yn()) || "1".equals(item.getXy_money_yn())) {
                helper.getView(R.id.xy_money_flag).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.xy_money_flag).setVisibility(View.GONE);
            }

        }

    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String ToDBC(String input) {
        // Null or empty input returns "". Otherwise each char 12288 becomes 32, and each char
        // strictly between 65280 and 65375 is shifted down by 65248; for example, 65313 becomes 65
        // and 65281 becomes 33. All other chars are kept, including 65280 and 65375 themselves.
        if (!TextUtils.isEmpty(input)) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 12288) {
                    c[i] = (char) 32;
                    continue;
                }
                if (c[i] > 65280 && c[i] < 65375) {
                    c[i] = (char) (c[i] - 65248);
                }
            }
            return new String(c);
        } else {
            return "";
        }
    }

}
