/*
 * Binds each ProductInfo in the supplied list to a recycled row view through a ViewHolder,
 * choosing between a short push-product layout and a full product layout with image, prices, stock
 * progress, promotion rows and a title passed through ToDBC. The topic type given to the
 * constructor picks the action button's mode: a purchase button, a reminder toggle or a closed
 * state. Toggling the reminder sends a UserFollowTopicProductRequest; on a "0" result it updates
 * the bean's follow flag and the button, then calls postClock. postClock derives an alarm time
 * from the start date and notice offset and hands it to ClockCreateManager with the count of
 * followed products. Row and purchase clicks record a statistic and route to a detail page keyed
 * by pid, hospital_id and the topic id.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v4.util.ArrayMap;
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

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.TimeCount;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.UserFollowTopicProductRequest;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.TuanItemMode;
import com.fenberex.component_data.listener.IShopListViewAdapter;
import com.fenberex.component_data.manager.ClockCreateManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.GradientProgressView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows are driven entirely by the ProductInfo list and the topic settings fixed
 * at construction; the list is read on every getCount, getView and postClock call.
 */
public class TopicShopListViewAdapter extends BaseAdapter {

    private Map<String, TimeCount> timeMap = new ArrayMap<>();
    private Context context;
    private List<ProductInfo> list;
    /**
     * Topic settings read later by getView and postClock. mStartDate must match "yyyy-MM-dd
     * HH:mm:ss", and mNoticeTime and mTopicId must parse as integers, or postClock does nothing.
     */
    private String mTopicType = "", mTopicId = "", mStartDate = "", mNoticeTime = "", mNotice = "";

    /**
     * Parameter order differs from the field order: start date, notice time, notice text, topic
     * id, topic type, then context and the product list. The context must be an Activity if the
     * reminder mode ("2") is used, because the click handler casts it.
     */
    public TopicShopListViewAdapter(String mStartDate, String mNoticeTime, String mNotice,
                                    String mTopicId, String mTopicType,
                                    Context mContext, List<ProductInfo> brandList) {
        this.context = mContext;
        this.list = brandList;
        this.mTopicType = mTopicType;
        this.mTopicId = mTopicId;
        this.mStartDate = mStartDate;
        this.mNoticeTime = mNoticeTime;
        this.mNotice = mNotice;
    }

    /**
     * Returns a copy of the input with code 12288 replaced by 32 and every code strictly between
     * 65280 and 65375 lowered by 65248; for example 65281 becomes 33. Other characters pass
     * through unchanged. Null or empty input yields "".
     */
    public static String ToDBC(String input) {
        if (!TextUtils.isEmpty(input)) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // The continue skips the range check, so a replaced character is never shifted a
                // second time.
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

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable if the list changes order.
        return position;
    }

    /**
     * Optional row-click callback, null-checked before each use; getView only calls it on the
     * non-push row click.
     */
    private IShopListViewAdapter iShopListViewAdapter;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and its views are looked up once, then cached in a ViewHolder
        // stored as the view's tag; recycled rows reuse that holder. Every binding below must
        // therefore reset any state an earlier product may have left on the view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_shop_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.top_view = convertView.findViewById(R.id.top_view);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.img_top = (ImageView) convertView.findViewById(R.id.img_top);
            viewHolder.left_top_cover = (ImageView) convertView.findViewById(R.id.left_top_cover);
            viewHolder.full_cut_img = (ImageView) convertView.findViewById(R.id.full_cut_img);
            viewHolder.sales_flag = (ImageView) convertView.findViewById(R.id.sales_flag);

            viewHolder.price = (TextView) convertView.findViewById(R.id.price);

            viewHolder.cost_price = (SyTextView) convertView.findViewById(R.id.cost_price);
            viewHolder.rest_cnt = (SyTextView) convertView.findViewById(R.id.rest_cnt);
            viewHolder.progress = (GradientProgressView) convertView.findViewById(R.id.progress);
            viewHolder.title = (SyTextView) convertView.findViewById(R.id.title);
            viewHolder.hos_doc_tv = (SyTextView) convertView.findViewById(R.id.hos_doc_tv);
            viewHolder.rl_zengqiang = (RelativeLayout) convertView.findViewById(R.id.rl_zengqiang);

