/*
 * Binds a shopping list of products to a ListView, plus occasional recommendation rows that hold a
 * three-column grid. getItemViewType picks one of three row kinds from each item's type. getView
 * inflates or reuses a row, then fills it: the product row gets price, labels, badges and a click
 * route to the product detail page, and the recommendation row gets a new nested adapter. The
 * `from` code, the context's activity class and the optional topic fields decide which statistics
 * event is posted, which from_action is sent and whether a buy or remind button bar appears.
 * Follow and unfollow answers update the shared ProductInfo and ask postClock to create or remove
 * a calendar reminder.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.model.yh.ProductInfoModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.focus.UserFollowTopicProductRequest;
import com.selvarix.soyoungapp.projecttreasures.main.view.SpaceLineItemDecoration;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.MedicalBeautyProjectActivity;
import com.selvarix.soyoungapp.ui.main.calendar.ClockCreateManager;
import com.fenberex.component_data.entity.ArrScreen;
import com.fenberex.component_data.entity.Personas;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.fenberex.module_vipcard.activity.BlackCardActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The list is held by reference and never copied, so changes the caller makes to it show up after
 * notifyDataSetChanged. Each constructor sets every String field to a value, "" where the caller
 * gives none, so equals and isEmpty checks on them do not meet null from the constructors.
 */
public class ShopListViewAdapter extends BaseAdapter {
    /**
     * One builder made at construction and reused for every BlackCardActivity click event; each
     * click sets its name, params and type again before build().
     */
    private FenberexStatistic.Builder statisticBuilder;
    private Context context;
    private List<ProductInfo> list;
    /**
     * An empty topic type turns the buy or remind bar off; "1" gives the flash-sale button and "2"
     * gives the follow-reminder button.
     */
    private String mTopicType;
    private String mTopicId;
    /**
     * The start time is parsed in postClock with the "yyyy-MM-dd HH:mm:ss" pattern, and the notice
     * time is a whole number of seconds to subtract from it; both matter only after a follow or
     * unfollow succeeds.
     */
    private String mStartDate;
    private String mNoticeTime;
    private String mNotice;
    /**
     * Sent as from_action only when from is 7 or 11; the fourth constructor and the first two set
     * it to "".
     */
    private String mFromAction ;
    /**
     * Called with the 0-based row position when from is 9. A listener set here replaces the row's
     * jump to the product page.
     */
    public interface ChooseProductListener {
        void chooseProduct(int index);
    }
    /**
     * Stays null with the first, third and fourth constructors until setChooseProductListener is
     * called; with a null listener a from-9 click goes on to normal navigation.
     */
    private ChooseProductListener chooseProductListener = null;

    public void setChooseProductListener(ChooseProductListener chooseProductListener) {
        this.chooseProductListener = chooseProductListener;
    }

    /**
     * Source code for this list. It picks the statistics event (1, 7 and 10, only inside
     * MainActivity), the from_action string (1 to 8, 10, 11, anything else gives "goods.hot") and
     * the choose-product mode (9). It is 0 with the first constructor.
     */
    private int from;

    /**
     * Plain list with from left at 0, so clicks navigate with from_action "goods.hot" and the
     * topic bar stays hidden.
     */
    public ShopListViewAdapter(Context context, List<ProductInfo> list) {
        statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
        mTopicType = "";
        mTopicId = "";
        mStartDate = "";
        mNoticeTime = "";
        mNotice = "";
        mFromAction =  "";
        this.context = context;
        this.list = list;
    }

    /**
     * Installs a listener that does nothing. With from 9 a product click then returns early and
     * neither navigates nor posts a from-specific event.
     */
    public ShopListViewAdapter(Context context, List<ProductInfo> list, int from) {
        statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
        mTopicType = "";
        mTopicId = "";
        mStartDate = "";
        mNoticeTime = "";
        mNotice = "";
        mFromAction =  "";
        this.context = context;
        this.list = list;
        this.from = from;
        chooseProductListener = new ChooseProductListener() {
            @Override
            public void chooseProduct(int index) {

            }
        };
    }

    /**
     * The caller supplies the from_action string, which clicks send when from is 7 or 11.
     */
    public ShopListViewAdapter(Context context, List<ProductInfo> list, int from,String mFromAction) {
        statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
        mTopicType = "";
        mTopicId = "";
        mStartDate = "";
        mNoticeTime = "";
        mNotice = "";
        this.context = context;
        this.list = list;
        this.from = from;
        this.mFromAction = mFromAction;
    }

    /**
     * Topic mode: a non-empty topicType shows the buy or remind bar, and the start date, notice
     * seconds, notice text and topic id go to postClock. topicId must parse as an int there, or
     * the clock step is skipped.
     */
    public ShopListViewAdapter(String startDate, String noticeTime, String notice,String topicId,String topicType,Context context, List<ProductInfo> list, int from) {
        statisticBuilder = FenberexStatisticHelper.createStatisticBuilder();
        mFromAction =  "";
        this.context = context;
        this.list = list;
        mTopicType = topicType;
        mTopicId = topicId;
        mStartDate = startDate;
        mNoticeTime = noticeTime;
        mNotice = notice;
        this.from = from;
    }

