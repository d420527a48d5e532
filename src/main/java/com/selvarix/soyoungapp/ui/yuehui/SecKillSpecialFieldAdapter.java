/*
 * Binds seckill products into list rows. Each row shows a title, hospital, rounded cover image, an
 * action area that depends on status, and a VIP or regular price. The list is held by reference
 * and swapped wholesale through setProductList, which redraws everything. Row taps and the two buy
 * buttons open the product detail route with the pid and log a statistic. The cancel-notice button
 * posts a CancelSeckillNoticeEvent on the default EventBus with type "0".
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.LinearGradientProgressView;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.CancelSeckillNoticeEvent;
import com.selvarix.soyoungapp.ui.yuehui.model.SecKillProductBean;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SecKillSpecialFieldAdapter extends RecyclerView.Adapter<SecKillSpecialFieldAdapter.ProductViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. getItemCount calls size on it, so it must be non-null.
     */
    private ArrayList<SecKillProductBean.Product> list;
    private FenberexStatistic.Builder statisticBuilder;
    private OnCancelNoticeListener cancelNoticeListener;

    public SecKillSpecialFieldAdapter(Context context, FenberexStatistic.Builder statisticBuilder, ArrayList<SecKillProductBean.Product> list) {
        this.context = context;
        this.statisticBuilder = statisticBuilder;
        this.list = list;
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does no repeated
     * lookups.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_layout;
        public SyImageView product_mark, product_icon;
        public SyTextView title, hospital_name, yuan, current_price, original_price, cancel_notice, immediately_buy, original_price_buy;
        private LinearLayout left_num_layout;
        private SyTextView left_num;
        private LinearGradientProgressView progress_view;

        public ProductViewHolder(View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            product_mark = itemView.findViewById(R.id.product_mark);
            product_icon = itemView.findViewById(R.id.product_icon);
            title = itemView.findViewById(R.id.title);
            hospital_name = itemView.findViewById(R.id.hospital_name);
            yuan = itemView.findViewById(R.id.yuan);
            current_price = itemView.findViewById(R.id.current_price);
            original_price = itemView.findViewById(R.id.original_price);
            cancel_notice = itemView.findViewById(R.id.cancel_notice);
            immediately_buy = itemView.findViewById(R.id.immediately_buy);
            original_price_buy = itemView.findViewById(R.id.original_price_buy);
            left_num_layout = itemView.findViewById(R.id.left_num_layout);
            left_num = itemView.findViewById(R.id.left_num);
            progress_view = itemView.findViewById(R.id.progress_view);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Opens the product detail page, keyed only by the product's pid.
     */
    public void goYueHuiInfoNew(SecKillProductBean.Product product) {
        new Router("/app/yue_huinfo_new").build().withString("pid", product.getPid()).navigation(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // Declared final so the click listeners created below can capture this row's product.
        final SecKillProductBean.Product item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.hospital_name.setText(item.getHospital_name());
        // The cover image is drawn with a corner radius taken from the d_2 dimension.
        Tools.displayRadius(context, item.getImg_cover().getU(), holder.product_icon, (int) ResUtils.getDimension(R.dimen.d_2));
        showStatus(holder, item);
        showPrice(holder, item);
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goYueHuiInfoNew(item);
                StatisticsUtil.trackEvent("seckill_my_notice:product", "1", new String[]{"product_id", item.getPid()});
            }
        });
    }

    /**
     * Both branches set the same text colours, drawable, padding and paint flags, because holders
     * are recycled. Without that, a VIP row's icon or unstruck price would carry over into a
     * regular row. With is_vip "1", the current price shows the VIP price and the second line
     * shows the plain seckill price. Otherwise the current price shows the seckill price and the
     * second line shows the struck-through original price.
     */
    private void showPrice(ProductViewHolder holder, SecKillProductBean.Product item) {
        if ("1".equals(item.getIs_vip())) {
            //vip价
            holder.yuan.setTextColor(ResUtils.getColor(R.color.color_A97831));
            holder.current_price.setTextColor(ResUtils.getColor(R.color.color_A97831));
            holder.current_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.black_card_vip_icon, 0);
            holder.current_price.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            holder.current_price.setText(item.getVip_price_online());
            // setFlags(0) clears every paint flag, including anti-aliasing, which is why the next
            // line turns it back on.
            holder.original_price.getPaint().setFlags(0);
            holder.original_price.getPaint().setAntiAlias(true);
            holder.original_price.setText("抢购价￥" + item.getPrice_online());
        } else {
            holder.yuan.setTextColor(ResUtils.getColor(R.color.color_ff527f));
            holder.current_price.setTextColor(ResUtils.getColor(R.color.color_ff527f));
            holder.current_price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.current_price.setCompoundDrawablePadding(0);
            holder.current_price.setText(item.getPrice_online());
            holder.original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.original_price.getPaint().setAntiAlias(true);
            holder.original_price.setText("￥" + item.getPrice_origin());
        }
    }

    /**
     * Each bind starts with all four action views hidden, so a recycled row never keeps buttons
     * from its previous status. Status "1" shows the buy button and the remaining count. "2" or
     * "4" shows the sold-out mark and the original-price buy button. "3" shows the not-started
     * mark and the cancel button. Any other status leaves all four hidden and does not touch
     * product_mark.
     */
    private void showStatus(ProductViewHolder holder, final SecKillProductBean.Product item) {
        //隐藏所有，根据不同状态显示对应的ui
        holder.cancel_notice.setVisibility(View.GONE);
        holder.original_price_buy.setVisibility(View.GONE);
        holder.immediately_buy.setVisibility(View.GONE);
        holder.left_num_layout.setVisibility(View.GONE);


        String status = item.getStatus();
        if ("1".equals(status)) {
            holder.product_mark.setImageDrawable(null);
            holder.immediately_buy.setVisibility(View.VISIBLE);
            holder.left_num_layout.setVisibility(View.VISIBLE);
            holder.left_num.setText(String.format("还剩%s件", item.getLeft_cnt()));
            // The progress bar shows 1 minus percent out of a maximum of 1. For example, percent
            // "0.3" draws 0.7, and an empty percent counts as 0 and draws a full bar.
            float left = 0f;
            if (!TextUtils.isEmpty(item.getPercent())) {
                left = Float.parseFloat(item.getPercent());
            }
            holder.progress_view.setCurrentCount(1 - left);
            holder.progress_view.setMaxCount(1);
        } else if ("2".equals(status) || "4".equals(status)) {
            holder.product_mark.setImageDrawable(ResUtils.getDrawable(R.drawable.seckill_sell_out));
            holder.original_price_buy.setVisibility(View.VISIBLE);
        } else if ("3".equals(status)) {
            holder.product_mark.setImageDrawable(ResUtils.getDrawable(R.drawable.seckill_not_start));
            holder.cancel_notice.setVisibility(View.VISIBLE);
        }
        // Listeners are attached to all three buttons on every bind, but only the buttons made
        // visible above can be tapped. The statistic type codes are 3 for cancel, 1 for buy now
        // and 2 for original-price buy.
        holder.cancel_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackEvent("seckill_my_notice:button_click", "0", new String[]{"type", "3"});
                // Posts to the default EventBus, so the cancel is handled by whatever subscriber
                // is registered, such as the notice-list activity.
                EventBus.getDefault().post(new CancelSeckillNoticeEvent(item.getPid(), item.getSeckill_topic_id(), "0"));
            }
        });
        holder.immediately_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goYueHuiInfoNew(item);
                StatisticsUtil.trackEvent("seckill_my_notice:button_click", "1", new String[]{"type", "1"});
            }
        });
        holder.original_price_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goYueHuiInfoNew(item);
                StatisticsUtil.trackEvent("seckill_my_notice:button_click", "1", new String[]{"type", "2"});
            }
        });
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates a fresh row for each holder the RecyclerView asks for. The row layout is
        // seckill_specital_field_item.
        View view = LayoutInflater.from(context).inflate(R.layout.seckill_specital_field_item, null, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    public void setOnCancelNoticeListener(OnCancelNoticeListener cancelNoticeListener) {
        this.cancelNoticeListener = cancelNoticeListener;
    }

    /**
     * Replaces the held list and redraws every row, because notifyDataSetChanged gives no finer
     * change information.
     */
    public void setProductList(ArrayList<SecKillProductBean.Product> list) {
        this.list = list;
        SecKillSpecialFieldAdapter.this.notifyDataSetChanged();
    }

    /**
     * Callback with pid, topic id and type, the same three values carried by
     * CancelSeckillNoticeEvent.
     */
    public interface OnCancelNoticeListener {
        void cancelNoitice(String pid, String topic_id, String type);
    }
}
