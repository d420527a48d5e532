/*
 * Binds ProductInfo records into list rows. convert hands each holder and item to bindProductInfo,
 * which sets each view's visibility, text and images from the product's flags. A product whose
 * is_push_product is empty or "0" gets the full native row: cover, price, badges, a block of
 * promotion rows, title, doctor and hospital line, booking count and distance. Any other value
 * shows only the push text. Most views are set in both branches of each check because rows are
 * recycled, and a holder can still show the previous product's state. The static toHalfWidth
 * helper normalises the title before display.
 */
package com.fenberex.module_vipcard.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.module_vipcard.R;

public class MemberAreaChildAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {
    /**
     * Refreshed from the item view at the start of every bind. Resource lookups and the
     * push-product branch read it from here.
     */
    private Context context;
    /**
     * Maps full-width forms to ASCII. The ideographic space (12288) becomes a plain space, and
     * each char from 65281 to 65374 is shifted down by 65248, so '！' (65281) becomes '!' (33) and
     * 'Ａ' (65313) becomes 'A' (65). Other chars are kept as they are. Null or empty input returns
     * an empty string, never null.
     */
    public static String toHalfWidth(String str) {
        if (!TextUtils.isEmpty(str)){
            char[] charArray = str.toCharArray();
            for ( int i = 0; i < charArray.length; i ++ ) {
                if (charArray[i] == 12288) {
                    charArray[i] = (char) 32;
                    continue;
                }
                if (charArray[i] > 65280 && charArray[i] < 65375) {
                    charArray[i] = (char)(charArray[i] - 65248);
                }
            }
            return new String(charArray);
        }
        return "";
    }


