/*
 * Binds a list of FollowProduct entries into rows of a recycled ProductViewHolder layout and
 * filling each row with its cover, title, marketing text, promotion blocks, prices and badges.
 * Flags set by the constructors and setters change how a row renders. isChatProductList turns off
 * the click and long-click handlers and shows the selection image. isWorkProduct picks the route's
 * from_action. isFromMyCollect hides the special flag and enables the VIP price. mPageFrom
 * together with the tab info decides whether a click sends a statistic event. setList refills the
 * existing list in place and does not itself notify the view of changes.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.viewholder.ProductViewHolder;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.FollowProduct;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row is produced by getView, which reads the item at its position and resets each view it
 * touches so a recycled row does not keep another product's state.
 */
public class CollectListViewAdapter extends BaseAdapter {
    private Context context;
    private List<FollowProduct> list;
    private String mTab_name;
    private String mTab_num;
    private int mPageFrom;
    /**
     * A single builder is fetched once per adapter and reused, so each click overwrites the event
     * name and params of the previous one before building.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    /**
     * Every constructor installs a no-op listener, so long presses have a target even if the
     * setter is never called; the setter may also store null, which the click handler checks for.
     */
    private CollectListViewAdapterOnLongClickListener collectListViewAdapterOnLongClickListener = null;
    private boolean isFromMyCollect = false;
    private boolean isChatProductList = false;
    private boolean isWorkProduct = false;


    /**
     * The caller's list is kept by reference, so setList later clears and refills that same object
     * and it must be mutable.
     */
    public CollectListViewAdapter(Context context, List<FollowProduct> list) {
        this.context = context;
        this.list = list;
        collectListViewAdapterOnLongClickListener = new CollectListViewAdapterOnLongClickListener() {
            @Override
            public void collectListViewAdapterOnLongClick(int postion) {
            }
        };
    }

    public CollectListViewAdapter(Context context, List<FollowProduct> list, boolean isChatProductList) {
        this.context = context;
        this.list = list;
        this.isChatProductList = isChatProductList;
        collectListViewAdapterOnLongClickListener = new CollectListViewAdapterOnLongClickListener() {
            @Override
            public void collectListViewAdapterOnLongClick(int postion) {
            }
        };
    }

    /**
     * Creates its own empty list, so getCount returns 0 until setList fills it.
     */
    public CollectListViewAdapter(Context context, boolean isChatProductList) {
        this.context = context;
        this.isChatProductList = isChatProductList;
        this.list = new ArrayList();
        collectListViewAdapterOnLongClickListener = new CollectListViewAdapterOnLongClickListener() {
            @Override
            public void collectListViewAdapterOnLongClick(int postion) {
            }
        };
    }

    /**
     * The leading boolean keeps this signature distinct from the (Context, List, boolean)
     * constructor; it only changes the from_action sent on click.
     */
    public CollectListViewAdapter(boolean isWorkProduct, Context context, List<FollowProduct> list) {
        this.context = context;
        this.list = list;
        this.isWorkProduct = isWorkProduct;
        collectListViewAdapterOnLongClickListener = new CollectListViewAdapterOnLongClickListener() {
            @Override
            public void collectListViewAdapterOnLongClick(int postion) {
            }
        };
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView do not guard against null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids are not stable across setList calls.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ProductViewHolder holder;
        // A new view is inflated only when nothing is recycled; the holder stored in the view's
        // tag avoids repeated lookups on reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yuehui_shop_listview_item, null);
            holder = new ProductViewHolder(view);
            view.setTag(holder);
        } else holder = (ProductViewHolder) view.getTag();
        // The background is reset on every bind so each row starts out white.
        holder.oldPriceLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        final FollowProduct bean = list.get(position);

        if ("1".equals(bean.product_icon_yn)) {
            holder.leftTopCover.setVisibility(View.VISIBLE);
            Tools.displayImage(context, bean.getProduct_icon(), holder.leftTopCover);
        } else {
            holder.leftTopCover.setVisibility(View.GONE);
        }

