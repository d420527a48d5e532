/*
 * Shows a goods section as a header row, one row per product and an optional footer, inside a
 * delegate-based list. Callers load data with setData and set the header mode with updateTagState;
 * neither call refreshes the view. Tag clicks in the header change selectedTagId. The click then
 * goes to an OnGetDataListener if one is set, or else loadGoods fetches the first page for that
 * tag and replaces goodsList and products. openMoreList is reached from the header and the footer,
 * and opens the full goods list with the current target, tag and page type.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.spannable.BoldSearchUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.viewholder.ProductViewHolder;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DiaryTagItemEntity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.GoodsListBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.ProdoctRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.FlowTagViewHolder;
import com.selvarix.soyoungapp.main.mine.hospital.view.OnGetDataListener;
import com.selvarix.soyoungapp.main.mine.hospital.view.TagAdatperUtils;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderFooter;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.VlayoutItemAllFeedAdapter;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds no data until setData is called; getItemCount returns 0 while goodsList is
 * null, so nothing is shown before then.
 */
public class HospitalDetailGoodsOldAdapter extends DelegateAdapter.Adapter {
    public String targetId;
    /**
     * Tags drawn in the header; replaced as a whole by setData and read again on each header bind.
     */
    private List<DiaryTagItemEntity> tagList = new ArrayList<>();
    /**
     * 是否有更多
     */
    private String moreFlag = "0";
    /**
     * Id of the checked tag, "0" until a caller or a tag click changes it; it filters loadGoods
     * and is handed to the full list by openMoreList.
     */
    private String selectedTagId = "0";
    /**
     * Flow-layout child index of the checked button, recomputed in bindTags from selectedTagId and
     * used by the next tag click to uncheck the old button.
     */
    private int selectedIndex = 0;
    /**
     * When true the header shows a title and collapsible tags; when false it shows a count
     * summary, fully expanded tags with counts, and the footer stays hidden.
     */
    private boolean showFlowTags = true;
    private Context context;
    /**
     * After setData this is the same list object as goodsList.list, so addGoods also appends into
     * the bean's list.
     */
    private List<ProductInfo> products;
    private LayoutHelper layoutHelper;
    private GoodsListBean goodsList;
    /**
     * 0表示来自医生，其他表示来自医院
     */
    private int pageType;

    /**
     * moreFlag is written by setMoreFlag and by loadGoods, but row counting reads
     * goodsList.has_more directly, so this value only reports state back to callers.
     */
    public String getMoreFlag() {
        return moreFlag;
    }

    /**
     * When set, a tag click is reported here instead of the adapter reloading itself.
     */
    private OnGetDataListener listener;

    /**
     * Appends without notifying the view; products is null until setData, so setData must come
     * first and the caller must refresh afterwards.
     */
    public void addGoods(GoodsListBean model) {
        products.addAll(model.list);
    }

    public HospitalDetailGoodsOldAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a product row, 0 is the tag header, and anything else (2 from
        // getItemViewType) is the footer.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuehui_shop_listview_item, parent, false);
            return new ProductViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_flow_two_or_more, null);
            return new FlowTagViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_more_footer_old, parent, false);
            return new ViewHolderFooter(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Product rows start after the header at position 0, so position - 1 is the index into
        // products; position 1 binds products.get(0).
        if (getItemViewType(position) == 1) {
            bindProduct((ProductViewHolder) holder, position - 1);
        } else if (getItemViewType(position) == 0) {
            bindTagHeader((FlowTagViewHolder) holder, position);
        } else {
            bindFooter((ViewHolderFooter) holder, position);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {

        // Header at 0, one row per product, then a footer only when has_more is "1". With 3
        // products and has_more "1" the count is 5 (header 0, products 1 to 3, footer 4); with
        // has_more "0" it is 4.
        if (goodsList == null) {
            return 0;
        }

        if ("1".equals(goodsList.has_more))
            return products == null ? 0 : products.size() + 2;
        else
            return products == null ? 0 : products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return 0;
        }
        // With has_more "1" only the last position, products.size() + 1, is the footer; otherwise
        // every position after 0 is a product, matching getItemCount.
        if ("1".equals(goodsList.has_more)) {
            if (position < (products.size() + 1)){
                return 1;
            }else {
                return 2;
            }
        }else{
            return 1;
        }

    }

    /**
     * Fills the header either with a title and "more" entry or with a summary line, then rebuilds
     * the tags in both modes.
     */
    public void bindTagHeader(final FlowTagViewHolder holder, int position) {
        if (showFlowTags) {//绑定标签
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("商品");
            // The header links to the full list only when more goods exist.
            if ("1".equals(goodsList.has_more)) {//有更多
                holder.lookMore.setVisibility(View.VISIBLE);
                holder.header.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        openMoreList();
                    }
                });
            } else {//隐藏更多
                holder.lookMore.setVisibility(View.GONE);
            }

        } else {//不绑定标签
            holder.header.setVisibility(View.GONE);
            holder.titleTip.setVisibility(View.VISIBLE);
            // The summary reads the first hot_product_menu entry; if the menu is null or empty, or
            // any read throws, the tip is hidden and the bind goes on.
            try {
                String oldTxt = "商品总数为" + goodsList.hot_product_menu.get(0).count + ",总预约数为" + goodsList.order_cnt;
                SpannableString spanBuilder = BoldSearchUtils.boldKeywords(oldTxt, goodsList.hot_product_menu.get(0).count, goodsList.order_cnt);
                holder.titleTip.setText(spanBuilder);
            } catch (Exception e) {
                holder.titleTip.setVisibility(View.GONE);
            }
        }
        updateTagContent(holder);
    }

    /**
     * 更新标签显示内容，有标签状态和隐藏标签状态
     *
     * @param holder
     */
    private void updateTagContent(final FlowTagViewHolder holder) {
        // In tag mode moreLayout is the expand toggle and gets a line-count callback; in summary
        // mode the toggle is hidden and the two-line limit is turned off so all tags show.
        if (showFlowTags) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.flowLayout.setLineNum(new DiaryFlowAdapter.FlowLineNum(holder.moreLayout));
        } else {
            holder.moreLayout.setVisibility(View.GONE);
            holder.flowLayout.setTwoLine(false);
        }
        bindTags(holder, tagList, holder.flowLayout);
        // Tag "0" means collapsed (two lines) and "1" means expanded. A new holder starts
        // collapsed; a rebind keeps the state.
        if (holder.moreLayout.getTag() == null) {
            holder.moreLayout.setTag("0");
        }
        // Each bind installs a listener that reads the tag at click time, so the expanded or
        // collapsed state survives rebinds of the same holder.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(String.valueOf(holder.moreLayout.getTag()))) {
                    holder.moreLayout.setTag("1");
                    holder.moreImage.setImageResource(R.drawable.up_arrow_project);
                    holder.flowLayout.setTwoLine(false);
                } else {
                    holder.moreLayout.setTag("0");
                    holder.moreImage.setImageResource(R.drawable.down_arrow_project);
                    holder.flowLayout.setTwoLine(true);
                }
                holder.flowLayout.requestLayout();
            }
        });
    }

    /**
     * 绑定医院详情，商品列表的标签
     *
     * @param holder
     * @param list
     * @param flowLayout
     */
    public void bindTags(final FlowTagViewHolder holder, List<DiaryTagItemEntity> list, final FlowLayout flowLayout) {
        // Buttons are rebuilt on every bind, so the checked state always follows selectedTagId.
        holder.flowLayout.removeAllViews();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            DiaryTagItemEntity entity = list.get(i);
            // If no entity matches selectedTagId, selectedIndex keeps its previous value.
            if (selectedTagId.equals(entity.menu1_id)) {
                selectedIndex = i;
            }
            // The count text is passed only in summary mode; in tag mode an empty string is
            // passed.
            flowLayout.addView(TagAdatperUtils.createTagButton(context, i, selectedTagId, showFlowTags ? "" : entity.count, entity.name, entity.menu1_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the already selected tag does nothing. Otherwise the old button
                    // at selectedIndex is unchecked, the new index is read from the clicked view's
                    // id and the new tag id from its tag.
                    if (!selectedTagId.equals(v.getTag())) {
                        ((SyRadioButton) flowLayout.getChildAt(selectedIndex)).setChecked(false);
                        selectedIndex = v.getId();
                        selectedTagId = String.valueOf(v.getTag());
                        // The listener gets the same arguments loadGoods sends: page "1", the page
                        // type, the target, "0" and the new tag id.
                        if (listener != null) {
                            listener.onDataReceived("1", pageType, targetId, "0", selectedTagId);
                        } else {
                            loadGoods();
                        }
                    }
                }
            }));
        }
    }

    public void setOnGetDataListener(OnGetDataListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定医院详情，商品列表的footer
     *
     * @param holder
     * @param position
     */
    public void bindFooter(ViewHolderFooter holder, int position) {
        // The footer shows only in tag mode with more goods; a total of 25 reads "查看全部25个商品". In
        // every other case both views are hidden, so a recycled footer shows nothing.
        if (showFlowTags && "1".equals(goodsList.has_more)) {
            holder.moreDes.setVisibility(View.VISIBLE);
            holder.moreDes.setText("查看全部" + goodsList.total + "个商品");
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    openMoreList();
                }
            });
        } else {
            holder.itemLayout.setVisibility(View.GONE);
            holder.moreDes.setVisibility(View.GONE);

        }
    }

    public void setMoreFlag(String moreFlag) {
        this.moreFlag = moreFlag;
    }

    /**
     * Replaces all data without notifying. goodsList must not be null because its list is read
     * here, and products then shares that list.
     */
    public void setData(String targetId, GoodsListBean goodsList, List<DiaryTagItemEntity> tagList, int pageType) {
        this.targetId = targetId;
        this.goodsList = goodsList;
        this.products = goodsList.list;
        this.tagList = tagList;
        this.pageType = pageType;
    }

    /**
     * Takes effect at the next bind; nothing is refreshed here.
     */
    public void updateTagState(boolean showTags, String selectedTagId) {
        this.showFlowTags = showTags;
        this.selectedTagId = selectedTagId;
    }

    /**
     * After opening the list, a click event is tracked with action doctor_info:moreproducts when
     * pageType is 0 and hospital_info:moreproducts for any other value.
     */
    public void openMoreList() {
        Bundle bundle = new Bundle();
        bundle.putString("id", targetId);
        bundle.putString("mBottomDiaryBottomTagids", selectedTagId);
        bundle.putInt("type", pageType);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_GOODS);
        FenberexStatistic.Builder builder = pageType == 0 ? FenberexStatisticHelper.createBuilder().setFlag("1")
                .setFromAction("doctor_info:moreproducts") : FenberexStatisticHelper.createBuilder().setFlag("1")
                .setFromAction("hospital_info:moreproducts");
        StatisticModel model = builder.build();
        FenberexStatistic.getInstance().track(model);
    }

    /**
     * 重新加载商品列表
     */
    public void loadGoods() {
        // Only pageType 1 or 2 gives request type 1; every other value gives 0. For example
        // pageType 0 gives 0, 2 gives 1 and 5 gives 0.
        int type = (pageType == 0 || (pageType != 1 && pageType != 2)) ? 0 : 1;
        // Requests page "1" filtered by the selected tag.
        ProdoctRequest request = new ProdoctRequest("1", type, targetId, "0", selectedTagId, new HttpResponse.Listener<GoodsListBean>() {
            @Override
            public void onResponse(HttpResponse<GoodsListBean> response) {
                GoodsListBean model = response.result;
                // Only errorCode "0" replaces goods, flag and list; any other code leaves the
                // current rows on screen.
                if ("0".equals(model.errorCode)) {
                    goodsList = model;
                    moreFlag = goodsList.has_more;
                    products = model.list;
                    notifyDataSetChanged();
                }
            }
        });

        HttpManager.send(request);
    }

    public String getSelectedTagId() {
        return selectedTagId;
    }

    /**
     * position is already the zero-based product index; onBindViewHolder has removed the header
     * offset.
     */
    private void bindProduct(final ProductViewHolder holder, final int position) {
        holder.infoTopView.setBackgroundColor(context.getResources().getColor(R.color.white));
        final ProductInfo info = products.get(position);

        String marketing_language = info.marketing_language;
        // Crown products use the crown view, cut to 18 characters plus "..." when longer; a
        // 25-character text shows its first 18 then "...". Other products show the full text in
        // the plain view.
        if (!TextUtils.isEmpty(marketing_language)) {
            if ("1".equals(info.getCrown_yn())) {
                holder.marketingText.setVisibility(View.GONE);
                holder.crownMarketingText.setVisibility(View.VISIBLE);
                if (marketing_language.length() > 18) {
                    String filliterString = marketing_language.substring(0, 18);
                    holder.crownMarketingText.setText(filliterString + "...");
                } else {
                    holder.crownMarketingText.setText(marketing_language);
                }
            } else {
                holder.marketingText.setVisibility(View.VISIBLE);
                holder.crownMarketingText.setVisibility(View.GONE);
                holder.marketingText.setText(marketing_language);
            }
        } else {
            holder.marketingText.setVisibility(View.GONE);
            holder.crownMarketingText.setVisibility(View.GONE);
        }

        // The corner is shown exactly when one of the two marketing views was left visible.
        if (holder.marketingText.getVisibility() == View.GONE && holder.crownMarketingText.getVisibility() == View.GONE) {
            holder.marketingCorner.setVisibility(View.GONE);
        } else {
            holder.marketingCorner.setVisibility(View.VISIBLE);
        }

        // Any non-empty value other than "0" marks a push item: only the push text is shown, the
        // row click is removed, and none of the other row views are bound.
        if (!TextUtils.isEmpty(info.getIs_push_product()) && !"0".equals(info.getIs_push_product())) {
            holder.normalLayout.setVisibility(View.GONE);
            holder.promotionLayout.setVisibility(View.GONE);
            holder.pushLayout.setVisibility(View.VISIBLE);
            holder.pushText.setText(info.getIs_push_text());
            holder.pushText.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.itemLayout.setOnClickListener(null);
        } else {
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.promotionLayout.setVisibility(View.VISIBLE);
            holder.pushLayout.setVisibility(View.GONE);

            // Every product except the first gets a gap above it.
            if (position != 0) {
                holder.topGap.setVisibility(View.VISIBLE);
            } else {
                holder.topGap.setVisibility(View.GONE);

            }

            holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Navigation and tracking run only when CanClick.isFastClick() returns false.
                    if (!CanClick.isFastClick()) {
                        Router router = new Router("/app/yue_huinfo_new");
                        Postcard postcard = router.build().withString("pid", "" + info.getPid())
                                .withString("hospital_id", "" + info.getHospital_id());
                        // pageType 0 sends doctor source names and any other value sends hospital
                        // ones; product_num is one-based, so the first product reports "1".
                        if (pageType == 0) {
                            postcard.withString("from_action", "doctor.goods.goods");
                            StatisticModel model = FenberexStatisticHelper.createBuilder().setFlag("1")
                                    .setFromAction("doctor_info:product").setFromActionExt(new String[]{"product_id", "" + info.getPid(), "product_num", String.valueOf(position + 1)}).build();
                            FenberexStatistic.getInstance().track(model);
                        } else {
                            postcard.withString("from_action", "hospital.goods.goods");
                            StatisticModel model = FenberexStatisticHelper.createBuilder().setFlag("1")
                                    .setFromAction("hospital_info:product").setFromActionExt(new String[]{"product_id", "" + info.getPid(), "product_num", String.valueOf(position + 1)}).build();
                            FenberexStatistic.getInstance().track(model);
                        }
                        postcard.withString("AdInfo", info.AdInfo).navigation(context);
                    }
                }
            });

            // The cover is cleared first. A null cover throws on getU. The exception is caught so
            // the rest of the row still binds.
            holder.coverImage.setImageDrawable(null);
            // If getImg_cover() returns null, getU throws; the catch lets the rest of the row
            // bind.
            try {
                if (!TextUtils.isEmpty(info.getImg_cover().getU())) {
                    Tools.displayRadius(context, info.getImg_cover().getU(), holder.coverImage, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (1 == info.getProduct_icon_yn()) {
                holder.productIcon.setVisibility(View.VISIBLE);
                Tools.displayImage(context, info.getProduct_icon(), holder.productIcon);
            } else {
                holder.productIcon.setVisibility(View.GONE);
            }
            if (info.getSpecial_yn() == 1) {
                holder.specialIcon.setVisibility(View.VISIBLE);
            } else {
                holder.specialIcon.setVisibility(View.GONE);
            }
            // Both group-buy views start hidden so a recycled row does not keep them when the
            // branches below leave them off.
            holder.pinTuanIcon.setVisibility(View.GONE);
            holder.pinTuanLayout.setVisibility(View.GONE);
            // If none of the six promotion flags is set, the promotion area is hidden and only the
            // price is bound.
            if (!"1".equals(info.man_jian_yn) && !"1".equals(info.getPay_stages_yn()) && !"1".equals(info.fan_ju_money_yn) && 1 != info.purchlimit_yn && !"1".equals(info.wei_kuan_yn) && !"1".equals(info.is_pin_tuan_yn)) {
                holder.promotionLayout.setVisibility(View.GONE);
                bindPrice(holder, info);
            } else {
                holder.promotionLayout.setVisibility(View.VISIBLE);
                // count tallies the promotion rows shown. Wei kuan and fan ju appear only while it
                // is below 3, and fan ju does not add to it. With pay stages, purchase limit and
                // group buy all set, count reaches 3 and both stay hidden.
                int count = 0;
                if ("1".equals(info.getPay_stages_yn())) {
                    count++;
                    holder.payStagesLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.paystages_notice_android_new)) {
                        holder.payStagesText.setText(Html.fromHtml(info.paystages_notice_android_new));
                    }
                } else {
                    holder.payStagesLayout.setVisibility(View.GONE);
                }
                if (1 == info.purchlimit_yn) {
                    count++;
                    holder.purchLimitLayout.setVisibility(View.VISIBLE);
                    holder.purchLimitText.setText(info.purchlimit_text);
                } else {
                    holder.purchLimitLayout.setVisibility(View.GONE);
                }
                if ("1".equals(info.is_pin_tuan_yn)) {//是拼团商品的处理
                    count++;
                    holder.pinTuanLayout.setVisibility(View.VISIBLE);
                    holder.pinTuanIcon.setVisibility(View.VISIBLE);
                    TuanItemMode tuanItemMode = info.tuan;
                    // The colored span runs from "￥" up to, not including, "，". In
                    // "【3人团】拼团结束后恢复￥199，还剩5个" it covers "￥199".
                    String tuanSp = "【" + tuanItemMode.tuan_product_cnt + "人团】拼团结束后恢复￥" + info.getPrice_online() + "，还剩" + tuanItemMode.tuan_surplus_num + "个";
                    SpannableString sp = new SpannableString(tuanSp);
                    sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)), tuanSp.indexOf("￥"), tuanSp.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.pinTuanText.setText(sp);
                    // The group price becomes the main price, and the online price is shown struck
                    // through as the original.
                    holder.priceText.setText(tuanItemMode.product_tuan_price + "");
                    bindOriginalPrice(holder, info.getPrice_online() + "");
                } else {
                    holder.pinTuanIcon.setVisibility(View.GONE);
                    holder.pinTuanLayout.setVisibility(View.GONE);
                    bindPrice(holder, info);
                }
                if ("1".equals(info.man_jian_yn)) {
                    holder.manJianIcon.setVisibility(View.VISIBLE);
                    // The icon follows the flag alone; the text row and the count need at least
                    // one entry. Entries are joined with ";", so ["A","B"] becomes "A;B".
                    if (info.man_jian != null && info.man_jian.size() >= 1) {
                        count++;
                        holder.manJianLayout.setVisibility(View.VISIBLE);
                        StringBuilder manjian = new StringBuilder();
                        if (info.man_jian != null) {

                            for (int i = 0; i < info.man_jian.size(); i++) {
                                manjian.append(info.man_jian.get(i));
                                if (i != info.man_jian.size() - 1) {
                                    manjian.append(";");
                                }
                            }
                            holder.manJianText.setText(manjian.toString());
                        }
                    } else {
                        holder.manJianLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.manJianIcon.setVisibility(View.GONE);
                    holder.manJianLayout.setVisibility(View.GONE);
                }

                if ("1".equals(info.wei_kuan_yn) && count < 3) {
                    count++;
                    holder.weiKuanLayout.setVisibility(View.VISIBLE);
                    // Only the first entry of wei_kuan_list is shown.
                    holder.weiKuanText.setText(info.wei_kuan_list.get(0));
                } else {
                    holder.weiKuanLayout.setVisibility(View.GONE);
                }

                if ("1".equals(info.fan_ju_money_yn) && count < 3) {
                    holder.fanJuLayout.setVisibility(View.VISIBLE);
                    holder.fanJuText.setText(info.fan_ju_money);
                } else {
                    holder.fanJuLayout.setVisibility(View.GONE);
                }
            }
            // Coupon views are always hidden in this adapter.
            holder.couponTitle.setVisibility(View.GONE);
            holder.couponContent.setVisibility(View.GONE);
            holder.gongIcon.setVisibility("1".equals(info.getGong_yn()) ? View.VISIBLE : View.GONE);
            holder.insuranceIcon.setVisibility(info.bao_xian_yn == 1 ? View.VISIBLE : View.GONE);

            holder.titleText.setText(VlayoutItemAllFeedAdapter.ToDBC(info.getTitle()));
            // With no doctors the subtitle is the hospital name; with one it is "name hospital";
            // with two or more it is the first name, then "等", then the hospital. trim drops a
            // stray space at either end.
            String subTitle = (info.getDoctor() != null && info.getDoctor().size() > 0) ? info.getDoctor().get(0).getName_cn() + " " : "";
            subTitle = ((info.getDoctor() != null && info.getDoctor().size() > 1) ? info.getDoctor().get(0).getName_cn() + "等" + " " : subTitle) + info.getHospital_name();
            holder.subTitleText.setText(subTitle.trim());
            holder.orderCountText.setText(info.getOrder_cnt() + "");

            // An empty or null distance hides the view.
            if (info.juli != null && !TextUtils.isEmpty(info.juli)) {//如果有距离，就显示
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setText(info.juli);
            } else {//距离为空，不显示
                holder.distanceText.setVisibility(View.GONE);
            }
            // 心悦特权标识
            if ("1".equals(info.getXy_money_deposit_yn()) || "1".equals(info.getXy_money_yn()))
                holder.xyMoneyIcon.setVisibility(View.VISIBLE);
            else
                holder.xyMoneyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * VIP items show the VIP price with an icon and no strike; other items fall back to the
     * struck-through original price.
     */
    private void bindPrice(ProductViewHolder holder, ProductInfo info) {
        holder.priceText.setText(info.getPrice_online() + "");
        String is_vip = info.getIs_vip();
        if (!TextUtils.isEmpty(is_vip) && "1".equals(is_vip)) {
            Drawable nav_up = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            holder.originPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
            int color = ContextCompat.getColor(context, R.color.col_333333);
            // setFlags replaces all paint flags, so this clears a strike-through left by
            // bindOriginalPrice on a recycled view; anti-aliasing is added again after.
            holder.originPriceText.getPaint().setFlags(Paint.DITHER_FLAG);
            holder.originPriceText.getPaint().setAntiAlias(true);
            holder.originPriceText.setTextColor(color);
            holder.originPriceText.setText(String.format(context.getResources().getString(R.string.yuan), info.getVip_price_online() + ""));
        } else {
            bindOriginalPrice(holder, info.getPrice_origin() + "");
        }
    }

    private void bindOriginalPrice(ProductViewHolder holder, String orginalPrice) {
        // Removes a VIP icon that bindPrice may have left on a recycled view.
        holder.originPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // setFlags replaces all paint flags, including any dither flag from the VIP branch, so
        // anti-aliasing is set again next.
        holder.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originPriceText.getPaint().setAntiAlias(true);//抗锯齿
        int color = ContextCompat.getColor(context, R.color.yuehui_cost_price);
        holder.originPriceText.setTextColor(color);
        // Both price paths format the amount through R.string.yuan, passing it as a string.
        holder.originPriceText.setText(String.format(context.getResources().getString(R.string.yuan), orginalPrice));
    }

}
