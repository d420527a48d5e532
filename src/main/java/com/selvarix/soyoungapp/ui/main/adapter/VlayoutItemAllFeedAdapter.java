/*
 * Renders one section of a vlayout multi-section list from an ItemSecondFeedModel, showing product
 * cards, diary cards, doctor review cards or hospital review cards, plus brand ranking rows inside
 * product lists. getItemViewType picks the layout from model.type, or 11 for a product entry whose
 * own type is 11. onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches
 * on the holder's class to a binder that reads the list for that kind at the same position. The
 * row count comes only from setCount, so it has to stay within the list that model.type selects.
 * Click handlers record a statistics event, named from the hosting context's class or from
 * current_level, and open a page through the router. Diary rows require the context to be an
 * Activity and share one lazily created PostAdapterImgLogic.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.divider.SpaceLineItemDecoration;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.ScrollListView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.adapter.ShopListRecommendAdapter;
import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.DiaryImageNew;
import com.fenberex.component_data.entity.DiaryUserInfo;
import com.fenberex.component_data.entity.ImgCover;
import com.fenberex.component_data.entity.Personas;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.viewholder.ProductViewHolder;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.adapter.DocHosShopListViewAdapter;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.DentistItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.DentistItemThirdActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemBrandActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.items.ui.activity.ToothMainActivity;
import com.selvarix.soyoungapp.ui.main.model.ItemSecondFeedModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryEndModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryImgModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds one LayoutHelper supplied at construction and hands it to vlayout. All row data is read
 * from the shared model at bind time, so the same adapter renders whichever kind model.type names.
 */