            viewHolder.ll_fenqi = (LinearLayout) convertView.findViewById(R.id.ll_fenqi);
            viewHolder.tv_fenqi = (SyTextView) convertView.findViewById(R.id.tv_fenqi);

            viewHolder.ll_hongbao = (LinearLayout) convertView.findViewById(R.id.ll_hongbao);
            viewHolder.tv_hongbao = (SyTextView) convertView.findViewById(R.id.tv_hongbao);

            viewHolder.ll_fanxian = (LinearLayout) convertView.findViewById(R.id.ll_fanxian);
            viewHolder.tv_fanxian = (SyTextView) convertView.findViewById(R.id.tv_fanxian);

            viewHolder.ll_qianggou = (LinearLayout) convertView.findViewById(R.id.ll_qianggou);

            viewHolder.ll_manjian = (LinearLayout) convertView.findViewById(R.id.ll_manjian);
            viewHolder.tv_manjian = (SyTextView) convertView.findViewById(R.id.tv_manjian);
            viewHolder.rl_isPush = (RelativeLayout) convertView.findViewById(R.id.rl_isPush);
            viewHolder.isPush = (SyTextView) convertView.findViewById(R.id.isPush);
            viewHolder.buy_and_remind = (ImageView) convertView.findViewById(R.id.buy_and_remind);
            viewHolder.img_top_over = (ImageView) convertView.findViewById(R.id.img_top_over);

