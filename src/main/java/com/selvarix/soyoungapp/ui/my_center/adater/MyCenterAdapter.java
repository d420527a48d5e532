/*
 * Binds each ProductInfo into one row of a product list built on BaseQuickAdapter, using the
 * yuehui_shop_listview_item layout. convert runs on every bind and sets each optional view both to
 * visible and to gone in its branches, so a recycled row does not keep the state of the product it
 * showed before. It chooses between a pushed-product row and the normal content, fills at most
 * three promotion rows in a fixed order, lets a group-buy replace the shown price, and builds the
 * doctor and hospital line. The static ToDBC helper turns full-width characters in the title into
 * half-width ones.
 */
package com.selvarix.soyoungapp.ui.my_center.adater;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class MyCenterAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {
    private int form;
    private String mTopicType = "";
    private String mTopicId = "";
    private String mStartDate = "";
    private String mNoticeTime = "";
    private String mNotice = "";
    private String mFromAction = "";

    public MyCenterAdapter(@Nullable List<ProductInfo> data) {
        super(R.layout.yuehui_shop_listview_item, data);
    }

    public void setForm(int form) {
        this.form = form;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        helper.setBackgroundColor(R.id.ll_content, mContext.getResources().getColor(R.color.white));
        // The top-left badge image is loaded only when the flag equals 1; any other value hides
        // it.
        if (1 == item.getProduct_icon_yn()) {
            helper.setVisibleGone(R.id.left_top_cover, true);
            Tools.displayImage(mContext, item.getProduct_icon(), (ImageView) helper.getView(R.id.left_top_cover));
        } else {
            helper.setVisibleGone(R.id.left_top_cover, false);
        }

        if (TextUtils.isEmpty(item.marketing_language)) {
            helper.setVisibleGone(R.id.marketing_language, false);
        } else {
            helper.setVisibleGone(R.id.marketing_language, true);
            helper.setText(R.id.marketing_language, item.marketing_language);
        }
        // Any non-empty value other than "0" marks a pushed product. The native body and the
        // promotion block are hidden and only the push text row is shown, but the promotion block
        // is switched back on below if any promotion flag is set.
        if (!TextUtils.isEmpty(item.getIs_push_product()) && !"0".equals(item.getIs_push_product())) {
            helper.setVisibleGone(R.id.ll_native, false);
            helper.setVisibleGone(R.id.rl_zengqiang, false);
            helper.setVisibleGone(R.id.rl_isPush, true);
            helper.setText(R.id.isPush, item.getIs_push_text());
            helper.setBackgroundColor(R.id.isPush, mContext.getResources().getColor(R.color.white));

        } else {
            helper.setVisibleGone(R.id.ll_native, true);
            helper.setVisibleGone(R.id.rl_zengqiang, true);
            helper.setVisibleGone(R.id.rl_isPush, false);
        }
        // The spacer above the row is shown for every row except the one at adapter position 0.
        if (helper.getAdapterPosition() != 0) {
            helper.setVisibleGone(R.id.top_view, true);
        } else {
            helper.setVisibleGone(R.id.top_view, false);
        }
        // Without a cover URL the drawable is cleared, so a recycled row does not keep the
        // previous product's image.
        if ( !TextUtils.isEmpty( item.getImg_cover().getU())){
            Tools.displayRadius(mContext,item.getImg_cover().getU(),helper.getView(R.id.img_top), 3);
        } else {
            ((ImageView) helper.getView(R.id.img_top)).setImageDrawable(null);
        }
        // Both branches show price_online; special_yn only toggles the sales flag.
        if (item.getSpecial_yn() == 1) {
            helper.setVisibleGone(R.id.sales_flag, true);
            helper.setText(R.id.price, "" + item.getPrice_online());
        } else {
            helper.setVisibleGone(R.id.sales_flag, false);
            helper.setText(R.id.price, "" + item.getPrice_online());
        }
        // Group-buy views start hidden and are shown again only in the group-buy branch below.
        helper.setVisibleGone(R.id.tuan_cut_img, false);
        helper.setVisibleGone(R.id.pintuan_rl, false);
        // The promotion block appears when at least one of these six flags is set; otherwise it is
        // hidden and the rows inside it are left untouched.
        if ("1".equals(item.man_jian_yn) || "1".equals(item.getPay_stages_yn()) || "1".equals(item.fan_ju_money_yn) || 1 == item.purchlimit_yn ||
                "1".equals(item.wei_kuan_yn) || "1".equals(item.is_pin_tuan_yn)) {
            helper.setVisibleGone(R.id.rl_zengqiang, true);
            // at most three promotion rows are shown
            int maxType = 3;
            // currentType counts the rows shown so far. Installments, purchase limit and group-buy
            // always take a slot, while man_jian, wei_kuan and fan_ju show only while fewer than
            // maxType rows are used. With all six flags set, only the first three appear.
            int currentType = 0;
            //分期
            if ("1".equals(item.getPay_stages_yn())) {
                currentType++;
                helper.setVisibleGone(R.id.ll_fenqi, true);
                // The notice is parsed as HTML; when it is empty, tv_fenqi keeps whatever text it
                // already had.
                if (!TextUtils.isEmpty(item.paystages_notice_android_new)) {
                    helper.setText(R.id.tv_fenqi, Html.fromHtml(item.paystages_notice_android_new));
                }
            } else {
                helper.setVisibleGone(R.id.ll_fenqi, false);
            }

            //抢购
            if (1 == item.purchlimit_yn) {
                currentType++;
                helper.setVisibleGone(R.id.ll_qianggou, true);
                helper.setText(R.id.tv_qianggou, item.purchlimit_text);
            } else {
                helper.setVisibleGone(R.id.ll_qianggou, false);
            }

            //拼团
            if ("1".equals(item.is_pin_tuan_yn)) {
                currentType++;
                helper.setVisibleGone(R.id.pintuan_rl, true);
                helper.setVisibleGone(R.id.tuan_cut_img, true);
                TuanItemMode tuanMode = item.tuan;
                // With a 2-person group, price 99 and 5 left, the text is 【2人团】拼团结束后恢复￥99，还剩5个.
                // The span runs from the ￥ sign up to, but not including, the full-width comma, so
                // only ￥99 is coloured.
                String tuan="【" + tuanMode.tuan_product_cnt + "人团】" + "拼团结束后恢复￥" + item.getPrice_online() + "，"
                        +      "还剩" + tuanMode.tuan_surplus_num + "个";
                SpannableString span=new SpannableString(tuan);
                span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ee003e)),  tuan.indexOf("￥"),tuan.indexOf("，"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.list_pintuan_view,span);
                // The group price replaces the price set earlier; the else branch sets
                // price_online again.
                helper.setText(R.id.price, "" + tuanMode.product_tuan_price);
            } else {
                helper.setVisibleGone(R.id.pintuan_rl, false);
                helper.setVisibleGone(R.id.tuan_cut_img, false);
                helper.setText(R.id.price, "" + item.getPrice_online());
            }

            //满减
            if ("1".equals(item.man_jian_yn)) {
                // The full_cut_img badge follows man_jian_yn alone, even when the man_jian row is
                // dropped for having no entries or no free slot.
                helper.setVisibleGone(R.id.full_cut_img, true);
                if (item.man_jian == null || item.man_jian.size() < 1 || currentType >= maxType) {
                    helper.setVisibleGone(R.id.ll_manjian, false);
                } else {
                    currentType++;
                    helper.setVisibleGone(R.id.ll_manjian, true);
                    // Entries are joined with semicolons and no trailing separator, so [a, b, c]
                    // gives a;b;c.
                    StringBuilder builder = new StringBuilder();
                    if (item.man_jian != null) {
                        for (int i = 0; i < item.man_jian.size(); ++i) {
                            builder.append(item.man_jian.get(i));
                            if (i != item.man_jian.size() - 1) {
                                builder.append(";");
                            }
                        }
                        helper.setText(R.id.tv_manjian, builder.toString());
                    }
                }
            } else {
                helper.setVisibleGone(R.id.full_cut_img, false);
                helper.setVisibleGone(R.id.ll_manjian, false);
            }

            //微款
            if ("1".equals(item.wei_kuan_yn) && currentType < maxType) {
                currentType++;
                helper.setVisibleGone(R.id.ll_hongbao, true);
                // Only the first entry of wei_kuan_list is shown.
                helper.setText(R.id.tv_hongbao, item.wei_kuan_list.get(0));
            } else {
                helper.setVisibleGone(R.id.ll_hongbao, false);
            }

            //返钜
            if ("1".equals(item.fan_ju_money_yn) && currentType < maxType) {
                // fan_ju is checked last, so it shows if a slot is free but does not increment
                // currentType.
                helper.setVisibleGone(R.id.ll_fanxian, true);
                helper.setText(R.id.tv_fanxian, item.fan_ju_money);
            } else {
                helper.setVisibleGone(R.id.ll_fanxian, false);
            }
        } else {
            helper.setVisibleGone(R.id.rl_zengqiang, false);
        }

        // The sold-count title and value are always hidden in this list.
        helper.setVisibleGone(R.id.sold_cnt_title, false);
        helper.setVisibleGone(R.id.sold_cnt, false);
        helper.setVisibleGone(R.id.public_flag, "1".equals(item.getGong_yn()));
        helper.setVisibleGone(R.id.security_flag, item.bao_xian_yn == 1);
        TextView tv = helper.getView(R.id.cost_price);
        // setFlags replaces all paint flags with strike-through, which is why anti-aliasing is
        // switched back on in the next line.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
        tv.setText(String.format(mContext.getResources().getString(R.string.yuan), "" + item.getPrice_origin()));
        helper.setText(R.id.title, ToDBC(item.getTitle()));
        String docName = "";
        // One doctor gives the name plus a space, and more than one gives the name plus 等 and a
        // space, so the second check overrides the first. trim drops the trailing space when
        // nothing follows it.
        if (null != item.getDoctor() && item.getDoctor().size() > 0) {
            docName = item.getDoctor().get(0).getName_cn() + " ";
        }
        if (null != item.getDoctor() && item.getDoctor().size() > 1) {
            docName = item.getDoctor().get(0).getName_cn() + "等 ";
        }
        helper.setText(R.id.hospital_name, (docName + item.getHospital_name()).trim());
        helper.setText(R.id.order_cnt, "" + item.getOrder_cnt());
        // The distance view shows only when juli has text.
        if (item.juli != null && !TextUtils.isEmpty(item.juli)) {
            helper.setVisibleGone(R.id.order_distance, true);
            helper.setText(R.id.order_distance, item.juli);
        } else {
            helper.setVisibleGone(R.id.order_distance, false);
        }
        // The xy_money flag shows when either the deposit flag or the plain flag equals "1".
        if ("1".equals(item.getXy_money_deposit_yn()) || "1".equals(item.getXy_money_yn())) {
            helper.setVisibleGone(R.id.xy_money_flag, true);
        } else {
            helper.setVisibleGone(R.id.xy_money_flag, false);
        }

        // Registers ll_item as a child view whose clicks BaseQuickAdapter forwards to its
        // item-child click listener, so row taps are handled outside this adapter.
        helper.addOnClickListener(R.id.ll_item);
    }

    /**
     * Full-width space 12288 becomes an ASCII space, and code points 65281 to 65374 are shifted
     * down by 65248 into 33 to 126, so full-width A (65313) becomes A (65). Null or empty input
     * returns "", never null.
     */
    public static String ToDBC(String ori) {
        if (!TextUtils.isEmpty(ori)) {
            char[] c = ori.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 12288) {                              //全角空格变为半角空格
                    c[i] = (char) 32;
                    continue;
                }
                if (c[i] > 65280 && c[i] < 65375)                  //全角字符串变为对应半角
                    c[i] = (char) (c[i] - 65248);
            }
            return new String(c);
        }
        return "";
    }
}