public class VlayoutItemAllFeedAdapter extends DelegateAdapter
        .Adapter { // 1 产品  2日记  3医生点评4.医院点评
    /**
     * Used for inflation, resources and navigation. Its runtime class picks the tracking names in
     * click handlers, and diary binding casts it to Activity.
     */
    private Context context;
    /**
     * Shared feed data. model.type chooses the row kind, and the matching list (productInfoList,
     * diaryList, docModelList or hosModelList) is read at each position.
     */
    private ItemSecondFeedModel model;
    /**
     * Created on the first diary bind and reused by later diary rows to format post times and
     * counts.
     */
    private PostAdapterImgLogic postAdapterImgLogic;
    /**
     * Values of current_level that select the level-one and level-three tracking names for diary
     * likes and hot product taps.
     */
    public static int LEVEL_ONE = 1;
    public static int LEVEL_HTIRD = 3;
    /**
     * Stays -1 when the three-argument constructor is used, which sends diary events down the home
     * tracking branch.
     */
    private int current_level = -1;
    /**
     * Event name sent through TongJiUtils when a diary is opened from MainpageItemFirstActivity or
     * ToothMainActivity. It defaults to "" and the host can assign it.
     */
    public String tongjiStr = "";
    /**
     * Optional callback for the follow button on diary rows. While it is null, follow taps do
     * nothing.
     */
    private AllFocusOnListener allFocusOnListener = null;
    /**
     * Gates attaching the card click listener in doctor and hospital rows.
     */
    private boolean holderCanClick = true;
    private boolean isSearch = false;

    /**
     * Gates building the related-products section in doctor and hospital rows.
     */
    private boolean mIsShowProduct = true;

    /**
     * 全角转半角
     *
     * @param input 任意字符串
     * @return 半角字符串
     **/
    public static String ToDBC(String input) {
        // Each character from U+FF01 to U+FF5E is shifted down by 65248 onto its ASCII
        // counterpart. For example 'Ａ' (65313) becomes 65 'A', and '１' (65297) becomes 49 '1'.
        // U+3000 becomes a plain space. Null or empty input yields "" rather than null.
        if (!TextUtils.isEmpty(input)) {
            char c[] = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == '\u3000') {
                    c[i] = ' ';
                } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                    c[i] = (char) (c[i] - 65248);
                }
            }
            return new String(c);
        }
        return "";
    }

    /**
     * Stores the section's LayoutHelper and the level used by diary tracking. The row count still
     * has to be set through setCount before any row appears.
     */
    public VlayoutItemAllFeedAdapter(Context context, ItemSecondFeedModel model, int current_level, LayoutHelper helper) {
        this.context = context;
        this.mLayoutHelper = helper;
        this.model = model;
        this.current_level = current_level;
    }

    /**
     * Number of rows reported to vlayout. It starts at 0, so the section is empty until setCount
     * is called.
     */
    private int count;

    /**
     * Leaves current_level at -1, so diary likes and hot product taps use the home tracking
     * branch.
     */
    public VlayoutItemAllFeedAdapter(Context context, ItemSecondFeedModel model, LayoutHelper helper) {
        this.context = context;
        this.mLayoutHelper = helper;
        this.model = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建ViewHolder
        RecyclerView.ViewHolder holder = null;

        View view = null;
        // Views are inflated with attachToRoot false, because RecyclerView attaches them itself.
        switch (viewType) {
            case 1: // product
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuehui_shop_listview_item, parent,
                        false);
                holder = new ProductViewHolder(view);
                break;
            case 2: // diary
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mian_home_diary_item, parent,
                        false);
                holder = new DiaryViewHolder(view);
                break;
            case 3: // doc
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_remark_doc_item, parent,
                        false);
                holder = new DocViewHolder(view);
                break;
            case 4: // hos
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_remark_hos_item, parent,
                        false);
                holder = new HosViewHolder(view);
                break;
            // The brand ranking row inflates with the adapter's context rather than the parent's.
            case 11:
                view = LayoutInflater.from(context).inflate(R.layout.shop_list_recommend, parent, false);
                holder = new BrandRecommendHolder(view);
                break;
        }

        // Only view types 1, 2, 3, 4 and 11 produce a holder. Any other value returns null.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches by holder class, which corresponds to the view type chosen in
        // onCreateViewHolder. ProductViewHolder comes from a shared package and is filled here by
        // productView.
        if (holder instanceof ProductViewHolder) {
            productView((ProductViewHolder) holder, position);
        } else if (holder instanceof DiaryViewHolder) {
            genDiaryView((DiaryViewHolder) holder, position);
        } else if (holder instanceof DocViewHolder) {
            genDocView((DocViewHolder) holder, position);
        } else if (holder instanceof HosViewHolder) {
            genHosView((HosViewHolder) holder, position);
        } else if (holder instanceof BrandRecommendHolder) {
            brandRecommned((BrandRecommendHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with model.type 1 and productInfoList.get(3).getType() == 11, row 3 becomes a
        // brand ranking row while the others stay type 1. For other model types the value is
        // model.type itself, so 2, 3 and 4 select the diary, doctor and hospital holders. The size
        // check only covers the empty list, so position must still be within productInfoList.
        if (1 == model.type && model.productInfoList.size() != 0 && model.productInfoList.get(position).getType() == 11) {
            return 11;
        } else {
            return model.type;
        }
    }

    @Override
    public int getItemCount() {
        // Independent of the model lists, see setCount.
        return count;
    }

    /**
     * The value must not exceed the size of the list that matches model.type, since the binders
     * index that list by position.
     */
    public void setCount(int count) {
        this.count = count;
    }

    private String itemId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Binds a brand ranking row from the ArrScreen of the product entry at this position. A new
     * ShopListRecommendAdapter is created on each bind with the brand list, an empty personas list
     * and mode argument 1.
     */
    private void brandRecommned(BrandRecommendHolder holder, int position) {
        holder.recommendTitle.setText("TOP品牌榜");

        ArrayList<Personas> personasList = new ArrayList<>();
        ShopListRecommendAdapter recommendAdapter;
        ArrScreen arrScreen = model.productInfoList.get(position).getArrScreen();
        ArrayList<ArrScreen.Brand> brand = arrScreen.getBrand();
        recommendAdapter = new ShopListRecommendAdapter(context, brand, personasList, 1);
        // Extras come from the static bundle on MainpageItemSecondActivity, whichever screen hosts
        // this adapter.
        recommendAdapter.setExtras(MainpageItemSecondActivity.bundle);
        holder.recommendRv.setAdapter(recommendAdapter);


    }

    /**
     * 产品viewholder
     *
     * @param position
     */
    private void productView(final ProductViewHolder holder, final int position) {
        holder.oldPriceLayout.setBackgroundColor(context.getResources().getColor(R.color.white));


        final ProductInfo bean = model.productInfoList.get(position);
        String marketing_language = bean.marketing_language;

        // Crowned products (crown_yn "1") show the slogan in hotSaleText, trimmed to 18
        // characters. Other products show it untrimmed in marketingLanguageText. An empty slogan
        // hides both views.
        if (!TextUtils.isEmpty(marketing_language)) {
            if ("1".equals(bean.getCrown_yn())) {
                holder.marketingLanguageText.setVisibility(View.GONE);
                holder.hotSaleText.setVisibility(View.VISIBLE);
                // Example: a 25-character slogan becomes its first 18 characters plus "...", 21
                // characters in total.
                if (marketing_language.length() > 18) {
                    marketing_language = marketing_language.substring(0, 18) + "...";
                }
                holder.hotSaleText.setText(marketing_language);
            } else {
                holder.marketingLanguageText.setVisibility(View.VISIBLE);
                holder.hotSaleText.setVisibility(View.GONE);

                holder.marketingLanguageText.setText(marketing_language);
            }
        } else {
            holder.marketingLanguageText.setVisibility(View.GONE);
            holder.hotSaleText.setVisibility(View.GONE);
        }
        // The wrapper is hidden only when both text views ended up GONE. Its state is derived from
        // the results above rather than from the slogan directly.
        if (holder.marketingLanguageText.getVisibility() == View.GONE && holder.hotSaleText.getVisibility()
                == View.GONE) {
            holder.marketingLayout.setVisibility(View.GONE);
        } else {
            holder.marketingLayout.setVisibility(View.VISIBLE);
        }

        String ad_type = bean.getAd_type();
        // The view is null-checked before use. ad_type "1" shows it, and any other value hides it.
        if (holder.remoteRecommendImage != null) {
            if ("1".equals(ad_type)) {
                holder.remoteRecommendImage.setVisibility(View.VISIBLE);
            } else {
                holder.remoteRecommendImage.setVisibility(View.GONE);
            }
        }

        // A non-empty is_push_product other than "0" turns the row into a push placeholder. The
        // click listener is cleared and the rest of the binding is skipped, so the exposure tags
        // may still hold values from an earlier bind of this holder.
        if (!TextUtils.isEmpty(bean.getIs_push_product()) && !"0".equals(bean.getIs_push_product())) {

            holder.nativeLayout.setVisibility(View.GONE);
            holder.zengqiangLayout.setVisibility(View.GONE);

            holder.bottomView.setVisibility(View.GONE);
            holder.pushLayout.setVisibility(View.VISIBLE);
            holder.pushText.setText(bean.getIs_push_text());
            holder.itemLayout.setOnClickListener(null);

        } else {
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.nativeLayout.setVisibility(View.VISIBLE);
            holder.zengqiangLayout.setVisibility(View.VISIBLE);
            holder.pushLayout.setVisibility(View.GONE);

            // The top spacer is hidden for the first row.
            if (position != 0) {
                holder.topView.setVisibility(View.VISIBLE);
            } else {
                holder.topView.setVisibility(View.GONE);
            }
            // 将pid、post_num、exposure_ext绑到itemView上
            holder.itemView.setTag(R.id.not_upload, true);
            // The 1-based position is stored as a string, so position 0 becomes "1". An empty or
            // null ext is stored as "server null", so this tag is never empty.
            holder.itemView.setTag(R.id.id, bean.getPid());
            holder.itemView.setTag(R.id.post_num, String.valueOf((position + 1)));
            holder.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(bean.ext) ? "server null" : bean.ext);

            // The listener is replaced on every bind, so each closure captures this row's bean and
            // position.
            holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Taps that CanClick.isFastClick() flags are ignored entirely, including the
                    // tracking.
                    if (!CanClick.isFastClick()) {
                        Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", "" +
                                bean.getPid()).withString("hospital_id", "" + bean.getHospital_id());

                        // Exact class equality picks the from_action and the tracking name, so
                        // subclasses of these activities do not match. A context that matches none
                        // of the four groups still navigates, but without a from_action or a
                        // tracking event.
                        if (context.getClass().equals(MainpageItemFirstActivity.class)
                                || context.getClass().equals(ToothMainActivity.class)) {
                            postcard.withString("from_action", "home.project.goods");
                            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("item_level_one:product")
                                    .setFromActionExt("product_num", String.valueOf(position + 1),
                                            "product_id", bean.getPid(), "exposure_ext", bean.ext)
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        } else if (context.getClass().equals(MainpageItemBrandActivity.class)) {
                            postcard.withString("from_action", "home.project.brand.goods");
                            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("brand:product")
                                    .setFromActionExt("product_num", String.valueOf(position + 1),
                                            "product_id", bean.getPid(), "exposure_ext", bean.ext)
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        } else if (context.getClass().equals(MainpageItemSecondActivity.class)
                                || context.getClass().equals(DentistItemThirdActivity.class)) {
                            postcard.withString("from_action", "home.project.goods");
                            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("item_level_two:product")
                                    .setFromActionExt("product_num", String.valueOf(position + 1),
                                            "product_id", bean.getPid(), "exposure_ext", bean.ext)
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        } else if (context.getClass().equals(DentistItemSecondActivity.class)) {
                            postcard.withString("from_action", "home.project.goods");
                            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("item_level_middle:product")
                                    .setFromActionExt("product_num", String.valueOf(position + 1),
                                            "product_id", bean.getPid(), "exposure_ext", bean.ext)
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        }
                        // AdInfo and exposure_ext are attached whichever branch ran above.
                        postcard.withString("AdInfo", bean.AdInfo).withString("exposure_ext", bean.ext)
                                .navigation(context);
                    }
                }
            });

            // The cover is cleared first. An empty cover URL, or any exception such as a null cover
            // object, skips the image load. The exception is only printed.
            holder.topImage.setImageDrawable(null);
            try {
                if (!TextUtils.isEmpty(bean.getImg_cover().getU())) {
                    Tools.displayRadius(context, bean.getImg_cover().getU(), holder.topImage, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // product_icon_yn is an int flag. When it is 1, the corner badge is loaded from
            // product_icon.
            if (1 == bean.getProduct_icon_yn()) {
                holder.leftTopCover.setVisibility(View.VISIBLE);
                Tools.displayImage(context, bean.getProduct_icon(), holder.leftTopCover);
            } else {
                holder.leftTopCover.setVisibility(View.GONE);
            }

            if (bean.getSpecial_yn() == 1) {
                holder.salesFlag.setVisibility(View.VISIBLE);
            } else {
                holder.salesFlag.setVisibility(View.GONE);
            }

            // Both group-buy views are hidden before the promo checks, so only the pintuan branch
            // below can show them again.
            holder.tuanCutImage.setVisibility(View.GONE);
            holder.pintuanLayout.setVisibility(View.GONE);
            //促销活动
            if (!"1".equals(bean.man_jian_yn)
                    && !"1".equals(bean.getPay_stages_yn())
                    && !"1".equals(bean.fan_ju_money_yn)
                    && (1 != (bean.purchlimit_yn))
                    && !"1".equals(bean.wei_kuan_yn)
                    && !"1".equals(bean.is_pin_tuan_yn)
                    ) {
                holder.zengqiangLayout.setVisibility(View.GONE);
                setPrice(holder, bean);
            } else {
                holder.zengqiangLayout.setVisibility(View.VISIBLE);
                // line counts the promo rows shown so far. Fenqi, qianggou and pintuan each add
                // one, and manjian adds one only when its list is non-empty. Example: fenqi,
                // qianggou and manjian give 3, which hides both hongbao and fanxian. Fenqi and
                // qianggou alone give 2, so hongbao shows and makes it 3, which then hides
                // fanxian.
                int line = 0;
                if ("1".equals(bean.getPay_stages_yn())) {
                    holder.fenqiLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.paystages_notice_android_new)) {
                        holder.fenqiText.setText(Html
                                .fromHtml(bean.paystages_notice_android_new));
                    }
                    line++;
                } else {
                    holder.fenqiLayout.setVisibility(View.GONE);
                }
                if (1 == bean.purchlimit_yn) {
                    holder.qianggouLayout.setVisibility(View.VISIBLE);
                    holder.qianggouText.setText(bean.purchlimit_text);
                    line++;
                } else {
                    holder.qianggouLayout.setVisibility(View.GONE);
                }
                if ("1".equals(bean.is_pin_tuan_yn)) {
                    line++;
                    holder.pintuanLayout.setVisibility(View.VISIBLE);
                    holder.tuanCutImage.setVisibility(View.VISIBLE);
                    TuanItemMode item = bean.tuan;
                    // Example: tuan_product_cnt 3, price_online 999 and tuan_surplus_num 5 give
                    // "【3人团】拼团结束后恢复￥999，还剩5个". The color span runs from the index of ￥ up to the
                    // first ，, exclusive, so "￥999" takes color_ee003e.
                    String pinTuan = "【" + item.tuan_product_cnt + "人团】拼团结束后恢复￥" +
                            bean.getPrice_online() + "，还剩" + item.tuan_surplus_num + "个";
                    SpannableString str = new SpannableString(pinTuan);
                    str.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color
                                    .color_ee003e)),
                            pinTuan.indexOf("￥"),
                            pinTuan.indexOf("，"),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    holder.pintuanListText.setText(str);
                    // During a group buy, the main price shows product_tuan_price and the struck
                    // price shows price_online instead of price_origin.
                    holder.priceText.setText("" + item.product_tuan_price);
                    setOriginPrice(holder, bean.getPrice_online() + "");
                } else {
                    holder.tuanCutImage.setVisibility(View.GONE);
                    holder.pintuanLayout.setVisibility(View.GONE);
                    setPrice(holder, bean);
                }
                if ("1".equals(bean.man_jian_yn)) {
                    holder.fullCutImage.setVisibility(View.VISIBLE);
                    // The full-cut icon depends only on the flag, but the text row needs at least
                    // one entry. Entries are joined with ';', so ["A", "B"] gives "A;B".
                    if (bean.man_jian != null && bean.man_jian.size() >= 1) {
                        line++;
                        holder.manjianLayout.setVisibility(View.VISIBLE);

                        StringBuilder stringBuilderbuilder = new StringBuilder();
                        if (bean.man_jian != null) {
                            for (int m = 0; m < bean.man_jian.size(); m++) {
                                stringBuilderbuilder.append(bean.man_jian.get(m));
                                if (m != bean.man_jian.size() - 1) {
                                    stringBuilderbuilder.append(";");
                                }
                            }
                            holder.manjianText.setText(stringBuilderbuilder.toString());
                        }
                    } else {
                        holder.manjianLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.fullCutImage.setVisibility(View.GONE);
                    holder.manjianLayout.setVisibility(View.GONE);
                }
                // hongbao shows only while fewer than three rows are visible. It reads the first
                // wei_kuan_list entry, so that list must be non-empty when wei_kuan_yn is "1".
                if ("1".equals(bean.wei_kuan_yn) && line < 3) {
                    line++;
                    holder.hongbaoLayout.setVisibility(View.VISIBLE);
                    holder.hongbaoText.setText(bean.wei_kuan_list.get(0));
                } else {
                    holder.hongbaoLayout.setVisibility(View.GONE);
                }
                // fanxian is checked after hongbao against the same limit. It does not increase
                // line, because it is the last row considered.
                if ("1".equals(bean.fan_ju_money_yn) && line < 3) {
                    holder.fanxianLayout.setVisibility(View.VISIBLE);
                    holder.fanxianText.setText(bean.fan_ju_money);
                } else {
                    holder.fanxianLayout.setVisibility(View.GONE);
                }
            }
            // Sold-count views are hidden on every regular product row here.
            holder.soldCountTitleText.setVisibility(View.GONE);
            holder.soldCountText.setVisibility(View.GONE);

            // gong_yn is a string flag and bao_xian_yn an int flag. Each one toggles its own
            // badge.
            holder.publicFlag.setVisibility("1".equals(bean.getGong_yn()) ? View.VISIBLE : View.GONE);

            holder.securityFlag.setVisibility((1 == (bean.bao_xian_yn))
                    ? View.VISIBLE : View.GONE);

            // Full-width characters in the title are normalized through ToDBC.
            holder.titleText.setText(ToDBC(bean.getTitle()));
            String doc_name = "";
            // With no doctors the line is just the hospital name. With one doctor it is the
            // doctor's name, a space, then the hospital name. With two or more doctors, 等 follows
            // the first name. trim drops the trailing space if the hospital name is empty.
            if (bean.getDoctor() != null && bean.getDoctor().size() > 0) {
                doc_name = bean.getDoctor().get(0).getName_cn() + " ";
            }

            if (bean.getDoctor() != null && bean.getDoctor().size() > 1) {
                doc_name = bean.getDoctor().get(0).getName_cn() + "等 ";
            }
            doc_name = doc_name + bean.getHospital_name();
            holder.hospitalNameText.setText(doc_name.trim());

            holder.orderCountText.setText("" + bean.getOrder_cnt());
            if (bean.juli != null && !TextUtils.isEmpty(bean.juli)) {
                holder.orderDistanceText.setVisibility(View.VISIBLE);
                holder.orderDistanceText.setText(bean.juli);
            } else {
                holder.orderDistanceText.setVisibility(View.GONE);
            }

            // The credit badge shows when either the deposit flag or the money flag is "1".
            if ("1".equals(bean.getXy_money_deposit_yn()) || "1".equals(bean.getXy_money_yn())) {
                holder.xyMoneyFlag.setVisibility(View.VISIBLE);
            } else {
                holder.xyMoneyFlag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the main price to price_online, then fills costPriceText with either the VIP price or
     * the struck original price.
     */
    private void setPrice(ProductViewHolder holder, ProductInfo mode) {
        holder.priceText.setText(mode.getPrice_online() + "");
        String is_vip = mode.getIs_vip();

        // Black-card products show the VIP price in color_A97831 with a trailing card icon and no
        // strike-through.
        if (!TextUtils.isEmpty(is_vip) && "1".equals(is_vip)) {
            Drawable blackCardDrawable = ContextCompat.getDrawable(context,
                    R.drawable.black_card_vip_icon);
            holder.costPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null, blackCardDrawable, null);

            int color = ContextCompat.getColor(context, R.color.color_A97831);
            // Paint.setFlags replaces the whole flag set. DITHER_FLAG here therefore drops any
            // strike-through left by setOriginPrice on a recycled holder, and anti-aliasing has to
            // be turned back on right after.
            holder.costPriceText.getPaint().setFlags(Paint.DITHER_FLAG);
            holder.costPriceText.getPaint().setAntiAlias(true);
            holder.costPriceText.setTextColor(color);

            holder.costPriceText.setText(String.format(context.getResources().getString
                    (R.string.yuan), mode.getVip_price_online() + ""));

        } else {
            // Non-VIP products strike through price_origin.
            setOriginPrice(holder, mode.getPrice_origin() + "");
        }
    }

    /**
     * Shared by setPrice and the group-buy branch. It clears the VIP icon and sets the cost-price
     * color, so a recycled holder loses the VIP styling.
     */
    private void setOriginPrice(ProductViewHolder holder, String origin_price) {
        holder.costPriceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // setFlags replaces all paint flags, so the strike-through is set alone and anti-aliasing
        // is re-enabled on the next line.
        holder.costPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.costPriceText.getPaint().setAntiAlias(true);
        int color = ContextCompat.getColor(context, R.color.yuehui_cost_price);
        holder.costPriceText.setTextColor(color);

        holder.costPriceText.setText(String.format(context.getResources().getString
                (R.string.yuan), origin_price));
    }

    private void genDiaryView(final DiaryViewHolder holder, final int position) {
        final DiaryListModelNew item = model.diaryList.get(position);
        // Hides the divider above the first diary.
        holder.top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Example: on a 1080 px wide screen where dp2px(35) gives 105, width is 975 and imgHeight
        // is 487 after integer division. That height is given to both diary thumbnails below.
        final int width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dp2px(context,
                35));
        final int imgHeight = width / 2;
        // Created once and then shared by every diary row this adapter binds.
        if (null == postAdapterImgLogic) {
            postAdapterImgLogic = new PostAdapterLogicImpl();
        }
        // The post time is formatted by the shared logic object. A missing date hides the time
        // view.
        if (!TextUtils.isEmpty(item.getCreate_date())) {
            postAdapterImgLogic.setPostTime(item.getCreate_date(), holder.userTime
            );
            holder.userTime.setVisibility(View.VISIBLE);
        } else {
            holder.userTime.setVisibility(View.GONE);
        }
        Avatar avatar = item.getAvatar();
        // A tap on the avatar opens a hospital page for certified_type "2" and a doctor page for
        // "3", each reading its id from the end model. Any other type opens the user profile with
        // uid and certified id.
        if (avatar != null && avatar.getU() != null) {
            Tools.displayImageHead(context, avatar.getU(), holder.user_head);
            holder.user_head.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    Postcard postcard;
                    if ("2".equals(item.certified_type)) {
                        // hospital.shouye.tuijian is recorded only when the host is MainActivity.
                        if (context.getClass().equals(MainActivity.class)) {
                            TongJiUtils.onEvent("hospital.shouye.tuijian");
                        }
                        postcard = new Router("/app/hospital_detail").build().withString("hospital_id", item.getEnd().getHospital_id() + "");
                    } else if ("3".equals(item.certified_type)) {
                        postcard = new Router("/app/doctor_profile").build().withString("doctor_id", item.getEnd().getDoctor_id() + "");
                    } else {
                        postcard = new Router("/app/user_profile").build().withString("type", item.certified_type).withString("uid", "" +
                                item.getUid()).withString("type_id", TextUtils.isEmpty(item.getCertified_id()) ? "" : item.getCertified_id());
                    }
                    postcard
                            .navigation(context);
                }
            });
        } else {
            // Without an avatar URL, the image and the listener are both cleared, so a recycled
            // holder keeps neither the previous diary's head nor its click target.
            holder.user_head.setImageDrawable(null);
            holder.user_head.setOnClickListener(null);
        }

        holder.user_name.setText(item.getUser_name());
        AdapterData.setCertificateIcon(context, holder.iv_level, item.certified_type, item.user_level,
                item.daren_level);
        // The follow button is hidden for the signed-in user's own diary, compared by uid.
        if (item != null && !item.getUid().equals(UserDataSource.getInstance().getUid())) {// 是自己的日记就不显示关注
            holder.focus_on.setVisibility(View.VISIBLE);
            // follow "1" shows the followed icon. Any other value, including null, shows the
            // unfollowed icon.
            if (item.getFollow() != null && "1".equals(item.getFollow())) {
                holder.focus_on.setImageResource(R.drawable.mainpage_focused);
            } else {
                holder.focus_on.setImageResource(R.drawable.mainpage_unfocused);
            }
            holder.focus_on.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (allFocusOnListener != null) {
                        // The adapter does not change follow state itself. It passes the row
                        // position to the listener.
                        allFocusOnListener.clickAllFocusOn(position);
                    }
                }
            });
        } else {
            holder.focus_on.setVisibility(View.GONE);
        }
        // The like view's state follows is_favor as stored on the diary model.
        holder.like_cnt_layout.updateLikeState(item.is_favor);
        DiaryEndModel end = item.getEnd();
        // A comment count that contains "答案" switches to the ask layout and is passed with that
        // word removed. For example, "12答案" becomes "12" with POST_ASK_TYPE, while "12" stays "12"
        // with POST_COMMON_TYPE.
        postAdapterImgLogic.setPostComment(context, end.getComment_cnt().contains("答案") ? PostCommonType
                .POST_ASK_TYPE : PostCommonType.POST_COMMON_TYPE, end.getView_cnt(), end.getFavor_cnt(),
                end.getComment_cnt().replace("答案", ""), holder.view_cnt, holder.like_cnt_layout
                        .likeCntText,
                holder.comment_cnt);

        // throttleFirst passes the first click and drops further clicks for 900 ms, so a quick
        // double tap counts once.
        RxView.clicks(holder.like_cnt_layout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    StatisticModel statisticModel;
                    // current_level chooses the like event. LEVEL_ONE and LEVEL_HTIRD send
                    // calendar_num with a tab_num of "2". Any other value, including the default
                    // -1, sends the home event with feed_num and also fires the home.like
                    // TongJiUtils event.
                    if (current_level == LEVEL_ONE) {
                        statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("0")
                                .setFromAction("tem_level_one:like")
                                .setFromActionExt("calendar_num", String.valueOf(position + 1)
                                        , "group_id", item.getGroup_id(), "tab_num", "2", "content",
                                        "精选日记")
                                .build();
                    } else if (current_level == LEVEL_HTIRD) {
                        statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("0")
                                .setFromAction("tem_level_two:like")
                                .setFromActionExt("calendar_num", String.valueOf(position + 1)
                                        , "group_id", item.getGroup_id(), "tab_num", "2", "content",
                                        "日记")
                                .build();
                    } else {
                        TongJiUtils.onEvent("home.like");
                        statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("0")
                                .setFromAction("home:like")
                                .setFromActionExt("feed_num", String.valueOf(position + 1)
                                        , "group_id", item.getGroup_id())
                                .build();
                    }
                    FenberexStatistic.getInstance().track(statisticModel);


                    // The tracking above fires for every accepted tap, but the like itself is
                    // applied only when Tools.isLogin returns true.
                    if (Tools.isLogin((Activity) context)) {
                        // Only an unliked diary ("0") is changed here. is_favor becomes "1" and
                        // the stored count is incremented, for example "41" becomes "42", before
                        // onLikeClick receives the new count. A diary already liked only replays
                        // the animation.
                        if ("0".equals(item.is_favor)) {
                            item.is_favor = "1";
                            int favor_cnt = NumberUtils.stringToInt(end.getFavor_cnt());
                            favor_cnt = favor_cnt + 1;
                            end.setFavor_cnt(favor_cnt + "");
                            holder.like_cnt_layout.onLikeClick(item.getGroup_id(), favor_cnt + "", "10");
                        } else {
                            holder.like_cnt_layout.playZanAnimation();
                        }
                    }
                });


        //点评
        holder.comment_cnt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the top post scrolled to its comments. Request code 111 goes through the
                // Activity overload, which again requires context to be an Activity.
                new Router("/app/beauty_content_new").build().withString("post_id",
                        item.getTop().getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
            }
        });

        // Serialized once per bind and captured by the open-diary click, so the diary page gets
        // the model as it was at bind time. It is "" if conversion fails.
        final String tempModelStr = converToDiaryModelStr(item);

        holder.normal_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!CanClick.isFastClick()) {
                    // MainpageItemFirstActivity and ToothMainActivity use tongjiStr and the
                    // level-one event. Brand, level-two and dentist middle pages have their own
                    // names, and any other host records nothing before navigating.
                    if (!context.getClass().equals(MainpageItemFirstActivity.class) && !context.getClass().equals(ToothMainActivity.class)) {
                        if (context.getClass().equals(MainpageItemBrandActivity.class)) {
                            TongJiUtils.onEvent("home.project.brand.feed");
                            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("brand:diary")
                                    .setFromActionExt("group_num", String.valueOf(position + 1)
                                            , "group_id", item.getGroup_id())
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        } else if (context.getClass().equals(MainpageItemSecondActivity.class) || context.getClass().equals(DentistItemThirdActivity.class)) {
                            // The TongJiUtils event name carries the 1-based position, so row 0
                            // sends home.project.feed1.
                            TongJiUtils.onEvent("home.project.feed"+(position+1));
                            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("item_level_two:diary")
                                    .setFromActionExt("group_num", String.valueOf(position + 1)
                                            , "group_id", item.getGroup_id())
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        } else if (context.getClass().equals(DentistItemSecondActivity.class)) {
                            TongJiUtils.onEvent("home.project.feed"+(position+1));
                            StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("item_level_middle:diary")
                                    .setFromActionExt("group_num", String.valueOf(position + 1)
                                            , "group_id", item.getGroup_id())
                                    .build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        }
                    } else {
                        TongJiUtils.onEvent(tongjiStr);
                        StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                .setFromAction("item_level_one:diary_feed")
                                .setFromActionExt("group_num", String.valueOf(position + 1)
                                        , "group_id", item.getGroup_id())
                                .build();
                        FenberexStatistic.getInstance().track(statisticModel);

                    }
                    // Navigation happens for any host. It passes the serialized head model and the
                    // group id in read mode (isEditModel false).
                    new Router("/app/diary_model").build().withBoolean("isEditModel", false).withString("head_model", tempModelStr).withString("group_id", item.getGroup_id()).navigation(context);
                }
            }
        });

        // Returning true consumes the long press, so releasing after a long press does not also
        // fire the click listener on this layout.
        holder.normal_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        ArrayList<CommonItem> commonItems = item.getItem();
        ArrayList<Tag> iTEMS_data = item.getTags();


        // Item tags take precedence over plain tags. genBtn and genTags rebuild the FlowLayout on
        // each bind.
        if (commonItems != null && commonItems.size() > 0) {
            holder.ll_tags.setVisibility(View.VISIBLE);
            // The 7dp top padding is applied only when Tools.getSystemVersion() is above 19.
            // Otherwise the layout's own padding remains.
            if (Tools.getSystemVersion() > 19) {
                holder.ll_tags.setPadding(
                        0,
                        SystemUtils.dp2px(context, 7),
                        0,
                        0);
            }
            genBtn(commonItems, holder.items);
        } else if (iTEMS_data != null && iTEMS_data.size() > 0) {
            holder.ll_tags.setVisibility(View.VISIBLE);
            if (Tools.getSystemVersion() > 19) {
                holder.ll_tags.setPadding(
                        0,
                        SystemUtils.dp2px(context, 7),
                        0,
                        0);
            }
            genTags(iTEMS_data, holder.items, false);
        } else {
            holder.ll_tags.setVisibility(View.GONE);
        }

        // Video diaries hide the image pair and set up the player with the top post's video URL,
        // thumbnail and duration.
        if ("1".equals(item.getTop().post_video_yn)) {// 日记视频
            holder.img_ll.setVisibility(View.GONE);
            holder.iv_video.setVisibility(View.VISIBLE);
            holder.videoPlay.setVisibility(View.VISIBLE);
            int width1 = SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dp2px(context, 30);
            // The height is 175/345 of the full display width, using integer math after the
            // multiplication: 1080 × 175 = 189000, and 189000 / 345 = 547.
            int mHeight = (SystemUtils.getDisplayWidth((Activity) context)) * 175 / 345;
            holder.videoPlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    mHeight));
            holder.videoPlay.setPadding(SystemUtils.dp2px(context, 15), 0, SystemUtils.dp2px(context, 15), SystemUtils.dp2px
                    (context, 10));
            // Inside ReadDiaryActivity, the player receives a JcVideoPointMode describing the
            // play_video event, with the 1-based calendar_num and the post_id, as its first extra
            // object. Elsewhere only "" and the duration are passed.
            if (context instanceof ReadDiaryActivity) {
                JcVideoPointMode clickPointMode = new JcVideoPointMode();
                clickPointMode.pointName = "calendar_list:play_video";
                clickPointMode.isTouchuan = "0";
                clickPointMode.name1 = "calendar_num";
                clickPointMode.value1 = String.valueOf(position + 1);
                clickPointMode.name2 = "post_id";
                clickPointMode.value2 = item.getTop().getPost_id();
                holder.videoPlay.setUp
                        (
                                item.getTop().post_video_url,
                                1,
                                new Object[]{clickPointMode, "", item.getTop().videoDuration});
            } else {
                holder.videoPlay.setUp(item.getTop().post_video_url, 1, "", item.getTop().videoDuration);
            }
            Tools.displayImage(this.context, item.getTop().post_video_img, holder.videoPlay.thumbImageView);
            // The first row starts playback as soon as it is bound.
            if (position == 0)
                holder.videoPlay.startVideo();
            DiaryImgModel mTop = item.getTop();
            if (mTop != null && !TextUtils.isEmpty(mTop.getSummary())) {
                holder.share_text.setVisibility(View.VISIBLE);
                SpannableString text = FaceConversionUtil.getInstance().toHtmlSpannable(context,
                        holder.share_text.getTextSize(), mTop.getSummary());
                holder.share_text.setText(text);
            } else {
                holder.share_text.setVisibility(View.GONE);
            }
        } else {
            // Non-video diaries show the image pair. iv_video still appears when the diary group
            // itself has a video (group_video_yn "1").
            holder.img_ll.setVisibility(View.VISIBLE);
            holder.iv_video.setVisibility("1".equals(item.group_video_yn) ? View.VISIBLE : View.GONE);
            holder.videoPlay.setVisibility(View.GONE);
        }

        // The same check as above is repeated, so image sizes, the day label and the summary are
        // set only for non-video diaries.
        if (!("1".equals(item.getTop().post_video_yn))) {
            // Both thumbnails get imgHeight, computed at the start of the method as half of the
            // content width.
            holder.img_left.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    imgHeight));
            holder.img_right.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    imgHeight));
            DiaryImgModel mTop = item.getTop();
            // day_num "0" shows 当天. Any other value uses the D+ format, so "30" becomes "D+30天".
            holder.tv_after.setText("0".equals(mTop.day_num) ? "当天" : String.format("D+%s天", mTop.day_num));
            boolean b;
            if (mTop != null && mTop.getImg() != null && !TextUtils.isEmpty(mTop.getImg()
                    .getU_n())) {
                holder.rl_left.setVisibility(View.VISIBLE);
                // The left side shows the top post's image, and the right side below shows the
                // middle post's image.
                Tools.displayRadius(context, mTop.getImg().getU_n(), holder.img_left, 5);
                b = true;
            } else {
                holder.img_left.setImageResource(R.drawable.zhanweitu);
                b = false;
            }

            if (mTop != null && !TextUtils.isEmpty(mTop.getSummary())) {
                holder.share_text.setVisibility(View.VISIBLE);
                SpannableString text = FaceConversionUtil.getInstance().toHtmlSpannable(context,
                        holder.share_text.getTextSize(), mTop.getSummary());
                holder.share_text.setText(text);
            } else {
                holder.share_text.setVisibility(View.GONE);
            }

            boolean b1;
            DiaryImgModel mMiddle = item.getMiddle();
            if (mMiddle != null && mMiddle.getImg() != null && !TextUtils.isEmpty
                    (mMiddle.getImg().getU_n())) {
                Tools.displayRadius(context, mMiddle.getImg().getU_n(), holder.img_right, 5);
                b1 = true;
            } else {
                holder.img_right.setImageResource(R.drawable.zhanweitu);
                b1 = false;
            }
            // When neither the top post nor the middle post has an image URL, the whole pair is
            // hidden, overriding the VISIBLE set earlier in the non-video branch. A single missing
            // side shows the zhanweitu placeholder instead.
            if (!b && !b1) {
                holder.img_ll.setVisibility(View.GONE);
            }
        }
        // The hot product strip needs item_title, hospital name and online price all to be
        // non-empty. The title joins item and hospital with a middle dot.
        if (item.hot_product != null && !TextUtils.isEmpty(item.hot_product.item_title) &&
                !TextUtils.isEmpty(item.hot_product.getHospital_name()) && !TextUtils.isEmpty(item.hot_product
                .getPrice_online())) {
            holder.hot_product.setVisibility(View.VISIBLE);
            holder.product_title.setText((item.hot_product.item_title) + "·" + item.hot_product.getHospital_name());
            //判断黑金价格
            holder.product_price.setText("￥" + item.hot_product.getPrice_online());
            // The black-card price is used only when both is_vip and is_vip_user are "1". In that
            // case the gold color and card icon replace the color_ff527f price and the price icon.
            if (("1".equals(item.hot_product.getIs_vip())) &&
                    ("1".equals(item.hot_product.getIs_vip_user()))) {
                holder.product_price.setText("￥" + item.hot_product.getVip_price_online());
                holder.product_price.setTextColor(ResUtils.getColor(R.color.color_A97831));

                holder.product_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        R.drawable.black_card_vip_icon, 0);
                holder.product_price.setCompoundDrawablePadding(SizeUtils.dp2px(3));

                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                holder.product_price_icon.setVisibility(View.INVISIBLE);

            } else {

                holder.product_price.setTextColor(ResUtils.getColor(R.color
                        .color_ff527f));
                holder.product_price.setText("￥" + item.hot_product.getPrice_online());

                holder.product_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        0, 0);
                holder.product_price_icon.setVisibility(View.VISIBLE);

            }

            holder.hot_product.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!CanClick.isFastClick()) {
                        StatisticModel statisticModel;
                        // The level picks the event name, as in the like handler. The home branch
                        // reports the top post id and post_num instead of calendar fields.
                        if (current_level == LEVEL_ONE) {
                            statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("item_level_one:feed_product")
                                    .setFromActionExt("calendar_num", String.valueOf(position + 1)
                                            , "product_id", item.hot_product.getPid()
                                            , "group_id", item.getGroup_id(), "tab_num", "2",
                                            "content", "精选日记")
                                    .build();
                        } else if (current_level == LEVEL_HTIRD) {
                            statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("item_level_two:feed_product")
                                    .setFromActionExt("calendar_num", String.valueOf(position + 1)
                                            , "product_id", item.hot_product.getPid()
                                            , "group_id", item.getGroup_id(), "tab_num", "2",
                                            "content", "日记")
                                    .build();
                        } else {
                            statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                    .setFromAction("home:feed_product")
                                    .setFromActionExt("post_id", item.getTop().getPost_id()
                                            , "post_num", String.valueOf(position + 1),
                                            "product_id", item.hot_product.getPid())
                                    .build();
                        }
                        FenberexStatistic.getInstance().track(statisticModel);
                        // Opens the product with the fixed from_action home.recommend.goods,
                        // whichever tracking branch ran.
                        new Router("/app/yue_huinfo_new").build().withString("pid", item
                                .hot_product
                                .getPid()).withString("from_action", "home.recommend.goods").navigation(context);
                    }
                }
            });
        } else {
            holder.hot_product.setVisibility(View.GONE);
        }
    }

    /**
     * 推荐
     * 医生model
     */
    private void genDocView(final DocViewHolder holder, final int position) {
        // The whole bind is wrapped in try/catch. Any exception stops the remaining steps for this
        // row and is only printed.
        try {
            // Rows index model.docModelList by adapter position, so count must not exceed its
            // size. An out-of-range position ends in the surrounding catch.
            final RemarkDocModel dr = model.docModelList.get(position);
            holder.name_cn.setText(dr.getName_cn());
            // The divider under the card is dropped for the last doctor in the list.
            if (position == model.docModelList.size() - 1) {
                holder.bottom_view.setVisibility(View.GONE);
            } else {
                holder.bottom_view.setVisibility(View.VISIBLE);
            }
            // An empty or non-numeric score shows 0.
            holder.ratingbar.setScore(RemarkHosAdapter.parseFloatOrZero(dr.getDianping_average_score()));

            if (!TextUtils.isEmpty(dr.juli)) {
                holder.dochos_distance.setVisibility(View.VISIBLE);
                holder.dochos_distance.setText(dr.juli);
            } else {
                holder.dochos_distance.setVisibility(View.GONE);
            }

            // cloud_yn takes priority over certified, so a doctor with both flags gets
            // yun_dochos_icon. Paths without a badge clear the compound drawables, so a recycled
            // holder loses its old icon.
            if ("1".equals(dr.getCertified()) || "1".equals(dr.cloud_yn)) {// 是否认证
                if ("1".equals(dr.cloud_yn)) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.yun_dochos_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.name_cn_img.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                            .yun_dochos_icon, 0);
                } else if ("1".equals(dr.getCertified())) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.certificed_hos_doc);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.name_cn_img.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.certificed_hos_doc, 0);
                } else {
                    holder.name_cn_img.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                holder.name_cn_img.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            holder.hospital_name.setText(dr.getHospital_name());
            holder.zizhi.setText(dr.getZizhi());

            String doctor_pid_cnt = dr.getDoctor_pid_cnt();// 预约数
            String calendar_group_cnt = dr.getCalendar_group_cnt();// 案例数

            // An empty value or the literal string "null" is shown as 0. For example,
            // doctor_pid_cnt "null" yields "0预约", and calendar_group_cnt "27" yields "27案例".
            doctor_pid_cnt = TextUtils.isEmpty(doctor_pid_cnt) || "null".equals(doctor_pid_cnt) ? "0" : dr
                    .getDoctor_pid_cnt();
            calendar_group_cnt = TextUtils.isEmpty(calendar_group_cnt) || "null".equals(calendar_group_cnt) ? "0"
                    : dr.getCalendar_group_cnt();

            holder.yuyue.setText(doctor_pid_cnt + "预约");
            holder.anli.setText(calendar_group_cnt + "案例");
            // A missing avatar passes "" as the URL along with the doc_default_head drawable.
            Tools.displayImageHead(context, dr.getAvatar() != null ? dr.getAvatar().getU() : "", holder.user_head, R.drawable.doc_default_head);
            if (holderCanClick) {
                holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        TongJiUtils.onEvent("home.project.doctor" + (position + 1));
                        // instanceof is used here, unlike the exact class checks in product and
                        // diary clicks, so subclasses of ToothMainActivity and
                        // DentistItemSecondActivity also match. Any other context reports
                        // item_level_two.
                        String mTJStr = "item_level_two:doctor";
                        if (context instanceof ToothMainActivity) {
                            mTJStr = "item_level_one:doctor";
                        } else if (context instanceof DentistItemSecondActivity) {
                            mTJStr = "item_level_middle:doctor";
                        }
                        StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                .setFromAction(mTJStr)
                                .setFromActionExt("doc_num", String.valueOf(position + 1)
                                        , "doc_id", dr.getDoctor_id(), "doctor_id", dr.getDoctor_id(), "serial_num", String.valueOf(position + 1))
                                .build();
                        FenberexStatistic.getInstance().track(statisticModel);

                        new Router("/app/doctor_profile").build().withString("doctor_id", dr
                                .getDoctor_id()).navigation(context);
                    }
                });
            }

            // Hot project chips come from genArrHotBtn, which caps them at six.
            if (dr.item_arr_hot != null && dr.item_arr_hot.size() > 0) {
                holder.items.setVisibility(View.VISIBLE);
                genArrHotBtn(dr.item_arr_hot, holder.items);
            } else {
                holder.items.setVisibility(View.GONE);
            }
            // 关联商品，超过2个时可展开/收起
            if (mIsShowProduct) {
                final List<ProductInfo> products = dr.products;
                // Example: for 5 products, shop_cnt is 5 and hid_cnt is 4, so the toggle label
                // shows hid_cnt - 1 = 3, which is the product count minus 2. Null or empty
                // products give hid_cnt 0.
                int shop_cnt = products != null ? products.size() : 0;
                int hid_cnt = shop_cnt > 0 ? shop_cnt - 1 : 0;
                if (products != null && products.size() > 0) {
                    holder.about_product_layout.setVisibility(View.VISIBLE);
                    // One or two products show no expand toggle. Three or more show the toggle and
                    // its divider, starting from the count label and the more icon.
                    if (products.size() <= 2) {
                        holder.show_hide_sy_layout_line.setVisibility(View.GONE);
                        holder.show_hide_sy_layout.setVisibility(View.GONE);
                    } else {
                        holder.show_hide_sy.setText("查看其他" + (hid_cnt - 1) + "个相关商品");
                        holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);

                        holder.show_hide_sy_layout_line.setVisibility(View.VISIBLE);
                        holder.show_hide_sy_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.about_product_layout.setVisibility(View.GONE);
                }
                // A new list adapter is built on every bind, even for a null or empty list,
                // replacing whatever expand state the previous adapter held.
                DocHosShopListViewAdapter listAdapter = new DocHosShopListViewAdapter(context, products);
                listAdapter.fromAction = "doctorlist.goods";
                // The shop click callback only records the statistics event. It uses the doctor's
                // 1-based position and the product_num supplied by the list adapter.
                listAdapter.setShopClickListener(new DocHosShopListViewAdapter.DocHosShopClick() {
                    @Override
                    public void onShopClick(String pid, String product_num) {
                        String mTJStr = "item_level_two:doctor_product";
                        if (context instanceof ToothMainActivity) {
                            mTJStr = "item_level_one:doctor_product";
                        } else if (context instanceof DentistItemSecondActivity) {
                            mTJStr = "item_level_middle:doctor_product";
                        }
                        StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                .setFromAction(mTJStr)
                                .setFromActionExt("doctor_id", dr.getDoctor_id()
                                        , "doctor_num", String.valueOf(position + 1), "product_id", pid, "product_num", product_num)
                                .build();
                        FenberexStatistic.getInstance().track(statisticModel);
                    }
                });
                holder.product_listview.setAdapter(listAdapter);

                holder.show_hide_sy_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.product_listview.getAdapter() != null) {
                            DocHosShopListViewAdapter productAdapter = (DocHosShopListViewAdapter) holder
                                    .product_listview.getAdapter();
                            // The label text is the only record of the toggle state. When it reads
                            // "收起", the click restores the count label and the more icon and calls
                            // setCollapsed(false). Otherwise it calls setCollapsed(true) and
                            // switches to "收起" with the back icon.
                            if ("收起".equals(holder.show_hide_sy.getText().toString())) {
                                holder.show_hide_sy.setText("查看其他" + (hid_cnt - 1) + "个相关商品");
                                holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                                holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);
                                productAdapter.setCollapsed(false);
                            } else {
                                productAdapter.setCollapsed(true);
                                holder.show_hide_sy.setText("收起");
                                holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color
                                        .color_9b9b9b));
                                holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_back);
                            }
                        }
                    }
                });
            } else {
                holder.about_product_layout.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐
     * 医院model
     */
    private void genHosView(final HosViewHolder holder, final int position) {
        try {
            // Same structure as genDocView, indexing model.hosModelList by position inside a
            // try/catch that only prints exceptions.
            final RemarkHosModel hos = model.hosModelList.get(position);
            if (position == model.hosModelList.size() - 1) {
                holder.bottom_view.setVisibility(View.GONE);
            } else {
                holder.bottom_view.setVisibility(View.VISIBLE);
            }
            holder.ratingbar.setScore(RemarkHosAdapter.parseFloatOrZero(hos.getDianping_average_score()));

            if (!TextUtils.isEmpty(hos.juli)) {
                holder.dochos_distance.setVisibility(View.VISIBLE);
                holder.dochos_distance.setText(hos.juli);
            } else {
                holder.dochos_distance.setVisibility(View.GONE);
            }

            holder.name_cn.setText(hos.getName_cn());
            holder.type.setText(hos.getType());
            // Called after name_cn has its text, since the same view is handed over with the
            // hospital model.
            DocHosUtils.doShengMeiType(context, holder.name_cn, hos);
            holder.address.setText(hos.getAddress());
            Tools.displayImageHead(context, hos.getAvatar() != null ? hos.getAvatar().getU() : "", holder.user_head, R.drawable.hos_default_head);

            // Same routing as the doctor card. The tracking name depends on the context type, then
            // the hospital detail page opens with hospital_id.
            if (holderCanClick) {
                holder.rl_main.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        TongJiUtils.onEvent("home.project.hospital" + (position + 1));
                        String mTJStr = "item_level_two:hospital";
                        if (context instanceof ToothMainActivity) {
                            mTJStr = "item_level_one:hospital";
                        } else if (context instanceof DentistItemSecondActivity) {
                            mTJStr = "item_level_middle:hospital";
                        }
                        StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                .setFromAction(mTJStr)
                                .setFromActionExt("hos_num", String.valueOf(position + 1)
                                        , "hos_id", hos.getHospital_id(), "hospital_num", String.valueOf(position + 1), "hospital_id", hos.getHospital_id())
                                .build();
                        FenberexStatistic.getInstance().track(statisticModel);
                        new Router("/app/hospital_detail").build().withString("hospital_id", hos
                                .getHospital_id()).navigation(context);
                    }
                });
            }

            String hospital_pid_cnt = hos.getHospital_pid_cnt();
            String calendar_group_cnt = hos.getCalendar_group_cnt();
            // Same normalization as the doctor counts: empty or "null" becomes "0".
            hospital_pid_cnt = TextUtils.isEmpty(hospital_pid_cnt) || "null".equals
                    (hospital_pid_cnt) ? "0" : hos.getHospital_pid_cnt();
            calendar_group_cnt = TextUtils.isEmpty(calendar_group_cnt) || "null".equals
                    (calendar_group_cnt) ? "0" : hos.getCalendar_group_cnt();
            holder.yuyue.setText(hospital_pid_cnt + "预约");
            holder.anli.setText(calendar_group_cnt + "案例");

            if (hos.item_arr_hot != null && hos.item_arr_hot.size() > 0) {
                holder.items.setVisibility(View.VISIBLE);
                genArrHotBtn(hos.item_arr_hot, holder.items);
            } else {
                holder.items.setVisibility(View.GONE);
            }
            // Same product section and toggle logic as the doctor card, with hospitallist.goods as
            // fromAction and hospital ids in the tracking.
            if (mIsShowProduct) {
                final List<ProductInfo> products = hos.products;

                int shop_cnt = products != null ? products.size() : 0;
                int hid_cnt = shop_cnt > 0 ? shop_cnt - 1 : 0;
                if (products != null && products.size() > 0) {
                    holder.about_product_layout.setVisibility(View.VISIBLE);
                    if (products.size() <= 2) {
                        holder.show_hide_sy_layout_line.setVisibility(View.GONE);
                        holder.show_hide_sy_layout.setVisibility(View.GONE);
                    } else {
                        holder.show_hide_sy.setText("查看其他" + (hid_cnt - 1) + "个相关商品");
                        holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                        holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);

                        holder.show_hide_sy_layout_line.setVisibility(View.VISIBLE);
                        holder.show_hide_sy_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.about_product_layout.setVisibility(View.GONE);
                }
                // The extra false argument, together with fromAction, is what differs from the
                // doctor adapter construction.
                DocHosShopListViewAdapter listAdapter = new DocHosShopListViewAdapter(context, false, products);
                listAdapter.fromAction = "hospitallist.goods";
                listAdapter.setShopClickListener(new DocHosShopListViewAdapter.DocHosShopClick() {
                    @Override
                    public void onShopClick(String pid, String product_num) {
                        String mTJStr = "item_level_two:hospital_product";
                        if (context instanceof ToothMainActivity) {
                            mTJStr = "item_level_one:hospital_product";
                        } else if (context instanceof DentistItemSecondActivity) {
                            mTJStr = "item_level_middle:hospital_product";
                        }
                        StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                                .setFromAction(mTJStr)
                                .setFromActionExt("hospital_id", hos.getHospital_id()
                                        , "hospital_num", String.valueOf(position + 1), "product_id", pid, "product_num", product_num)
                                .build();
                        FenberexStatistic.getInstance().track(statisticModel);
                    }
                });
                holder.product_listview.setAdapter(listAdapter);
                holder.show_hide_sy_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.product_listview.getAdapter() != null) {

                            DocHosShopListViewAdapter productAdapter = (DocHosShopListViewAdapter) holder
                                    .product_listview.getAdapter();
                            if ("收起".equals(holder.show_hide_sy.getText().toString())) {
                                holder.show_hide_sy.setText("查看其他" + (hid_cnt - 1) + "个相关商品");
                                holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color.color_2cc7c5));
                                holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_more);
                                productAdapter.setCollapsed(false);
                            } else {
                                productAdapter.setCollapsed(true);
                                holder.show_hide_sy.setText("收起");
                                holder.show_hide_sy.setTextColor(context.getResources().getColor(R.color
                                        .color_9b9b9b));
                                holder.show_hide_sy_icon.setImageResource(R.drawable.search_doc_hos_about_product_back);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views of mian_home_diary_item, looked up once when the holder is created and reused across
     * binds.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {
        View top_divider;
        LinearLayout normal_layout;
        LinearLayout head_focus_layout;
        ImageView focus_on;
        ImageView user_head;
        SyTextView user_name;
        ImageView iv_level;
        SyTextView share_text;
        FlowLayout items;
        ImageView img_left;
        ImageView img_right;
        SyTextView comment_cnt;
        SyTextView view_cnt;
        SyTextView lastLine;
        LinearLayout ll_tags;
        LinearLayout img_ll;
        RelativeLayout rl_left;
        RelativeLayout rl_right;
        View bottom_info_topline;
        RelativeLayout bottom_info;
        SyTextView userTime;
        LinearLayout hot_product;
        SyTextView product_title;
        SyTextView product_price;
        SyTextView product_price_icon;
        JZVideoPlayerStandard videoPlay;
        ImageView iv_video;
        SyZanView like_cnt_layout;
        public SyTextView tv_after;

        public DiaryViewHolder(View view) {
            super(view);
            top_divider = view.findViewById(R.id.top_divider);
            normal_layout = (LinearLayout) view.findViewById(R.id.normal_layout);

            head_focus_layout = (LinearLayout) view.findViewById(R.id.head_focus_layout);
            focus_on = (ImageView) view.findViewById(R.id.focus_on);
            user_head = (ImageView) view.findViewById(R.id.user_head);
            user_name = (SyTextView) view.findViewById(R.id.user_name);
            iv_level = (ImageView) view.findViewById(R.id.iv_level);
            share_text = (SyTextView) view.findViewById(R.id.share_text);
            items = (FlowLayout) view.findViewById(R.id.items);
            img_left = (ImageView) view.findViewById(R.id.img_left);
            img_right = (ImageView) view.findViewById(R.id.img_right);
            comment_cnt = (SyTextView) view.findViewById(R.id.comment_cnt);
            view_cnt = (SyTextView) view.findViewById(R.id.view_cnt);
            lastLine = (SyTextView) view.findViewById(R.id.last_line);
            ll_tags = (LinearLayout) view.findViewById(R.id.ll_tags);
            img_ll = (LinearLayout) view.findViewById(R.id.img_ll);
            rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
            rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
            bottom_info_topline = view.findViewById(R.id.bottom_info_topline);
            bottom_info = (RelativeLayout) view.findViewById(R.id.bottom_info);
            userTime = (SyTextView) view.findViewById(R.id.userTime);
            hot_product = (LinearLayout) view.findViewById(R.id.hot_product);
            product_title = (SyTextView) view.findViewById(R.id.product_title);
            product_price = (SyTextView) view.findViewById(R.id.product_price);
            product_price_icon = (SyTextView) view.findViewById(R.id.product_price_icon);
            videoPlay = (JZVideoPlayerStandard) view.findViewById(R.id.videoPlay);
            iv_video = (ImageView) view.findViewById(R.id.iv_video);
            //点赞
            like_cnt_layout = (SyZanView) view.findViewById(R.id.like_cnt_layout);
            tv_after = (SyTextView) view.findViewById(R.id.tv_after);


        }
    }

    /**
     * Views of category_remark_doc_item, looked up once per holder and filled by genDocView on
     * each bind.
     */
    class DocViewHolder extends RecyclerView.ViewHolder {
        ImageView user_head;
        RelativeLayout rl_main;
        SyTextView name_cn;
        SyTextView name_cn_img;
        SyTextView zizhi;
        SyTextView hospital_name;

        SyTextView line_hospital_name;
        SyTextView yuyue;
        SyTextView anli;
        SyTextView yuyue_title;
        SimpleEvaluateStarView ratingbar;
        FlowLayout items;
        View bottom_view;

        SyTextView dochos_distance;
        LinearLayout about_product_layout;
        RelativeLayout show_hide_sy_layout;
        ScrollListView product_listview;
        SyTextView show_hide_sy;
        ImageView show_hide_sy_icon;
        View show_hide_sy_layout_line;

        public DocViewHolder(View view) {
            super(view);
            user_head = (ImageView) view.findViewById(R.id.user_head);
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
            name_cn = (SyTextView) view.findViewById(R.id.name_cn);
            name_cn_img = (SyTextView) view.findViewById(R.id.name_cn_img);
            zizhi = (SyTextView) view.findViewById(R.id.zizhi);
            hospital_name = (SyTextView) view.findViewById(R.id.hospital_name);

            line_hospital_name = (SyTextView) view.findViewById(R.id.line_hospital_name);
            yuyue = (SyTextView) view.findViewById(R.id.yuyue);
            anli = (SyTextView) view.findViewById(R.id.anli);
            yuyue_title = (SyTextView) view.findViewById(R.id.yuyue_title);
            ratingbar = (SimpleEvaluateStarView) view.findViewById(R.id.ratingbar);
            items = (FlowLayout) view.findViewById(R.id.items);
            bottom_view = view.findViewById(R.id.bottom_view);

            dochos_distance = (SyTextView) view.findViewById(R.id.dochos_distance);
            about_product_layout = (LinearLayout) view.findViewById(R.id.about_product_layout);
            show_hide_sy_layout = (RelativeLayout) view.findViewById(R.id.show_hide_sy_layout);
            // The list field is bound to the about_product_listview id, and the divider below uses
            // show_hide_sy_layout_Line with a capital L.
            product_listview = (ScrollListView) view.findViewById(R.id.about_product_listview);
            show_hide_sy = (SyTextView) view.findViewById(R.id.show_hide_sy);
            show_hide_sy_icon = (ImageView) view.findViewById(R.id.show_hide_sy_icon);
            show_hide_sy_layout_line = view.findViewById(R.id.show_hide_sy_layout_Line);
        }
    }

    /**
     * Views of category_remark_hos_item, filled by genHosView.
     */
    class HosViewHolder extends RecyclerView.ViewHolder {
        ImageView user_head;
        RelativeLayout rl_main;
        SyTextView name_cn;
        SyTextView type;
        SyTextView yuyue_title;
        SyTextView address;
        SimpleEvaluateStarView ratingbar;
        SyTextView yuyue;
        SyTextView anli;
        FlowLayout items;
        SyTextView dochos_distance;
        View bottom_view;

        LinearLayout about_product_layout;
        RelativeLayout show_hide_sy_layout;
        ScrollListView product_listview;
        SyTextView show_hide_sy;
        ImageView show_hide_sy_icon;
        View show_hide_sy_layout_line;

        public HosViewHolder(View view) {
            super(view);
            user_head = (ImageView) view.findViewById(R.id.user_head);
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
            name_cn = (SyTextView) view.findViewById(R.id.name_cn);
            type = (SyTextView) view.findViewById(R.id.type);
            yuyue_title = (SyTextView) view.findViewById(R.id.yuyue_title);
            // The address field reads the view with id dizhi.
            address = (SyTextView) view.findViewById(R.id.dizhi);
            ratingbar = (SimpleEvaluateStarView) view.findViewById(R.id.ratingbar);
            yuyue = (SyTextView) view.findViewById(R.id.yuyue);
            anli = (SyTextView) view.findViewById(R.id.anli);
            items = (FlowLayout) view.findViewById(R.id.items);
            dochos_distance = (SyTextView) view.findViewById(R.id.dochos_distance);
            bottom_view = view.findViewById(R.id.bottom_view);
            about_product_layout = (LinearLayout) view.findViewById(R.id.about_product_layout);
            show_hide_sy_layout = (RelativeLayout) view.findViewById(R.id.show_hide_sy_layout);
            product_listview = (ScrollListView) view.findViewById(R.id.about_product_listview);
            show_hide_sy = (SyTextView) view.findViewById(R.id.show_hide_sy);
            show_hide_sy_icon = (ImageView) view.findViewById(R.id.show_hide_sy_icon);
            show_hide_sy_layout_line = view.findViewById(R.id.show_hide_sy_layout_Line);
        }
    }

    /**
     * Holds the title and the nested grid of the brand ranking row.
     */
    class BrandRecommendHolder extends RecyclerView.ViewHolder {
        private TextView recommendTitle;
        private RecyclerView recommendRv;

        public BrandRecommendHolder(View itemView) {
            super(itemView);
            recommendTitle = (TextView) itemView.findViewById(R.id.recommend_title);
            recommendRv = (RecyclerView) itemView.findViewById(R.id.recommend_rv);
            // The layout manager and item decoration are set once here rather than in
            // brandRecommned, so rebinding a recycled holder does not stack extra decorations.
            recommendRv.setLayoutManager(new GridLayoutManager(context, 3));
            int top = SystemUtils.dp2px(context, 1);
            // The horizontal spacing is dp2px of 0.2 dp, and the vertical spacing is 1 dp.
            int horizontal = SystemUtils.dp2px(context, (float) 0.2);
            recommendRv.addItemDecoration(new SpaceLineItemDecoration(horizontal, top, horizontal, top));
        }
    }

    /**
     * Copies the diary into a DiaryCalendarModel and serializes it with fastjson as the head model
     * for the diary page. Any exception, including a missing top post, returns "".
     */
    public String converToDiaryModelStr(DiaryListModelNew dlmn) {
        String jsonStr = "";
        try {
            // Fields are copied one by one from the list model into the calendar model used as the
            // diary page header.
            DiaryCalendarModel calendarModel = new DiaryCalendarModel();
            calendarModel.setGroup_id(dlmn.group_id);
            calendarModel.format_group_create_date = dlmn.group_create_date;
            calendarModel.setGroup_notice(dlmn.group_notice);
            calendarModel.post_cnt = dlmn.getTop().post_cnt;
            calendarModel.level = dlmn.level;
            calendarModel.create_date = dlmn.create_date;
            calendarModel.imgCnt = dlmn.img_total_cnt;


            if (dlmn.item != null && dlmn.item.size() > 0) {
                List<CommonItem> items = new ArrayList<>();
                for (int i = 0; i < dlmn.item.size(); i++) {
                    // Only items whose tag_type is "9" or "10" and that have both a name and an
                    // item_id are copied. For example, of items typed 9, 12 and 10 with names and
                    // ids, the 12 is dropped and two are kept. If none pass, an empty list is
                    // still set.
                    if (!TextUtils.isEmpty(dlmn.item.get(i).getItem_name()) && ("9"
                            .equals(dlmn.item.get(i)
                                    .getTag_type()) || "10".equals(dlmn
                            .item.get(i)
                            .getTag_type())) && !TextUtils.isEmpty(dlmn.item.get(i).getItem_id())) {
                        CommonItem commonItem = new CommonItem();
                        commonItem.setItem_name(dlmn.item.get(i).getItem_name());
                        commonItem.setItem_id(dlmn.item.get(i).getItem_id());
                        commonItem.setTag_id(dlmn.item.get(i).getTag_id());
                        commonItem.setTag_type(dlmn.item.get(i).getTag_type());
                        items.add(commonItem);
                    }
                }
                calendarModel.setItems(items);
            }

            // Each before image keeps its cover flag and its u and u_j URLs, wrapped in a
            // DiaryCalendarImgs.
            if (dlmn.before_img_list != null && dlmn.before_img_list.size() > 0) {
                List<DiaryCalendarImgs> imgss = new ArrayList<>();
                for (int i = 0; i < dlmn.before_img_list.size(); i++) {
                    DiaryCalendarImgs diaryCalendarImgsbean = new DiaryCalendarImgs();
                    diaryCalendarImgsbean.setCover_yn(dlmn.before_img_list.get(i).cover_yn);
                    DiaryImageNew diaryImageNew = new DiaryImageNew();
                    diaryImageNew.setU(dlmn.before_img_list.get(i).u);
                    diaryImageNew.setU_j(dlmn.before_img_list.get(i).u_j);
                    diaryCalendarImgsbean.setImg_new(diaryImageNew);
                    imgss.add(diaryCalendarImgsbean);
                }
                calendarModel.setImgs(imgss);
            }
            DiaryImgModel top = dlmn.getTop();

            // The after image is the top post's u_n URL, or "" when it is absent.
            calendarModel.afterImageURL = (top.getImg() != null && !TextUtils.isEmpty(top.getImg().getU_n()) ? top
                    .getImg().getU_n() : "");

            calendarModel.setIs_collect(dlmn.isCollect);
            calendarModel.setUid(dlmn.uid);
            DiaryUserInfo user_info = new DiaryUserInfo();
            user_info.daren_level = dlmn.daren_level;
            user_info.setUid(dlmn.uid);
            user_info.setUser_name(dlmn.user_name);
            user_info.setCertified_type(dlmn.certified_type);
            user_info.setCertified_id(dlmn.certified_id);
            Avatar avatar = new Avatar();
            // A diary without an avatar still gets an Avatar object, with a null URL.
            avatar.setU(dlmn.getAvatar() != null ? dlmn.getAvatar().getU() : null);
            user_info.setAvatar(avatar);
            user_info.setLevel(dlmn.user_level);
            user_info.setGender(dlmn.gender);
            calendarModel.setUser_info(user_info);

            if (dlmn.hot_product != null) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setPid(dlmn.hot_product.getPid());
                productInfo.setHospital_id(dlmn.hot_product.getHospital_id());
                productInfo.related_hospital_name = dlmn.hot_product.getHospital_name();
                productInfo.related_doctor_name = dlmn.hot_product.doctor_name;
                productInfo.setPrice_online(dlmn.hot_product.getPrice_online());
                productInfo.setPrice_origin(dlmn.hot_product.getPrice_origin());
                ImgCover img_cover = new ImgCover();
                // getImg_cover() is dereferenced without a check, so a hot product without a cover
                // turns the whole result into "" through the catch.
                img_cover.setU(dlmn.hot_product.getImg_cover().getU());
                productInfo.setImg_cover(img_cover);
                productInfo.setIs_vip(dlmn.hot_product.getIs_vip());
                productInfo.setIs_vip_user(dlmn.hot_product.getIs_vip_user());
                productInfo.setVip_price_online(dlmn.hot_product.getVip_price_online());
                productInfo.setTitle(dlmn.hot_product.getTitle());
                productInfo.item_title = dlmn.hot_product.item_title;
                productInfo.setOrder_cnt(dlmn.hot_product.getOrder_cnt());
                // The fan money fields are set only for a non-empty fan_xian, with the flag fixed
                // to "1".
                if (!TextUtils.isEmpty(dlmn.hot_product.fan_xian)) {
                    productInfo.fenberexFanMoney = dlmn.hot_product.fan_xian;
                    productInfo.fenberexFanYn = "1";//默认给1
                }
                calendarModel.setProduct_new(productInfo);
            }
            // fastjson turns the model's properties into the string that the diary click passes as
            // head_model.
            jsonStr = JSON.toJSONString(calendarModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Fills a FlowLayout with gray chips for hot project items. Each chip shows the menu name and
     * the reservation count. Both binders hide the layout themselves for empty lists.
     */
    public void genArrHotBtn(List<CommonItem> commonItems, FlowLayout vv) {
        // Returns before removeAllViews, so a null or empty list leaves the existing chips in
        // place.
        if (commonItems == null || commonItems.size() == 0) {
            return;
        }
        vv.removeAllViews();
        int size = commonItems.size();
        // At most six chips are shown. For 9 items, items 0–5 are used, and the sixth chip reads
        // "···".
        if (size >= 6) {
            size = 6;
        }

        for (int i = 0; i < size; i++) {
            CommonItem tag = commonItems.get(i);
            SyTextView btn = new SyTextView(context);
            btn.setBackgroundResource(R.drawable.diarymodel_item_gray_bg);

            String arrStr = "";
            // For a tag with menu1_name "A" and ordercount 12, the chip reads "A 12预约". Index 5 is
            // replaced even when exactly six items are given.
            arrStr += tag.menu1_name + " ";
            arrStr += tag.ordercount + "预约";
            btn.setText(i == 5 ? "···" : arrStr);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            btn.setTextColor(context.getResources().getColor(R.color.main_item_title));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 10 px gap covers a different number of dp on each
            // screen density.
            params.setMargins(10, 10, 10, 10);
            btn.setLayoutParams(params);

            vv.addView(btn);
        }
    }

    /**
     * 底部按钮 标签
     *
     * @param commonItems
     * @param vv
     */
    public void genBtn(List<CommonItem> commonItems, FlowLayout vv) {
        // Existing chips are removed first, so a recycled FlowLayout holds only this diary's
        // items.
        vv.removeAllViews();
        // 12sp in pixels is handed to toHtmlSpannable, matching the 12sp text size each chip is
        // given below.
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        int size = commonItems.size();

        for (int i = 0; i < size; i++) {
            final CommonItem tag = commonItems.get(i);
            SyTextView btn = null;
            btn = new SyTextView(context);
            if (tag != null && !TextUtils.isEmpty(tag.getItem_name())) {
                // Type "12" gets the green activity icon with a leading space instead of "#". In
                // every style, newlines become <br> before toHtmlSpannable.
                if ("12".equals(tag.getTag_type())) {
                    btn.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable
                            (context, tagTextSize,
                                    tag.getItem_name().replaceAll("\n", "<br>"))));
                    btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                            .post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tag.getTag_type()) && !TextUtils.isEmpty(tag.getItem_id())) {
                    btn.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable
                            (context, tagTextSize,
                                    tag.getItem_name().replaceAll("\n", "<br>"))));
                    btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                            .item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    btn.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable
                            (context, tagTextSize,
                                    tag.getItem_name().replaceAll("\n", "<br>"))));
                    btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // A null tag or an empty name still adds a blank chip with the same styling and
                // click handler.
                btn.setText("");
            }

            // Single line with an end ellipsis keeps a long tag inside one chip.
            btn.setSingleLine(true);
            btn.setEllipsize(TextUtils.TruncateAt.END);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            btn.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            btn.setLayoutParams(params);
            btn.setPadding(0, 0, 10, 0);
            btn.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The click hands the tag's type, tag id and item id to AdapterData.openTopic.
                    AdapterData.openTopic(context, tag.getTag_type(), tag.getTag_id(), tag.getItem_id());
                }
            });

            vv.addView(btn);
        }
    }


    /**
     * Builds at most two inflated product rows into a LinearLayout. Each row shows the price, the
     * reservation count and the title behind an icon. A tap opens the product page, then records
     * statistics and a TongJiUtils event chosen by isDoctor.
     */
    public void genDocAboutLayout(LinearLayout ll, final List<ProductInfo> products, final boolean isDoctor) {
        if (products == null || products.size() == 0) {
            return;
        }
        // One product gives one row, and two or more give two rows. For example, 5 products show
        // only the first 2.
        int size = products != null && products.size() < 2 ? 1 : 2;  // 最多2条
        ll.removeAllViews();
        for (int i = 0; i < size; i++) {
            // Inflated with a null parent, so the layout parameters on the item's XML root are not
            // applied and LinearLayout defaults are used when the view is added.
            View view = LayoutInflater.from(context).inflate(R.layout
                    .layout_search_dochos_product_listview_item, null);// item布局

            SyTextView product_price = (SyTextView) view.findViewById(R.id.product_price);
            SyTextView product_name = (SyTextView) view.findViewById(R.id.product_name);
            SyTextView product_order_cnt = (SyTextView) view.findViewById(R.id.product_order_cnt);
            RelativeLayout shop_layout = (RelativeLayout) view.findViewById(R.id.shop_layout);
            final ProductInfo bean = products.get(i);


            product_price.setText("￥" + bean.getPrice_online());
            product_order_cnt.setText("预约数：" + bean.getOrder_cnt());
            // The six-character "easya " prefix only carries the MyCenterImgSpa image span over
            // indices 0 to 6, so the icon appears in front of the title.
            SpannableString spannableString = new SpannableString("easya " + bean.getTitle());
            spannableString.setSpan(new MyCenterImgSpa(context, R.drawable
                    .dochos_more_item_icon), 0, "easya ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            product_name.setText(spannableString);
            // finalI copies the loop index for the click listener, giving a 1-based serial_num.
            final int finalI = i;
            shop_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new Router("/app/yue_huinfo_new").build().withString
                            ("pid",
                                    bean.getPid
                                            ()).navigation(context);

                    //统计
                    StatisticModel statisticModel = FenberexStatisticHelper.getStatisticBuilder().setIsTouchuan("1")
                            .setFromAction("doctor_list:product")
                            .setFromActionExt("serial_num", String.valueOf(finalI + 1)
                                    , "product_id", bean.getPid())
                            .build();
                    FenberexStatistic.getInstance().track(statisticModel);

                    //埋点 from_action
                    TongJiUtils.onEvent(isDoctor ? "doctorlist.goods" : "hospitallist.goods");
                }
            });
            ll.addView(view);
        }

    }


    /**
     * Same chip building as genBtn but for Tag entries. Type, id and team_related_id take the
     * roles of tag_type, tag_id and item_id.
     */
    public void genTags(final List<Tag> tag_list, FlowLayout vv, boolean string) {

        vv.removeAllViews();
        float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        int size = tag_list.size();

        for (int i = 0; i < size; i++) {
            final Tag tag = tag_list.get(i);
            SyTextView btn = null;
            btn = new SyTextView(context);
            if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                if ("12".equals(tag.getType())) {
                    btn.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable
                            (context, tagTextSize,
                                    tag.getName().replaceAll("\n", "<br>"))));
                    btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                            .post_tag_activity_green_icon, 0, 0, 0);
                } else if ("10".equals(tag.getType()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {
                    btn.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance().toHtmlSpannable
                            (context, tagTextSize,
                                    tag.getName().replaceAll("\n", "<br>"))));
                    btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                            .item_tag_activity_green_icon, 0, 0, 0);
                } else {
                    btn.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance().toHtmlSpannable
                            (context, tagTextSize,
                                    tag.getName().replaceAll("\n", "<br>"))));
                    btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                btn.setText("");
            }

            btn.setSingleLine(true);
            btn.setEllipsize(TextUtils.TruncateAt.END);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            btn.setTextColor(context.getResources().getColor(R.color.topbar_btn));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            btn.setLayoutParams(params);
            btn.setPadding(0, 0, 10, 0);
            btn.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The click hands the tag's type, id and team_related_id to
                    // AdapterData.openTopic.
                    AdapterData.openTopic(context, tag.getType(), tag.getId(), tag.getTeam_related_id());
                }
            });

            vv.addView(btn);
        }
    }

    /**
     * Implemented by the host to handle a follow tap. It receives the diary row's adapter position
     * rather than the diary itself.
     */
    public interface AllFocusOnListener {
        void clickAllFocusOn(int pos);
    }

    /**
     * Null is accepted. The follow click checks for a listener before calling it.
     */
    public void setAllFocusOnListener(AllFocusOnListener allFocusOnListener) {
        this.allFocusOnListener = allFocusOnListener;
    }

    /**
     * Set by both constructors and handed to vlayout through onCreateLayoutHelper.
     */
    private LayoutHelper mLayoutHelper;

    /**
     * Returns the helper given at construction, which vlayout uses to arrange this section's rows.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

}
