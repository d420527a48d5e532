/*
 * Binds a list of ProductInfo items into product rows for a vlayout DelegateAdapter, placed by the
 * LayoutHelper the caller supplies. onBindViewHolder either shows a pushed-text row or a full
 * product row; the full row fills the cover, flags, promotion strips, price (through setPrice), a
 * doctor and hospital line and, when mTopicType is non-empty, a calendar buy or remind button.
 * Tapping a row posts a statistic event, then either hands the position to ChooseProductListener
 * (when from is 9) or routes to the product detail page with a from_action chosen from `from`.
 * Toggling a reminder sends UserFollowTopicProductRequest; on a "0" result it flips the button and
 * calls postClock to add or remove a calendar entry.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeCount;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.TuanItemMode;
import com.selvarix.soyoungapp.model.yh.ProductInfoModel;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.focus.UserFollowTopicProductRequest;
import com.selvarix.soyoungapp.ui.main.calendar.ClockCreateManager;
import com.selvarix.soyoungapp.ui.main.model.DoctorModel;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;
import com.selvarix.soyoungapp.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShopListViewRecycleAdapter extends DelegateAdapter.Adapter<ShopListViewRecycleAdapter.ViewHolder> {

    private Map<String, TimeCount> timeMap = new ArrayMap<String, TimeCount>();
    private Context context;
    private List<ProductInfo> list;
    /**
     * Optional callback told the pid and the 1-based position on each accepted row tap; when null,
     * only the statistic and navigation run.
     */
    private IShopListViewAdapter iShopListViewAdapter;
    /**
     * Overwritten on every bind, so it points only at the most recently bound row; the click
     * handlers use the final holder parameter instead.
     */
    private ViewHolder holder;
    /**
     * 日历专用
     */
    private String mTopicType = "";
    /**
     * Sent with each follow request and parsed as an int in postClock; a non-numeric value makes
     * that parse throw, which postClock catches.
     */
    private String mTopicId = "";
    /**
     * Parsed in postClock with the pattern "yyyy-MM-dd HH:mm:ss", so it must match that form for a
     * reminder to be created.
     */
    private String mStartDate = "";
    /**
     * Read as a count of seconds before the start time; postClock multiplies it by 1000 to get
     * milliseconds.
     */
    private String mNoticeTime = "";
    private String mNotice = "";
    /**
     * Set only by the five-argument constructor and used as from_action when from is 7 or 11.
     */
    private String mFromAction = "";

    /**
     * Consulted only when from is 9; if it is null, the tap falls through to the normal detail
     * navigation.
     */
    private ChooseProductListener chooseProductListener = null;

    /**
     * Selects the from_action sent with navigation and turns on choose mode at 9; the
     * three-argument constructor leaves it at 0, which falls into the "goods.hot" branch.
     */
    private int from = 0;
    private LayoutHelper layoutHelper;

    /**
     * The list is stored by reference rather than copied, so later changes by the caller appear
     * after a notify call.
     */
    public ShopListViewRecycleAdapter(Context context, List<ProductInfo> list, int from, String from_action, LayoutHelper layoutHelper) {
        this.context = context;
        this.list = list;
        this.from = from;
        mFromAction = from_action;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Leaves from at 0 and mFromAction empty, so rows built this way navigate with "goods.hot".
     */
    public ShopListViewRecycleAdapter(Context context, List<ProductInfo> list, LayoutHelper layoutHelper) {
        this.context = context;
        this.list = list;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so the caller decides how this block of rows
        // is laid out inside the vlayout.
        return layoutHelper;
    }

    /**
     * 全角转半角
     */

    public static String ToDBC(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Each char 12288 becomes a plain space (32) and skips the range check below.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Both bounds are exclusive, so only chars 65281 to 65374 are shifted down by 65248;
            // for example 65313 becomes 65313 - 65248 = 65. All other chars pass through
            // unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public void  setChooseProductListener(ChooseProductListener listener){
        chooseProductListener = listener;
    }

    public void setOnIShopListViewAdapter(IShopListViewAdapter iShopListViewAdapter) {
        this.iShopListViewAdapter = iShopListViewAdapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuehui_shop_listview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The whole bind sits in one try; an exception anywhere stops the remaining steps for that
        // row and is ignored, so later views keep the state left by the recycled holder.
        try{
            this.holder = holder;
            // Background is reset to white on every bind because holders are reused between rows.
            this.holder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
            final ProductInfo bean = list.get(position);

            // The corner icon appears only when the flag equals exactly 1; any other value hides
            // it.
            if(1== bean.getProduct_icon_yn()){
                this.holder.left_top_cover.setVisibility(View.VISIBLE);
                Tools.displayImage(this.context,bean.getProduct_icon(), this.holder.left_top_cover);
            }else{
                this.holder.left_top_cover.setVisibility(View.GONE);
            }

            // Empty or null marketing text hides the label rather than showing an empty line.
            if(TextUtils.isEmpty(bean.marketing_language)){
                this.holder.marketing_language.setVisibility(View.GONE);
            }else{
                this.holder.marketing_language.setVisibility(View.VISIBLE);
                this.holder.marketing_language.setText(bean.marketing_language);
            }
            // A non-empty value other than "0" marks a pushed row: only the push text is shown,
            // and the click listener is cleared so a listener left by a recycled product row
            // cannot fire.
            if (!TextUtils.isEmpty(bean.getIs_push_product()) && !"0".equals(bean.getIs_push_product())) {
                holder.ll_native.setVisibility(View.GONE);
                holder.rl_zengqiang.setVisibility(View.GONE);
                holder.rl_isPush.setVisibility(View.VISIBLE);
                holder.isPush.setText(bean.getIs_push_text());
                holder.isPush.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.ll_item.setOnClickListener(null);
            } else {
                holder.ll_native.measure(0,0);
                holder.ll_item.measure(0,0);
                holder.ll_native.setVisibility(View.VISIBLE);
                holder.rl_zengqiang.setVisibility(View.VISIBLE);
                holder.rl_isPush.setVisibility(View.GONE);

                // The top spacer is hidden only for position 0, so every row after the first is
                // separated from the one above.
                if(position != 0)
                    holder.top_view.setVisibility(View.VISIBLE);
                else
                    holder.top_view.setVisibility(View.GONE);

                holder.ll_item.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // CanClick.isFastClick filters repeated taps, so a rapid double tap
                        // triggers the callback, statistic and navigation once.
                        if (!CanClick.isFastClick()) {
                            if (iShopListViewAdapter != null){
                                // The position is sent 1-based: the first row reports "1".
                                iShopListViewAdapter.onOnClick(bean.getPid(),String.valueOf(position+1));
                            }
                            //数据上报

                            FenberexStatistic.Builder builder = new FenberexStatistic.Builder();
                            // The statistic is posted before the choose-mode check, so both the
                            // choose path and the navigation path report the tap.
                            builder.setCityId(LocationHelper.getInstance().cityId)
                                    .setLocation(LocationHelper.getInstance().latitude + "," + LocationHelper.getInstance().longitude)
                                    .setDeviceId(Tools.getDevice_id()).setEventType("1").setEventName("product_list:product")
                                    .setEventParams("product_id", bean.getPid(),
                                            "product_num", String.valueOf(position+1))
                                    .setUid(UserDataSource.getInstance().getUid());
                            FenberexStatistic.getInstance().postStatistic(builder.build());

                            // In choose mode the listener gets the 0-based position and the method
                            // returns before any navigation is built.
                            if(from == 9 && chooseProductListener != null){
                                chooseProductListener.chooseProduct(position);
                                return;
                            }

                            // pid and hospital_id are sent as strings by concatenating with "".
                            Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", "" + bean.getPid()).withString("hospital_id", "" + bean.getHospital_id());
                            // Copies title, prices, city and order count into a ProductInfoModel
                            // that travels as the "hc_data" extra; the image list is set only when
                            // a cover exists, and then holds that single cover.
                            ProductInfoModel hcApiDataObj = new ProductInfoModel();
                            hcApiDataObj.title = bean.getTitle();
                            hcApiDataObj.price_origin = bean.getPrice_origin();
                            hcApiDataObj.price_deposit = bean.getPrice_deposit();
                            hcApiDataObj.price_online = bean.getPrice_online();
                            hcApiDataObj.city_name = bean.getCity_name();
                            hcApiDataObj.order_cnt = bean.getOrder_cnt()+"";
                            if(bean.getImg_cover()!=null){

                                List<ProductInfoModel.ImgBean> imgBeanList = new ArrayList<>();
                                ProductInfoModel.ImgBean imgBean = new ProductInfoModel.ImgBean();
                                imgBean.img_url = bean.getImg_cover().getU();
                                imgBeanList.add(imgBean);
                                hcApiDataObj.img = imgBeanList;
                            }

                            postcard.withSerializable("hc_data", hcApiDataObj);
                            // from 7 and 11 both forward mFromAction; 0, 9 (reached only when the
                            // choose listener is null) and every unmapped value get "goods.hot".
                            if(from == 1){
                                postcard.withString("from_action", "goods.quanzi.project");
                            }else if ( from == 2){
                                postcard.withString("from_action", "goods.quanzi.operation");
                            }else if ( from == 3){
                                postcard.withString("from_action", "home.Mainnavigation5.goods");
                            }else if (from == 4){
                                postcard.withString("from_action", "home.Mainnavigation6.goods");
                            }else if (from == 5){
                                postcard.withString("from_action","click.goods.doctor.goods");
                            }else if(from == 6){
                                postcard.withString("from_action","topic.element.goods");
                            }else if (from == 7){
                                postcard.withString("from_action",  mFromAction);
                            }else if(from == 8){
                                postcard.withString("from_action", "goods.choice.goods");
                            }else if(from == 10){
                                postcard.withString("from_action", "My.goods");
                            }else if(from == 11){
                                postcard.withString("from_action", mFromAction);
                            }

                            else{
                                postcard.withString("from_action","goods.hot");
                            }

                            // AdInfo is attached last and navigation starts from the adapter's
                            // context.
                            postcard.withString("AdInfo", bean.AdInfo).navigation(context);
                        }

                    }
                });
                // The cover is cleared first. A null cover object throws here. It is caught locally
                // so the rest of the row still binds.
                holder.img_top.setImageDrawable(null);
                try {
                    if(!TextUtils.isEmpty(bean.getImg_cover().getU()))
                        Tools.displayRadius(context,bean.getImg_cover().getU(), holder.img_top,3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sale badge shows only when the flag equals 1.
                if(bean.getSpecial_yn() == 1){
                    holder.sales_flag.setVisibility(View.VISIBLE);
                }else {
                    holder.sales_flag.setVisibility(View.GONE);
                }

                // Group-buy views are hidden up front so a recycled row that showed them does not
                // keep them when this product has no promotion.
                holder.tuan_cut_img.setVisibility(View.GONE);
                holder.mPintuanRl.setVisibility(View.GONE);

                // The promotion strip is used when any one of six flags is set; otherwise the else
                // branch hides it and sets only the normal price.
                if ("1".equals(bean.man_jian_yn) || "1".equals(bean.getPay_stages_yn()) || "1".equals(bean.fan_ju_money_yn) ||1 == bean.purchlimit_yn|| "1".equals(bean.wei_kuan_yn) || "1".equals(bean.is_pin_tuan_yn)) {
                    // Counts strips already shown; the red-packet and cashback strips appear only
                    // while fewer than 3 are shown. Example: instalment, flash sale and group buy
                    // all set gives 3, so both later strips stay hidden even if flagged.
                    int integerpromotion = 0;
                    holder.rl_zengqiang.setVisibility(View.VISIBLE);
                    if ("1".equals(bean.getPay_stages_yn())) {
                        integerpromotion++ ;
                        holder.ll_fenqi.setVisibility(View.VISIBLE);
                        // The HTML notice is applied only when non-empty; otherwise the text view
                        // keeps whatever text it had.
                        if (!TextUtils.isEmpty(bean.paystages_notice_android_new))
                            holder.tv_fenqi.setText(Html.fromHtml(bean.paystages_notice_android_new));
                    }else {
                        holder.ll_fenqi.setVisibility(View.GONE);
                    }
                    if (1 == bean.purchlimit_yn) {
                        integerpromotion++ ;
                        holder.ll_qianggou.setVisibility(View.VISIBLE);
                        holder.tv_qianggou.setText(bean.purchlimit_text);
                    }else {
                        holder.ll_qianggou.setVisibility(View.GONE);
                    }
                    if ("1".equals(bean.is_pin_tuan_yn)) {
	                    integerpromotion++ ;
                        holder.mPintuanRl.setVisibility(View.VISIBLE);
                        holder.tuan_cut_img.setVisibility(View.VISIBLE);
                        TuanItemMode tuan = bean.tuan;
                        String mPintuanSvString = "【" + tuan.tuan_product_cnt + "人团】拼团结束后恢复￥" + bean.getPrice_online() + "，还剩" + tuan.tuan_surplus_num + "个";
                        SpannableString pintuanSpanString = new SpannableString(mPintuanSvString);
                        // Only the price part is coloured, from "￥" up to but not including the
                        // first "，". Example: "【3人团】拼团结束后恢复￥100，还剩5个" colours "￥100". In this
                        // branch setPrice fills cost_price and the group price then replaces the online price.
                        // bean.tuan must be non-null here.
                        pintuanSpanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)), mPintuanSvString.indexOf("￥"), mPintuanSvString.indexOf("，"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.mPintuanSv.setText(pintuanSpanString);
                        setPrice(holder,bean);
                        holder.price.setText(tuan.product_tuan_price+"");
                    }else{
                        holder.tuan_cut_img.setVisibility(View.GONE);
                        holder.mPintuanRl.setVisibility(View.GONE);
                        setPrice(holder,bean);
                    }
                    // The full-cut badge follows the flag alone, but the text strip and the count
                    // only apply when the man_jian list has entries.
                    if ("1".equals(bean.man_jian_yn)) {
                        holder.full_cut_img.setVisibility(View.VISIBLE);
                        if(bean.man_jian == null || bean.man_jian.size()<1){// 处理数据为空的情况
                            holder.ll_manjian.setVisibility(View.GONE);
                        }else {
                            integerpromotion++ ;
                            holder.ll_manjian.setVisibility(View.VISIBLE);
                            StringBuilder sb = new StringBuilder();
                            if (null != bean.man_jian) {
                                // Entries are joined with ";" and no trailing separator; ["a","b"]
                                // becomes "a;b".
                                for (int i = 0; i < bean.man_jian.size(); i++) {
                                    sb.append(bean.man_jian.get(i));
                                    if (i != bean.man_jian.size() - 1) {
                                        sb.append(";");
                                    }
                                }
                                holder.tv_manjian.setText(sb.toString());
                            }
                        }
                    }else {
                        holder.full_cut_img.setVisibility(View.GONE);
                        holder.ll_manjian.setVisibility(View.GONE);
                    }
                    if ("1".equals(bean.wei_kuan_yn) && integerpromotion<3) {
                        integerpromotion++ ;
                        holder.ll_hongbao.setVisibility(View.VISIBLE);
                        // Only the first entry of wei_kuan_list is shown; an empty or null list
                        // throws into the outer catch.
                        holder.tv_hongbao.setText(bean.wei_kuan_list.get(0));
                    }else {
                        holder.ll_hongbao.setVisibility(View.GONE);
                    }
                    // This is the last strip checked, so it does not add to the count.
                    if ("1".equals(bean.fan_ju_money_yn) && integerpromotion<3) {
                        holder.ll_fanxian.setVisibility(View.VISIBLE);
                        holder.tv_fanxian.setText(bean.fan_ju_money);
                    }else {
                        holder.ll_fanxian.setVisibility(View.GONE);
                    }
                }
                else{
                    // No promotion flag is set, so only the normal and cost prices are filled.
                    holder.rl_zengqiang.setVisibility(View.GONE);
                    setPrice(holder,bean);
                }

                //默认旧的售出数量控件是隐藏的
                holder.sold_cnt_title.setVisibility(View.GONE);
                holder.sold_cnt.setVisibility(View.GONE);

                if("1".equals(bean.getGong_yn())){
                    holder.public_flag.setVisibility(View.VISIBLE);
                }else {
                    holder.public_flag.setVisibility(View.GONE);
                }
                // Compared as an int, unlike most flags here which are compared as the string "1".
                if (bean.bao_xian_yn == 1)
                    holder.security_flag.setVisibility(View.VISIBLE);
                else
                    holder.security_flag.setVisibility(View.GONE);

                // The title is passed through ToDBC so full-width characters display as their
                // narrow forms.
                holder.title.setText(ToDBC(bean.getTitle()));
                String str = "";
                // 处理专家名字
                if (null != bean.getDoctor() && bean.getDoctor().size() > 0) {
                    DoctorModel doctor = bean.getDoctor().get(0);
                    str = doctor.getName_cn() + " ";
                }
                if (null != bean.getDoctor() && bean.getDoctor().size() > 1) {
                    DoctorModel doctor = bean.getDoctor().get(0);
                    str = doctor.getName_cn() + "等 ";
                }
                str = str + bean.getHospital_name();
                holder.hospital_name.setText(str.trim());
                holder.order_cnt.setText(bean.getOrder_cnt() + "");

                // The distance label appears only when juli has text; empty and null both hide it.
                if (null != bean.juli && !TextUtils.isEmpty(bean.juli)) {
                    holder.order_distance.setVisibility(View.VISIBLE);
                    holder.order_distance.setText(bean.juli);
                } else {
                    holder.order_distance.setVisibility(View.GONE);
                }

                // One badge covers both flags; either one equal to "1" shows it.
                if ("1".equals(bean.getXy_money_deposit_yn())|| "1".equals(bean.getXy_money_yn())){
                    holder.xy_money_flag.setVisibility(View.VISIBLE);
                }else {
                    holder.xy_money_flag.setVisibility(View.GONE);
                }

                /**
                 * 日历专用
                 */
                if (!TextUtils.isEmpty(mTopicType)) {
                    // Calendar mode hides the promotion strip set above and shows the bottom bar
                    // with the old price and action button.
                    holder.rl_zengqiang.setVisibility(View.GONE);
                    holder.bottom_rl.setVisibility(View.VISIBLE);
                    String old_price = bean.getPurchlimit_text();
                    // Text without "，" is shown as-is, with no colour.
                    if (TextUtils.isEmpty(old_price) || old_price.indexOf("，") == -1) {
                        holder.old_price_tv.setText(old_price);
                    } else {
                        // Two spans are coloured: from index 6 through the "，", and from two chars
                        // after it to the end. Example: with "，" at index 10, chars 6 to 10 and 13
                        // to the end are coloured.
                        int index = old_price.indexOf("，");
                        SpannableString spannableString = new SpannableString(old_price);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.medical_beauty_header_tv_color)), 6, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.medical_beauty_header_tv_color)), index + 3, old_price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.old_price_tv.setText(spannableString);
                    }
                    // Topic type "1" is the buy mode; a last_cnt_type of "0" shows the sold-out
                    // state, anything else the active buy button.
                    if (mTopicType.equals("1")) {
                        //判断剩余数量是否为空
                        if (bean.getLast_cnt_type().equals("0")) {//售完了
                            holder.buy_and_remind.setText("已抢光");
                            holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.medical_beauty_header_tv_color));
                            holder.buy_and_remind.setBackgroundResource(R.drawable.light_pink_btn_bg);
                            // The listener is removed so the sold-out button does nothing when
                            // tapped.
                            holder.buy_and_remind.setOnClickListener(null);
                            holder.img_top_over.setVisibility(View.VISIBLE);
                            holder.img_top_over.setImageResource(R.drawable.limit_sale_noproduct);
                        } else {
                            holder.img_top_over.setVisibility(View.GONE);
                            holder.buy_and_remind.setText("抢购");
                            holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.white));
                            holder.buy_and_remind.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                            holder.buy_and_remind.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    // Only from 1 and 2 get their own from_action here; all others
                                    // use "goods.hot", and no hc_data or AdInfo is attached on
                                    // this path.
                                    Postcard id = new Router("/app/yue_huinfo_new").build().withString("pid", "" + bean.getPid()).withString("hospital_id", "" + bean.getHospital_id());
                                    if(from == 1){
                                        id.withString("from_action", "goods.quanzi.project");
                                    }else if ( from == 2){
                                        id.withString("from_action", "goods.quanzi.operation");
                                    }
                                    else{
                                        id.withString("from_action","goods.hot");
                                    }
                                    id.navigation(context);
                                }
                            });
                        }
                    } else if (mTopicType.equals("2")) {
                        // Topic type "2" is the remind mode; follow_yn "1" means a reminder
                        // exists, so the button offers cancelling it.
                        holder.buy_and_remind.setText(bean.getFollow_yn().equals("1") ? "取消提醒" : "提醒我");
                        holder.buy_and_remind.setTextColor(bean.getFollow_yn().equals("1") ? context.getResources().getColor(R.color.medical_beauty_header_tv_color) : context.getResources().getColor(R.color.white));
                        holder.buy_and_remind.setBackgroundResource(bean.getFollow_yn().equals("1") ? R.drawable.light_pink_btn_bg : R.drawable.yuehui_commit_btbg_en);
                        holder.buy_and_remind.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // When the user is not logged in, the tap does nothing.
                                if (Tools.getIsLogin(context)) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // The tap time is formatted once and sent with whichever
                                    // request follows.
                                    final String datetime = sdf.format(new Date());
                                    if (bean.getFollow_yn().equals("1")) {
                                        // Cancelling asks for confirmation first and sends "1" as
                                        // the third request argument; adding below sends "0"
                                        // without a dialog.
                                        AlertDialogUtil.showConfirmDialog((Activity) context, R.string.follow_topic_product_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                HttpManager.send(new UserFollowTopicProductRequest(UserDataSource.getInstance().getUid(), bean.getPid() + "", "1", "1", datetime, mTopicId, new HttpResponse.Listener<String>() {
                                                    @Override
                                                    public void onResponse(HttpResponse<String> response) {
                                                        if (response.isSuccess() && response != null) {
                                                            // A result of "0" counts as success: the button and
                                                            // bean.follow_yn flip so the next tap takes the
                                                            // other branch, then the calendar entry is removed.
                                                            if ("0".equals(response.result)) {
                                                                holder.buy_and_remind.setText("提醒我");
                                                                holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.white));
                                                                holder.buy_and_remind.setBackgroundResource(R.drawable.yuehui_commit_btbg_en);
                                                                bean.setFollow_yn("0");
                                                                ToastUtils.showToast(context, "取消提醒成功");
                                                                /**
                                                                 * 删除日历提醒
                                                                 */
                                                                postClock(false);
                                                            } else {
                                                                // Any other result only shows a failure toast; the
                                                                // button and bean stay unchanged.
                                                                ToastUtils.showResToast(context, R.string.control_fail);
                                                            }
                                                        }
                                                    }
                                                }));
                                            }
                                        }, false);
                                    } else {
                                        HttpManager.send(new UserFollowTopicProductRequest( UserDataSource.getInstance().getUid(), bean.getPid() + "", "0", "1", datetime, mTopicId, new HttpResponse.Listener<String>() {
                                            @Override
                                            public void onResponse(HttpResponse<String> response) {
                                                if (response.isSuccess() && response != null) {
                                                    // On a "0" result the button switches to its cancel
                                                    // look, the bean is marked followed and a calendar
                                                    // entry is added.
                                                    if ("0".equals(response.result)) {
                                                        holder.buy_and_remind.setText("取消提醒");
                                                        holder.buy_and_remind.setBackgroundResource(R.drawable.light_pink_btn_bg);
                                                        holder.buy_and_remind.setTextColor(context.getResources().getColor(R.color.medical_beauty_header_tv_color));
                                                        bean.setFollow_yn("1");
                                                        ToastUtils.showToast(context, "添加提醒成功");
                                                        /**
                                                         * 日历提醒
                                                         */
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
                        // Remind-mode rows always show the not-started overlay on the cover.
                        holder.img_top_over.setVisibility(View.VISIBLE);
                        holder.img_top_over.setImageResource(R.drawable.limit_sale_notbegin);
                    }
                }
            }
        }catch (Exception e){}
    }

    /**
     * Always puts the online price in price; cost_price then shows either the VIP price with an
     * icon in dark text, or the original price struck through. setFlags replaces every paint flag,
     * which is why anti-aliasing is switched back on after it and why the VIP branch drops a
     * strikethrough left by a recycled row.
     */
    private void setPrice(ViewHolder holder,ProductInfo bean){
            holder.price.setText(""+bean.getPrice_online());
            String is_vip = bean.getIs_vip();
            if(!TextUtils.isEmpty(is_vip) && "1".equals(is_vip)){
                Drawable vipIcon = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
                holder.cost_price.setCompoundDrawablesWithIntrinsicBounds(null,null,vipIcon,null);
                int color = ContextCompat.getColor(context, R.color.col_333333); //黑色
                holder.cost_price.getPaint().setFlags(Paint.DITHER_FLAG);
                holder.cost_price.getPaint().setAntiAlias(true);
                holder.cost_price.setTextColor(color);

                // The price is formatted through the R.string.yuan template, with the value passed
                // as a string.
                holder.cost_price.setText(
                        String.format(context.getResources().getString(R.string.yuan),
                                "" + bean.getVip_price_online()));

            }else {

                holder.cost_price.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                holder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.cost_price.getPaint().setAntiAlias(true);
                int color = ContextCompat.getColor(context, R.color.yuehui_cost_price);
                holder.cost_price.setTextColor(color);
                holder.cost_price.setText(
                        String.format(context.getResources().getString(R.string.yuan),
                                "" + bean.getPrice_origin()));
            }
    }


    @Override
    public int getItemCount() {
        // Counts the list held by reference, so the caller's additions or removals show after a
        // notify call.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are inserted or moved.
        return position;
    }

    /**
     * 日历专用
     *
     * @param type
     */
    private void postClock(boolean type) {
        // Reminder time is the start time minus mNoticeTime seconds; for example a start of
        // 10:00:00 with "600" gives 09:50:00. The seconds are multiplied as an int, so values up
        // to 2147483 stay in range. type true adds the entry and false removes it; any parse
        // failure is printed and nothing is sent.
        try {

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//活动提醒
            Date date = sdf.parse(mStartDate);// -- 活动开始时间
            calendar.setTime(date);
            long timeMillis = calendar.getTimeInMillis();
            int noticeTime = Integer.parseInt(mNoticeTime) * 1000;
            long time = timeMillis - noticeTime;

            // The whole list is passed along with the topic id and notice text.
            ClockCreateManager clockCreateManager = new ClockCreateManager(context, time, Integer.parseInt(mTopicId), mNotice, list,type);
            clockCreateManager.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every row view once when the row is inflated, so binds reuse these references
     * instead of searching the view tree each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_content;
        View top_view;
        LinearLayout ll_native;
        LinearLayout ll_item;
        ImageView img_top,left_top_cover;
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
        /**
         * 日历使用
         */
        RelativeLayout bottom_rl;
        /**
         * The old price, action button and cover overlay below are used only in calendar mode.
         */
        SyTextView old_price_tv;
        SyTextView buy_and_remind;
        ImageView img_top_over;
        ImageView tuan_cut_img;
        RelativeLayout mPintuanRl;
        SyTextView mPintuanSv;
        SyTextView marketing_language;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            top_view = itemView.findViewById(R.id.top_view);
            ll_native = (LinearLayout) itemView.findViewById(R.id.ll_native);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            img_top = (ImageView) itemView.findViewById(R.id.img_top);
            left_top_cover = (ImageView) itemView.findViewById(R.id.left_top_cover);
            full_cut_img = (ImageView) itemView.findViewById(R.id.full_cut_img);
            sales_flag = (ImageView) itemView.findViewById(R.id.sales_flag);
            xy_money_flag = (ImageView) itemView.findViewById(R.id.xy_money_flag);
            branchpay_flag = (ImageView) itemView.findViewById(R.id.branchpay_flag);
            security_flag = (ImageView) itemView.findViewById(R.id.security_flag);
            tj_order_flag = (ImageView) itemView.findViewById(R.id.tj_order_flag);
            public_flag = (ImageView) itemView.findViewById(R.id.public_flag);
            price = (SyTextView) itemView.findViewById(R.id.price);

            cost_price = (SyTextView) itemView.findViewById(R.id.cost_price);
            title = (SyTextView) itemView.findViewById(R.id.title);
            hospital_name = (SyTextView) itemView.findViewById(R.id.hospital_name);
            order_cnt = (SyTextView) itemView.findViewById(R.id.order_cnt);
            order_distance = (SyTextView) itemView.findViewById(R.id.order_distance);
            sold_cnt_title = (SyTextView) itemView.findViewById(R.id.sold_cnt_title);
            sold_cnt = (SyTextView) itemView.findViewById(R.id.sold_cnt);
            rl_zengqiang = (RelativeLayout) itemView.findViewById(R.id.rl_zengqiang);
            ll_fenqi = (LinearLayout) itemView.findViewById(R.id.ll_fenqi);
            tv_fenqi = (SyTextView) itemView.findViewById(R.id.tv_fenqi);
            ll_hongbao = (LinearLayout) itemView.findViewById(R.id.ll_hongbao);
            tv_hongbao = (SyTextView) itemView.findViewById(R.id.tv_hongbao);
            ll_fanxian = (LinearLayout) itemView.findViewById(R.id.ll_fanxian);
            tv_fanxian = (SyTextView) itemView.findViewById(R.id.tv_fanxian);
            ll_qianggou = (LinearLayout) itemView.findViewById(R.id.ll_qianggou);
            tv_qianggou = (SyTextView) itemView.findViewById(R.id.tv_qianggou);
            ll_manjian = (LinearLayout) itemView.findViewById(R.id.ll_manjian);
            tv_manjian = (SyTextView) itemView.findViewById(R.id.tv_manjian);
            rl_isPush = (RelativeLayout) itemView.findViewById(R.id.rl_isPush);
            isPush = (SyTextView) itemView.findViewById(R.id.isPush);
            bottom_rl = (RelativeLayout) itemView.findViewById(R.id.bottom_rl);
            old_price_tv = (SyTextView) itemView.findViewById(R.id.old_price_tv);
            buy_and_remind = (SyTextView) itemView.findViewById(R.id.buy_and_remind);
            img_top_over = (ImageView) itemView.findViewById(R.id.img_top_over);
            tuan_cut_img = (ImageView) itemView.findViewById(R.id.tuan_cut_img);
            // The two group-buy fields map to R.id.pintuan_rl and R.id.list_pintuan_view, whose
            // names differ from the field names.
            mPintuanRl = (RelativeLayout) itemView.findViewById(R.id.pintuan_rl);
            mPintuanSv = (SyTextView) itemView.findViewById(R.id.list_pintuan_view);
            marketing_language = (SyTextView)itemView.findViewById(R.id.marketing_language);
        }
    }

    /**
     * Receives the 0-based tapped position when the adapter was built with from set to 9.
     */
    public interface ChooseProductListener{

        void chooseProduct(int position);

    }


}