    /**
     * Row count is the list size, so recommendation rows count as entries in the list.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the ProductInfo itself; recommendation rows are ProductInfo entries too.
     */
    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list is reordered.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Kept across getView calls. A recommendation row whose level check fails is still built from
     * whatever list was last assigned here, or from an empty list if none was.
     */
    ArrayList<ArrScreen.Brand> brandList = new ArrayList<>();
    ArrayList<Personas> personasList = new ArrayList<>();
    /**
     * Compared with 3 for brand rows (type 1) and with 1 for persona rows (type 2) in getView; any
     * other level leaves the title and the stored lists unchanged.
     */
    private int level;
    public void setLevel(int level){
        this.level = level;
    }
    /**
     * Turns full-width characters into their half-width forms so titles use normal ASCII spacing
     * and punctuation. Null or empty input gives "".
     */
    public static String ToDBC(String input) {
        if (!TextUtils.isEmpty(input)) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // The ideographic space (U+3000) has no place in the U+FF01 to U+FF5E range below,
                // so it is mapped to a plain space on its own.
                if (c[i] == '　') {
                    c[i] = ' ';
                } else if (c[i] > '＀' && c[i] < '｟') {
                    c[i] = (char) (c[i] - 65248);
                }
            }
            return new String(c);
        } else {
            return "";
        }

    }

    /**
     * Type 1 maps to view type 1, type 2 to view type 2, and any other value, 0 included, to the
     * normal product row 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
         if (list.get(position).getType() == 1 ) {
            viewType = 1;
        } else if (list.get(position).getType() == 2 ) {
            viewType = 2;
        }
        return viewType;
    }

    /**
     * Must cover every value getItemViewType returns (0, 1 and 2); ListView keeps one recycle pool
     * per view type, so a reused row always has the matching holder class.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Inflates a row and makes its holder, or reuses convertView and reads its holder back from
     * the untagged tag. Then it binds by type: case 0 fills the product row and case 1 or 2 builds
     * the recommendation grid.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        ViewHolder holder = null;
        ViewHolderRecommend holderRecommend = null;
        // ListView hands back only views of the same view type, so the holder cast in the else
        // branch matches the layout inflated here.
        if (view == null) {
            switch (type) {
                case 0:
                    // Inflated with a null parent, so layout params from the item XML root are not
                    // applied against the list.
                    view = LayoutInflater.from(context).inflate(R.layout.yuehui_shop_listview_item, null);
                    holder = new ViewHolder();
                    holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                    holder.marketing_layout = (LinearLayout) view.findViewById(R.id.marketing_layout);
                    holder.top_view = view.findViewById(R.id.top_view);
                    holder.ll_native = (LinearLayout) view.findViewById(R.id.ll_native);
                    holder.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                    holder.img_top = (ImageView) view.findViewById(R.id.img_top);
                    holder.left_top_cover = (ImageView) view.findViewById(R.id.left_top_cover);
                    holder.full_cut_img = (ImageView) view.findViewById(R.id.full_cut_img);
                    holder.sales_flag = (ImageView) view.findViewById(R.id.sales_flag);
                    holder.xy_money_flag = (ImageView) view.findViewById(R.id.xy_money_flag);
                    holder.branchpay_flag = (ImageView) view.findViewById(R.id.branchpay_flag);
                    holder.remote_recommend = (ImageView) view.findViewById(R.id.remote_recommend);
                    holder.overseas_recommend = (ImageView) view.findViewById(R.id.overseas_recommend);
                    holder.security_flag = (ImageView) view.findViewById(R.id.security_flag);
                    holder.tj_order_flag = (ImageView) view.findViewById(R.id.tj_order_flag);
                    holder.public_flag = (ImageView) view.findViewById(R.id.public_flag);
                    holder.price = (SyTextView) view.findViewById(R.id.price);
                    holder.cost_price = (SyTextView) view.findViewById(R.id.cost_price);
                    holder.title = (SyTextView) view.findViewById(R.id.title);
                    holder.hospital_name = (SyTextView) view.findViewById(R.id.hospital_name);
                    holder.order_cnt = (SyTextView) view.findViewById(R.id.order_cnt);
                    holder.order_distance = (SyTextView) view.findViewById(R.id.order_distance);
                    holder.sold_cnt_title = (SyTextView) view.findViewById(R.id.sold_cnt_title);
                    holder.sold_cnt = (SyTextView) view.findViewById(R.id.sold_cnt);
                    holder.rl_zengqiang = (RelativeLayout) view.findViewById(R.id.rl_zengqiang);
                    holder.ll_fenqi = (LinearLayout) view.findViewById(R.id.ll_fenqi);
                    holder.tv_fenqi = (SyTextView) view.findViewById(R.id.tv_fenqi);
                    holder.ll_hongbao = (LinearLayout) view.findViewById(R.id.ll_hongbao);
                    holder.tv_hongbao = (SyTextView) view.findViewById(R.id.tv_hongbao);
                    holder.ll_fanxian = (LinearLayout) view.findViewById(R.id.ll_fanxian);
                    holder.tv_fanxian = (SyTextView) view.findViewById(R.id.tv_fanxian);
                    holder.ll_qianggou = (LinearLayout) view.findViewById(R.id.ll_qianggou);
                    holder.tv_qianggou = (SyTextView) view.findViewById(R.id.tv_qianggou);
                    holder.ll_manjian = (LinearLayout) view.findViewById(R.id.ll_manjian);
                    holder.tv_manjian = (SyTextView) view.findViewById(R.id.tv_manjian);

                    holder.rl_isPush = (RelativeLayout) view.findViewById(R.id.rl_isPush);
                    holder.isPush = (SyTextView) view.findViewById(R.id.isPush);
                    holder.bottom_rl = (RelativeLayout) view.findViewById(R.id.bottom_rl);
                    holder.old_price_tv = (SyTextView) view.findViewById(R.id.old_price_tv);
                    holder.buy_and_remind = (SyTextView) view.findViewById(R.id.buy_and_remind);
                    holder.img_top_over = (ImageView) view.findViewById(R.id.img_top_over);
                    /**拼团新增**/
                    holder.tuan_cut_img = (ImageView) view.findViewById(R.id.tuan_cut_img);
                    holder.mPintuanRl = (RelativeLayout) view.findViewById(R.id.pintuan_rl);
                    holder.mPintuanSv = (SyTextView) view.findViewById(R.id.list_pintuan_view);
                    holder.hot_sale = (SyTextView) view.findViewById(R.id.hot_sale);
                    holder.marketing_language = (SyTextView) view.findViewById(R.id.marketing_language);
                    /**拼团结束**/
                    holder.bottom_view = view.findViewById(R.id.bottom_view);
                    // The holder goes in the untagged slot; the keyed setTag calls during binding
                    // use separate slots and do not overwrite it.
                    view.setTag(holder);
                    break;
                case 1:
                case 2:
                    //初始化其他类型的Item View
                    view = LayoutInflater.from(context).inflate(R.layout.shop_list_recommend, parent, false);
                    // Both recommendation types share one layout and holder class; only the title
                    // and data source differ at bind time.
                    holderRecommend = new ViewHolderRecommend();
                    holderRecommend.recommendTitle = (TextView) view.findViewById(R.id.recommend_title);
                    holderRecommend.recommendRv = (RecyclerView) view.findViewById(R.id.recommend_rv);
                    //设置RecyclerView管理器
                    GridLayoutManager manager = new GridLayoutManager(context, 3);
                    // Three equal columns. The decoration gets a 0.2dp width and a 1dp space,
                    // turned into pixels for this screen's density.
                    holderRecommend.recommendRv.setLayoutManager(manager);
                    int divider = SystemUtils.dip2px(context, 1.0f);
                    int dividerWidth = SystemUtils.dip2px(context, 0.2f);
                    RecyclerView.ItemDecoration itemDecoration = new SpaceLineItemDecoration(dividerWidth, divider, dividerWidth, divider);
                    holderRecommend.recommendRv.addItemDecoration(itemDecoration);

                    // The grid's layout manager and decoration are added once at inflation; adding
                    // them at bind time would stack a new decoration on each reuse.
                    view.setTag(holderRecommend);
                    break;
                default:
                    break;
            }

        } else {
            // Same mapping from view type to holder class as above. Default never occurs, because
            // getItemViewType only returns 0 to 2.
            switch (type) {
                case 0:
                    holder = (ViewHolder) view.getTag();
                    break;
                case 1:
                case 2:
                    holderRecommend = (ViewHolderRecommend) view.getTag();
                    break;
                default:
                    break;
            }
        }
        switch (type) {
            case 0:
                // Each bind resets the background to white, so a recycled row carries no colour
                // from earlier use.
                holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
                final ProductInfo bean = list.get(position);
                int index = position + 1;
                // Keyed tags attach the product id, the 1-based position as a string (row 0 stores
                // "1") and the exposure extra to the row view, so code holding only the view can
                // read them.
                view.setTag(R.id.not_upload, true);
                view.setTag(R.id.id, bean.getPid());
                view.setTag(R.id.post_num, String.valueOf(index));
                view.setTag(R.id.exposure_ext, bean.ext);

                /***
                 * 入口识别
                 */
                String flagAdType = bean.getAd_type();
                // An ad type of "1" shows the remote badge and "2" the overseas badge. Any other
                // value, null included, hides both, so a recycled row never keeps an old badge.
                if ("1".equals(flagAdType)) {
                    holder.remote_recommend.setVisibility(View.VISIBLE);
                } else {
                    holder.remote_recommend.setVisibility(View.GONE);
                }

                if ("2".equals(flagAdType)) {
                    holder.overseas_recommend.setVisibility(View.VISIBLE);
                } else {
                    holder.overseas_recommend.setVisibility(View.GONE);
                }
                //产品角标 根据后台 给的判断
                if (1 == bean.getProduct_icon_yn()) {//是否显示 产品角标0- 隐藏 1-显示
                    // The server flag 1 shows the corner icon and loads it from the product_icon
                    // URL; any other value hides it.
                    holder.left_top_cover.setVisibility(View.VISIBLE);
                    Tools.displayImage(context, bean.getProduct_icon(), holder.left_top_cover);
                } else {
                    holder.left_top_cover.setVisibility(View.GONE);
                }
                //营销语
                String marketingLanguage = bean.marketing_language;
                //闪购标识
                if (!TextUtils.isEmpty(marketingLanguage)) {
                    // When the crown flag is "1", the text goes to hot_sale and is cut to 18
                    // characters plus "..." (a 25-character text shows its first 18). Otherwise
                    // the full text goes to marketing_language.
                    if ("1".equals(bean.getCrown_yn())) {
                        holder.marketing_language.setVisibility(View.GONE);
                        holder.hot_sale.setVisibility(View.VISIBLE);
                        if (marketingLanguage.length() > 18) {
                            holder.hot_sale.setText(marketingLanguage.substring(0, 18) + "...");
                        } else {
                            holder.hot_sale.setText(marketingLanguage);
                        }
                    } else {
                        holder.marketing_language.setVisibility(View.VISIBLE);
                        holder.hot_sale.setVisibility(View.GONE);
                        holder.marketing_language.setText(marketingLanguage);
                    }
                } else {
                    holder.marketing_language.setVisibility(View.GONE);
                    holder.hot_sale.setVisibility(View.GONE);
                }
                // The wrapper is hidden only when both of its children are gone, so an empty strip
                // takes no space.
                if (holder.marketing_language.getVisibility() == View.GONE && holder.hot_sale.getVisibility() == View.GONE) {
                    holder.marketing_layout.setVisibility(View.GONE);
                } else {
                    holder.marketing_layout.setVisibility(View.VISIBLE);
                }
                    // Any non-empty flag other than "0" counts as a pushed product: the price,
                    // labels and bottom divider are hidden and only the push text shows. The click
                    // listener is also removed so a recycled row cannot still open an older
                    // product.
                    if (!TextUtils.isEmpty(bean.getIs_push_product()) && !"0".equals(bean.getIs_push_product())) {
                        //少医品直接隐藏下面的布局,显示文字
                        holder.ll_native.setVisibility(View.GONE);
                        holder.rl_zengqiang.setVisibility(View.GONE);
                        holder.bottom_view.setVisibility(View.GONE);
                        holder.rl_isPush.setVisibility(View.VISIBLE);
                        holder.isPush.setText(bean.getIs_push_text());
                        holder.ll_item.setOnClickListener(null);
                    } else {//正常的布局
                        //红包，分期，满减等标签数量 不能超过3个，最多选择前3个
                        holder.bottom_view.setVisibility(View.VISIBLE);
                        holder.ll_native.setVisibility(View.VISIBLE);
                        holder.rl_zengqiang.setVisibility(View.VISIBLE);
                        holder.rl_isPush.setVisibility(View.GONE);

                        // Row 0 has no top spacer, so the first card sits flush with the list's
                        // top edge.
                        if (position != 0) {
                            holder.top_view.setVisibility(View.VISIBLE);
                        } else {
                            holder.top_view.setVisibility(View.GONE);
                        }
                        // Read once and used both for the displayed price and in the detail-page
                        // model built on click.
                        String price_online = bean.getPrice_online();
                        // Set on every normal bind, so the listener always refers to this row's
                        // bean and position and never to a recycled row's.
                        holder.ll_item.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Activity checks decide which statistics event a click posts. The
                                // BlackCardActivity, MedicalBeautyProjectActivity and MainActivity
                                // checks are separate ifs, and none of them stops navigation.
                                if (context instanceof BlackCardActivity) {
                                    statisticBuilder.setEventName("membership_area:product").setEventParams("product_num", (position + 1) + "", "product_id", bean.getPid());
                                    statisticBuilder.setEventType("1");
                                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                                }
                                // The external callback gets the product id and the 1-based
                                // position string, before any choose-product handling or
                                // navigation.
                                if (iShopListViewAdapter != null) {
                                    iShopListViewAdapter.onOnClick(bean.getPid(), String.valueOf(position + 1));
                                }
                                // Builds a new event with the city id and "latitude,longitude"
                                // from LocationHelper, the device id and the user id, so it does
                                // not share state with the reused statisticBuilder.
                                if (context instanceof MedicalBeautyProjectActivity) {
                                    FenberexStatistic.Builder builder = new FenberexStatistic.Builder();

                                    builder.setCityId(LocationHelper.getInstance().cityId);
                                    builder.setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude);
                                    builder.setDeviceId(Tools.getDevice_id());
                                    builder.setEventType("1");
                                    builder.setEventName("product_list:product");
                                    builder.setEventParams("product_id", bean.getPid(), "product_num", String.valueOf((position + 1)));
                                    builder.setUid(UserDataSource.getInstance().getUid());
                                    FenberexStatistic.getInstance().postStatistic(builder.build());
                                }

                                // Within MainActivity only from 1, 7 and 10 post an event, each
                                // under its own event name; the 1 event carries only the product
                                // id, while 7 and 10 also send the 1-based position.
                                if (context instanceof MainActivity) {
                                    if (from == 1) {
                                        FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
                                        builder.setCityId(LocationHelper.getInstance().cityId);
                                        builder.setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude);
                                        builder.setDeviceId(Tools.getDevice_id());
                                        builder.setEventType("1");
                                        builder.setEventName("circle:anxin_product");

                                        builder.setEventParams("product_id", bean.getPid());
                                        builder.setUid(UserDataSource.getInstance().getUid());
                                        FenberexStatistic.getInstance().postStatistic(builder.build());
                                    } else if (from == 7) {
                                        FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
                                        builder.setCityId(LocationHelper.getInstance().cityId);
                                        builder.setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude);
                                        builder.setDeviceId(Tools.getDevice_id());
                                        builder.setEventType("1");
                                        builder.setEventName("home_tab:product");
                                        builder.setEventParams("product_id", bean.getPid(), "prodcut_num", String.valueOf((position + 1)));
                                        builder.setUid(UserDataSource.getInstance().getUid());
                                        FenberexStatistic.getInstance().postStatistic(builder.build());
                                    } else if (from == 10) {
                                        FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
                                        builder.setCityId(LocationHelper.getInstance().cityId);
                                        builder.setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude);
                                        builder.setDeviceId(Tools.getDevice_id());
                                        builder.setEventType("1");
                                        builder.setEventName("my:productlist");
                                        builder.setEventParams("product_id", bean.getPid(), "product_num", String.valueOf((position + 1)));
                                        builder.setUid(UserDataSource.getInstance().getUid());
                                        FenberexStatistic.getInstance().postStatistic(builder.build());
                                    }
                                }
                                // Choose-product mode: when a listener exists, the click is handed
                                // to it and navigation is skipped. With no listener the code falls
                                // through and opens the detail page with from_action "goods.hot".
                                if (from == 9) {
                                    if (chooseProductListener != null) {
                                        chooseProductListener.chooseProduct(position);
                                        return;
                                    }
                                }

                                // The detail route always carries pid and hospital_id as strings.
                                // "" + value turns a null into the text "null" and does not throw.
                                Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", "" + bean.getPid()).withString("hospital_id", "" + bean.getHospital_id());


                                // A lightweight copy of list data sent as "hc_data", so the detail
                                // page has title, prices, city, order count and cover before its
                                // own request returns.
                                ProductInfoModel model = new ProductInfoModel();
                                model.title = bean.getTitle();
                                model.price_origin = bean.getPrice_origin();
                                model.price_deposit = bean.getPrice_deposit();
                                model.price_online = price_online;
                                model.city_name = bean.getCity_name();
                                model.order_cnt = "" + bean.getOrder_cnt();
                                // When the product has a cover, its URL becomes a one-item image
                                // list; with no cover, model.img is left unset.
                                if (bean.getImg_cover() != null) {
                                    List<ProductInfoModel.ImgBean> list = new ArrayList<>();
                                    ProductInfoModel.ImgBean img = new ProductInfoModel.ImgBean();
                                    img.img_url = bean.getImg_cover().getU();
                                    list.add(img);
                                    model.img = list;
                                }

                                postcard.withSerializable("hc_data", model);
                                // Maps from to a from_action string. 7 and 11 send the adapter's
                                // mFromAction, 9 (when it gets this far) and any unlisted value
                                // send "goods.hot", and the others send a fixed string.
                                if (from == 1) {
                                    postcard.withString("from_action", "goods.quanzi.project");
                                } else if (from == 2) {
                                    postcard.withString("from_action", "goods.quanzi.operation");
                                } else if (from == 3) {
                                    postcard.withString("from_action", "home.Mainnavigation5.goods");
                                } else if (from == 4) {
                                    postcard.withString("from_action", "home.Mainnavigation6.goods");
                                } else if (from == 5) {
                                    postcard.withString("from_action", "click.goods.doctor.goods");
                                } else if (from == 6) {
                                    postcard.withString("from_action", "topic.element.goods");
                                } else if (from == 7) {
                                    postcard.withString("from_action", mFromAction);
                                } else if (from == 8) {
                                    postcard.withString("from_action", "goods.choice.goods");
                                } else if (from == 10) {
                                    postcard.withString("from_action", "My.goods");
                                } else if(from == 11){
                                    postcard.withString("from_action", mFromAction);
                                } else {
                                    postcard.withString("from_action", "goods.hot");
                                }
                                // AdInfo is attached last and navigation starts from the adapter's
                                // context.
                                postcard.withString("AdInfo", bean.AdInfo).navigation(context);

                            }
                        });

                        // The cover is cleared first; a null cover or any other error is printed,
                        // and the row is left without loading a new image.
                        holder.img_top.setImageDrawable(null);
                        try {
                            if (!TextUtils.isEmpty(bean.getImg_cover().getU())) {
                                Tools.displayRadius(context, bean.getImg_cover().getU(), holder.img_top, 3);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The flash-sale badge shows only when special_yn is exactly 1.
                        if (bean.getSpecial_yn() == 1) {
                            holder.sales_flag.setVisibility(View.VISIBLE);
                        } else {
                            holder.sales_flag.setVisibility(View.GONE);
                        }
                        // Group-buy badge and strip are hidden first, so only the group-buy branch
                        // below can show them again.
                        holder.tuan_cut_img.setVisibility(View.GONE);
                        holder.mPintuanRl.setVisibility(View.GONE);
                        // When none of the six promotion flags (full-reduction, instalment,
                        // cashback, purchase limit, red packet, group-buy) is on, the whole label
                        // area is hidden and only the normal price is set.
                        if (!("1").equals(bean.man_jian_yn) && !("1").equals(bean.getPay_stages_yn()) && !("1").equals(bean.fan_ju_money_yn)
                                && bean.purchlimit_yn != 1 && !("1").equals(bean.wei_kuan_yn) && !("1").equals(bean.is_pin_tuan_yn)) {
                            holder.rl_zengqiang.setVisibility(View.GONE);
                            setPrice(holder, bean, price_online);
                        } else {
                            holder.rl_zengqiang.setVisibility(View.VISIBLE);
                            // Counts shown labels. Only the red-packet and cashback labels check
                            // it, and each shows only while the count is under 3.
                            int labelLine = 0; //标签个数
                            //分期
                            if (("1").equals(bean.getPay_stages_yn())) {
                                // Instalment text is set only when non-empty, so an empty notice
                                // leaves the text from a previous bind in place on a reused row.
                                labelLine++;
                                holder.ll_fenqi.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(bean.paystages_notice_android_new)) {
                                    holder.tv_fenqi.setText(Html.fromHtml(bean.paystages_notice_android_new));
                                }
                            } else {
                                holder.ll_fenqi.setVisibility(View.GONE);
                            }

                            //抢购
                            if (bean.purchlimit_yn == 1) {
                                // Purchase-limit label, counted before the cap check and never
                                // capped itself.
                                labelLine++;
                                holder.ll_qianggou.setVisibility(View.VISIBLE);
                                holder.tv_qianggou.setText(bean.purchlimit_text);
                            } else {
                                holder.ll_qianggou.setVisibility(View.GONE);
                            }

                            /**添加拼团标签**/
                            if (("1").equals(bean.is_pin_tuan_yn)) {//优先级为 拼团-满减-红包
                                // Group-buy needs bean.tuan to be non-null; its fields make up the
                                // strip text and the group price.
                                labelLine++;
                                holder.mPintuanRl.setVisibility(View.VISIBLE);
                                holder.tuan_cut_img.setVisibility(View.VISIBLE);
                                TuanItemMode tuan = bean.tuan;
                                // For 3 people per group, online price 199 and 5 left, the text
                                // reads "【3人团】…￥199，还剩5个".
                                String listPintuaStr= "【"+tuan.tuan_product_cnt + "人团】拼团结束后恢复￥"+price_online+"，还剩"+tuan.tuan_surplus_num+"个" ;
                                SpannableString spannableString = new SpannableString(listPintuaStr);
                                // Colours from the first ￥ up to, but not including, the first
                                // full-width comma, so in the example "￥199" is coloured.
                                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)), listPintuaStr.indexOf("￥"), listPintuaStr.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.mPintuanSv.setText(spannableString);
                                // In group-buy mode the price field shows the group price, which
                                // replaces the price that setPrice sets.
                                setPrice(holder, bean, price_online);
                                holder.price.setText(""+tuan.product_tuan_price);
                            } else {
                                holder.tuan_cut_img.setVisibility(View.GONE);
                                holder.mPintuanRl.setVisibility(View.GONE);
                                setPrice(holder, bean, price_online);
                            }

                            //满减规则
                            if (("1").equals(bean.man_jian_yn)) {
                                // The full-reduction badge shows whenever the flag is "1", even
                                // when the rule list is empty or null and its text row is hidden.
                                holder.full_cut_img.setVisibility(View.VISIBLE);
                                if (bean.man_jian == null || bean.man_jian.size() < 1) {
                                    holder.ll_manjian.setVisibility(View.GONE);
                                } else {
                                    labelLine++;
                                    holder.ll_manjian.setVisibility(View.VISIBLE);
                                    StringBuilder sb = new StringBuilder();
                                    if (bean.man_jian != null) {
                                        // Rules are joined with ";" and no trailing separator:
                                        // ["A", "B", "C"] gives "A;B;C".
                                        for (int i = 0; i < bean.man_jian.size(); i++) {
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

                            //红包
                            if (("1").equals(bean.wei_kuan_yn) && labelLine < 3) {
                                // Red-packet label, shown only when the count is below 3 and
                                // taking the first item of wei_kuan_list, so that list must be
                                // non-empty whenever the flag is "1". With instalment,
                                // purchase-limit and group-buy all on, the count is 3 and this
                                // label is skipped.
                                labelLine++;
                                holder.ll_hongbao.setVisibility(View.VISIBLE);
                                holder.tv_hongbao.setText(bean.wei_kuan_list.get(0));
                            } else {
                                holder.ll_hongbao.setVisibility(View.GONE);
                            }

                            //返现
                            if (("1").equals(bean.fan_ju_money_yn) && labelLine < 3) {
                                // Cashback label, under the same cap, so it shows only when fewer
                                // than three labels came before it.
                                labelLine++;
                                holder.ll_fanxian.setVisibility(View.VISIBLE);
                                holder.tv_fanxian.setText(bean.fan_ju_money);
                            } else {
                                holder.ll_fanxian.setVisibility(View.GONE);
                            }
                        }
                        // The sold-count title and value are hidden on every bind and nothing here
                        // shows them.
                        holder.sold_cnt_title.setVisibility(View.GONE);
                        holder.sold_cnt.setVisibility(View.GONE);

                        // The public badge needs gong_yn "1" and the insurance badge needs
                        // bao_xian_yn 1.
                        holder.public_flag.setVisibility(("1").equals(bean.getGong_yn()) ? View.VISIBLE : View.GONE);
                        holder.security_flag.setVisibility(bean.bao_xian_yn == 1 ? View.VISIBLE : View.GONE);

                        // Full-width characters are narrowed first, then the title is parsed as
                        // HTML, so markup in the title is rendered, not shown as text.
                        holder.title.setText(Html.fromHtml(ToDBC(bean.getTitle())));

                        String doctorName = "";
                        String hospitalName = "";
                        // One doctor gives "Name " before the hospital; two or more give the first
                        // name plus the "等" suffix. With no doctors only the hospital name is left
                        // after trim.
                        if (bean.getDoctor() != null && bean.getDoctor().size() > 0) {
                            doctorName = bean.getDoctor().get(0).getName_cn() + " ";

                        }

                        if (bean.getDoctor() != null && bean.getDoctor().size() > 1) {
                            doctorName = bean.getDoctor().get(0).getName_cn() + "等 ";
                        }

                        // Trimming removes the doctor part's trailing space when the hospital name
                        // is empty, and any space in front when there is no doctor.
                        hospitalName = doctorName + bean.getHospital_name();
                        holder.hospital_name.setText(hospitalName.trim());

                        // Order count is shown as plain number text.
                        holder.order_cnt.setText(bean.getOrder_cnt() + "");

                        // The distance row is hidden when juli is null or empty, so no blank field
                        // remains.
                        if (bean.juli != null && !TextUtils.isEmpty(bean.juli)) {
                            holder.order_distance.setVisibility(View.VISIBLE);
                            holder.order_distance.setText(bean.juli);
                        } else {
                            holder.order_distance.setVisibility(View.GONE);
                        }


                        // Either agreement-money flag set to "1" is enough to show the badge.
                        if ("1".equals(bean.getXy_money_deposit_yn()) || "1".equals(bean.getXy_money_yn())) {
                            holder.xy_money_flag.setVisibility(View.VISIBLE);
                        } else {
                            holder.xy_money_flag.setVisibility(View.GONE);
                        }
                        // Topic mode hides the label area even if the code above filled it, and
                        // shows the bottom bar with the purchase-limit text.
                        if (!TextUtils.isEmpty(mTopicType)) {
                            holder.rl_zengqiang.setVisibility(View.GONE);
                            holder.bottom_rl.setVisibility(View.VISIBLE);
                            String oldpribce = bean.getPurchlimit_text();
                            // With a full-width comma, the text is coloured from index 6 through
                            // the comma, and from 3 after the comma to the end. For a comma at 10
                            // the spans are 6 to 11 and 13 to the end; the characters between stay
                            // uncoloured.
                            if (!TextUtils.isEmpty(oldpribce) && oldpribce.indexOf("，") != -1) {
                                int i = oldpribce.indexOf("，");
                                SpannableString spann = new SpannableString(oldpribce);
                                spann.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.medical_beauty_header_tv_color)), 6, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                spann.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.medical_beauty_header_tv_color)), i + 3, oldpribce.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                holder.old_price_tv.setText(spann);
                            } else {
                                holder.old_price_tv.setText(oldpribce);
                            }
                            // Topic type "1" is flash sale: last_cnt_type "0" means sold out,
                            // which disables the button and shows the out-of-stock overlay.
                            // last_cnt_type must not be null here.
                            if (mTopicType.equals("1")) {
                                if (bean.getLast_cnt_type().equals("0")) {
                                    holder.buy_and_remind.setText("已抢光");
                                    holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.medical_beauty_header_tv_color));
                                    holder.buy_and_remind.setBackgroundResource(R.drawable.light_pink_btn_bg);
                                    holder.buy_and_remind.setOnClickListener(null);
                                    holder.img_top_over.setVisibility(View.VISIBLE);
                                    holder.img_top_over.setImageResource(R.drawable.limit_sale_noproduct);
                                } else {
                                    holder.img_top_over.setVisibility(View.GONE);
                                    holder.buy_and_remind.setText("抢购");
                                    holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.white));
                                    holder.buy_and_remind.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                                    // The buy button opens the same detail route, sending
                                    // from_action only for from 1 and 2 and otherwise "goods.hot".
                                    // It sends no hc_data or AdInfo, unlike the row click.
                                    holder.buy_and_remind.setOnClickListener(new BaseOnClickListener() {
                                        @Override
                                        public void onViewClick(View v) {
                                            Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", "" + bean.getPid()).withString("hospital_id", "" + bean.getHospital_id());
                                            if (from == 1) {
                                                postcard.withString("from_action", "goods.quanzi.project");
                                            } else if (from == 2) {
                                                postcard.withString("from_action", "goods.quanzi.operation");
                                            } else {
                                                postcard.withString("from_action", "goods.hot");
                                            }
                                            postcard.navigation(context);
                                        }
                                    });
                                }
                            } else if (mTopicType.equals("2")) {
                                // Topic type "2" is the reminder toggle. follow_yn "1" means
                                // already following, and it sets the button's text, text colour
                                // and background together; follow_yn must not be null.
                                holder.buy_and_remind.setText(bean.getFollow_yn().equals("1") ? "取消提醒" : "提醒我");
                                holder.buy_and_remind.setTextColor(bean.getFollow_yn().equals("1") ? context.getResources().getColor(R.color.medical_beauty_header_tv_color) : context.getResources().getColor(R.color.white));
                                holder.buy_and_remind.setBackgroundResource(bean.getFollow_yn().equals("1") ? R.drawable.light_pink_btn_bg : R.drawable.yuehui_commit_btbg_en);
                                // holder is reassigned in this method, so it is not effectively
                                // final; the callbacks below need this final copy to update the
                                // button.
                                final ViewHolder finalHolder = holder;
                                holder.buy_and_remind.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View v) {
                                        // Only a logged-in user can act; when not logged in the
                                        // click does nothing here.
                                        if (Tools.getIsLogin(context)) {
                                            // The request's time is the current local time in the
                                            // same "yyyy-MM-dd HH:mm:ss" pattern postClock parses.
                                            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            final String starttime = df.format(new Date());
                                            /**是否已经在提醒列表中,0为没有提醒,1已经提醒 */
                                            if (bean.getFollow_yn().equals("1")) {
                                                // Unfollowing asks for confirmation first, and the
                                                // request is sent only after the user confirms.
                                                // context is cast to Activity, so this adapter must
                                                // be made with an Activity context in topic mode.
                                                AlertDialogUtil.showConfirmDialog((Activity) context, R.string.follow_topic_product_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                        // The third argument "1" asks to cancel the follow.
                                                        // A "0" result is success: it resets the button,
                                                        // sets follow_yn to "0", and tells postClock to drop
                                                        // the reminder.
                                                        HttpManager.send(new UserFollowTopicProductRequest(UserDataSource.getInstance().getUid(), bean.getPid() + "", "1", "1", starttime, mTopicId, new HttpResponse.Listener<String>() {
                                                            @Override
                                                            public void onResponse(HttpResponse<String> response) {
                                                                if (response.isSuccess() && response != null) {
                                                                    if ("0".equals(response.result)) {//0为成功
                                                                        finalHolder.buy_and_remind.setText("提醒我");
                                                                        finalHolder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.white));
                                                                        finalHolder.buy_and_remind.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                                                                        bean.setFollow_yn("0");
                                                                        ToastUtils.showToast(context, "取消提醒成功");
                                                                        postClock(false);
                                                                    } else {
                                                                        ToastUtils.showResToast(context, R.string.control_fail);
                                                                    }
                                                                }

                                                            }
                                                        }));

                                                    }
                                                }, false);

                                            } else {
                                                // The third argument "0" asks to follow, with no
                                                // confirmation. On a "0" result the button switches
                                                // to the following style, follow_yn becomes "1", and
                                                // postClock adds a reminder.
                                                HttpManager.send(new UserFollowTopicProductRequest(UserDataSource.getInstance().getUid(), bean.getPid() + "", "0", "1", starttime, mTopicId, new HttpResponse.Listener<String>() {
                                                    @Override
                                                    public void onResponse(HttpResponse<String> response) {
                                                        if (response.isSuccess() && response != null) {
                                                            if ("0".equals(response.result)) {//0为成功
                                                                finalHolder.buy_and_remind.setText("取消提醒");
                                                                finalHolder.buy_and_remind.setBackgroundResource(R.drawable.light_pink_btn_bg);
                                                                finalHolder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.medical_beauty_header_tv_color));
                                                                bean.setFollow_yn("1");
                                                                ToastUtils.showToast(context, "添加提醒成功");
                                                                postClock(true);
                                                            } else {
                                                                ToastUtils.showResToast(context, R.string.control_fail);
                                                            }
                                                        }

                                                    }
                                                }));
                                            }

                                        }
                                    }
                                });
                                // In reminder mode the overlay is shown on every bind, whatever
                                // the follow state.
                                holder.img_top_over.setVisibility(View.VISIBLE);
                                holder.img_top_over.setImageResource(R.drawable.limit_sale_notbegin);
                            }

                        }


                    }
                    break;
                // Recommendation rows: brands need type 1 with level 3 and personas need type 2
                // with level 1. Otherwise the title keeps its last text and the stored lists are
                // reused.
                case 1:
                case 2:
                    //实例化其他布局的控件
                    if (type == 1 && level == 3){
                        holderRecommend.recommendTitle.setText("TOP品牌榜");
                        brandList = list.get(position).getArrScreen().getBrand();
                    }
                    if (type == 2 && level == 1) {
                        holderRecommend.recommendTitle.setText("为您推荐");
                        personasList = list.get(position).getPersonas();
                    }

                    // A new adapter is made on every bind with both lists and the view type, so it
                    // must use type to choose which list to show.
                    ShopListRecommendAdapter shopListRecommendAdapter = new ShopListRecommendAdapter(context, brandList, personasList, type);
                    holderRecommend.recommendRv.setAdapter(shopListRecommendAdapter);
                    break;
                default:
                    break;
            }
        return view;
    }

    /**
     * Writes the online price, then styles the second price. VIP products get the black-card icon,
     * dark text, underline and VIP price; all others get grey struck-through text with the
     * original price and no icon.
     */
    private void setPrice(ViewHolder holder, ProductInfo bean, String price_online) {
        holder.price.setText(price_online + "");
        String is_vip = bean.getIs_vip();
        // Only is_vip "1" takes the VIP branch; null, empty or any other value falls to the
        // original-price style.
        if (!TextUtils.isEmpty(is_vip) && "1".equals(is_vip)) {
            Drawable blackCardDrawable = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            holder.cost_price.setCompoundDrawablesWithIntrinsicBounds(null, null, blackCardDrawable, null);
            int textColor = ContextCompat.getColor(context, R.color.col_333333);
            // setFlags replaces the paint's whole flag set instead of adding to it, so a reused
            // view never keeps both underline and strike-through. It also clears anti-aliasing,
            // which is why the next line turns that back on.
            holder.cost_price.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
            holder.cost_price.getPaint().setAntiAlias(true);//抗锯齿
            holder.cost_price.setTextColor(textColor);
            // The yuan string resource is used as a format pattern with the price text as its
            // single argument.
            holder.cost_price.setText(String.format(context.getResources().getString(R.string.yuan), bean.getVip_price_online() + ""));
        } else {
            holder.cost_price.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中线
            holder.cost_price.getPaint().setAntiAlias(true);//抗锯齿
            int textColor = ContextCompat.getColor(context, R.color.yuehui_cost_price);
            holder.cost_price.setTextColor(textColor);
            holder.cost_price.setText(String.format(context.getResources().getString(R.string.yuan), bean.getPrice_origin() + ""));
        }
    }

    /**
     * Gets the reminder time in milliseconds from the topic start date minus the notice lead, then
     * has ClockCreateManager add or remove the reminder for the whole list. Any parse or runtime
     * failure is caught and printed, and no reminder change is made.
     */
    private void postClock(boolean isAdd) {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // mStartDate must match "yyyy-MM-dd HH:mm:ss" in the default time zone; the
            // constructor's "" default fails here and ends in the catch.
            Date date = sdf.parse(mStartDate);
            calendar.setTime(date);
            // The notice seconds are multiplied by 1000 in int arithmetic before the long
            // subtraction, so values up to 2147483 seconds give the right lead. For example "600"
            // gives 600000 ms, ten minutes before the start.
            long notice = calendar.getTimeInMillis() - Integer.parseInt(mNoticeTime) * 1000;
            // The topic id must parse as an int; "" or text ends in the catch before any manager
            // is made.
            ClockCreateManager manager = new ClockCreateManager(context, notice, Integer.parseInt(mTopicId), mNotice, list, isAdd);
            manager.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for the recommendation row: the title view and the grid, whose layout manager and
     * decoration are set once at inflation.
     */
    public class ViewHolderRecommend {
        TextView recommendTitle;
        RecyclerView recommendRv;
    }

    /**
     * Holder for the product row. Fields are found once at inflation and reused on every bind of a
     * recycled row, so binding must set the visibility of each optional part again.
     */
    public class ViewHolder {

        LinearLayout ll_content;
        LinearLayout marketing_layout;
        LinearLayout ll_item;
        LinearLayout ll_native;
        ImageView img_top;
        /**
         * 拼团专用 详情页拼团相关icon布局
         **/
        RelativeLayout mPintuanRl;
        SyTextView mPintuanSv;
        View top_view;
        /*  产品左上角边角logo */
        ImageView left_top_cover;
        /*  满减标签 */
        ImageView full_cut_img;
        /*  限时特惠标签 */
        ImageView sales_flag;
        /* 协议金额*/
        ImageView xy_money_flag;
        /*  分公司付款*/
        ImageView branchpay_flag;
        /*  远程会诊 */
        ImageView remote_recommend;
        /*  海外购标识 */
        ImageView overseas_recommend;
        /*  保险服务 */
        ImageView security_flag;
        /*  续单享优惠*/
        ImageView tj_order_flag;
        /* 公 */
        ImageView public_flag;
        /*  该产品价格 */
        SyTextView price;
        /* 市场价 如2225*/
        SyTextView cost_price;
        /* 产品名称*/
        SyTextView title;

        LinearLayout ll_fenqi;
        LinearLayout ll_manjian;
        LinearLayout ll_qianggou;
        LinearLayout ll_hongbao;
        LinearLayout ll_fanxian;
        SyTextView tv_fenqi;
        SyTextView tv_manjian;
        SyTextView tv_hongbao;
        SyTextView tv_fanxian;
        /* 拼单人数 如 2人拼了  */
        SyTextView sold_cnt_title;
        /* 下单人数 如 13 */
        SyTextView sold_cnt;

        SyTextView hospital_name;
        SyTextView order_cnt;
        SyTextView order_distance;

        /**
         * Hidden when no promotion flag is on, or in topic mode.
         */
        RelativeLayout rl_zengqiang; //分期、红包、满减等标签

        /*  抢购标识*/
        SyTextView tv_qianggou;

        RelativeLayout rl_isPush;
        SyTextView isPush;
        RelativeLayout bottom_rl;
        SyTextView old_price_tv;
        SyTextView buy_and_remind;
        ImageView img_top_over;
        //底部view
        View bottom_view;
        /**
         * 新增拼团标签
         **/
        ImageView tuan_cut_img;

        /**
         * 钻取进商城中营销语feeds流中使用
         **/
        SyTextView marketing_language;
        SyTextView hot_sale;

    }

    /**
     * The callback is stored here and called on each normal product click, before navigation.
     * null, the default, turns it off.
     */
    public void setOnIShopListViewAdapter(IShopListViewAdapter shopListViewAdapter) {
        this.iShopListViewAdapter = shopListViewAdapter;
    }

    /**
     * Declared after its setter; field order does not matter, and it is null until the setter is
     * called.
     */
    private IShopListViewAdapter iShopListViewAdapter;

}