            viewHolder.tuan_cut_img = (ImageView) convertView.findViewById(R.id.tuan_cut_img);
            viewHolder.mPintuanRl = (RelativeLayout) convertView.findViewById(R.id.pintuan_rl);
            viewHolder.mPintuanSv = (SyTextView) convertView.findViewById(R.id.list_pintuan_view);
            viewHolder.marketing_language = (SyTextView) convertView.findViewById(R.id.marketing_language);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because the row may be recycled from another product.
        viewHolder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        final ProductInfo bean = list.get(position);
        // The corner icon is shown only when getProduct_icon_yn() is exactly 1.
        if (1 == bean.getProduct_icon_yn()) {
            viewHolder.left_top_cover.setVisibility(View.VISIBLE);
            Tools.displayImage(context, bean.getProduct_icon(), viewHolder.left_top_cover);
        } else {
            viewHolder.left_top_cover.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.marketing_language)) {
            viewHolder.marketing_language.setVisibility(View.GONE);
        } else {
            viewHolder.marketing_language.setVisibility(View.VISIBLE);
            viewHolder.marketing_language.setText(bean.marketing_language);
        }
        // A non-empty flag other than "0" marks a push product. Those rows show only the push
        // text, lose their click listener, and skip every binding in the else branch, including
        // the topic-type button.
        if (!TextUtils.isEmpty(bean.getIs_push_product()) && !"0".equals(bean.getIs_push_product())) {
            viewHolder.rl_zengqiang.setVisibility(View.GONE);
            viewHolder.rl_isPush.setVisibility(View.VISIBLE);
            viewHolder.isPush.setText(bean.getIs_push_text());
            viewHolder.isPush.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.ll_item.setOnClickListener(null);
        } else {
            viewHolder.rl_zengqiang.setVisibility(View.VISIBLE);
            viewHolder.rl_isPush.setVisibility(View.GONE);
            // BaseOnClickListener routes taps to onViewClick. CanClick.isFastClick() additionally
            // drops taps that come too close together, so a double tap opens the detail page once.
            viewHolder.ll_item.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!CanClick.isFastClick()) {
                        if (iShopListViewAdapter!=null){
                            // Reports the product id and a 1-based position, so row 0 is reported
                            // as "1".
                            iShopListViewAdapter.onOnClick(bean.getPid(), String.valueOf(position + 1), "");
                        }
                        StatisticModel statisticModel = FenberexStatisticHelper.newBuilder().setFlag("1").setAction("seckill_list:product").setParams(new String[]{"product_id", ""+bean.getHospital_id()}).build();
                        FenberexStatistic.getInstance().track(statisticModel);
                        // Opens the detail route with the pid, the hospital id, a from_action of
                        // "activityid" followed by the topic id, and the bean's AdInfo object. The
                        // purchase button in topic type "1" sends the same navigation.
                        new Router("/app/yue_huinfo_new").build().withString("pid", bean.getPid() + "")
                                .withString("hospital_id", bean.getHospital_id() + "")
                                .withString("from_action", "activityid" + mTopicId)
                                .withObject("AdInfo", bean.AdInfo)
                                .navigation(context);
                    }
                }
            });

            // Clears the recycled image first, so a row whose cover URL is empty or whose cover
            // lookup throws shows no image, not the previous product's image.
            viewHolder.img_top.setImageDrawable(null);
            try {
                if (!TextUtils.isEmpty(bean.getImg_cover().getU())) {
                    Tools.displayRadius(context, bean.getImg_cover().getU(), viewHolder.img_top, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.rest_cnt.setVisibility(View.VISIBLE);
            // Stock label built from left_cnt; the topic-type branch below hides it for types "2"
            // and "3".
            viewHolder.rest_cnt.setText("还剩" + bean.left_cnt + "件");

            try {
                // bean.percent is clamped to the range 0 to 1, and the bar shows its complement as
                // a percentage. For example, "0.3" gives 70 and "1.4" clamps to 1 and gives 0. If
                // the string does not parse, the exception is printed and the progress view keeps
                // whatever visibility and value it already had.
                float percent = Float.parseFloat(bean.percent);
                if (percent > 1) {
                    percent = 1;
                }
                if (percent < 0) {
                    percent = 0;
                }
                final float v = (1 - percent) * 100;
                viewHolder.progress.setVisibility(View.VISIBLE);
                viewHolder.progress.setCurrentCount(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Both branches set the same online price; only the sales flag's visibility depends on
            // getSpecial_yn() == 1.
            if (bean.getSpecial_yn() == 1) {//折扣特价
                viewHolder.sales_flag.setVisibility(View.VISIBLE);
                viewHolder.price.setText(bean.getPrice_online() + "");
            } else {
                viewHolder.sales_flag.setVisibility(View.GONE);
                viewHolder.price.setText(bean.getPrice_online() + "");
            }
            // Group-buy views start hidden; the promotion block below is the only place that shows
            // them again.
            viewHolder.tuan_cut_img.setVisibility(View.GONE);
            viewHolder.mPintuanRl.setVisibility(View.GONE);
            // The promotion section appears when any one of six flags is set; otherwise the whole
            // section is hidden. Inside it, volt counts the promotion rows shown so far and limits
            // the later rows.
            if ("1".equals(bean.man_jian_yn) || "1".equals(bean.getPay_stages_yn())||"1".equals(bean.fan_ju_money_yn) || 1 == bean.purchlimit_yn || "1".equals(bean.wei_kuan_yn) || "1".equals(bean.is_pin_tuan_yn)) {
                viewHolder.rl_zengqiang.setVisibility(View.VISIBLE);
                int volt = 0;
                // Each of the first three checks (installments, purchase limit, group buy) always
                // runs and adds 1 to volt when shown.
                if ("1".equals(bean.getPay_stages_yn())){
                    viewHolder.ll_fenqi.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.paystages_notice_android_new)){
                        // When paystages_notice_android_new is empty, tv_fenqi keeps its previous
                        // text.
                        viewHolder.tv_fenqi.setText(Html.fromHtml(bean.paystages_notice_android_new));
                    }
                    volt++;
                } else {
                    viewHolder.ll_fenqi.setVisibility(View.GONE);
                }
                if (1 == bean.purchlimit_yn) {
                    viewHolder.ll_qianggou.setVisibility(View.VISIBLE);
                    volt++;
                } else {
                    viewHolder.ll_qianggou.setVisibility(View.GONE);
                }
                if ("1".equals(bean.is_pin_tuan_yn)) {
                    viewHolder.mPintuanRl.setVisibility(View.VISIBLE);
                    viewHolder.tuan_cut_img.setVisibility(View.VISIBLE);
                    // Builds the group-buy line from the group size, the restored online price and
                    // the remaining slots. The text from "￥" up to, but not including, the
                    // following "，" is colored. Both markers are literals in mTip, so both indexOf
                    // calls find them.
                    TuanItemMode tuan = bean.tuan;
                    String mTip = "【" + tuan.tuan_product_cnt + "人团】拼团结束后恢复￥" + bean.getPrice_online() +
                            "，还剩" + tuan.tuan_surplus_num + "个";
                    SpannableString spannableString = new SpannableString(mTip);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ee003e)), mTip.indexOf("￥"), mTip.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.mPintuanSv.setText(spannableString);
                    volt++;
                    // During a group buy, the displayed price becomes the group price, replacing
                    // the online price set above.
                    viewHolder.price.setText(tuan.product_tuan_price + "");
                } else {
                    viewHolder.tuan_cut_img.setVisibility(View.GONE);
                    viewHolder.mPintuanRl.setVisibility(View.GONE);
                    viewHolder.price.setText(bean.getPrice_online() + "");
                }
                if ("1".equals(bean.man_jian_yn)) {
                    // The full-cut icon follows man_jian_yn alone; the text row also needs at
                    // least one man_jian entry. Entries are joined with ";", so ["a","b"] shows
                    // "a;b".
                    viewHolder.full_cut_img.setVisibility(View.VISIBLE);
                    if (bean.man_jian != null && bean.man_jian.size() >= 1) {
                        viewHolder.ll_manjian.setVisibility(View.VISIBLE);
                        volt++;
                        StringBuilder stringcontent = new StringBuilder();
                        if (bean.man_jian != null) {
                            for (int i = 0; i < bean.man_jian.size(); i++) {
                                stringcontent.append(bean.man_jian.get(i));
                                if (i != bean.man_jian.size() - 1) {
                                    stringcontent.append(";");
                                }
                            }
                            viewHolder.tv_manjian.setText(stringcontent.toString());
                        }
                    } else {
                        viewHolder.ll_manjian.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.full_cut_img.setVisibility(View.GONE);
                    viewHolder.ll_manjian.setVisibility(View.GONE);
                }
                // These rows appear only while fewer than three rows are shown. For example,
                // installments, purchase limit and group buy give volt 3, which hides both. The
                // fan_ju_money row checks volt but does not add to it.
                if ("1".equals(bean.wei_kuan_yn) && volt < 3) {
                    volt++;
                    viewHolder.ll_hongbao.setVisibility(View.VISIBLE);
                    // Only the first entry of wei_kuan_list is displayed.
                    viewHolder.tv_hongbao.setText(bean.wei_kuan_list.get(0));
                } else {
                    viewHolder.ll_hongbao.setVisibility(View.GONE);
                }

                if ("1".equals(bean.fan_ju_money_yn) && volt < 3) {
                    viewHolder.ll_fanxian.setVisibility(View.VISIBLE);
                    viewHolder.tv_fanxian.setText(bean.fan_ju_money);
                } else {
                    viewHolder.ll_fanxian.setVisibility(View.GONE);
                }

            } else {
                viewHolder.rl_zengqiang.setVisibility(View.GONE);
            }
            // setFlags replaces all paint flags with strike-through, so anti-aliasing is turned
            // back on right after.
            viewHolder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.cost_price.getPaint().setAntiAlias(true);
            // The origin price is placed into the R.string.yuan format string.
            viewHolder.cost_price.setText(String.format(context.getResources().getString(R.string.yuan), bean.getPrice_origin() + ""));
            viewHolder.title.setText(ToDBC(bean.getTitle()));
            // The doctor name and a trailing space come first, when present, then the hospital
            // name. The result is trimmed, so "A" and "B" give "A B", and a missing doctor gives
            // "B".
            String docName = "";
            if (!TextUtils.isEmpty(bean.doctor_name)) {
                docName = bean.doctor_name + " ";
            }
            docName += bean.getHospital_name();
            viewHolder.hos_doc_tv.setText(docName.trim());

            // Any non-empty topic type hides the promotion section, even if the block above made
            // it visible, and then sets the action button by type. Types other than "1", "2" and
            // "3" leave the button as the recycled row had it.
            if (!TextUtils.isEmpty(mTopicType)) {
                viewHolder.rl_zengqiang.setVisibility(View.GONE);
                if ("1".equals(mTopicType)) {//立即购买
                    // A left_cnt of exactly "0" shows the sold-out image with no listener; any
                    // other value, including an empty one, shows the buy button.
                    if ("0".equals(bean.left_cnt)) {//已抢完
                        viewHolder.buy_and_remind.setImageResource(R.drawable.sale_out_icon);
                        viewHolder.buy_and_remind.setOnClickListener(null);
                    } else {
                        viewHolder.img_top_over.setVisibility(View.GONE);
                        viewHolder.buy_and_remind.setImageResource(R.drawable.sale_now_icon);//立即购买
                        viewHolder.buy_and_remind.setOnClickListener(new BaseOnClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                StatisticModel statisticModel = FenberexStatisticHelper.newBuilder().setFlag("1").setAction("seckill_list:product").setParams(new String[]{"product_id", ""+bean.getHospital_id()}).build();
                                FenberexStatistic.getInstance().track(statisticModel);
                                new Router("/app/yue_huinfo_new").build().withString("pid", bean.getPid() + "")
                                        .withString("hospital_id", bean.getHospital_id() + "")
                                        .withString("from_action", "activityid" + mTopicId)
                                        .withObject("AdInfo", bean.AdInfo)
                                        .navigation(context);
                            }
                        });
                    }
                } else if ("2".equals(mTopicType)) {//马上提醒
                    // Reminder mode hides stock and progress. The icon reflects getFollow_yn(),
                    // where "1" means already following.
                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.rest_cnt.setVisibility(View.GONE);
                    //是否已预约
                    viewHolder.buy_and_remind.setImageResource("1".equals(bean.getFollow_yn()) ? R.drawable.noticed_icon : R.drawable.notice_icon);//马上提醒
                    viewHolder.buy_and_remind.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The holder is captured so the asynchronous response can update this
                            // row's button.
                            final ViewHolder holderCopy = viewHolder;
                            // Requires a logged-in user and an Activity context. The timestamp is
                            // taken at click time and sent with the request.
                            if (Tools.isLogin((Activity) context)) {
                                final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                final String time = formatter.format(new java.util.Date());
                                if ("1".equals(bean.getFollow_yn())) {  //取消提醒
                                    // Cancelling needs confirmation: only the dialog's OK button
                                    // sends the request. The second and fourth request arguments
                                    // are "1" for cancel and "0" for set.
                                    AlertDialogCommonUtil.showTwoButtonDialogRes((Activity) context, R.string.follow_topic_product_cancel, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            HttpManager.send(new UserFollowTopicProductRequest(UserDataSource.getInstance().getUid(), bean.getPid() + "", "1", "1", time, mTopicId, new HttpResponse.Listener<String>() {
                                                @Override
                                                public void onResponse(HttpResponse<String> response) {
                                                    if (response.isSuccess() && response != null) {
                                                        // A result of "0" is treated as success. The icon
                                                        // and follow flag flip back, then postClock(false)
                                                        // runs; the count it computes already excludes this
                                                        // product. Any other result shows the failure toast,
                                                        // and a response that is not successful does
                                                        // nothing.
                                                        if ("0".equals(response.result)) {
                                                            holderCopy.buy_and_remind.setImageResource(R.drawable.notice_icon);
                                                            bean.setFollow_yn("0");
                                                            ToastUtils.showShortToast(context, "您已取消提醒~");
                                                            postClock(false);
                                                        } else {
                                                            ToastUtils.showToast(context, R.string.control_fail);
                                                        }
                                                    }
                                                }
                                            }));
                                        }
                                    }, false);
                                } else {  //设置提醒
                                    // Setting a reminder skips confirmation and records two
                                    // analytics events before the request is sent.
                                    TongJiUtils.onEvent("activity.seckill.notice");
                                    StatisticModel statisticModel = FenberexStatisticHelper.newBuilder().setFlag("0").setAction("seckill_list:notice").setParams(new String[0]).build();
                                    FenberexStatistic.getInstance().track(statisticModel);
                                    HttpManager.send(new UserFollowTopicProductRequest(UserDataSource.getInstance().getUid(), bean.getPid() + "", "0", "1", time, mTopicId, new HttpResponse.Listener<String>() {
                                        @Override
                                        public void onResponse(HttpResponse<String> response) {
                                            if (response.isSuccess() && response != null) {
                                                // On a "0" result, the flag is set to "1" before
                                                // postClock(true), so this product is included in
                                                // the followed count passed to ClockCreateManager.
                                                if ("0".equals(response.result)) {
                                                    holderCopy.buy_and_remind.setImageResource(R.drawable.noticed_icon);
                                                    bean.setFollow_yn("1");
                                                    ToastUtils.showShortToast(context, "设置成功，将在开抢5分钟通知您");
                                                    postClock(true);
                                                } else {
                                                    ToastUtils.showToast(context, R.string.control_fail);
                                                }
                                            }
                                        }
                                    }));
                                }
                            }
                        }
                    });
                } else if ("3".equals(mTopicType)) { //已关闭
                    // Closed topics show a static closed icon with no click action and hide stock
                    // and progress.
                    viewHolder.buy_and_remind.setImageResource(R.drawable.sale_closed_icon);
                    viewHolder.buy_and_remind.setOnClickListener(null);
                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.rest_cnt.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Computes the alarm time as the parsed start date minus mNoticeTime seconds. For example, a
     * start of "2000-01-01 10:00:00" with a notice time of "300" gives 09:55:00 in milliseconds.
     * It also counts the products whose follow flag is "1", then passes both with the topic id,
     * notice text and the create flag to ClockCreateManager. A parse failure in the date, notice
     * time or topic id is caught and printed, and no clock work is started.
     */
    private void postClock(boolean createClock) {
        try {
            int forSaleCnt = 0;
            // 拿到开始抢购的时间
            Calendar mCalendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsed in the device's default time zone, which Calendar.getInstance() also uses.
            Date tempDate = formatter.parse(mStartDate);
            mCalendar.setTime(tempDate);
            long mTime = mCalendar.getTimeInMillis();
            int mTimeout = Integer.parseInt(mNoticeTime);
            long mClockTime = mTime - (mTimeout * 1000); // 获取正式的时间
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getFollow_yn())) {
                    forSaleCnt++;
                }
            }
            new ClockCreateManager(context, mClockTime, Integer.parseInt(mTopicId), mNotice, forSaleCnt, createClock).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it holds one
     * row's views and is shared with the click listeners created for that row.
     */
    static class ViewHolder {
        LinearLayout ll_content;
        View top_view;
        LinearLayout ll_item;
        ImageView img_top;
        ImageView left_top_cover;
        ImageView full_cut_img;
        ImageView sales_flag;

        TextView price;

        SyTextView title,cost_price,rest_cnt;
        SyTextView hos_doc_tv;
        SyTextView isPush;
        /**
         * Container for the promotion rows; hidden for push products, for rows with no promotion
         * flag, and whenever a topic type is set.
         */
        RelativeLayout rl_zengqiang;
        LinearLayout ll_fenqi;
        SyTextView tv_fenqi;
        LinearLayout ll_hongbao;
        SyTextView tv_hongbao;

        LinearLayout ll_fanxian;
        SyTextView tv_fanxian;

        LinearLayout ll_qianggou;

        LinearLayout ll_manjian;
        SyTextView tv_manjian;
        RelativeLayout rl_isPush;

        /**
         * The action button whose image and listener depend on the topic type.
         */
        ImageView buy_and_remind;
        GradientProgressView progress;
        ImageView img_top_over;

        ImageView tuan_cut_img;
        RelativeLayout mPintuanRl;
        SyTextView mPintuanSv;
        SyTextView marketing_language;
    }

}
