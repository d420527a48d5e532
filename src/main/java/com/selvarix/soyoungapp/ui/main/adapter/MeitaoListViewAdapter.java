/*
 * Lays out products two to a row: row index r shows list items 2r and 2r+1, and getCount rounds up
 * so an odd last item gets a row of its own. getView binds both halves through a reused ViewHolder
 * and sizes each cover image as a square. It attaches click handlers that log statistics and then
 * open the product route. Which events are logged depends on orderStatus from setOrderStatus, on
 * the exact Activity class of the context and on fromLastPay. ToDBC converts titles to half-width
 * forms before they are shown.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.date.TimeCount;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.order.OrderDetailActivity;
import com.selvarix.soyoungapp.ui.main.model.MeitaoProductInfo;
import com.selvarix.soyoungapp.ui.yuehui.YuehuiSuccessNewActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.Map;

public class MeitaoListViewAdapter extends BaseAdapter {
    private Context context;
    private List<MeitaoProductInfo> list;
    private Map<String, TimeCount> timeMap = new ArrayMap<>();
    private int width;
    /**
     * Empty by default, so no order-status event fires until setOrderStatus supplies "0", "1", "2"
     * or "3".
     */
    private String orderStatus = "";
    /**
     * Read only when the left item is clicked on YuehuiSuccessNewActivity. It picks the
     * final-payment or the reserved-payment recommendation event.
     */
    private boolean fromLastPay = false;

    /**
     * Converts full-width characters (including the ideographic space) to their half-width forms.
     */
    public static String ToDBC(String input) {
        // toCharArray returns a new array, so the input string is not changed; a null input throws
        // NullPointerException here.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Per the Javadoc, 12288 is the ideographic space; it becomes an ordinary space (32)
            // and skips the range check below.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Both bounds are exclusive, so only 65281 to 65374 are shifted down by 65248. For
            // example, 65313 becomes 65.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public MeitaoListViewAdapter(Context context, List<MeitaoProductInfo> list) {
        this.context = context;
        this.list = list;
        // Each square cover is half the width left after 90dp is taken off the display. On a
        // 1080px screen at 3x density that is (1080 - 270) / 2 = 405px. The context must be an
        // Activity, or this cast throws ClassCastException.
        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 90.0F)) / 2;
    }
    public MeitaoListViewAdapter(Context context, List<MeitaoProductInfo> list,boolean fromLastPay) {
        this.context = context;
        this.list = list;
        width = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 90.0F)) / 2;
        this.fromLastPay = fromLastPay;
    }


    @Override
    public int getCount() {
        // Row count is the ceiling of size / 2: 5 products give 3 rows, 4 give 2 and 0 give 0.
        return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.meitao_listview_item, null);
            holder = new ViewHolder();
            holder.ll_item_left = (LinearLayout) convertView.findViewById(R.id.ll_item_left);
            holder.img_top_left = (ImageView) convertView.findViewById(R.id.img_top_left);
            holder.sales_flag_left = (ImageView) convertView.findViewById(R.id.sales_flag_left);
            holder.price_left = (SyTextView) convertView.findViewById(R.id.price_left);
            holder.title_left = (SyTextView) convertView.findViewById(R.id.title_left);
            holder.sold_cnt_left = (SyTextView) convertView.findViewById(R.id.sold_cnt_left);

            holder.ll_item_right = (LinearLayout) convertView.findViewById(R.id.ll_item_right);
            holder.img_top_right = (ImageView) convertView.findViewById(R.id.img_top_right);
            holder.sales_flag_right = (ImageView) convertView.findViewById(R.id.sales_flag_right);
            holder.price_right = (SyTextView) convertView.findViewById(R.id.price_right);
            holder.title_right = (SyTextView) convertView.findViewById(R.id.title_right);
            holder.sold_cnt_right = (SyTextView) convertView.findViewById(R.id.sold_cnt_right);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Size is set again on every bind, so reused rows keep the square computed in the
        // constructor.
        holder.img_top_left.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        holder.img_top_right.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        // each row shows two products: left at position * 2, right at position * 2 + 1
        int posL = position * 2;
        if (posL < list.size()) {
            holder.ll_item_left.setVisibility(View.VISIBLE);
            final MeitaoProductInfo bean_left = list.get(posL);

            holder.ll_item_left.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // A click is acted on only when isFastClick returns false.
                    if (!CanClick.isFastClick()) {
                        Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", (bean_left.getPid() + "")).withString("hospital_id", bean_left.getHospital_id());
                        // "0" and "1" share the pending-payment event; any other value, including
                        // the default empty string, logs nothing here.
                        if("0".equals(orderStatus)||"1".equals(orderStatus)){
                            TongJiUtils.onEvent("My.pendingpayment.goodslist");
                        }else if("2".equals(orderStatus)){
                            TongJiUtils.onEvent("My.notuse.goodslist");
                        }else if("3".equals(orderStatus)){
                            TongJiUtils.onEvent("My.pendingdiary.goodslist");
                        }
                        // Exact class comparison, so a subclass of the activity does not match.
                        if(context.getClass().equals(YuehuiSuccessNewActivity.class)){
                            if(fromLastPay){
                                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder().setEventType("1").setAction("pay_result:finalpay_recommend_product").setActionParams(new String[]{"product_id ", bean_left.getPid()}).build();
                                FenberexStatistic.getInstance().track(statisticModel);
                                TongJiUtils.onEvent("group.activity.goods");
                            }else {
                                StatisticModel statisticModel = FenberexStatisticHelper.getBuilder().setEventType("1").setAction("pay_result:reservedpay_recommend_product").setActionParams(new String[]{"product_id ", bean_left.getPid()}).build();
                                FenberexStatistic.getInstance().track(statisticModel);
                                TongJiUtils.onEvent("pay.goodslist");
                            }
                        }
                        if(context.getClass().equals(OrderDetailActivity.class)){
                            // serial_num is position + 1, the 1-based row number, so both items in
                            // a row report the same value.
                            StatisticModel statisticModel = FenberexStatisticHelper.getBuilder().setEventType("1").setAction("order_info:recommendproduct").setActionParams("product_id",bean_left.getPid()+"","product_type","3","serial_num",String.valueOf(position+1)).build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        }
                        if (postcard != null)
                            postcard.navigation(context);
                    }
                }
            });
            // Image errors are printed and swallowed so price, sold count and title are still
            // bound. An empty cover URL skips loading.
            try {
                if (!TextUtils.isEmpty(bean_left.getImg_cover())) {
                    Tools.displayImage(context, bean_left.getImg_cover(), holder.img_top_left);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.price_left.setText(bean_left.getPrice_online() + "");
            // The sold count is formatted into the yuehui_meitao_soldcount string resource.
            holder.sold_cnt_left.setText(String.format(context.getResources().getString(R.string.yuehui_meitao_soldcount), bean_left.getSold_cnt()));
            holder.title_left.setText(ToDBC(bean_left.getTitle()));


        } else {
            // INVISIBLE rather than GONE keeps the half's space, so a lone item stays at column
            // width.
            holder.ll_item_left.setVisibility(View.INVISIBLE);
        }
        // Advances to the right-hand index, 2 * position + 1.
        posL++;
        if (posL < list.size()) {
            holder.ll_item_right.setVisibility(View.VISIBLE);

            final MeitaoProductInfo bean_right = list.get(posL);
            holder.ll_item_right.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!CanClick.isFastClick()) {
                        // The right-hand route carries only pid. On the payment-result page this
                        // handler logs only pay.goodslist, whatever fromLastPay holds.
                        Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", (bean_right.getPid() + ""));
                        if("0".equals(orderStatus)||"1".equals(orderStatus)){
                            TongJiUtils.onEvent("My.pendingpayment.goodslist");
                        }else if("2".equals(orderStatus)){
                            TongJiUtils.onEvent("My.notuse.goodslist");
                        }else if("3".equals(orderStatus)){
                            TongJiUtils.onEvent("My.pendingdiary.goodslist");
                        }
                        if(context.getClass().equals(YuehuiSuccessNewActivity.class)){
                            TongJiUtils.onEvent("pay.goodslist");
                        }
                        if(context.getClass().equals(OrderDetailActivity.class)){
                            StatisticModel statisticModel = FenberexStatisticHelper.getBuilder().setEventType("1").setAction("order_info:recommendproduct").setActionParams("product_id",bean_right.getPid()+"","product_type","3","serial_num",String.valueOf(position+1)).build();
                            FenberexStatistic.getInstance().track(statisticModel);
                        }
                        if (postcard != null)
                            postcard.navigation(context);
                    }
                }
            });
            try {
                if (!TextUtils.isEmpty(bean_right.getImg_cover())) {
                    Tools.displayImage(context, bean_right.getImg_cover(), holder.img_top_right);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.price_right.setText(bean_right.getPrice_online() + "");
            holder.sold_cnt_right.setText(String.format(context.getResources().getString(R.string.yuehui_meitao_soldcount), bean_right.getSold_cnt()));
            holder.title_right.setText(ToDBC(bean_right.getTitle()));


        } else {
            holder.ll_item_right.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Does not refresh the list; the click handlers read the field when clicked, so the change
     * applies from the next click.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    static class ViewHolder {
        LinearLayout ll_item_left;
        ImageView img_top_left;
        ImageView sales_flag_left;
        SyTextView price_left;
        SyTextView title_left;
        SyTextView sold_cnt_left;

        LinearLayout ll_item_right;
        ImageView img_top_right;
        ImageView sales_flag_right;
        SyTextView price_right;
        SyTextView title_right;
        SyTextView sold_cnt_right;
    }


}