        String marketLan = bean.marketing_language;
        // Empty marketing text hides both text views. Crowned items use the hot-sale view, cut to
        // 18 characters plus "...", so a 20-character text shows its first 18. Other items show
        // the full text in the plain view.
        if (!TextUtils.isEmpty(marketLan)) {
            if ("1".equals(bean.getCrown_yn())) {
                holder.marketingLanguageText.setVisibility(View.GONE);
                holder.hotSaleText.setVisibility(View.VISIBLE);
                if (marketLan.length() > 18) {
                    holder.hotSaleText.setText(marketLan.substring(0, 18) + "...");
                } else holder.hotSaleText.setText(marketLan);
            } else {
                holder.marketingLanguageText.setVisibility(View.VISIBLE);
                holder.hotSaleText.setVisibility(View.GONE);
                holder.marketingLanguageText.setText(marketLan);
            }
        } else {
            holder.marketingLanguageText.setVisibility(View.GONE);
            holder.hotSaleText.setVisibility(View.GONE);
        }
        // The visibilities just set are read back, so the container is hidden only when neither
        // child is shown.
        if (holder.marketingLanguageText.getVisibility() == View.GONE && holder.hotSaleText.getVisibility() == View.GONE) {
            holder.marketingLayout.setVisibility(View.GONE);
        } else {
            holder.marketingLayout.setVisibility(View.VISIBLE);
        }
        // Chat product lists get no click or long-click handlers here.
        if (!isChatProductList) {
            holder.oldPriceLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!CanClick.isFastClick()) {
                        // Only page source 2 sends the collection tab event; post_num is
                        // one-based, so position 0 is sent as "1".
                        if (mPageFrom == 2) {
                            statisticBuilder.setEventName("my_collection:tab_feed")
                                    .setEventParams("content", mTab_name, "tab_num", mTab_num, "post_num", String.valueOf(position + 1), "post_id", bean.getPid() + "")
                                    .setFlag("1");
                            FenberexStatistic.getInstance().track(statisticBuilder.build());
                        }

                        // The pid is passed as a string. from_action depends on isWorkProduct, and
                        // product type "3" adds the is_from_xy_shop extra.
                        Postcard postcard = new Router("/app/yue_huinfo_new")
                                .build().withString("pid", bean.getPid() + "")
                                .withSerializable("from_action", isWorkProduct ? "goods.doctor.list" : "goods.collection");
                        if ("3".equals(bean.product_type))
                            postcard.withString("is_from_xy_shop", "1");
                        postcard.navigation(context);
                    }
                }
            });

            holder.oldPriceLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (collectListViewAdapterOnLongClickListener != null) {
                        collectListViewAdapterOnLongClickListener.collectListViewAdapterOnLongClick(position);
                    }
                    // Returning true consumes the long press, so a normal click does not also fire
                    // after it.
                    return true;
                }
            });
        }

        // The cover is cleared first so a recycled row keeps no previous image when this item has
        // no cover or loading throws, since the exception is swallowed below.
        holder.topImage.setImageDrawable(null);
        try {
            if (!TextUtils.isEmpty(bean.getImg_cover())) {
                Tools.displayRadius(context, bean.getImg_cover(), holder.topImage, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 特价标签
        if ("1".equals(bean.special_yn) && !isFromMyCollect)
            holder.salesFlag.setVisibility(View.VISIBLE);
        else holder.salesFlag.setVisibility(View.GONE);

        // Both group-buy views are hidden up front and shown again only in the group-buy branch.
        holder.tuanCutImage.setVisibility(View.GONE);
        holder.pintuanLayout.setVisibility(View.GONE);
        // The promotion area appears only when at least one of full-cut, installments, cash-back,
        // balance-payment or group-buy is flagged; the purchase-limit flag alone does not open it.
        if (!"1".equals(bean.man_jian_yn) && !"1".equals(bean.getPay_stages_yn()) &&
                !"1".equals(bean.fan_money_yn) && !"1".equals(bean.wei_kuan_yn) && !"1".equals(bean.is_pin_tuan_yn)) {
            holder.zengqiangLayout.setVisibility(View.GONE);
            setPrice(holder, bean);
        } else {
            // count tallies the promotion rows shown so far. Installments, purchase limit,
            // group-buy, a non-empty full-cut list and the balance-payment row each add one. The
            // balance-payment and cash-back rows are shown only while count is below 3, so
            // installments plus purchase limit plus group-buy hides both of them.
            int count = 0;
            holder.zengqiangLayout.setVisibility(View.VISIBLE);
            if ("1".equals(bean.getPay_stages_yn())) {
                ++count;
                holder.fenqiLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.paystages_notice_android_new))
                    holder.fenqiText.setText(Html.fromHtml(bean.paystages_notice_android_new));
                else holder.fenqiText.setText("");
            } else holder.fenqiLayout.setVisibility(View.GONE);
            if ("1".equals(bean.purchlimit_yn)) {
                ++count;
                holder.qianggouLayout.setVisibility(View.VISIBLE);
                holder.qianggouText.setText(bean.purchlimit_text);
            } else holder.qianggouLayout.setVisibility(View.GONE);
            // 拼团
            if ("1".equals(bean.is_pin_tuan_yn)) {
                ++count;
                holder.pintuanLayout.setVisibility(View.VISIBLE);
                holder.tuanCutImage.setVisibility(View.VISIBLE);
                TuanItemMode tuanBean = bean.tuan;
                StringBuilder tuanListTextBuilder = new StringBuilder();
                // The text is laid out as "【N人团】…￥price，…M个"; the span covers "￥" up to but not
                // including the first "，", so only the yuan sign and the online price are
                // coloured.
                tuanListTextBuilder.append("【").append(tuanBean.tuan_product_cnt).append("人团】拼团结束后恢复￥").
                        append(bean.price_online).append("，还剩").append(tuanBean.tuan_surplus_num).append("个");
                SpannableString spannableString = new SpannableString(tuanListTextBuilder.toString());
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)), tuanListTextBuilder.indexOf("￥"), tuanListTextBuilder.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.pintuanListText.setText(spannableString);
                // In group-buy mode the big price is the group price, and the online price becomes
                // the struck-through original price.
                holder.priceText.setText(tuanBean.product_tuan_price + "");
                setOriginPrice(holder, bean.price_online + "");
            } else {
                holder.tuanCutImage.setVisibility(View.GONE);
                holder.pintuanLayout.setVisibility(View.GONE);
                setPrice(holder, bean);
            }
            // 满减
            if ("1".equals(bean.man_jian_yn)) {
                holder.fullCutImage.setVisibility(View.VISIBLE);
                // The full-cut icon shows whenever the flag is set, but the row and its count only
                // appear when the list has entries, which are joined with ";", for example
                // ["a","b"] gives "a;b".
                if (bean.man_jian != null && bean.man_jian.size() >= 1) {
                    ++count;
                    holder.manjianLayout.setVisibility(View.VISIBLE);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (bean.man_jian != null) {
                        for (int j = 0; j < bean.man_jian.size(); j++) {
                            stringBuilder.append(bean.man_jian.get(j));
                            if (j != bean.man_jian.size() - 1) {
                                stringBuilder.append(";");
                            }
                        }
                        holder.manjianText.setText(stringBuilder.toString());
                    }
                } else holder.manjianLayout.setVisibility(View.GONE);
            } else {
                holder.fullCutImage.setVisibility(View.GONE);
                holder.manjianLayout.setVisibility(View.GONE);
            }
            if ("1".equals(bean.wei_kuan_yn) && count < 3) {
                ++count;
                holder.hongbaoLayout.setVisibility(View.VISIBLE);
                holder.hongbaoText.setText(bean.wei_kuan_list.get(0));
            } else holder.hongbaoLayout.setVisibility(View.GONE);
            // 返现
            if ("1".equals(bean.fan_money_yn) && count < 3) {
                holder.fanxianLayout.setVisibility(View.VISIBLE);
                holder.fanxianText.setText(bean.fan_money);
            } else holder.fanxianLayout.setVisibility(View.GONE);
        }

        // Chat lists show the selection image; bottomView is set again on the next line, which
        // hides it for the first row in every mode.
        if (isChatProductList) {
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.chatSelectImage.setVisibility(View.VISIBLE);
        }
        holder.bottomView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        // The selection icon is set on every bind from the item's selected state, whether or not
        // it is shown.
        if (bean.isSelected()) {
            holder.chatSelectImage.setImageResource(R.drawable.products_selected);
        } else {
            holder.chatSelectImage.setImageResource(R.drawable.products_not_selected);
        }

        // 销量
        holder.soldCountTitleText.setVisibility(View.GONE);
        holder.soldCountText.setVisibility(View.GONE);

        // title
        if (!TextUtils.isEmpty(bean.getTitle())) {
            // Full-width characters in the title are folded to half-width before display; an empty
            // title clears the text.
            holder.titleText.setText(ToDBC(bean.getTitle()));
        } else {
            holder.titleText.setText("");
        }
        // 医院医生
        String hospitalDoctor = "";
        // With one doctor the prefix is the name and a space; with two or more, the second check
        // overwrites it with the name followed by "等 "; with none, only the hospital name is
        // shown.
        if (null != bean.getDoctor() && bean.getDoctor().size() > 0) {
            hospitalDoctor = bean.getDoctor().get(0).getName_cn() + " ";
        }
        if (null != bean.getDoctor() && bean.getDoctor().size() > 1) {
            hospitalDoctor = bean.getDoctor().get(0).getName_cn() + "等 ";
        }

        hospitalDoctor += bean.getHospital_name();
        holder.hospitalNameText.setText(hospitalDoctor);

        // 预定
        holder.orderCountText.setText(bean.order_cnt);

        if ("1".equals(bean.xy_money_deposit_yn) || "1".equals(bean.xy_money_yn)) {
            holder.xyMoneyFlag.setVisibility(View.VISIBLE);
        } else {
            holder.xyMoneyFlag.setVisibility(View.GONE);
        }
        // 公立医院
        holder.publicFlag.setVisibility("1".equals(bean.getIspublic()) ? View.VISIBLE : View.GONE);

        // The insurance flag is compared as an int, unlike the string "1" flags above.
        holder.securityFlag.setVisibility(bean.bao_xian_yn == 1 ? View.VISIBLE : View.GONE);

        // The ranking badge shows for any non-empty value other than "0".
        if (!TextUtils.isEmpty(bean.getTj_order()) && !"0".equals(bean.getTj_order())) {
            holder.tjOrderFlag.setVisibility(View.VISIBLE);
        } else {
            holder.tjOrderFlag.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Removes any VIP icon that setPrice may have attached and strikes the price through. setFlags
     * replaces all paint flags, so anti-aliasing has to be turned back on afterwards.
     */
    private void setOriginPrice(ProductViewHolder holder, String price) {
        holder.costPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.costPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.costPriceText.getPaint().setAntiAlias(true);
        int textColor = ContextCompat.getColor(context, R.color.yuehui_cost_price);
        holder.costPriceText.setTextColor(textColor);
        holder.costPriceText.setText(String.format(context.getResources().getString(R.string.yuan), price));
    }

    /**
     * The VIP price, coloured and with the VIP icon, replaces the original price only in the
     * my-collection view and when is_vip is "1". Setting the paint flags to DITHER_FLAG drops any
     * strike-through left by a recycled row.
     */
    private void setPrice(ProductViewHolder holder, FollowProduct bean) {
        holder.priceText.setText(bean.price_online + "");
        String isVip = bean.getIs_vip();
        if (isFromMyCollect && !TextUtils.isEmpty(isVip) && "1".equals(isVip)) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            holder.costPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            int textColor = ContextCompat.getColor(context, R.color.color_A97831);
            holder.costPriceText.getPaint().setFlags(Paint.DITHER_FLAG);
            holder.costPriceText.getPaint().setAntiAlias(true);
            holder.costPriceText.setTextColor(textColor);
            holder.costPriceText.setText(String.format(context.getResources().getString(R.string.yuan), bean.getVip_price_online() + ""));
        } else {
            setOriginPrice(holder, bean.getPrice_origin() + "");
        }
    }

    public void setCollectListViewAdapterOnLongClickListener(CollectListViewAdapterOnLongClickListener collectListViewAdapterOnLongClickListener) {
        this.collectListViewAdapterOnLongClickListener = collectListViewAdapterOnLongClickListener;
    }

    /**
     * Receives the adapter position of a long-pressed row.
     */
    public interface CollectListViewAdapterOnLongClickListener {
        void collectListViewAdapterOnLongClick(int postion);
    }

    /**
     * 全角转半角
     */
    public static String ToDBC(String input) {
        // Expects a non-null string, since toCharArray is called directly. U+3000 ideographic
        // space becomes an ASCII space. Full-width forms 65281 to 65374 are shifted down by 65248,
        // so 'Ａ' (65313) becomes 'A' (65), and other characters are left as they are.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Read during binding, so it needs to be set before rows are drawn.
     */
    public void setFromMyCollect(boolean fromMyCollect) {
        isFromMyCollect = fromMyCollect;
    }

    /**
     * Clears and refills the list passed in or created at construction, rather than replacing the
     * reference.
     */
    public void setList(List<FollowProduct> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * The tab name and number are used only as params of the click statistic event.
     */
    public void setTabInfo(String tabName, String tabNum) {
        mTab_name = tabName;
        mTab_num = tabNum;
    }

    /**
     * Only the value 2 makes clicks send the collection tab event.
     */
    public void setPageFrom(int pageFrom) {
        mPageFrom = pageFrom;
    }

}
