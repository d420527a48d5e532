/*
 * Binds search results to a RecyclerView: each list element becomes a grid of suggested search
 * words, a row showing pushed text, or a product row, and one extra footer row after them shows
 * the loading, end-of-list or no-data state. getItemCount and getItemViewType reserve the last
 * position for the footer, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * sends each holder to bindView or setFootView. Product binding sets visibility on both sides of
 * almost every condition because holders are recycled. It also decides which promotion rows fit
 * and fills prices through setPrice and setOriginPrice. Callers pass paging state through
 * setFooterStatus and must call setCallBack before a suggested word can be tapped.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.GridSpacingItemDecoration;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowTopicProductRequest;
import com.fenberex.component_data.entity.SearchAnxingouMode;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.SearchSuggestCallBack;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchAnxinGouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of every position except the last, which getItemViewType reserves for TYPE_FOOTER.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    private List<SearchAnxingouMode> list;
    private SearchSuggestCallBack callBack;
    /**
     * When non-empty, bindView replaces the promotion block with a bottom bar: "1" selects the buy
     * or sold-out button and "2" the remind toggle. It starts empty, so by default rows keep the
     * promotion layout.
     */
    private String mTopicType = "";
    /**
     * Sent with every follow or unfollow request made from the remind button when mTopicType is
     * "2".
     */
    private String mTopicId = "";
    /**
     * Read by setFootView: true shows the loading spinner, false shows the end-of-list or no-data
     * state.
     */
    private boolean mHasMore = true;
    private String mKeyWord = "";

    /**
     * Reads the list on each call rather than copying it, so the caller must call the usual notify
     * methods after changing it.
     */
    public SearchAnxinGouAdapter(Context context, List<SearchAnxingouMode> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Converts full-width characters to their half-width forms. U+3000 (12288) becomes an ordinary
     * space (32), and each character from U+FF01 to U+FF5E (65281 to 65374) is shifted down by
     * 65248 onto ASCII 33 to 126. For example '＃' (65283) becomes '#' (35). All other characters
     * are copied unchanged, and a null or empty input returns "".
     */
    public static String ToDBC(String input) {
        String output = "";
        if (!TextUtils.isEmpty(input)) {
            char[] cs = input.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                if (cs[i] == 12288) {
                    cs[i] = 32;
                    continue;
                }

                if (cs[i] > 65280 && cs[i] < 65375) {
                    cs[i] = (char) (cs[i] - 65248);
                }
            }
            output = new String(cs);
        }

        return output;
    }

    /**
     * Caches every sub-view of the product item layout once at creation, so bindView can reach
     * them without repeated findViewById calls. The lookups done through itemView search the same
     * view passed to super, so both lookup styles find the same children. Fields are filled from
     * views in yuehui_shop_listview_item_sousuo.
     */
    static class AnxingouViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_content;
        View top_view;
        LinearLayout ll_native;
        LinearLayout ll_item;
        ImageView img_top;
        ImageView full_cut_img;
        private ImageView remote_recommend, overseas_recommend;
        ImageView left_top_cover;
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
        RelativeLayout mPintuanRl;
        SyTextView mPintuanSv;
        SyTextView marketing_language;
        private LinearLayout marketing_layout;
        private SyTextView hot_sale;

        SyTextView suggest_title;
        RecyclerView suggest_rv;
        LinearLayout suggest_ll;
        LinearLayout old_ll;

        public AnxingouViewHolder(View inflate) {
            super(inflate);
            ll_content = inflate.findViewById(R.id.ll_content);
            top_view = inflate.findViewById(R.id.top_view);
            ll_native = inflate.findViewById(R.id.ll_native);
            ll_item = inflate.findViewById(R.id.ll_item);
            img_top = inflate.findViewById(R.id.img_top);
            full_cut_img = inflate.findViewById(R.id.full_cut_img);
            remote_recommend = inflate.findViewById(R.id.remote_recommend);
            overseas_recommend = inflate.findViewById(R.id.overseas_recommend);
            left_top_cover = inflate.findViewById(R.id.left_top_cover);
            sales_flag = inflate.findViewById(R.id.sales_flag);
            xy_money_flag = inflate.findViewById(R.id.xy_money_flag);
            branchpay_flag = inflate.findViewById(R.id.branchpay_flag);
            security_flag = inflate.findViewById(R.id.security_flag);
            tj_order_flag = inflate.findViewById(R.id.tj_order_flag);
            public_flag = inflate.findViewById(R.id.public_flag);

            price = inflate.findViewById(R.id.price);
            cost_price = inflate.findViewById(R.id.cost_price);
            title = inflate.findViewById(R.id.title);
            hospital_name = inflate.findViewById(R.id.hospital_name);
            order_cnt = inflate.findViewById(R.id.order_cnt);
            order_distance = inflate.findViewById(R.id.order_distance);
            sold_cnt_title = inflate.findViewById(R.id.sold_cnt_title);
            sold_cnt = inflate.findViewById(R.id.sold_cnt);

            rl_zengqiang = inflate.findViewById(R.id.rl_zengqiang);
            ll_fenqi = inflate.findViewById(R.id.ll_fenqi);
            tv_fenqi = inflate.findViewById(R.id.tv_fenqi);

            ll_hongbao = inflate.findViewById(R.id.ll_hongbao);
            tv_hongbao = inflate.findViewById(R.id.tv_hongbao);

            ll_fanxian = inflate.findViewById(R.id.ll_fanxian);
            tv_fanxian = inflate.findViewById(R.id.tv_fanxian);


            ll_qianggou = inflate.findViewById(R.id.ll_qianggou);
            tv_qianggou = inflate.findViewById(R.id.tv_qianggou);

            ll_manjian =  inflate.findViewById(R.id.ll_manjian);
            tv_manjian = inflate.findViewById(R.id.tv_manjian);

            rl_isPush = inflate.findViewById(R.id.rl_isPush);
            isPush = inflate.findViewById(R.id.isPush);

            bottom_rl = inflate.findViewById(R.id.bottom_rl);
            old_price_tv =  inflate.findViewById(R.id.old_price_tv);
            buy_and_remind =  inflate.findViewById(R.id.buy_and_remind);
            img_top_over =  inflate.findViewById(R.id.img_top_over);
            tuan_cut_img = inflate.findViewById(R.id.tuan_cut_img);
            mPintuanRl = itemView.findViewById(R.id.pintuan_rl);
            mPintuanSv = itemView.findViewById(R.id.list_pintuan_view);
            marketing_language = itemView.findViewById(R.id.marketing_language);
            marketing_layout = itemView.findViewById(R.id.marketing_layout);
            hot_sale = itemView.findViewById(R.id.hot_sale);
            suggest_title = itemView.findViewById(R.id.suggest_title);
            suggest_rv = itemView.findViewById(R.id.suggest_rv);
            suggest_ll = itemView.findViewById(R.id.suggest_ll);
            old_ll = itemView.findViewById(R.id.old_ll);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the position one past the data. With 5 results getItemCount is 6, so
        // positions 0 to 4 are TYPE_ITEM and position 5 is TYPE_FOOTER. With an empty list,
        // position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a product holder is taken to be the footer, because
        // onCreateViewHolder builds only these two kinds for the two view types.
        if (holder instanceof AnxingouViewHolder) {
            bindView((AnxingouViewHolder) holder, position);
        } else {
            setFootView((FooterViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the data so the footer is always present, even when the list is
        // empty.
        int count = list.size() + 1;
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.yuehui_shop_listview_item_sousuo, parent, false);
            holder = new AnxingouViewHolder(inflate);
        } else if (viewType == TYPE_FOOTER) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.recycler_search_footer, parent, false);
            holder = new FooterViewHolder(inflate);
        }
        return holder;
    }

    /**
     * Fills one result row. Rows of type "suggest" show a 3-column grid of search words. Other
     * rows show either a pushed-text block or a full product card with image, badges, promotion
     * lines, prices, marketing text, doctor and hospital name, distance and an optional topic
     * bottom bar. Exposure tags are written for every row at the end.
     */
    private void bindView(final AnxingouViewHolder holder, final int position) {


        // Resets the background on each bind so a recycled holder does not keep a colour from
        // another row.
        holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        final SearchAnxingouMode bean = list.get(position);
        // The type comparison ignores case, so "Suggest" or "SUGGEST" also selects the suggestion
        // layout.
        if("suggest".equalsIgnoreCase(bean.getType())){
            holder.suggest_ll.setVisibility(View.VISIBLE);
            holder.suggest_rv.setVisibility(View.VISIBLE);
            holder.old_ll.setVisibility(View.GONE);
            SyTextUtils.setTextWithEmoticons(context, holder.suggest_title, bean.getSuggest().getTitle());
            // Builds a new inner adapter on each bind from the suggestion's items, so the grid
            // always reflects the current bean even when the holder is recycled.
            SearchAnxinGouXiXuanAdapter suggestAdapter = new SearchAnxinGouXiXuanAdapter(context, bean.getSuggest().getItem());
            holder.suggest_rv.setLayoutManager(new GridLayoutManager(context, 3));
            // A recycled holder keeps its decorations, so spacing is added only the first time.
            // Otherwise each rebind would stack another 8dp gap.
            if (holder.suggest_rv.getItemDecorationCount() == 0) {
                holder.suggest_rv.addItemDecoration(new GridSpacingItemDecoration(3, SystemUtils.dip2px(context, 8.0F), false));
            }
            holder.suggest_rv.setAdapter(suggestAdapter);
            suggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Inside this listener, position is the index within the suggestion grid, not
                    // the outer row. It is reported 1-based: the third word is sent as "3".
                    LifeStatisticUtil.trackSearchWordClick(bean.getSuggest().getItem().get(position).getType(),
                            "" + (position+1), bean.getSuggest().getItem().get(position).getName());
                    SearchLinkPageListModel searchLinkPageListModel = new SearchLinkPageListModel();
                    searchLinkPageListModel.search = bean.getSuggest().getItem().get(position).getQuery();
                    searchLinkPageListModel.realteType = "1";
                    // Passes the tapped word's query back to the search screen. callBack is
                    // dereferenced without a check, so setCallBack must have been called before
                    // any tap.
                    callBack.onSuggestBack(searchLinkPageListModel);
                }
            });

        }else{
            holder.suggest_ll.setVisibility(View.GONE);
            holder.suggest_rv.setVisibility(View.GONE);
            holder.old_ll.setVisibility(View.VISIBLE);
            // A present value other than "0" turns the row into a text-only push block. The
            // product content and promotion areas are hidden, and the row listener is cleared so a
            // recycled holder does not open the previous product.
            if(!TextUtils.isEmpty(bean.getIs_push_product()) && !"0".equals(bean.getIs_push_product())){
                holder.ll_native.setVisibility(View.GONE);
                holder.rl_zengqiang.setVisibility(View.GONE);
                holder.rl_isPush.setVisibility(View.VISIBLE);
                holder.isPush.setText(bean.getIs_push_text());
                holder.isPush.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.ll_item.setOnClickListener(null);
            }else{
                holder.ll_native.setVisibility(View.VISIBLE);
                holder.rl_zengqiang.setVisibility(View.VISIBLE);
                holder.rl_isPush.setVisibility(View.GONE);

                // The spacer above the card is hidden only for the first row, separating each
                // later card from the one above.
                if(position!=0){
                    holder.top_view.setVisibility(View.VISIBLE);
                }else{
                    holder.top_view.setVisibility(View.GONE);
                }
                // Tapping the card sends a statistics event with the product id, the 1-based row
                // number and the exposure extension, then opens the product detail route with pid,
                // hospital_id, AdInfo and the exposure extension.
                holder.ll_item.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Repeated taps that CanClick.isFastClick() flags are dropped, so neither
                        // the event nor the navigation happens twice.
                        if (CanClick.isFastClick()) {
                            return;
                        }
                        FenberexStatistic.Builder builder = FenberexStatisticHelper.newBuilder();
                        builder.setStatus("1").setFromAction("search_result:product_product").setFromActionExt("product_id", "" + bean.getPid()
                                , "product_num", String.valueOf(position + 1), "exposure_ext", TextUtils.isEmpty(bean.ext)?"\"server null\"":""+bean.ext);
                        FenberexStatistic.getInstance().track(builder.build());

                        new Router("/app/yue_huinfo_new").build().withString("pid", "" + bean.getPid()).withString("hospital_id", "" + bean.getHospital_id())
                                .withString("AdInfo", bean.AdInfo)
                                .withString("exposure_ext", bean.ext)
                                .withString("from_action", "search.goods.goodslist")
                                .navigation(context);
                    }
                });

                Tools.displayRadius(context, bean.img_cover, holder.img_top,3);

                // The badge is shown only when special_yn equals 1. Any other value hides it,
                // which also clears the badge left by a recycled holder.
                if (bean.getSpecial_yn() == 1) {
                    holder.sales_flag.setVisibility(View.VISIBLE);
                } else {
                    holder.sales_flag.setVisibility(View.GONE);
                }


                // Group-buy views start hidden on every bind. Only the group-buy branch below
                // shows them again, so a recycled holder never keeps a stale group-buy banner.
                holder.tuan_cut_img.setVisibility(View.GONE);
                holder.mPintuanRl.setVisibility(View.GONE);
                TuanItemMode mTuanMode = bean.tuan;
                // The promotion block is shown if any one of these seven flags is set. Otherwise
                // the else branch hides it together with the corner cover and the ad-type badges,
                // and fills the normal price.
                if ("1".equals(bean.man_jian_yn) ||
                        "1".equals(bean.getPay_stages_yn()) ||
                        "1".equals(bean.fan_money_yn) ||
                        1 == bean.purchlimit_yn ||
                        "1".equals(bean.wei_kuan_yn) ||
                        "1".equals(bean.is_pin_tuan_yn) ||
                        1 == bean.getProduct_icon_yn() ) {
                    holder.rl_zengqiang.setVisibility(View.VISIBLE);

                    // The corner icon image comes from the bean and is loaded only when
                    // product_icon_yn is 1.
                    if (1 == bean.getProduct_icon_yn()) {

                        holder.left_top_cover.setVisibility(View.VISIBLE);
                        Tools.displayImage(context, bean.getProduct_icon(), holder.left_top_cover);
                    }else{
                        holder.left_top_cover.setVisibility(View.GONE);
                    }

                    // Exactly one of the two recommend badges can show: "1" shows the first, "2"
                    // the second, and any other value hides both.
                    String ad_type = bean.getAd_type();

                    if ("1".equals(ad_type)) {
                        holder.remote_recommend.setVisibility(View.VISIBLE);
                    } else {
                        holder.remote_recommend.setVisibility(View.GONE);
                    }

                    if ("2".equals(ad_type)) {
                        holder.overseas_recommend.setVisibility(View.VISIBLE);
                    } else {
                        holder.overseas_recommend.setVisibility(View.GONE);
                    }


                    // number of promotion rows shown so far; red packet and cashback rows only fit below three
                    int count = 0;

                    // Instalment, purchase limit, group buy and full-reduction each add one to
                    // count when shown. The red-packet and cashback rows that follow are gated by
                    // count < 3.
                    if ("1".equals(bean.getPay_stages_yn())) {
                        count++;
                        holder.ll_fenqi.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bean.paystages_notice_android_new)) {
                            holder.tv_fenqi.setText(Html.fromHtml(bean.paystages_notice_android_new));
                        }
                    } else {
                        holder.ll_fenqi.setVisibility(View.GONE);
                    }

                    // The purchase-limit row is shown whenever its flag is 1 and adds to count
                    // even when purchlimit_text is empty.
                    if (1 == bean.purchlimit_yn) {
                        holder.ll_qianggou.setVisibility(View.VISIBLE);
                        holder.tv_qianggou.setText(bean.purchlimit_text);
                        count++;
                    } else {
                        holder.ll_qianggou.setVisibility(View.GONE);
                    }

                    // Group buy needs both the flag and a non-null tuan object. Without tuan the
                    // row falls back to setPrice even when is_pin_tuan_yn is "1".
                    if(mTuanMode != null && "1".equals(bean.is_pin_tuan_yn)){
                        count++;
                        holder.mPintuanRl.setVisibility(View.VISIBLE);
                        holder.tuan_cut_img.setVisibility(View.VISIBLE);
                        // The banner reads group size, the online price to be restored and the
                        // remaining slots, built from tuan fields and price_online.
                        String content = "【" + mTuanMode.tuan_product_cnt + "人团】拼团结束后恢复￥" + bean.getPrice_online() + "，还剩" + mTuanMode.tuan_surplus_num +"个";
                        SpannableString sv = new SpannableString(content);
                        // Colours from the ￥ sign up to, but not including, the first full-width
                        // comma, which highlights just the restored price. For
                        // "【3人团】拼团结束后恢复￥99，还剩2个" the span covers "￥99".
                        sv.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)),
                                content.indexOf("￥"), content.indexOf("，"),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.mPintuanSv.setText(sv);
                        // During a group buy the main price is the group price, and the regular
                        // online price is shown struck through in the cost field.
                        holder.price.setText( "" + mTuanMode.product_tuan_price);
                        setOriginPrice(holder,"" + bean.getPrice_online());

                    }else{
                        holder.tuan_cut_img.setVisibility(View.GONE);
                        holder.mPintuanRl.setVisibility(View.GONE);
                        setPrice(holder,bean);
                    }




                    // The full-reduction icon follows the flag alone. The text row appears, and
                    // count grows, only when the man_jian list has at least one rule.
                    if ("1".equals(bean.man_jian_yn)) {
                        holder.full_cut_img.setVisibility(View.VISIBLE);
                        if(bean.man_jian != null && bean.man_jian.size() >= 1){
                            count++;
                            holder.ll_manjian.setVisibility(View.VISIBLE);
                            // Joins the rules with ";" and no trailing separator: ["A","B","C"]
                            // gives "A;B;C".
                            StringBuilder builder = new StringBuilder();
                            if (bean.man_jian != null) {
                                for (int i = 0; i < bean.man_jian.size(); i++) {
                                    builder.append(bean.man_jian.get(i));
                                    if (i != bean.man_jian.size() - 1) {
                                        builder.append(";");
                                    }

                                }
                                holder.tv_manjian.setText(builder.toString());
                            }
                        }else{
                            holder.ll_manjian.setVisibility(View.GONE);
                        }
                    } else {
                        holder.full_cut_img.setVisibility(View.GONE);
                        holder.ll_manjian.setVisibility(View.GONE);
                    }

                    // The red-packet row takes the first entry of wei_kuan_list and is shown only
                    // while fewer than three promotion rows are visible. Otherwise it is hidden
                    // and does not count.
                    if ("1".equals(bean.wei_kuan_yn)) {
                        if (count < 3) {
                            count++;
                            holder.ll_hongbao.setVisibility(View.VISIBLE);
                            holder.tv_hongbao.setText(bean.wei_kuan_list.get(0));
                        } else {
                            holder.ll_hongbao.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ll_hongbao.setVisibility(View.GONE);
                    }

                    // The cashback row depends on fan_ju_money_yn, not on the fan_money_yn flag
                    // that opened the block. It also needs count below 3 and does not raise count
                    // itself, being the last row checked.
                    if ("1".equals(bean.fan_ju_money_yn)) {
                        if (count < 3) {
                            holder.ll_fanxian.setVisibility(View.VISIBLE);
                            holder.tv_fanxian.setText(bean.fan_ju_money);
                        } else {
                            holder.ll_fanxian.setVisibility(View.GONE);
                        }
                    } else {
                        holder.ll_fanxian.setVisibility(View.GONE);
                    }

                } else {
                    // Resets everything the promotion branch may have shown on a recycled holder,
                    // then fills the regular price and cost.
                    holder.rl_zengqiang.setVisibility(View.GONE);
                    holder.left_top_cover.setVisibility(View.GONE);
                    holder.remote_recommend.setVisibility(View.GONE);
                    holder.overseas_recommend.setVisibility(View.GONE);
                    setPrice(holder,bean);
                }


                // Marketing text goes to one of two views. For crown products it goes to hot_sale,
                // cut to 18 characters plus "...", so a 25-character text shows its first 18. For
                // others it goes to marketing_language in full.
                String marketing_str = bean.marketing_language;
                if (!TextUtils.isEmpty(marketing_str)) {

                    if ("1".equals(bean.getCrown_yn())) {
                        holder.marketing_language.setVisibility(View.GONE);
                        holder.hot_sale.setVisibility(View.VISIBLE);
                        if (marketing_str.length() > 18) {
                            String subStr = marketing_str.substring(0, 18);
                            holder.hot_sale.setText(subStr + "...");
                        } else {
                            holder.hot_sale.setText(marketing_str);
                        }
                    } else {
                        holder.marketing_language.setVisibility(View.VISIBLE);
                        holder.hot_sale.setVisibility(View.GONE);
                        holder.marketing_language.setText(marketing_str);
                    }

                } else {
                    holder.marketing_language.setVisibility(View.GONE);
                    holder.hot_sale.setVisibility(View.GONE);
                }


                // The container is hidden whenever both text views ended up hidden, so an empty
                // marketing strip takes no space.
                if (holder.marketing_language.getVisibility() == View.GONE &&
                        holder.hot_sale.getVisibility() == View.GONE) {
                    holder.marketing_layout.setVisibility(View.GONE);
                } else {
                    holder.marketing_layout.setVisibility(View.VISIBLE);
                }
                // Sold-count views are hidden for every product row.
                holder.sold_cnt_title.setVisibility(View.GONE);
                holder.sold_cnt.setVisibility(View.GONE);
                // Public and insurance badges are each driven by one flag, shown for "1" or 1 and
                // hidden otherwise.
                holder.public_flag.setVisibility("1".equals(bean.getGong_yn()) ? View.VISIBLE : View.GONE);
                holder.security_flag.setVisibility(bean.bao_xian_yn == 1 ? View.VISIBLE : View.GONE);
                SyTextUtils.setTextWithEmoticons(context, holder.title, bean.getTitle());

                // Builds the doctor prefix from the list: no doctors gives "", one gives "Name ",
                // and two or more replace that with "Name等 ".
                String doctor_str = "";
                if (bean.getDoctor() != null && bean.getDoctor().size() > 0) {
                    doctor_str = bean.getDoctor().get(0).getName_cn() + " ";
                }
                if (bean.getDoctor() != null && bean.getDoctor().size() > 1) {
                    doctor_str = bean.getDoctor().get(0).getName_cn() + "等 ";
                }
                // trim removes the trailing space of the doctor prefix and any leading or trailing
                // blanks of the joined text before it is set with emoticon support.
                String hospitalName = doctor_str + bean.getHospital_name();
                SyTextUtils.setTextWithEmoticons(context, holder.hospital_name, hospitalName.trim());
                holder.order_cnt.setText("" + bean.getOrder_cnt());

                // Distance text is shown only when juli is non-empty and is hidden otherwise.
                if ((bean.juli != null && !TextUtils.isEmpty(bean.juli))) {
                    holder.order_distance.setVisibility(View.VISIBLE);
                    holder.order_distance.setText(bean.juli);
                } else {

                    holder.order_distance.setVisibility(View.GONE);
                }


                // The badge shows if either the deposit flag or the main flag is "1".
                if ("1".equals(bean.getXy_money_deposit_yn()) || "1".equals(bean.getXy_money_yn())) {
                    holder.xy_money_flag.setVisibility(View.VISIBLE);
                } else {
                    holder.xy_money_flag.setVisibility(View.GONE);
                }

                // In topic mode the promotion block is always hidden and the bottom bar with the
                // purchase-limit text and the action button is shown instead, overriding what the
                // promotion code above set.
                if (!TextUtils.isEmpty(mTopicType)) {
                    holder.rl_zengqiang.setVisibility(View.GONE);
                    holder.bottom_rl.setVisibility(View.VISIBLE);
                    String mPurchlimit_s = bean.getPurchlimit_text();
                    // Colouring happens only when the text contains a full-width comma. Without
                    // one, the text is set plain.
                    if (!TextUtils.isEmpty(mPurchlimit_s) && mPurchlimit_s.indexOf("，") != -1) {
                        int i = mPurchlimit_s.indexOf("，");
                        SpannableString spannableString = new SpannableString(mPurchlimit_s);
                        // Two coloured spans are applied. The first runs from index 6 through the
                        // comma, ending at comma index + 1. The second runs from two characters
                        // past the comma to the end. For a comma at index 10 these are 6..11 and
                        // 13..length. The text must be long enough for these fixed offsets.
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.medical_beauty_header_tv_color)), 6, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.medical_beauty_header_tv_color)), i + 3, mPurchlimit_s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.old_price_tv.setText(spannableString);
                    } else {
                        holder.old_price_tv.setText(mPurchlimit_s);
                    }
                    // Topic "1": any last_cnt_type other than "0" shows an active buy button that
                    // opens the product detail. "0" shows the sold-out state with no click
                    // listener and the sold-out overlay image.
                    if ("1".equals(mTopicType)) {
                        if (!"0".equals(bean.getLast_cnt_type())) {
                            holder.img_top_over.setVisibility(View.GONE);
                            holder.buy_and_remind.setText("抢购");
                            holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.white));
                            holder.buy_and_remind.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                            holder.buy_and_remind.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    new Router("/app/yue_huinfo_new").build().withString("pid", "" + bean.getPid()).withString("hospital_id", "" + bean.getHospital_id())
                                            .withString("from_action", "search.goods.goodslist")
                                            .navigation(context);
                                }
                            });
                        } else {
                            holder.buy_and_remind.setText("已抢光");
                            holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.medical_beauty_header_tv_color));
                            holder.buy_and_remind.setBackgroundResource(R.drawable.light_pink_btn_bg);
                            holder.buy_and_remind.setOnClickListener(null);
                            holder.img_top_over.setVisibility(View.VISIBLE);
                            holder.img_top_over.setImageResource(R.drawable.limit_sale_noproduct);
                        }
                    } else if ("2".equals(mTopicType)) {
                        // Topic "2": the button text, colour and background follow follow_yn, so
                        // "1" shows the cancel-reminder style and anything else the add-reminder
                        // style.
                        holder.buy_and_remind.setText("1".equals(bean.getFollow_yn()) ? "取消提醒" : "提醒我");
                        holder.buy_and_remind.setTextColor("1".equals(bean.getFollow_yn()) ? context.getResources().getColor(R.color.medical_beauty_header_tv_color) : context.getResources().getColor(R.color.white));
                        holder.buy_and_remind.setBackgroundResource("1".equals(bean.getFollow_yn()) ? R.drawable.light_pink_btn_bg : R.drawable.yuehui_commit_btbg_en);
                        holder.buy_and_remind.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                // Nothing happens when the user is not logged in. When logged in,
                                // the current local time is formatted as yyyy-MM-dd HH:mm:ss and
                                // sent with the request.
                                if (Tools.getIsLogin(context)) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String date = sdf.format(new Date());
                                    if ("1".equals(bean.getFollow_yn())) {
                                        // Cancelling a reminder first asks for confirmation in a
                                        // two-button dialog. context must be an Activity here
                                        // because of the cast. Adding a reminder sends its request
                                        // at once.
                                        AlertDialogCommonUtil.showTwoButtonDialogRes(((Activity) context), R.string.follow_topic_product_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                HttpManager.send(new UserFollowTopicProductRequest(
                                                        UserDataSource.getInstance().getUid(), "" + bean.getPid(), "1", "1", date, mTopicId, new HttpResponse.Listener<String>() {

                                                    @Override
                                                    public void onResponse(HttpResponse<String> response) {
                                                        // Only a successful response whose result is "0"
                                                        // updates the button. Any other result shows the
                                                        // failure toast.
                                                        if (response.isSuccess() && response != null) {
                                                            if ("0".equals(response.result)) {
                                                                holder.buy_and_remind.setText("提醒我");
                                                                holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.white));
                                                                holder.buy_and_remind.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                                                                // Updating the bean as well as the views keeps the
                                                                // new state when the row is rebound or scrolled back
                                                                // into view.
                                                                bean.setFollow_yn("0");
                                                                ToastUtils.showShortToast(context, "取消提醒成功");
                                                            } else {
                                                                ToastUtils.showToastRes(context, R.string.control_fail);
                                                            }
                                                        }
                                                    }
                                                })
                                                );
                                            }
                                        }, false);

                                    } else {
                                        // Same request as the cancel path, but with "0" in the
                                        // third argument instead of "1".
                                        HttpManager.send(new UserFollowTopicProductRequest(
                                                UserDataSource.getInstance().getUid(), "" + bean.getPid(), "0", "1", date, mTopicId, new HttpResponse.Listener<String>() {

                                            @Override
                                            public void onResponse(HttpResponse<String> response) {
                                                if (response.isSuccess() && response != null) {
                                                    if ("0".equals(response.result)) {
                                                        holder.buy_and_remind.setText("取消提醒");
                                                        holder.buy_and_remind.setBackgroundResource(R.drawable.light_pink_btn_bg);
                                                        holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.medical_beauty_header_tv_color));
                                                        bean.setFollow_yn("1");
                                                        ToastUtils.showShortToast(context, "添加提醒成功");
                                                    } else {
                                                        ToastUtils.showToastRes(context, R.string.control_fail);
                                                    }
                                                }
                                            }
                                        }));
                                    }
                                }
                            }
                        });

                        // In topic "2" the not-yet-started overlay is always shown, whatever the
                        // follow state.
                        holder.img_top_over.setVisibility(View.VISIBLE);
                        holder.img_top_over.setImageResource(R.drawable.limit_sale_notbegin);
                    }

                }
            }
        }
        // Runs for every row type, including suggestion and push rows, storing the product id, the
        // 1-based row number and the exposure extension on the row view under these resource ids.
        holder.itemView.setTag(R.id.not_upload, true);
        holder.itemView.setTag(R.id.product_id, "" + bean.getPid());
        holder.itemView.setTag(R.id.product_num, String.valueOf(position + 1));
        holder.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(bean.ext) ? "\"server null\"" : "" + bean.ext);
    }

    /**
     * Holds the footer views. Its spinner animation starts once when the holder is created, and
     * setFootView only toggles visibility afterwards.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout noDataRl;
        ImageView refreshView;
        SyTextView pull_to_refresh_text;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noDataRl = (RelativeLayout) itemView.findViewById(R.id.rl_no_product);
            refreshView = (ImageView) itemView.findViewById(R.id.refreshView);
            pull_to_refresh_text = (SyTextView) itemView.findViewById(R.id.pull_to_refresh_text);

            // The drawable must be an AnimationDrawable for the cast below to succeed.
            refreshView.setImageResource(R.drawable.refresh_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) refreshView.getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * Only 1 means more pages. Any other value, such as 0 or -1, marks the list as complete. Takes
     * effect when the footer is next bound.
     */
    public void setFooterStatus(int hasMore) {
        mHasMore = hasMore == 1 ? true : false;
    }

    /**
     * Picks one of three footer states. More pages shows the spinner and the refreshing label. No
     * more pages with an empty or null list shows only the no-data layout. No more pages with data
     * shows only the completion label.
     */
    private void setFootView(FooterViewHolder holder) {
        if (mHasMore) {
            holder.noDataRl.setVisibility(View.GONE);
            holder.refreshView.setVisibility(View.VISIBLE);
            holder.pull_to_refresh_text.setVisibility(View.VISIBLE);
            holder.pull_to_refresh_text.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
            if (list == null || list.size() == 0) {
                holder.noDataRl.setVisibility(View.VISIBLE);
                holder.refreshView.setVisibility(View.GONE);
                holder.pull_to_refresh_text.setVisibility(View.GONE);
            } else {
                holder.noDataRl.setVisibility(View.GONE);
                holder.refreshView.setVisibility(View.GONE);
                holder.pull_to_refresh_text.setVisibility(View.VISIBLE);
                holder.pull_to_refresh_text.setText(R.string.pull_to_refresh_from_bottom_complete_label);
            }
        }
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * Receives taps on suggested words from bindView. It must be set before such a row is tapped.
     */
    public void setCallBack(SearchSuggestCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Shows the given price struck through in the cost field. Compound drawables are cleared
     * because setPrice may have attached the VIP icon to this recycled view.
     */
    private void setOriginPrice(AnxingouViewHolder holder ,String price) {
        holder.cost_price.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // setFlags replaces the whole flag set, so this both adds strike-through and drops flags
        // left by earlier binds.
        holder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.cost_price.getPaint().setAntiAlias(true);
        int textColor = ContextCompat.getColor(context, R.color.yuehui_cost_price);
        holder.cost_price.setTextColor(textColor);
        holder.cost_price.setText(
                String.format(context.getResources().getString(R.string.yuan), price));
    }

    /**
     * Sets the main price to price_online. The cost field shows either the VIP price with an icon
     * or, through setOriginPrice, the struck-through original price.
     */
    private void setPrice(AnxingouViewHolder holder,SearchAnxingouMode bean) {
        holder.price.setText("" + bean.getPrice_online());
        String isVip = bean.getIs_vip();
        // The VIP branch applies only when is_vip is exactly "1".
        if (!TextUtils.isEmpty(isVip) && "1".equals(isVip)) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            holder.cost_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            int textColor = ContextCompat.getColor(context, R.color.color_A97831);
            // Replacing the paint flags with DITHER_FLAG removes any strike-through left from an
            // earlier setOriginPrice call on this recycled view.
            holder.cost_price.getPaint().setFlags(Paint.DITHER_FLAG);
            holder.cost_price.getPaint().setAntiAlias(true);
            holder.cost_price.setTextColor(textColor);
            holder.cost_price.setText(
                    String.format(context.getResources().getString(R.string.yuan), "" + bean.getVip_price_online()));
        } else {
            setOriginPrice(holder,"" + bean.getPrice_origin());
        }
    }
}
