/*
 * Renders the product section of a combined search result as one vlayout DelegateAdapter section,
 * laid out by the LayoutHelper given to the constructor. bindHeader shows a section header on the
 * first row and a footer spacer on the last. Unless a product is a push product, onBindViewHolder
 * then fills its image, prices, promotion marks, marketing text, doctor and hospital line,
 * appointment count and a click handler that opens product detail and posts a statistics event.
 * Every row's itemView, push products included, also gets tags holding the product id, 1-based
 * position and exposure data. Setters supply the listener for the header's "more" link, whether to
 * show that link, a keyword and a filter tag.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.SearchAllProductInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class SearchShopListViewAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Product rows; getItemCount reads this list's size, and header and footer placement depend on
     * it.
     */
    private List<SearchAllProductInfo> products;
    private LayoutHelper layoutHelper;
    private SearchAllLisener searchListener;
    /**
     * One builder is shared by the click handlers of all rows; each click overwrites its name,
     * params and flag before building.
     */
    private FenberexStatistic.Builder statBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Empty by default; onBindViewHolder shows an overlay only when this is "2".
     */
    private String saleStatus = "";
    private String searchKeyword;
    private String extraTag = "";
    private ChooseProductListener chooseListener = null;
    private int selectedIndex = 0;
    private String filterTag;
    /**
     * Decides whether the first row's header shows the "more" link; it takes effect on the next
     * bind, since the setter does not refresh the list.
     */
    private boolean showMore = false;
    public SearchShopListViewAdapter(Context context, List<SearchAllProductInfo> products, LayoutHelper layoutHelper) {
        this.context = context;
        this.products = products;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Each row carries its own header and footer views, which bindHeader shows or hides by
     * position.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        LinearLayout nativeLayout;
        LinearLayout itemLayout;
        ImageView topImage;
        ImageView fullCutImage;
        ImageView salesFlag;
        ImageView xyMoneyFlag;
        ImageView branchPayFlag;//"可分期"标签
        ImageView securityFlag;//标识图片
        ImageView tjOrderFlag;//"推荐订单"标签
        ImageView publicFlag;
        SyTextView price;
        SyTextView costPrice;
        SyTextView title;
        SyTextView hospitalName;
        SyTextView hotSale;
        LinearLayout marketingLayout;
        SyTextView appointmentText;
        ImageView topOverImage;
        ImageView leftTopCover;
        ImageView tuanCutImage;
        RelativeLayout headerLayout;
        SyTextView listHeader;
        SyTextView listHeaderMore;
        View listFooterTop;

        public ViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.ll_content);
            nativeLayout = view.findViewById(R.id.ll_native);
            itemLayout = view.findViewById(R.id.ll_item);
            topImage = view.findViewById(R.id.img_top);
            fullCutImage = view.findViewById(R.id.full_cut_img);
            salesFlag = view.findViewById(R.id.sales_flag);
            xyMoneyFlag = view.findViewById(R.id.xy_money_flag);
            branchPayFlag = view.findViewById(R.id.branchpay_flag);
            securityFlag = view.findViewById(R.id.security_flag);
            tjOrderFlag = view.findViewById(R.id.tj_order_flag);
            publicFlag = view.findViewById(R.id.public_flag);
            price = view.findViewById(R.id.price);
            costPrice = view.findViewById(R.id.cost_price);
            title = view.findViewById(R.id.title);
            hospitalName = view.findViewById(R.id.hospital_name);
            hotSale = view.findViewById(R.id.hot_sale);
            marketingLayout = view.findViewById(R.id.marketing_layout);
            appointmentText = view.findViewById(R.id.yuyue);
            topOverImage = view.findViewById(R.id.img_top_over);
            leftTopCover = view.findViewById(R.id.left_top_cover);
            tuanCutImage = view.findViewById(R.id.tuan_cut_img);
            headerLayout = view.findViewById(R.id.seach_item_header);
            listHeader = view.findViewById(R.id.list_header);
            listHeaderMore = view.findViewById(R.id.list_header_more);
            listFooterTop = view.findViewById(R.id.list_footer_top);
        }
    }

    /**
     * 查看更多商品
     */

    private void onMoreClick(View view) {
        if (searchListener != null) {
            // The listener is told the "product_arr" section was picked; nothing happens when no
            // listener is set.
            searchListener.onTagSelected("product_arr");
        }
    }

    /**
     * The header shows only at position 0 and the footer spacer only at count - 1, so with one
     * product both appear on the same row.
     */
    private void bindHeader(ViewHolder productHolder, int position, int count,String header) {
        if (position == 0) {
            productHolder.headerLayout.setVisibility(View.VISIBLE);
            productHolder.listHeader.setText(header);
            if (showMore) {
                if (productHolder.listHeaderMore.getVisibility() != View.VISIBLE) {
                    productHolder.listHeaderMore.setVisibility(View.VISIBLE);
                }
                // The search_gray_level preference defaults to "0"; any other non-empty value
                // switches the link text to R.string.all_txt.
                String gray_level = AppPreferencesHelper.getString("search_gray_level", "0");
                if (!TextUtils.isEmpty(gray_level) && !"0".equals(gray_level)) {
                    productHolder.listHeaderMore.setText(context.getResources().getString(R.string.all_txt));
                } else {
                    productHolder.listHeaderMore.setText("更多商品");
                }

                // The listener is set again on each bind and forwards to onMoreClick.
                productHolder.listHeaderMore.setOnClickListener(view -> onMoreClick(view));
            } else {
                if (productHolder.listHeaderMore.getVisibility() != View.GONE) {
                    productHolder.listHeaderMore.setVisibility(View.GONE);
                }
            }
        } else {
            productHolder.headerLayout.setVisibility(View.GONE);
        }

        if (position == count - 1) {
            productHolder.listFooterTop.setVisibility(View.VISIBLE);
        } else {
            productHolder.listFooterTop.setVisibility(View.GONE);
        }
    }

    /**
     * 显示价格
     */

    private void bindPrice(ViewHolder productHolder, SearchAllProductInfo product) {
        // The online price always goes into the price view. A VIP product shows its VIP price in
        // the cost view with the VIP icon and gold colour; otherwise bindCostPrice shows the
        // original price struck through.
        productHolder.price.setText("" + product.getPrice_online());
        String is_vip = product.getIs_vip();
        if (!TextUtils.isEmpty(is_vip) && "1".equals(is_vip)) {
            Drawable vidDraw = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            productHolder.costPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, vidDraw, null);
            int color = ContextCompat.getColor(context, R.color.color_A97831);
            // Only the strike-through bit is masked out, keeping the other paint flags, because a
            // recycled view may still carry the strike from bindCostPrice.
            productHolder.costPrice.getPaint().setFlags(productHolder.costPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            productHolder.costPrice.setTextColor(color);
            productHolder.costPrice.setText(String.format(context.getResources().getString(R.string.yuan), product.getVip_price_online() + ""));
        } else {
            bindCostPrice(productHolder, product.getPrice_origin() + "");
        }
    }

    /**
     * 显示价格
     */

    private void bindCostPrice(ViewHolder productHolder, String price) {
        // The VIP icon is removed, in case a VIP row was recycled here.
        productHolder.costPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // setFlags replaces every paint flag with strike-through alone, which also drops
        // anti-aliasing, so the next line turns it back on.
        productHolder.costPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productHolder.costPrice.getPaint().setAntiAlias(true);
        int color = ContextCompat.getColor(context, R.color.yuehui_cost_price);
        productHolder.costPrice.setTextColor(color);
        // The price string is formatted into R.string.yuan.
        productHolder.costPrice.setText(String.format(context.getResources().getString(R.string.yuan), price));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ViewHolder) {
            ViewHolder productHolder = (ViewHolder) holder;
            // Header text comes from R.string.search_title_product.
            bindHeader(productHolder, position, products.size(),this.context.getResources().getString(R.string.search_title_product));
            // Only the first row gets zero padding and a d_15 top margin on its header; other rows
            // hide the header, so their margins do not matter. The cast assumes the header sits in
            // a LinearLayout.
            if (position == 0) {
                    productHolder.headerLayout.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productHolder.headerLayout.getLayoutParams();
                params.setMargins(params.leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.d_15), params.rightMargin, 0);
            }
            final SearchAllProductInfo product = products.get(position);

            // A non-empty is_push_product other than "0" hides the whole product block and skips
            // its filling; the view tags at the end are still set.
            if (!TextUtils.isEmpty(product.getIs_push_product()) && !"0".equals(product.getIs_push_product())) {
                productHolder.nativeLayout.setVisibility(View.GONE);
            } else {
                productHolder.nativeLayout.setVisibility(View.VISIBLE);
                productHolder.itemLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // isFastDoubleClick drops rapid repeat taps. The detail route carries pid,
                        // hospital_id, AdInfo, exposure ext and a fixed from_action, and the event
                        // logs a 1-based product_num, e.g. "3" for position 2.
                        if(!CanClick.isFastDoubleClick()){
                            new Router("/app/yue_huinfo_new")
                                    .build().withString("pid", product.getPid() + "")
                                    .withString("hospital_id", product.getHospital_id() + "")
                                    .withString("AdInfo", product.AdInfo)
                                    .withString("exposure_ext", product.ext)
                                    .withString("from_action", "search.composite.goods")
                                    .navigation(context);
                            statBuilder.setEventName("search_result:composite_product")
                                    .setEventParams("product_id", product.getPid(), "product_num", "" + (position + 1), "exposure_ext", product.ext)
                                    .setEventFlag("1");
                            FenberexStatistic.getInstance().postEvent(statBuilder.build());
                        }
                    }
                });
                // The cover loads with corner radius 3 only when img_cover is set; any exception
                // is printed and swallowed so the rest of the row still binds.
                try {
                    if (!TextUtils.isEmpty(product.img_cover)) {
                        Tools.displayRadius(context, product.img_cover, productHolder.topImage, 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // special_yn 1 only toggles the sales flag; both branches set the same price text.
                if (product.getSpecial_yn() == 1) {
                    productHolder.salesFlag.setVisibility(View.VISIBLE);

                    productHolder.price.setText(product.getPrice_online() + "");
                } else {
                    productHolder.salesFlag.setVisibility(View.GONE);

                    productHolder.price.setText(product.getPrice_online() + "");
                }
                productHolder.tuanCutImage.setVisibility(View.GONE);
                TuanItemMode tuan = product.tuan;

                // The product icon or group-buy pricing is considered only when at least one
                // promotion flag is set.
                if ("1".equals(product.man_jian_yn) || "1".equals(product.getPay_stages_yn())|| "1".equals(product.fan_money_yn)
                        || 1 == product.purchlimit_yn || "1".equals(product.wei_kuan_yn) || "1".equals(product.is_pin_tuan_yn)
                        || 1 == product.getProduct_icon_yn()) {
                    if (1 == product.getProduct_icon_yn()) {
                        productHolder.leftTopCover.setVisibility(View.VISIBLE);
                        Tools.displayImage(context, product.getProduct_icon(), productHolder.leftTopCover);
                    } else {
                        productHolder.leftTopCover.setVisibility(View.GONE);
                    }
                    // For a group-buy product with tuan data, the tuan price becomes the main
                    // price and the online price is struck through, e.g. tuan 199 and online 299
                    // give "199" over a crossed-out "299".
                    if (tuan != null && "1".equals(product.is_pin_tuan_yn)) {

                        productHolder.price.setText("" + tuan.product_tuan_price);
                        bindCostPrice(productHolder, "" + product.getPrice_online());
                    } else {
                        productHolder.tuanCutImage.setVisibility(View.GONE);
                        bindPrice(productHolder, product);
                    }
                } else {
                    // With no promotion flag, the corner icon is hidden and the normal price path
                    // is used.
                    productHolder.leftTopCover.setVisibility(View.GONE);
                    bindPrice(productHolder, product);
                }

                String marketing_language = product.getMarketing_language();
                // Marketing text needs both a non-empty value and crown_yn "1"; the marketing
                // layout below follows hotSale's visibility.
                if (!TextUtils.isEmpty(marketing_language) && "1".equals(product.crown_yn)) {
                    productHolder.hotSale.setVisibility(View.VISIBLE);
                    productHolder.hotSale.setText(marketing_language);
                } else {
                    productHolder.hotSale.setVisibility(View.GONE);
                }

                if (productHolder.hotSale.getVisibility() == View.GONE) {
                    productHolder.marketingLayout.setVisibility(View.GONE);
                } else {
                    productHolder.marketingLayout.setVisibility(View.VISIBLE);
                }

                productHolder.publicFlag.setVisibility("1".equals(product.getGong_yn()) ? View.VISIBLE : View.GONE);
                productHolder.securityFlag.setVisibility(product.bao_xian_yn == 1 ? View.VISIBLE : View.GONE);

                SyTextUtils.setTextWithEmoticons(context, productHolder.title, product.getTitle());

                // The doctor prefix uses only the first doctor; with more than one, "等" is
                // appended, e.g. doctors [A, B] at hospital H give "A等 H", and a single doctor
                // gives "A H".
                String hospitalName = "";
                if (product.getDoctor() != null && product.getDoctor().size() > 0) {
                    hospitalName = product.getDoctor().get(0).getName_cn() + " ";
                }
                if (product.getDoctor() != null && product.getDoctor().size() > 1) {
                    hospitalName = product.getDoctor().get(0).getName_cn() + "等 ";
                }
                hospitalName += product.getHospital_name();
                productHolder.hospitalName.setText(hospitalName);
                productHolder.appointmentText.setText("预约数:" + product.getOrder_cnt());

                // Either the deposit flag or the plain flag set to "1" shows the same mark.
                if ("1".equals(product.getXy_money_deposit_yn()) || "1".equals(product.getXy_money_yn())) {
                    productHolder.xyMoneyFlag.setVisibility(View.VISIBLE);
                } else {
                    productHolder.xyMoneyFlag.setVisibility(View.GONE);
                }

                // Only "2" acts: it shows the not-begun overlay. Empty, "1" and other values leave
                // the overlay view as it was.
                if (!TextUtils.isEmpty(saleStatus) && !"1".equals(saleStatus)) {
                    if ("2".equals(saleStatus)) {
                        productHolder.topOverImage.setVisibility(View.VISIBLE);
                        productHolder.topOverImage.setImageResource(R.drawable.limit_sale_notbegin);
                    }
                }
            }

            // These tags go on every row, push products included; an empty ext is stored as the
            // text "server null".
            productHolder.itemView.setTag(R.id.search_all_prouduct_type_id, true);
            productHolder.itemView.setTag(R.id.not_upload, true);
            productHolder.itemView.setTag(R.id.product_id, product.getPid() + "");
            productHolder.itemView.setTag(R.id.product_num, "" + (position + 1));
            productHolder.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(product.ext) ? "server null" : product.ext);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // DelegateAdapter lays out this section with the helper passed to the constructor.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchShopListViewAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_all_shop_listview_item, parent, false));
    }

    public void setSearchListener(SearchAllLisener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSearchKeyword(String keyword) {
        // A null or empty keyword is ignored, so the previous keyword is kept.
        if (!TextUtils.isEmpty(keyword)) {
            searchKeyword = keyword;
        }
    }

    public void setShowMore(boolean more) {
        showMore = more;
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }

    public interface ChooseProductListener {

    }
}