    protected void bindProductInfo(BaseViewHolder helper, ProductInfo product) {
        int position = helper.getLayoutPosition();
        context = helper.itemView.getContext();
        int colorBg = context.getResources().getColor(R.color.white);
        helper.getView(R.id.ll_content).setBackgroundColor(colorBg);
        ImageView leftTopView = helper.getView(R.id.left_top_cover);
        // The corner badge is shown only when product_icon_yn is exactly 1. Any other value hides
        // it.
        if (1 == product.getProduct_icon_yn()) {
            leftTopView.setVisibility(View.VISIBLE);
            ImageWorker.loadImageWithSize(context, product.getProduct_icon(), leftTopView, R.drawable.default_load_img);
        } else {
            leftTopView.setVisibility(View.GONE);
        }
        TextView marketingView = helper.getView(R.id.marketing_language);
        if (TextUtils.isEmpty(product.marketing_language)) {
            marketingView.setVisibility(View.GONE);
        } else {
            marketingView.setVisibility(View.VISIBLE);
            marketingView.setText(product.marketing_language);
        }

        // An empty or "0" push flag means a normal product. Both containers are made visible
        // first, and rl_zengqiang is hidden again further down when no promotion flag is set.
        if (TextUtils.isEmpty(product.getIs_push_product()) || "0".equals(product.getIs_push_product())) {
            helper.getView(R.id.ll_native).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_zengqiang).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_isPush).setVisibility(View.GONE);
            // Only the first row (layout position 0) has no top spacer above it.
            if (position == 0) {
                helper.getView(R.id.top_view).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.top_view).setVisibility(View.VISIBLE);
            }

            LinearLayout llItem = helper.getView(R.id.ll_item);
            llItem.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    CanClick.check();

                }
            });

            // Errors while reading the cover, such as a missing cover object, are only logged. The
            // image view is then cleared.
            try {
                if (!TextUtils.isEmpty(product.getImg_cover().getU())) {
                    ImageWorker.loadRoundedCornerImage(context, product.getImg_cover().getU(),
                            (ImageView) helper.getView(R.id.img_top), SizeUtils.dp2px(3.0f));
                } else {
                    ((ImageView) helper.getView(R.id.img_top)).setImageDrawable(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((ImageView) helper.getView(R.id.img_top)).setImageDrawable(null);
            }

            // 限时抢购
            if (product.getSpecial_yn() == 1) {
                helper.getView(R.id.sales_flag).setVisibility(View.VISIBLE);
                helper.setText(R.id.price, "" + product.getPrice_online());
            } else {
                helper.getView(R.id.sales_flag).setVisibility(View.GONE);
                helper.setText(R.id.price, "" + product.getPrice_online());
            }
            // Group-buy views are hidden up front so a recycled row does not keep them. The
            // group-buy branch turns them back on; when no promotion flag is set they stay hidden.
            helper.getView(R.id.tuan_cut_img).setVisibility(View.GONE);
            helper.getView(R.id.pintuan_rl).setVisibility(View.GONE);

            //项目增强显示
            if ("1".equals(product.man_jian_yn)
                    || "1".equals(product.getPay_stages_yn())
                    || "1".equals(product.fan_ju_money_yn)
                    || 1 == product.purchlimit_yn
                    || "1".equals(product.wei_kuan_yn)
                    || "1".equals(product.is_pin_tuan_yn)) {
                helper.getView(R.id.rl_zengqiang).setVisibility(View.VISIBLE);


                // index counts the promotion rows already shown. Instalment, purchase limit, group
                // buy and full reduction (only with a non-empty list) each add one. The red-packet
                // row is shown only while index is below 3 and adds one, and cash back then needs
                // index still below 3. Example: instalment, purchase limit and group buy set index
                // to 3, so red packet and cash back are both hidden even when flagged.
                int index = 0;
                //分期
                if ("1".equals(product.getPay_stages_yn())) {
                    helper.getView(R.id.ll_fenqi).setVisibility(View.VISIBLE);
                    // The instalment notice is parsed as HTML and written only when present.
                    if (!TextUtils.isEmpty(product.paystages_notice_android_new)){
                        helper.setText(R.id.tv_fenqi, Html.fromHtml(product.paystages_notice_android_new));
                    }
                    index = index + 1;
                } else {
                    helper.getView(R.id.ll_fenqi).setVisibility(View.GONE);
                }

                //抢购
                if (1 == product.purchlimit_yn) {
                    index = index + 1;
                    helper.getView(R.id.ll_qianggou).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_qianggou, product.purchlimit_text);
                } else {
                    helper.getView(R.id.ll_qianggou).setVisibility(View.GONE);
                }

                //拼团
                if ("1".equals(product.is_pin_tuan_yn)) {
                    index = index + 1;
                    helper.getView(R.id.pintuan_rl).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tuan_cut_img).setVisibility(View.VISIBLE);
                    // tuan is dereferenced without a null check, so a product flagged as group buy
                    // must carry it.
                    TuanItemMode tuanItemMode = product.tuan;
                    String data = "【" + tuanItemMode.tuan_product_cnt + "人团】拼团结束后恢复￥" + product.getPrice_online() + "，还剩" + tuanItemMode.tuan_surplus_num + "个";
                    SpannableString spannableString = new SpannableString(data);
                    // The span runs from the '￥' up to, but not including, the first '，', so only
                    // the restore price is coloured. For example '…恢复￥99，还剩2个' colours '￥99'.
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)), data.indexOf("￥"), data.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.list_pintuan_view, spannableString);
                    // The shown price becomes the group price, overriding the online price set
                    // above.
                    helper.setText(R.id.price, tuanItemMode.product_tuan_price + "");
                } else {
                    helper.getView(R.id.tuan_cut_img).setVisibility(View.GONE);
                    helper.getView(R.id.pintuan_rl).setVisibility(View.GONE);
                    helper.setText(R.id.price, product.getPrice_online() + "");
                }

                //满减
                if ("1".equals(product.man_jian_yn)) {
                    // The full-reduction icon follows the flag alone. The text row and its count
                    // toward index need at least one entry; entries are joined with ';', so ["A",
                    // "B"] becomes "A;B".
                    helper.getView(R.id.full_cut_img).setVisibility(View.VISIBLE);
                    if (product.man_jian != null && product.man_jian.size() >= 1) {
                        index = index + 1;
                        helper.getView(R.id.ll_manjian).setVisibility(View.VISIBLE);
                        StringBuilder manjian = new StringBuilder();
                        if (null != product.man_jian) {
                            int manjianLength = product.man_jian.size();
                            for (int i = 0; i < manjianLength; i++) {
                                manjian.append(product.man_jian.get(i));
                                if (i != manjianLength - 1) {
                                    manjian.append(";");
                                }
                            }
                            helper.setText(R.id.tv_manjian, manjian.toString());
                        }
                    } else {
                        helper.getView(R.id.ll_manjian).setVisibility(View.GONE);
                    }

                } else {
                    helper.getView(R.id.full_cut_img).setVisibility(View.GONE);
                    helper.getView(R.id.ll_manjian).setVisibility(View.GONE);

                }

                //红包
                if ("1".equals(product.wei_kuan_yn) && index < 3) {
                    index = index + 1;
                    helper.getView(R.id.ll_hongbao).setVisibility(View.VISIBLE);
                    // Only the first entry of wei_kuan_list is shown, so that list must be
                    // non-empty whenever wei_kuan_yn is "1" and the row is reached.
                    helper.setText(R.id.tv_hongbao, product.wei_kuan_list.get(0));
                } else {
                    helper.getView(R.id.ll_hongbao).setVisibility(View.GONE);
                }

                //返现
                if ("1".equals(product.fan_ju_money_yn) && index < 3) {
                    helper.getView(R.id.ll_fanxian).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_fanxian, product.fan_ju_money);
                } else {
                    helper.getView(R.id.ll_fanxian).setVisibility(View.GONE);
                }

            } else {
                helper.getView(R.id.rl_zengqiang).setVisibility(View.GONE);
            }

            // 不显示已成交
            helper.getView(R.id.sold_cnt_title).setVisibility(View.GONE);
            helper.getView(R.id.sold_cnt).setVisibility(View.GONE);
            // The public badge needs gong_yn equal to the string "1"; the insurance badge needs
            // bao_xian_yn equal to the int 1.
            helper.getView(R.id.public_flag).setVisibility("1".equals(product.getGong_yn()) ? View.VISIBLE : View.GONE);// 是否是公众
            helper.getView(R.id.security_flag).setVisibility(product.bao_xian_yn == 1 ? View.VISIBLE : View.GONE);//是否显示保险

            // 原价
            TextView mCostPrice = helper.getView(R.id.cost_price);
            // setFlags replaces every paint flag with strike-through alone, which also drops
            // anti-aliasing. The next line turns anti-aliasing back on, so these two calls must
            // stay in this order.
            mCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mCostPrice.getPaint().setAntiAlias(true);
            // The original price is passed as a string into the yuan format resource.
            mCostPrice.setText(String.format(context.getResources().getString(R.string.yuan), "" + product.getPrice_origin()));

            // 设置标题
            helper.setText(R.id.title, toHalfWidth(product.getTitle()));

            // With one doctor the text is 'name hospital'. With two or more, the first part is
            // overwritten by 'name等 ', so doctors [A, B] and hospital H give 'A等 H'. trim removes
            // the space left when nothing follows it.
            String docAndHosTxt = "";
            if (product.getDoctor() != null
                    && product.getDoctor().size() > 0) {
                docAndHosTxt = docAndHosTxt + product.getDoctor().get(0).getName_cn() + " ";
            }
            if (product.getDoctor() != null
                    && product.getDoctor().size() > 1) {
                docAndHosTxt = product.getDoctor().get(0).getName_cn() + "等 ";
            }
            docAndHosTxt = docAndHosTxt + product.getHospital_name();
            helper.setText(R.id.hospital_name, docAndHosTxt.trim());

            // 已预约个数
            helper.setText(R.id.order_cnt, product.getOrder_cnt() + "");
            // The distance label is shown only for a non-empty juli.
            if (product.juli != null && !TextUtils.isEmpty(product.juli)) {
                helper.getView(R.id.order_distance).setVisibility(View.VISIBLE);
                helper.setText(R.id.order_distance, product.juli);
            } else {
                helper.getView(R.id.order_distance).setVisibility(View.GONE);
            }

            //易后付是否显示
            if ("1".equals(product.getXy_money_deposit_yn()) || "1".equals(product.getXy_money_yn())) {
                helper.getView(R.id.xy_money_flag).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.xy_money_flag).setVisibility(View.GONE);
            }

        } else {
            // 推送商品
            helper.getView(R.id.ll_native).setVisibility(View.GONE);
            helper.getView(R.id.rl_zengqiang).setVisibility(View.GONE);
            helper.getView(R.id.rl_isPush).setVisibility(View.VISIBLE);
            helper.setText(R.id.isPush, product.getIs_push_text());
            // Relies on the context field assigned at the top of this method.
            helper.getView(R.id.isPush).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        // All binding is delegated, so bindProductInfo is the single place where a row's state is
        // set.
        bindProductInfo(helper, item);
    }

    protected MemberAreaChildAdapter() {
        super(0);
    }
}
