/*
 * Supplies the single footer block of a vlayout diary list. The block holds a no-data message, an
 * "expand more diaries" row, a horizontal strip of hot-selling products from the same hospital,
 * and a link to read more diaries of the item. Callers configure it through setters, and
 * onBindViewHolder reads those fields to toggle each section. The setters do not ask for a rebind
 * themselves, so changes appear at the next bind. The product strip and the bottom link are hidden
 * when the diary owner is the logged-in user.
 */
package com.selvarix.soyoungapp.userinfo;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VlayoutDiaryHotProductAdapter extends DelegateAdapter.Adapter {

    /**
     * Root view of the most recently created holder, assigned inside MainViewHolder's constructor.
     */
    public View holderView;

    private Context context;

    private LayoutHelper layoutHelper;

    /**
     * The holder from the latest bind. bindHotProducts works on this field, so it must be assigned
     * before that method runs.
     */
    private MainViewHolder mainViewHolder;
    private List<ProductInfo> products;
    private DiaryExpandListener expandListener = null;
    /**
     * ownerUid is compared with the logged-in user's id on every bind and must not be null, since
     * equals is called on it.
     */
    private String diaryName, itemId, hospitalId, ownerUid;
    private boolean expandHidden = false;
    private String expandCount = "";
    private boolean nullDataHidden = false;
    private String nullDataText = "";
    /**
     * Set by setBottomHidden and cleared by showBottomLayout. It only hides the bottom link; the
     * owner check can hide it too.
     */
    private boolean isBottomHidden = false;

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.main_viewpager_viewgroup, parent, false));
    }

    public VlayoutDiaryHotProductAdapter(Context context, String ownerUid, String diaryName, String itemId, String hospitalId, List<ProductInfo> products, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.ownerUid = ownerUid;
        this.diaryName = diaryName;
        this.itemId = itemId;
        this.hospitalId = hospitalId;
        this.products = products;
    }

    public void setBottomHidden() {
        isBottomHidden = true;
    }

    public void setExpandListener(DiaryExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * Replaces the list reference; the strip is rebuilt from it at the next bind.
     */
    public void setProducts(List<ProductInfo> products) {
        this.products = products;

    }

    /**
     * expandCount is inserted as-is into the expand text, so an empty string leaves no number in
     * the label.
     */
    public void setExpandInfo(boolean expandHidden, String expandCount) {
        this.expandHidden = expandHidden;
        this.expandCount = expandCount;
    }

    public void showBottomLayout() {
        this.isBottomHidden = false;
    }

    public void setNullDataInfo(boolean nullDataHidden, String nullDataText) {
        this.nullDataHidden = nullDataHidden;
        this.nullDataText = nullDataText;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mainViewHolder = (MainViewHolder) holder;
        // The no-data message and the top divider are shown exclusively: hiding the message shows
        // the divider, and showing the message, with its text, hides the divider.
        if (nullDataHidden) {
            mainViewHolder.nullDataLayout.setVisibility(View.GONE);
            mainViewHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            mainViewHolder.nullDataLayout.setVisibility(View.VISIBLE);
            mainViewHolder.topDivider.setVisibility(View.GONE);
            mainViewHolder.nullDataLabel.setText(nullDataText);
        }
        if (expandHidden) {
            mainViewHolder.hasMoreLayout.setVisibility(View.GONE);
            mainViewHolder.hasMoreDivider.setVisibility(View.GONE);
        } else {
            mainViewHolder.hasMoreLayout.setVisibility(View.VISIBLE);
            mainViewHolder.hasMoreDivider.setVisibility(View.VISIBLE);
            // Example: an expandCount of "5" puts 5 between the fixed prefix and suffix of the
            // label.
            mainViewHolder.hasMoreText.setText("展开更多" + expandCount + "篇日记");
        }
        // The listener is set on every bind and reads expandListener at tap time, so a listener
        // set later still takes effect; with none set, the tap does nothing.
        mainViewHolder.hasMoreLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (expandListener != null) {
                    expandListener.clickExpand();
                }
            }
        });
        mainViewHolder.moreDiaryText.setText("更多" + diaryName + "日记");
        // A listener that opens the read-diary route with this item's id and name is attached only
        // when itemId is non-empty; otherwise no listener is attached during this bind.
        if (!TextUtils.isEmpty(itemId)) {
            mainViewHolder.bottomLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/read_diary").build()
                            .withString("item_id", itemId)
                            .withString("item_name", diaryName)
                            .navigation(context);
                }
            });
        }
        // The strip, its "more" row and its divider are toggled together. They are hidden when
        // there are no products or the viewer owns the diary, and only otherwise is the strip
        // rebuilt.
        if (products == null || products.size() <= 0 || ownerUid.equals(UserDataSource.getInstance().getUid())) {
            mainViewHolder.productScroll.setVisibility(View.GONE);
            mainViewHolder.moreProductLayout.setVisibility(View.GONE);
            mainViewHolder.productDivider.setVisibility(View.GONE);
        } else {
            mainViewHolder.productScroll.setVisibility(View.VISIBLE);
            mainViewHolder.moreProductLayout.setVisibility(View.VISIBLE);
            mainViewHolder.productDivider.setVisibility(View.VISIBLE);
            bindHotProducts(products);
        }
        // The bottom link is hidden for the owner or after setBottomHidden. Otherwise it is
        // shown.
        if (ownerUid.equals(UserDataSource.getInstance().getUid()) || isBottomHidden) {
            mainViewHolder.bottomLayout.setVisibility(View.GONE);
        } else {
            mainViewHolder.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The adapter always contributes exactly one item to the vlayout list.
        return 1;
    }

    /**
     * Callback for a tap on the expand-more-diaries row.
     */
    public static interface DiaryExpandListener {
        public void clickExpand();
    }

    /**
     * Wires the "all products" row and rebuilds the product strip, one inflated item per product,
     * in list order.
     */
    private void bindHotProducts(final List<ProductInfo> products) {
        mainViewHolder.moreProductLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TongJiUtils.onEvent("diary.book.hotsell.all");
                StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("diary_list:allproduct_samehospital").setExtParams(new String[0]).setIsTouch("1").build();
                FenberexStatistic.getInstance().track(statisticModel);
                // Both this row and the last item's arrow open the hospital's product page, built
                // from the web base URL with hospitalId as a query parameter.
                String url = AppBaseUrlConfig.getInstance().getWebUrl() + "/hospital/hospitalProduct?hospital_id=" + hospitalId;
                new Router("/app/web_common").build()
                        .withString("url", url)
                        .navigation(context);
            }
        });
        // Clearing first prevents duplicate items when the same holder is bound again.
        mainViewHolder.productLayout.removeAllViews();
        for (int i = 0; i < products.size(); i++) {
            // Final copy captured by the click consumer below.
            final int itemIndex = i;
            View itemView = LayoutInflater.from(context).inflate(R.layout.yuehui_public_item_product, null);
            RelativeLayout lhosInfo = (RelativeLayout) itemView.findViewById(R.id.rl_context);
            ImageView hosImg = (ImageView) itemView.findViewById(R.id.img);
            SyTextView title = (SyTextView) itemView.findViewById(R.id.title);
            SyTextView address = (SyTextView) itemView.findViewById(R.id.address);
            SyTextView mdmprice = (SyTextView) itemView.findViewById(R.id.price);
            SyTextView mnormalprice = (SyTextView) itemView.findViewById(R.id.price1);
            ImageView hasmore = (ImageView) itemView.findViewById(R.id.hasmore);
            Tools.displayRadius(context, products.get(i).getImg_cover().getU(), hosImg, 3);
            title.setText(products.get(i).getTitle());
            address.setText(products.get(i).getHospital_name());
            // The hospital name is filled in but the view is hidden, so it never shows.
            address.setVisibility(View.GONE);
            mdmprice.setText("" + products.get(i).getPrice_online());
            mnormalprice.setText("￥" + products.get(i).getPrice_origin());
            // setFlags replaces all paint flags, which clears anti-aliasing, so anti-aliasing is
            // switched back on afterwards while keeping the strike-through.
            mnormalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mnormalprice.getPaint().setAntiAlias(true);
            mainViewHolder.productLayout.addView(itemView, i);

            // Only the last item shows the "more" arrow: with 3 products, index 2.
            if (i == products.size() - 1) {
                hasmore.setVisibility(View.VISIBLE);
            } else {
                hasmore.setVisibility(View.GONE);
            }
            hasmore.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Fast repeated taps are ignored, and an accepted tap logs and opens the same
                    // hospital product page as the "all products" row.
                    if (!CanClick.isFastClick()) {
                        TongJiUtils.onEvent("diary.book.hotsell.all");
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFromAction("diary_list:allproduct_samehospital").setExtParams(new String[0]).setIsTouch("1").build();
                        FenberexStatistic.getInstance().track(statisticModel);
                        String url = AppBaseUrlConfig.getInstance().getWebUrl() + "/hospital/hospitalProduct?hospital_id=" + hospitalId;
                        new Router("/app/web_common").build()
                                .withString("url", url)
                                .navigation(context);
                    }
                }
            });

            // throttleFirst passes the first click in each 500 ms window and drops the rest. For
            // itemIndex 0, the analytics product_num is "1" and the route's from_action is
            // diary.book.hotsell.1.
            RxView.clicks(lhosInfo).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    StatisticModel model = FenberexStatisticHelper.createBuilder().setFromAction("diary_list:product_samehospital").setFromActionExt("product_id", "" + products.get(itemIndex).getPid(), "product_num", String.valueOf(itemIndex + 1)).setIsTouch("1").build();
                    FenberexStatistic.getInstance().track(model);
                    new Router("/app/yue_huinfo_new").build()
                            .withString("pid", "" + products.get(itemIndex).getPid())
                            .withString("from_action", "diary.book.hotsell." + (itemIndex + 1))
                            .navigation(context);
                }
            });
        }
    }

    /**
     * Caches the footer's section views once per created holder and also publishes its root to the
     * adapter's holderView field.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        private View hasMoreLayout;
        private SyTextView hasMoreText;
        private View hasMoreDivider;
        private RelativeLayout nullDataLayout;
        private SyTextView nullDataLabel;
        private View topDivider;
        private LinearLayout bottomLayout;
        private SyTextView moreDiaryText;
        private LinearLayout moreProductLayout;
        private LinearLayout productLayout;
        private HorizontalScrollView productScroll;
        private View productDivider;

        public MainViewHolder(View itemView) {
            super(itemView);
            holderView = itemView;
            hasMoreLayout = itemView.findViewById(R.id.rl_hasmore_diary);
            hasMoreText = (SyTextView) itemView.findViewById(R.id.hasmore_diary);
            hasMoreDivider = itemView.findViewById(R.id.view_hasmore);
            nullDataLayout = (RelativeLayout) itemView.findViewById(R.id.list_null_data);
            nullDataLabel = (SyTextView) itemView.findViewById(R.id.null_data_text);
            topDivider = itemView.findViewById(R.id.view1);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.list_bottom_layout);
            moreDiaryText = (SyTextView) itemView.findViewById(R.id.more_item_diary);
            moreProductLayout = (LinearLayout) itemView.findViewById(R.id.more_hos_product);
            productLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_hot);
            productScroll = (HorizontalScrollView) itemView.findViewById(R.id.hsc_product);
            productDivider = itemView.findViewById(R.id.product_divider_view);

        }
    }

}
