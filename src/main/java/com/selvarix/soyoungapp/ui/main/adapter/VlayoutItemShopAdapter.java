/*
 * Binds a list of ProductInfo entries as product cards inside a vlayout DelegateAdapter section
 * whose placement comes from the LayoutHelper given to the constructor. The row count lives in its
 * own field, filled from the list size or set directly through setCount, and every bound position
 * is read from the list with list.get. Each bind either shows a plain push-text row or fills the
 * native card: cover, price, a promotion strip with a counter limiting the optional lines, doctor
 * and hospital text, badges, and a click that opens the product detail route. ToDBC normalises
 * full-width characters in the title.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemBrandActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class VlayoutItemShopAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Reassigned to the holder being bound at the start of each onBindViewHolder call, so it
     * refers to the current holder only during that call. The click listener captures bean and
     * position, not this field.
     */
    private MainViewHolder holder;
    private List<ProductInfo> list;
    /**
     * Value returned by getItemCount. It is set to list.size() in the constructor and in setList,
     * or to any value through setCount.
     */
    private int count;
    private LayoutHelper mLayoutHelper;
    /**
     * Starts as null and is only stored by setOnClickExpandListener.
     */
    private OnClickExpandListener onClickExpandListener = null;

    public VlayoutItemShopAdapter(Context context, List<ProductInfo> list ,LayoutHelper layoutHelper) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.list = list;
        count = list.size();
    }

    /**
     * Overrides the row count without touching the list; onBindViewHolder still calls list.get for
     * each position below this value.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * When given the list already held, the copy is skipped, because clearing it first would also
     * empty the source. Otherwise the held list is cleared and refilled in place, so the list
     * object passed to the constructor is what changes. Either way count is reset to the new size.
     */
    public void setList(List<ProductInfo> list) {
        if (this.list != list) {
            this.list.clear();
            this.list.addAll(list);
        }
        count = list.size();
    }

    public void setOnClickExpandListener(OnClickExpandListener onClickExpandListener) {
        this.onClickExpandListener = onClickExpandListener;
    }

    /**
     * vlayout asks each delegate adapter for its layout helper; this returns the one passed at
     * construction, unchanged.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.yuehui_shop_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int position) {
        holder = (MainViewHolder) viewHolders;
        holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        final ProductInfo bean = list.get(position);
        // Visibility is set in both branches so a recycled holder never keeps the previous item's
        // marketing line.
        if(TextUtils.isEmpty(bean.marketing_language)){
            holder.marketing_language.setVisibility(View.GONE);
        }else {
            holder.marketing_language.setVisibility(View.VISIBLE);
            holder.marketing_language.setText(bean.marketing_language);
        }
        // A push product is any non-empty value other than "0". It hides the native card and
        // promotion block and shows only the push text, and clears the click listener.
        if (!TextUtils.isEmpty(bean.getIs_push_product()) && !"0".equals(bean.getIs_push_product())) {
            holder.ll_native.setVisibility(View.GONE);
            holder.rl_zengqiang.setVisibility(View.GONE);
            holder.rl_isPush.setVisibility(View.VISIBLE);
            holder.isPush.setText(bean.getIs_push_text());
            holder.isPush.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.ll_item.setOnClickListener(null);
        } else {
            holder.ll_native.setVisibility(View.VISIBLE);
            holder.rl_zengqiang.setVisibility(View.VISIBLE);
            holder.rl_isPush.setVisibility(View.GONE);
            // top_view is hidden on position 0 only and shown on every later card.
            if (position != 0) {
                holder.top_view.setVisibility(View.VISIBLE);
            } else {
                holder.top_view.setVisibility(View.GONE);
            }
            holder.ll_item.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // When CanClick.isFastClick() returns true, the tap does nothing: no route is
                    // opened and no statistic is posted.
                    if(!CanClick.isFastClick()){
                        Postcard card = new Router("/app/yue_huinfo_new").build().withString("pid", bean.getPid() + "").withString("hospital_id", bean.getHospital_id() + "");
                        // The host is matched by exact class with getClass().equals, so a subclass
                        // of either activity gets neither from_action nor a statistic event,
                        // though it still navigates with pid, hospital_id and AdInfo. product_num
                        // is one-based: position 0 posts "1".
                        if (context.getClass().equals(MainpageItemFirstActivity.class)) {
                            card.withString("from_action", "home.project.goods");
                            StatisticModel model = FenberexStatisticHelper.createStatisticBuilder().setFlag("1")
                                    .setAction("item_level_one:product")
                                    .setParams("product_num",String.valueOf(position + 1),"product_id",bean.getPid()).build();
                            FenberexStatistic.getInstance().postStatistic(model);
                        } else if (context.getClass().equals(MainpageItemBrandActivity.class)) {
                            card.withString("from_action", "home.project.brand.goods");
                            StatisticModel model = FenberexStatisticHelper.createStatisticBuilder().setFlag("1")
                                    .setAction("brand:product")
                                    .setParams("product_num",String.valueOf(position + 1),"product_id",bean.getPid()).build();
                            FenberexStatistic.getInstance().postStatistic(model);
                        }
                        // AdInfo is added last for every host, then navigation starts from the
                        // adapter's context.
                        card.withString("AdInfo", bean.AdInfo).navigation(context);
                    }

                }
            });

            // Any exception from the cover lookup (for example, getImg_cover() returning null) is
            // printed and binding continues. With an empty URL, no load is attempted and the cleared
            // cover stays empty.
            holder.img_top.setImageDrawable(null);
            try {
                if (!TextUtils.isEmpty(bean.getImg_cover().getU())) {
                    Tools.displayRadius(context, bean.getImg_cover().getU(), holder.img_top, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both branches write the same price_online text; special_yn only toggles the sales
            // flag. The group-buy block below may overwrite this price.
            if (bean.getSpecial_yn() == 1) {
                holder.sales_flag.setVisibility(View.VISIBLE);
                holder.price.setText(bean.getPrice_online() + "");
            } else {
                holder.sales_flag.setVisibility(View.GONE);
                holder.price.setText(bean.getPrice_online() + "");
            }
            //拼团
            holder.tuan_cut_img.setVisibility(View.GONE);
            holder.mPintuanRl.setVisibility(View.GONE);
            //优惠活动的初始化
            if ("1".equals(bean.man_jian_yn) || "1".equals(bean.getPay_stages_yn()) || "1".equals(bean.fan_ju_money_yn) || 1 == bean.purchlimit_yn || "1".equals(bean.wei_kuan_yn) || "1".equals(bean.is_pin_tuan_yn) ||
                    1 == bean.getProduct_icon_yn()) {
                holder.rl_zengqiang.setVisibility(View.VISIBLE);
                if (1 == bean.getProduct_icon_yn()) {
                    holder.left_top_cover.setVisibility(View.VISIBLE);
                    Tools.displayImage(context, bean.getProduct_icon(), holder.left_top_cover);
                } else {
                    holder.left_top_cover.setVisibility(View.GONE);
                }
                // This local count shadows the adapter's count field. Instalments, limited sale,
                // group buy and a non-empty full-reduction list each add one unconditionally. The
                // red-packet line needs count below 3 and adds one; the cashback line needs count
                // below 3 but adds nothing. Example: with instalment, limited sale and group buy
                // all set, count reaches 3, so red packet and cashback are both hidden.
                int count = 0;//计数，计数不能大于3；
                /*************** 分期支付 ********************/
                if ("1".equals(bean.getPay_stages_yn())) {//当分期支付有值才显示
                    holder.ll_fenqi.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.paystages_notice_android_new)) {
                        holder.tv_fenqi.setText(Html.fromHtml(bean.paystages_notice_android_new));
                    }
                    count++;
                } else {
                    holder.ll_fenqi.setVisibility(View.GONE);
                }
                /** 限量抢购*/
                if (1 == bean.purchlimit_yn) {
                    count++;
                    holder.ll_qianggou.setVisibility(View.VISIBLE);
                    holder.tv_qianggou.setText(bean.purchlimit_text);
                } else {
                    holder.ll_qianggou.setVisibility(View.GONE);
                }

                /**拼团*/
                if ("1".equals(bean.is_pin_tuan_yn)) {
                    count++;
                    holder.mPintuanRl.setVisibility(View.VISIBLE);
                    holder.tuan_cut_img.setVisibility(View.VISIBLE);
                    TuanItemMode mTuanItemMode = bean.tuan;
                    // Example: a 3-person group with online price 2980 and 5 left gives
                    // "【3人团】拼团结束后恢复￥2980，还剩5个". The span runs from the ￥ up to, but not including,
                    // the first ，, which colours "￥2980".
                    String pintuan = "【" + mTuanItemMode.tuan_product_cnt + "人团】拼团结束后恢复￥" + bean.getPrice_online() + "，还剩" + mTuanItemMode.tuan_surplus_num + "个";
                    SpannableString spanString = new SpannableString(pintuan);
                    spanString.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)),
                            pintuan.indexOf("￥"), pintuan.indexOf("，"),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mPintuanSv.setText(spanString);
                    // Group buy replaces the displayed price with product_tuan_price, overriding
                    // the price_online text set earlier.
                    holder.price.setText(mTuanItemMode.product_tuan_price + "");
                } else {
                    holder.tuan_cut_img.setVisibility(View.GONE);
                    holder.mPintuanRl.setVisibility(View.GONE);
                    holder.price.setText(bean.getPrice_online() + "");
                }

                /**满减*/
                if ("1".equals(bean.man_jian_yn)) {
                    // The full-cut icon shows whenever man_jian_yn is "1", but the text line and
                    // the counter need a non-empty man_jian list.
                    holder.full_cut_img.setVisibility(View.VISIBLE);
                    if (bean.man_jian == null || bean.man_jian.size() < 1) {
                        holder.ll_manjian.setVisibility(View.GONE);
                    } else {
                        count++;
                        holder.ll_manjian.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        if (bean.man_jian != null) {
                            // Entries are joined with ";" and no trailing separator: two entries A
                            // and B give "A;B".
                            for (int i = 0; i < bean.man_jian.size(); ++i) {
                                sb.append(bean.man_jian.get(i));
                                if (i != bean.man_jian.size() - 1) {
                                    sb.append(";");
                                }
                            }
                            holder.tv_manjian.setText(sb.toString());
                        }
                    }
                } else {
                    holder.full_cut_img.setVisibility(View.GONE);
                    holder.ll_manjian.setVisibility(View.GONE);
                }
                /***********************红包*******************************/
                if ("1".equals(bean.wei_kuan_yn) && count < 3 && bean.wei_kuan_list != null && bean.wei_kuan_list.size() > 0) {
                    count++;
                    holder.ll_hongbao.setVisibility(View.VISIBLE);
                    holder.tv_hongbao.setText(bean.wei_kuan_list.get(0));
                } else {
                    holder.ll_hongbao.setVisibility(View.GONE);
                }
                // Cashback is shown only when fewer than three lines are counted, and it does not
                // add to count itself.
                if ("1".equals(bean.fan_ju_money_yn) && count < 3) {
                    holder.ll_fanxian.setVisibility(View.VISIBLE);
                    holder.tv_fanxian.setText(bean.fan_ju_money);
                } else {
                    holder.ll_fanxian.setVisibility(View.GONE);
                }
            } else {
                holder.rl_zengqiang.setVisibility(View.GONE);
            }
            // In the native branch, both sold-count views are hidden on every bind.
            holder.sold_cnt_title.setVisibility(View.GONE);
            holder.sold_cnt.setVisibility(View.GONE);

            holder.public_flag.setVisibility("1".equals(bean.getGong_yn()) ? View.VISIBLE : View.GONE);


            if (bean.bao_xian_yn == 1) {
                holder.security_flag.setVisibility(View.VISIBLE);
            } else {
                holder.security_flag.setVisibility(View.GONE);
            }
            //划线价
            holder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.cost_price.getPaint().setAntiAlias(true);
            // R.string.yuan is used as a format string, with the origin price inserted as text.
            holder.cost_price.setText(String.format(context.getResources().getString(R.string.yuan), bean.getPrice_origin() + ""));

            holder.title.setText(ToDBC(bean.getTitle()));
            // With one doctor the line reads "Name Hospital"; with two or more it reads "Name等
            // Hospital", naming only the first doctor. trim drops the trailing space left when the
            // hospital name is empty.
            String s = "";
            if (bean.getDoctor() != null && bean.getDoctor().size() > 0) {
                s = bean.getDoctor().get(0).getName_cn() + " ";
            }
            if (bean.getDoctor() != null && bean.getDoctor().size() > 1) {
                s = bean.getDoctor().get(0).getName_cn() + "等 ";
            }
            s += bean.getHospital_name();
            holder.hospital_name.setText(s.trim());

            holder.order_cnt.setText(bean.getOrder_cnt() + "");
            // The distance line is shown only when juli holds non-empty text.
            if (bean.juli != null && !TextUtils.isEmpty(bean.juli)) {
                holder.order_distance.setVisibility(View.VISIBLE);
                holder.order_distance.setText(bean.juli);
            } else {
                holder.order_distance.setVisibility(View.GONE);
            }

            // The credit badge shows when either the deposit flag or the plain flag equals "1".
            if ("1".equals(bean.getXy_money_deposit_yn()) || "1".equals(bean.getXy_money_yn())) {
                holder.xy_money_flag.setVisibility(View.VISIBLE);
            } else {
                holder.xy_money_flag.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Holds every child view, each looked up once at creation, so binds reuse them instead of
     * searching the view tree each time.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_content;
        View top_view;
        LinearLayout ll_native;
        LinearLayout ll_item;
        ImageView img_top;
        ImageView left_top_cover;
        ImageView full_cut_img;
        ImageView sales_flag;
        ImageView xy_money_flag;
        ImageView branchpay_flag;
        ImageView security_flag;
        ImageView tj_order_flag;
        ImageView public_flag;
        SyTextView price;
        SyTextView cost_price;
        SyTextView title;
        SyTextView hospital_name;
        SyTextView order_cnt;
        SyTextView order_distance;
        SyTextView sold_cnt_title;
        SyTextView sold_cnt;
        RelativeLayout rl_zengqiang;
        LinearLayout ll_fenqi;
        SyTextView tv_fenqi;
        LinearLayout ll_hongbao;
        SyTextView tv_hongbao;
        LinearLayout ll_fanxian;
        SyTextView tv_fanxian;
        LinearLayout ll_qianggou;
        SyTextView tv_qianggou;
        LinearLayout ll_manjian;
        SyTextView tv_manjian;
        RelativeLayout rl_isPush;
        SyTextView isPush;

        RelativeLayout bottom_rl;
        SyTextView old_price_tv;
        SyTextView buy_and_remind;
        ImageView img_top_over;
        ImageView tuan_cut_img;

        /**
         * 拼团
         */
        RelativeLayout mPintuanRl;
        SyTextView mPintuanSv;
        SyTextView marketing_language;

        public MainViewHolder(View view) {
            super(view);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            top_view = view.findViewById(R.id.top_view);
            ll_native = (LinearLayout) view.findViewById(R.id.ll_native);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            img_top = (ImageView) view.findViewById(R.id.img_top);
            left_top_cover = (ImageView) view.findViewById(R.id.left_top_cover);
            full_cut_img = (ImageView) view.findViewById(R.id.full_cut_img);
            sales_flag = (ImageView) view.findViewById(R.id.sales_flag);
            xy_money_flag = (ImageView) view.findViewById(R.id.xy_money_flag);
            branchpay_flag = (ImageView) view.findViewById(R.id.branchpay_flag);
            security_flag = (ImageView) view.findViewById(R.id.security_flag);
            tj_order_flag = (ImageView) view.findViewById(R.id.tj_order_flag);
            public_flag = (ImageView) view.findViewById(R.id.public_flag);
            price = (SyTextView) view.findViewById(R.id.price);
            cost_price = (SyTextView) view.findViewById(R.id.cost_price);
            title = (SyTextView) view.findViewById(R.id.title);
            hospital_name = (SyTextView) view.findViewById(R.id.hospital_name);
            order_cnt = (SyTextView) view.findViewById(R.id.order_cnt);
            order_distance = (SyTextView) view.findViewById(R.id.order_distance);
            sold_cnt_title = (SyTextView) view.findViewById(R.id.sold_cnt_title);
            sold_cnt = (SyTextView) view.findViewById(R.id.sold_cnt);
            rl_zengqiang = (RelativeLayout) view.findViewById(R.id.rl_zengqiang);
            ll_fenqi = (LinearLayout) view.findViewById(R.id.ll_fenqi);
            tv_fenqi = (SyTextView) view.findViewById(R.id.tv_fenqi);
            ll_hongbao = (LinearLayout) view.findViewById(R.id.ll_hongbao);
            tv_hongbao = (SyTextView) view.findViewById(R.id.tv_hongbao);
            ll_fanxian = (LinearLayout) view.findViewById(R.id.ll_fanxian);
            tv_fanxian = (SyTextView) view.findViewById(R.id.tv_fanxian);
            ll_qianggou = (LinearLayout) view.findViewById(R.id.ll_qianggou);
            tv_qianggou = (SyTextView) view.findViewById(R.id.tv_qianggou);
            ll_manjian = (LinearLayout) view.findViewById(R.id.ll_manjian);
            tv_manjian = (SyTextView) view.findViewById(R.id.tv_manjian);
            rl_isPush = (RelativeLayout) view.findViewById(R.id.rl_isPush);
            isPush = (SyTextView) view.findViewById(R.id.isPush);
            bottom_rl = (RelativeLayout) view.findViewById(R.id.bottom_rl);
            old_price_tv = (SyTextView) view.findViewById(R.id.old_price_tv);
            buy_and_remind = (SyTextView) view.findViewById(R.id.buy_and_remind);
            img_top_over = (ImageView) view.findViewById(R.id.img_top_over);
            tuan_cut_img = (ImageView) view.findViewById(R.id.tuan_cut_img);

            mPintuanRl = (RelativeLayout) view.findViewById(R.id.pintuan_rl);
            mPintuanSv = (SyTextView) view.findViewById(R.id.list_pintuan_view);
            marketing_language = (SyTextView)view.findViewById(R.id.marketing_language);

        }
    }


    /**
     * Maps the ideographic space 12288 (U+3000) to an ASCII space, and each full-width form from
     * 65281 to 65374 to ASCII 33 to 126 by subtracting 65248. For example, the full-width ！
     * (65281) becomes ! (33). Other characters pass through unchanged, and null or empty input
     * returns an empty string.
     */
    public static String ToDBC(String input) {
        if (!TextUtils.isEmpty(input)) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 12288) {
                    c[i] = (char) 32;
                    continue;
                }
                if (c[i] > 65280 && c[i] < 65375)
                    c[i] = (char) (c[i] - 65248);
            }
            return new String(c);
        } else {
            return "";
        }
    }

    /**
     * Callback with no arguments, stored by setOnClickExpandListener.
     */
    public interface OnClickExpandListener {
        void clickExpand();
    }

}
