/*
 * Binds a list of ProductInfo items to ListView rows of three kinds: a product card, a brand grid
 * and a persona grid, chosen from each item's type. Product cards set their price, tags, marketing
 * text and cover from the item, and clicking one either reports the position to a
 * ChooseProductListener or routes to a product detail page with a from_action picked by listType.
 * When followMode is set, the card instead shows a limited-sale button that either routes to the
 * detail page or toggles a reminder through UserFollowTopicProductRequest. A successful toggle
 * updates the item's follow flag and then calls scheduleClock, which counts the followed items and
 * creates or cancels a clock.
 */
package com.fenberex.component_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.divider.SpaceLineItemDecoration;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.component_data.R;
import com.fenberex.component_data.common_api.UserFollowTopicProductRequest;
import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.Personas;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.listener.IShopListViewAdapter;
import com.fenberex.component_data.manager.ClockCreateManager;
import com.fenberex.component_data.viewholder.ProductViewHolder;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopListViewAdapter extends BaseAdapter {
     /**
      * Used for inflating, resources, images and navigation; the cancel-reminder dialog casts it
      * to Activity, so an adapter that shows follow buttons needs an Activity context.
      */
     private Context context;
     /**
      * Backing list read on every call, neither copied nor checked for null; getCount and getView
      * index into it directly, and scheduleClock scans all of it to count followed items.
      */
     private List<ProductInfo> products;
     /**
      * Kept between getView calls: a type 1 row replaces it only when pageType is 3, otherwise the
      * list left by an earlier row, or the empty start value, goes into the new grid adapter.
      */
     ArrayList<ArrScreen.Brand> brands = new ArrayList<>();
     /**
      * Kept between getView calls like brands: replaced by a type 2 row only when pageType is 1,
      * and passed to both kinds of grid adapter.
      */
     ArrayList<Personas> personas = new ArrayList<>();

     private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();

     private int pageType;

     private Bundle extras;

     /**
      * An empty value leaves the normal tag row; "1" shows a buy button and "2" shows a reminder
      * toggle, both inside the limited-sale layout.
      */
     private String followMode = "";

     /**
      * Parsed with Integer.parseInt in scheduleClock and also sent as is with each follow request.
      */
     private String remindHour = "";

     /**
      * Read by scheduleClock in the "yyyy-MM-dd HH:mm:ss" form; if it fails to parse, no clock is
      * created.
      */
     private String startTime = "";

     /**
      * A count of seconds that scheduleClock subtracts from startTime before creating the clock.
      */
     private String remindOffset = "";

     private String remindTitle = "";

     /**
      * Optional; when set, it is told of each product-card click before any routing or choosing.
      */
     private IShopListViewAdapter shopListener;

    /**
     * Called on a click only when listType is 9; when it is non-null the click stops there and no
     * detail page opens.
     */
    private ChooseProductListener chooseListener;
    /**
     * Selects the from_action sent with the detail route, and 9 switches clicks to chooseListener;
     * 0 falls through to the default action.
     */
    private int listType = 0;
    /**
     * The from_action used when listType is 7 or 11; it stays empty unless the four-argument
     * constructor supplies it.
     */
    private String customAction = "";
    /**
     * Leaves chooseListener null, so with listType 0 every click routes to the detail page.
     */
    public ShopListViewAdapter(Context context, List<ProductInfo> products) {
        this.context = context;
        this.products = products;
        chooseListener = null;
    }

    /**
     * Installs a listener that does nothing, so with type 9 clicks neither choose nor navigate
     * until setChooseListenner replaces it.
     */
    public ShopListViewAdapter(Context context, List<ProductInfo> products,int type) {
        this.context = context;
        this.products = products;
        this.listType = type;
        this.chooseListener = new ChooseProductListener() {
            @Override
            public void chooseProduct(int position) {

            }
        };
    }

    /**
     * Leaves chooseListener at its default null; with type 9 a click therefore falls through to
     * the detail route with the default action.
     */
    public ShopListViewAdapter(Context context, List<ProductInfo> products,int type,String name) {
        this.context = context;
        this.products = products;
        this.listType = type;
        this.customAction = name;
    }
    /**
     * Decides which grid rows fill their title and data: 3 for the brand grid (type 1) and 1 for
     * the persona grid (type 2).
     */
    public void setPageType(int PageType) {
        this.pageType = PageType;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Replaces the listener chosen by the constructor; passing null makes listType 9 clicks
     * navigate like other types.
     */
    public void setChooseListenner(ChooseProductListener chooseProductListener){
        this.chooseListener = chooseProductListener;
    }
    public void setShopListener(IShopListViewAdapter shopListener){
        this.shopListener = shopListener;
    }

    /**
     * Must cover every value getItemViewType returns (0, 1 and 2), or ListView may hand a recycled
     * view of the wrong kind.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Item type 1 gives the brand grid, 2 the persona grid, and any other value, including 0 or
     * unknown ones, the product card.
     */
    @Override
    public int getItemViewType(int position) {
        if (products.get(position).getType() == 1) {
            return 1;
        } else if (products.get(position).getType() == 2) {
            return 2;
        } else {
            return 0;
        }
    }
    /**
     * Converts full-width characters to their half-width forms in a copy of the input; null or
     * empty input gives "". For example, full-width 'Ａ' (65313) becomes 65313 - 65248 = 65, which
     * is 'A', and characters outside the mapped range stay as they are.
     */
    public  static String toHalfWidth(String SBCString) {
        if (!TextUtils.isEmpty(SBCString)) {
            char[] c = SBCString.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 12288) { // 全角空格为12288，半角空格为32
                    c[i] = (char) 32;
                } else if (c[i] > 65280 && c[i] < 65375) { // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
                    c[i] = (char) (c[i] - 65248);
                }
            }
            return new String(c);
        } else {
            return "";
        }

    }

    /**
     * Shows price_online as the main price. With is_vip "1" the second price line shows the VIP
     * price with the VIP icon in the gold colour and no strike-through; any other value shows the
     * struck-through origin price.
     */
    private void bindPriceVip(ProductViewHolder viewHolder,ProductInfo productInfo,String price_online){
        viewHolder.priceText.setText("" + price_online);
        String vip_yn = productInfo.getIs_vip();
        if (!TextUtils.isEmpty(vip_yn) && "1".equals(vip_yn)) {
            Drawable vip_d = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            viewHolder.originPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null, vip_d, null);
            int vipColor = ContextCompat.getColor(context, R.color.color_A97831);
            // setFlags replaces every paint flag, which clears a strike-through left on a recycled
            // row by bindOriginalPrice; anti-aliasing is then set again because the flag value
            // given does not include it.
            viewHolder.originPriceText.getPaint().setFlags(Paint.DITHER_FLAG);
            viewHolder.originPriceText.getPaint().setAntiAlias(true);//抗锯齿
            viewHolder.originPriceText.setTextColor(vipColor);
            viewHolder.originPriceText.setText(String.format(context.getResources().getString(R.string.yuan), "" + productInfo.getVip_price_online()));
        }else {
            bindOriginalPrice(viewHolder,""+productInfo.getPrice_origin());
        }
    }

    /**
     * 绑定原价
     * @param viewHolder
     * @param price
     */
    private void bindOriginalPrice(ProductViewHolder viewHolder,String price){
        // Clears any VIP icon a recycled row may still carry before the price is shown as struck
        // through.
        viewHolder.originPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Replaces all paint flags with strike-through, which drops anti-aliasing, so the next
        // line sets it again.
        viewHolder.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.originPriceText.getPaint().setAntiAlias(true);
        int price_color = ContextCompat.getColor(context, R.color.yuehui_cost_price);
        viewHolder.originPriceText.setTextColor(price_color);
        viewHolder.originPriceText.setText(String.format(context.getResources().getString(R.string.yuan), price));
    }

    /**
     * Builds or reuses the row holder for the row's view type, then binds it. Product cards return
     * early for push items; grid rows get a new ShopListRecommendAdapter on every bind. Holders
     * are stored as the view's plain tag, so a recycled view must be of the same type, which
     * getViewTypeCount and getItemViewType guarantee.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolderRecommend recommendHolder = null;
        final ProductViewHolder viewHolder;
        int type = getItemViewType(position);
        if (view == null) {
            switch (type) {
                case 0:
                    view = LayoutInflater.from(context).inflate(R.layout.yuehui_shop_listview_item, null);
                    viewHolder = new ProductViewHolder(view);
                    view.setTag(viewHolder);
                    break;
                // Type 1 has no statements and falls through, so brand and persona rows share the
                // same layout and holder.
                case 1:

                case 2:
                    view = LayoutInflater.from(context).inflate(R.layout.shop_list_recommend, parent, false);

                    recommendHolder = new ViewHolderRecommend();
                    recommendHolder.title = (TextView) view.findViewById(R.id.recommend_title);
                    recommendHolder.recyclerView = (RecyclerView) view.findViewById(R.id.recommend_rv);
                    // Three columns; the spacing below is 0.2 dp horizontally and 1 dp vertically,
                    // converted to pixels for this context.
                    GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
                    recommendHolder.recyclerView.setLayoutManager(linearLayoutManager);
                    int ver = SystemUtils.dip2px(context, 1);
                    int hor = SystemUtils.dip2px(context, (float) 0.2);
                    SpaceLineItemDecoration spaceLineItemDecoration = new SpaceLineItemDecoration(hor, ver, hor, ver);
                    recommendHolder.recyclerView.addItemDecoration(spaceLineItemDecoration);

                    view.setTag(recommendHolder);
                    viewHolder = null;
                    break;
                default:
                    viewHolder = null;
            }
        } else {
            // Type 1 falls into type 2 to read the recommend holder, then into default, which sets
            // the product holder to null so the final variable is always assigned.
            switch (type) {
                case 0:
                    viewHolder = (ProductViewHolder) view.getTag();
                    break;
                case 1:

                case 2:
                    recommendHolder = (ViewHolderRecommend) view.getTag();
                default:
                    viewHolder = null;
            }
        }
        switch (type) {
            case 0:
                viewHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                final ProductInfo productInfo = products.get(position);
                // Tags the row with the product id, its 1-based position and ext, using "server
                // null" when ext is empty; position 0 is tagged "1".
                view.setTag(R.id.not_upload, true);
                view.setTag(R.id.id, productInfo.getPid());
                view.setTag(R.id.post_num, String.valueOf(position + 1));
                view.setTag(R.id.exposure_ext, TextUtils.isEmpty(productInfo.ext) ? "server null" : productInfo.ext);
                String ad_type = productInfo.getAd_type();
                if ("1".equals(ad_type)) {
                    viewHolder.adTypeOneTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.adTypeOneTag.setVisibility(View.GONE);
                }
                if ("2".equals(ad_type)) {
                    viewHolder.adTypeTwoTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.adTypeTwoTag.setVisibility(View.GONE);
                }
                // Only the int value 1 shows the product icon; any other value hides it so a
                // recycled row does not keep an old icon.
                if (1==productInfo.getProduct_icon_yn()) {
                    viewHolder.productIcon.setVisibility(View.VISIBLE);
                    ImageWorker.loadImageWithSize(context, productInfo.getProduct_icon(), viewHolder.productIcon, R.drawable.default_load_img_long);
                }else {
                    viewHolder.productIcon.setVisibility(View.GONE);
                }
								// With crown_yn "1" the crown line is used and cut to its first 18
								// characters plus "...", so a 25-character text shows 18
								// characters and the dots; otherwise the plain marketing line
								// shows the full text.
								String marketing_language = productInfo.marketing_language;
								if (!TextUtils.isEmpty(marketing_language)) {
                    if ("1".equals(productInfo.getCrown_yn())) {
                        viewHolder.marketingText.setVisibility(View.GONE);
                        viewHolder.crownMarketingText.setVisibility(View.VISIBLE);
                        if (marketing_language.length() > 18) {
                            marketing_language = marketing_language.substring(0, 18) + "...";
                        }
                        viewHolder.crownMarketingText.setText(marketing_language);
                    } else {
                        viewHolder.marketingText.setVisibility(View.VISIBLE);
                        viewHolder.crownMarketingText.setVisibility(View.GONE);
                        viewHolder.marketingText.setText(marketing_language);
                    }
                } else {
                    viewHolder.marketingText.setVisibility(View.GONE);
                    viewHolder.crownMarketingText.setVisibility(View.GONE);
                }
								// The holding layout is hidden only when both marketing lines are
								// hidden, which happens when marketing_language is empty.
								if (viewHolder.marketingText.getVisibility() == View.GONE && viewHolder.crownMarketingText.getVisibility() == View.GONE) {
                    viewHolder.marketingLayout.setVisibility(View.GONE);
								} else {
                    viewHolder.marketingLayout.setVisibility(View.VISIBLE);
                }

                // A push item shows only its push text and clears the row click; it returns before
                // the price, tags and cover are bound, so those views keep whatever a recycled row
                // last set.
                if (TextUtils.isEmpty(productInfo.getIs_push_product()) || "0".equals(productInfo.getIs_push_product())) {
                    viewHolder.detailLayout.setVisibility(View.VISIBLE);
                    viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    viewHolder.tagsLayout.setVisibility(View.VISIBLE);
                    viewHolder.pushLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.detailLayout.setVisibility(View.GONE);
                    viewHolder.bottomLayout.setVisibility(View.GONE);
                    viewHolder.tagsLayout.setVisibility(View.GONE);
                    viewHolder.pushLayout.setVisibility(View.VISIBLE);
                    viewHolder.pushText.setText(productInfo.getIs_push_text());
                    viewHolder.itemLayout.setOnClickListener(null);
                    return view;
                }
                // The first row has no top divider, and every later row shows one.
                if (position != 0) {
                    viewHolder.topDivider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.topDivider.setVisibility(View.GONE);
                }
                final String price_online = productInfo.getPrice_online();
                // The listener closes over this row's productInfo and position, so it is set again
                // on every bind to stay current on recycled views.
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shopListener!=null){
                            shopListener.onOnClick(productInfo.getPid(),String.valueOf(position + 1),productInfo.ext);
                        }
                        // Choosing replaces navigation only when a listener exists; if
                        // chooseListener is null, a type 9 click goes on to the detail route with
                        // "goods.hot".
                        if(listType==9){
                            if(chooseListener!=null){
                                chooseListener.chooseProduct(position);
                                return;
                            }
                        }
                        // The detail route gets the id, ext and hospital id, plus a
                        // ProductInfoModel built from the item; the cover image goes into that
                        // model only when getImg_cover is non-null.
                        Postcard build = new Router("/app/yue_huinfo_new").build().withString("pid", "" + productInfo.getPid())
                                .withString("exposure_ext", productInfo.ext)
                                .withString("hospital_id", ""+productInfo.getHospital_id());

                        ProductInfoModel mode = new ProductInfoModel();
                        mode.title = productInfo.getTitle();
                        mode.price_origin = productInfo.getPrice_origin();
                        mode.price_deposit = productInfo.getPrice_deposit();
                        mode.price_online = price_online;
                        mode.city_name = productInfo.getCity_name();
                        mode.order_cnt = ""+productInfo.getOrder_cnt();
                        if (productInfo.getImg_cover() != null) {
                            List<ProductInfoModel.ImgBean> imgBeanList = new ArrayList<>();
                            ProductInfoModel.ImgBean img = new ProductInfoModel.ImgBean();
                            img.img_url = productInfo.getImg_cover().getU();
                            imgBeanList.add(img);
                            mode.img = imgBeanList;
                        }
                        build.withSerializable("hc_data", mode);
                        // Maps listType to the from_action string; 7 and 11 use customAction, and
                        // every unlisted type, including 0 and 9, uses "goods.hot".
                        String fromAction = "";
                        if(listType == 1){
                            fromAction = "goods.quanzi.project";
                        }else if(listType==2){
                            fromAction="goods.quanzi.operation";
                        }else if(listType==3){
                            fromAction="home.Mainnavigation5.goods";
                        }else if(listType==4){
                            fromAction = "home.Mainnavigation6.goods";
                        }else if(listType==5){
                            fromAction="click.goods.doctor.goods";
                        }else if(listType==6){
                            fromAction="topic.element.goods";
                        }else if(listType==7){
                            fromAction = customAction;
                        }
                        else if(listType==8){
                            fromAction="goods.choice.goods";
                        }else if(listType==10){
                            fromAction = "My.goods";
                        }else if(listType==11){
                            fromAction = customAction;
                        }
                        else {
                            fromAction = "goods.hot";
                        }
                        build.withString("from_action",fromAction);
                        build.withString("AdInfo",productInfo.AdInfo);
                        build.navigation(context);

                    }
                });
                // getImg_cover() may return null here (the click path checks for it). The cover is
                // cleared first, and the exception is caught and the load is simply skipped.
                viewHolder.coverImage.setImageDrawable(null);
                try {
                    if (!TextUtils.isEmpty(productInfo.getImg_cover().getU())) {
                        ImageWorker.loadRoundedCornerImage(context,  productInfo.getImg_cover()
                                .getU(), viewHolder.coverImage, SizeUtils.dp2px(3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (productInfo.getSpecial_yn() == 1) {
                    viewHolder.specialIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.specialIcon.setVisibility(View.GONE);
                }
                // Both group-buy views are hidden first so that a recycled row shows them only
                // when this item sets is_pin_tuan_yn.
                viewHolder.pinTuanIcon.setVisibility(View.GONE);
                viewHolder.pinTuanLayout.setVisibility(View.GONE);
                // Tags are shown when any one of six flags is set; otherwise the tags row is
                // hidden and only the plain or VIP price is bound.
                if ("1".equals(productInfo.man_jian_yn) || "1".equals(productInfo.getPay_stages_yn()) || "1".equals(productInfo.fan_ju_money_yn)
                        ||  1 == productInfo.purchlimit_yn || "1".equals(productInfo.wei_kuan_yn) || "1".equals(productInfo.is_pin_tuan_yn)) {
                    viewHolder.tagsLayout.setVisibility(View.VISIBLE);
                    // Counts the tags shown so far. Tail payment and rebate are shown only while
                    // fewer than 3 are visible. For example, instalments, purchase limit and group
                    // buy together reach 3, so both of those stay hidden.
                    int ticksCount = 0;
                    if("1".equals(productInfo.getPay_stages_yn())){
                        ticksCount ++;
                        viewHolder.payStagesLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(productInfo.paystages_notice_android_new)) {
                            viewHolder.payStagesText.setText(Html.fromHtml(productInfo.paystages_notice_android_new));
                        }
                    }else{
                        viewHolder.payStagesLayout.setVisibility(View.GONE);
                    }
                    //--限购 begin---
                    if (1 == productInfo.purchlimit_yn) {
                        ticksCount ++;
                        viewHolder.purchLimitLayout.setVisibility(View.VISIBLE);
                        viewHolder.purchLimitText.setText(productInfo.purchlimit_text);
                    } else {
                        viewHolder.purchLimitLayout.setVisibility(View.GONE);
                    }
                    //--限购  end---


                    //--拼团  begin---
                    if("1".equals(productInfo.is_pin_tuan_yn)){
                        ticksCount ++;
                        viewHolder.pinTuanLayout.setVisibility(View.VISIBLE);
                        viewHolder.pinTuanIcon.setVisibility(View.VISIBLE);
                        TuanItemMode tuan = productInfo.tuan;
                        // The span runs from the yuan sign up to, but not including, the
                        // full-width comma; with price_online "99" exactly "￥99" is coloured.
                        String strText = "【"+tuan.tuan_product_cnt+"人团】拼团结束后恢复￥"+price_online+"，还剩"+tuan.tuan_surplus_num+"个";
                        SpannableString spannable = new SpannableString(strText);
                        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)), strText.indexOf("￥"), strText.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.pinTuanText.setText(spannable);

                        // In a group buy the main price is the group price, and price_online moves
                        // to the struck-through original line.
                        viewHolder.priceText.setText(""+tuan.product_tuan_price);

                        bindOriginalPrice(viewHolder,""+price_online);
                    }else{
                        viewHolder.pinTuanIcon.setVisibility(View.GONE);
                        viewHolder.pinTuanLayout.setVisibility(View.GONE);

                        bindPriceVip(viewHolder,productInfo,price_online);

                    }
                    //--拼团  end---

                    //--满减  begin---
                    if ("1".equals(productInfo.man_jian_yn)) {
                        // The icon follows man_jian_yn alone, but the text line and its tag count
                        // need at least one entry; entries are joined with ";", so ["a","b"] gives
                        // "a;b".
                        viewHolder.manJianIcon.setVisibility(View.VISIBLE);
                        if (productInfo.man_jian != null && productInfo.man_jian.size() >= 1) {
                            ticksCount ++;
                            viewHolder.manJianLayout.setVisibility(View.VISIBLE);
                            StringBuilder tempBuilder = new StringBuilder();
                            if (productInfo.man_jian != null) {
                                for (int i = 0; i < productInfo.man_jian.size(); i++) {
                                    tempBuilder.append(productInfo.man_jian.get(i));
                                    if (i != productInfo.man_jian.size() - 1) {//不等于加;
                                        tempBuilder.append(";");
                                    }
                                }
                                viewHolder.manJianText.setText(tempBuilder.toString());
                            }
                        } else {
                            viewHolder.manJianLayout.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.manJianIcon.setVisibility(View.GONE);
                        viewHolder.manJianLayout.setVisibility(View.GONE);
                    }
                    //---满减  end---

                    //--尾款  begin---
                    if ("1".equals(productInfo.wei_kuan_yn) && ticksCount < 3) {
                        // Only the first tail-payment entry is shown.
                        ticksCount ++;
                        viewHolder.weiKuanLayout.setVisibility(View.VISIBLE);
                        viewHolder.weiKuanText.setText(productInfo.wei_kuan_list.get(0));
                    } else {
                        viewHolder.weiKuanLayout.setVisibility(View.GONE);
                    }
                    //--尾款  end---

                    //--返举  begin---
                    if ("1".equals(productInfo.fan_ju_money_yn)  && ticksCount < 3) {
                        // The rebate tag is shown under the same limit but is not counted, since
                        // no tag is checked after it.
                        viewHolder.fanJuLayout.setVisibility(View.VISIBLE);
                        viewHolder.fanJuText.setText(productInfo.fan_ju_money);
                    } else {
                        viewHolder.fanJuLayout.setVisibility(View.GONE);
                    }
                    //--返举  end---
                } else {
                    viewHolder.tagsLayout.setVisibility(View.GONE);

                    bindPriceVip(viewHolder,productInfo,price_online);

                }

                // The order-section views are hidden on every bind of a product card.
                viewHolder.orderSectionText.setVisibility(View.GONE);
                viewHolder.orderSectionLayout.setVisibility(View.GONE);
                viewHolder.gongIcon.setVisibility("1".equals(productInfo.getGong_yn()) ? View.VISIBLE : View.GONE);
                viewHolder.insuranceIcon.setVisibility(productInfo.bao_xian_yn==1 ? View.VISIBLE : View.GONE);
                viewHolder.titleText.setText(Html.fromHtml(toHalfWidth(productInfo.getTitle())));

                // One doctor gives "name " and more than one gives "name等 "; with no doctor the
                // text is just the hospital name, and trim removes the trailing space when the
                // hospital name is empty.
                String doctorName = "";
                if (productInfo.getDoctor() != null && productInfo.getDoctor().size() > 0) {
                    doctorName = productInfo.getDoctor().get(0).getName_cn() + " ";
                }
                if (productInfo.getDoctor() != null && productInfo.getDoctor().size() > 1) {
                    doctorName = productInfo.getDoctor().get(0).getName_cn() + "等 ";
                }

                String all_name = doctorName + productInfo.getHospital_name();
                viewHolder.doctorHospitalText.setText(all_name.trim());
                viewHolder.orderCountText.setText(productInfo.getOrder_cnt() + "");
                // The distance line is shown only when juli has text.
                if (productInfo.juli != null && !TextUtils.isEmpty(productInfo.juli)) {
                    viewHolder.distanceText.setVisibility(View.VISIBLE);
                    viewHolder.distanceText.setText(productInfo.juli);
                } else {
                    viewHolder.distanceText.setVisibility(View.GONE);
                }
                // Either the deposit flag or the money flag shows the icon.
                if ("1".equals(productInfo.getXy_money_deposit_yn()) || "1".equals(productInfo.getXy_money_yn())) {
                    viewHolder.xyMoneyIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.xyMoneyIcon.setVisibility(View.GONE);
                }

                // A non-empty followMode replaces the tag row with the limited-sale layout, after
                // the tags have already been bound above.
                if (!TextUtils.isEmpty(followMode)) {
                    viewHolder.tagsLayout.setVisibility(View.GONE);
                    viewHolder.limitSaleLayout.setVisibility(View.VISIBLE);
                    String limitType = productInfo.getPurchlimit_text();
                    // When the limit text has a full-width comma at index i, it colours index 6
                    // through i including the comma, and then i + 3 to the end. For a comma at 10
                    // that is 6 to 10 and 13 onward; text without a comma is shown uncoloured.
                    if (!TextUtils.isEmpty(limitType) && limitType.indexOf("，") != -1) {
                        int index = limitType.indexOf("，");
                        SpannableString style = new SpannableString(limitType);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.medical_beauty_header_tv_color)), 6, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.medical_beauty_header_tv_color)), index + 3, limitType.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.limitSaleText.setText(style);

                    } else {
                        viewHolder.limitSaleText.setText(limitType);

                    }

                    if ("1".equals(followMode)) {

                        // Any last_cnt_type other than "0", including null, counts as in stock and
                        // gets an active buy button; "0" shows a sold-out button with no click and
                        // a sold-out image.
                        if (!"0".equals(productInfo.getLast_cnt_type())) {

                            viewHolder.limitSaleStateImage.setVisibility(View.GONE);

                            viewHolder.limitSaleButton.setText("抢购");
                            viewHolder.limitSaleButton.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.limitSaleButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);

                            viewHolder.limitSaleButton.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    Postcard build = new Router("/app/yue_huinfo_new").build().withString("pid", "" + productInfo.getPid())
                                            .withString("hospital_id", ""+productInfo.getHospital_id());
                                    // This route sends only three from_action values: list types 1
                                    // and 2 get their own, and all others get "goods.hot".
                                    build.withString("from_action", listType==1 ? "goods.quanzi.project" :  listType == 2 ? "goods.quanzi.operation" : "goods.hot");
                                    build.navigation(context);
                                }
                            });
                        } else {
                            viewHolder.limitSaleButton.setText("已抢光");

                            viewHolder.limitSaleButton.setTextColor(context.getResources().getColor(R.color.medical_beauty_header_tv_color));
                            viewHolder.limitSaleButton.setBackgroundResource(R.drawable.light_pink_btn_bg);
                            viewHolder.limitSaleButton.setOnClickListener(null);
                            viewHolder.limitSaleStateImage.setVisibility(View.VISIBLE);
                            viewHolder.limitSaleStateImage.setImageResource(R.drawable.limit_sale_noproduct);

                        }
                    } else if ("2".equals(followMode)) {
                        // The label, colour and background follow follow_yn, so a row rebinds
                        // correctly after a toggle has updated the model.
                        String startText = "提醒我";

                        if ("1".equals(productInfo.getFollow_yn())) {
                            startText = "取消提醒";
                        }
                        viewHolder.limitSaleButton.setText(startText);
                        viewHolder.limitSaleButton.setTextColor(context.getResources().getColor("1".equals(productInfo.getFollow_yn()) ? R.color.medical_beauty_header_tv_color : R.color.white));
                        viewHolder.limitSaleButton.setBackgroundResource("1".equals(productInfo.getFollow_yn()) ? R.drawable.light_pink_btn_bg : R.drawable.yuehui_commit_btbg_en);
                        viewHolder.limitSaleButton.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                //登录
                                if (!TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
                                    // Nothing happens when no user id is stored. Otherwise the
                                    // request carries the current local time in "yyyy-MM-dd
                                    // HH:mm:ss" form and remindHour.
                                    SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = new Date();
                                    String meizhuangtileTime = Format.format(date);
                                    // Cancelling asks for confirmation first, and the request is
                                    // sent only from the dialog's positive button; adding is sent
                                    // at once. The third request argument is "1" to cancel and "0"
                                    // to add.
                                    if ("1".equals(productInfo.getFollow_yn())) {
                                        //取消提醒
                                        AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.follow_topic_product_cancel, R.string.cancel, R.string.ok,
                                                null, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        HttpManager.send(new UserFollowTopicProductRequest(UserDataSource.getInstance().getUid(), productInfo.getPid() + "", "1", "1",
                                                                meizhuangtileTime, remindHour, new HttpResponse.Listener<String>() {
                                                            @Override
                                                            public void onResponse(HttpResponse<String> httpResponse) {
                                                                if (httpResponse.isSuccess()) {
                                                                    if (httpResponse != null) {
                                                                        // Only a result of "0" counts as success; any other
                                                                        // result shows the failure toast and leaves the
                                                                        // button and model unchanged.
                                                                        if ("0".equals(httpResponse.result)) {
                                                                            viewHolder.limitSaleButton.setText("提醒我");
                                                                            viewHolder.limitSaleButton.setTextColor(context.getResources().getColor(R.color.white));
                                                                            viewHolder.limitSaleButton.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                                                                            // The model flag is updated before scheduleClock
                                                                            // runs, so its count of followed products already
                                                                            // leaves out this item.
                                                                            productInfo.setFollow_yn("0");
                                                                            ToastUtils.showToast(context, "取消提醒成功");
                                                                            scheduleClock(false);
                                                                        } else {
                                                                            ToastUtils.showShortToast(context, R.string.control_fail);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }));
                                                    }
                                                }, false);
                                    } else {
                                        //添加提醒
                                        HttpManager.send(new UserFollowTopicProductRequest(UserDataSource.getInstance().getUid(), productInfo.getPid() + "", "0", "1",
                                                meizhuangtileTime, remindHour, new HttpResponse.Listener<String>() {
                                            @Override
                                            public void onResponse(HttpResponse<String> httpResponse) {
                                                if (httpResponse.isSuccess()) {
                                                    if (httpResponse != null) {
                                                        if ("0".equals(httpResponse.result)) {
                                                            viewHolder.limitSaleButton.setText("取消提醒");
                                                            viewHolder.limitSaleButton.setBackgroundResource(R.drawable.light_pink_btn_bg);
                                                            viewHolder.limitSaleButton.setTextColor(context.getResources().getColor(R.color.medical_beauty_header_tv_color));
                                                            // Set before scheduleClock so this newly followed
                                                            // product is included in the count passed to the
                                                            // clock.
                                                            productInfo.setFollow_yn("1");
                                                            ToastUtils.showToast(context, "添加提醒成功");
                                                            scheduleClock(true);
                                                        } else {
                                                            ToastUtils.showShortToast(context, R.string.control_fail);
                                                        }
                                                    }
                                                }
                                            }
                                        }));
                                    }
                                }
                            }
                        });

                        // In reminder mode the state image always shows the not-yet-started
                        // picture.
                        viewHolder.limitSaleStateImage.setVisibility(View.VISIBLE);
                        viewHolder.limitSaleStateImage.setImageResource(R.drawable.limit_sale_notbegin);

                    }
                }
                return view;
            case 1:
                // Outside pageType 3 the title keeps the layout's text, and the grid receives
                // whatever the brands field already holds.
                if (pageType == 3) {
                    recommendHolder.title.setText("TOP品牌榜");
                    brands = products.get(position).getArrScreen().getBrand();
                }
                //实例化adapter
                ShopListRecommendAdapter shopListRecommendAdapter = new ShopListRecommendAdapter(context, brands ,personas,type);
                // A new adapter is set on every bind, so a recycled grid never keeps the previous
                // row's items.
                recommendHolder.recyclerView.setAdapter(shopListRecommendAdapter);

                break;
            case 2:
                // Outside pageType 1 the title is left unchanged, and the grid shows the personas
                // left by an earlier row, or none.
                if (pageType == 1) {
                    recommendHolder.title.setText("为您推荐");
                    personas = products.get(position).getPersonas();
                }
                //实例化adapter
                ShopListRecommendAdapter shopListRecommendAdapter1 = new ShopListRecommendAdapter(context, brands ,personas,type);
                recommendHolder.recyclerView.setAdapter(shopListRecommendAdapter1);
                break;
        }
        return view;
    }

    /**
     * Receives the 0-based list position of a clicked product card when listType is 9.
     */
    public static interface ChooseProductListener{
        public void chooseProduct(int position);
    }

    /**
     * 按开始时间减去提前秒数设置或取消提醒
     *
     * @param isSet true:设置提醒 false:取消提醒
     */
    private void scheduleClock(boolean isSet) {
        // Any parse or number error in startTime, remindOffset or remindHour is caught and
        // printed, and in that case no clock is created or cancelled.
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTime(format.parse(startTime));
            // remindOffset is in seconds, so "600" moves the trigger time 600000 ms, ten minutes,
            // before startTime.
            long cldundetime = calendar.getTimeInMillis() - Integer.parseInt(remindOffset) * 1000;

            // Counts every followed product in the list, not only the visible rows, and passes the
            // count to ClockCreateManager with the set or cancel flag.
            int productCount = 0;
            for (int i = 0; i < products.size(); i++) {
                if ("1".equals(products.get(i).getFollow_yn())) {
                    productCount ++;
                }
            }
            new ClockCreateManager(context,cldundetime,Integer.parseInt(remindHour),remindTitle,productCount,isSet).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holder for the brand and persona rows; it is created once per inflated view and kept in the
     * view's tag.
     */
    public class ViewHolderRecommend {
        TextView title;
        RecyclerView recyclerView;
    }
}
