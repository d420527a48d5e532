/*
 * Supplies the tiles of the equity grid. Each tile shows its entry's name, an icon picked from
 * pics by position, a text color that depends on isVip, and a divider that is adjusted only in
 * non-VIP mode. Views are reused through a Holder stored as the row's tag. Tapping a tile posts a
 * "membership_card:benefit" event through one shared statistics builder and opens the entry's link
 * in a web page.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipSixEquityClass;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardHeaderGridAdapter extends BaseAdapter {

    private Context context;
    private List<VipSixEquityClass> mContentData;
    /**
     * When false, tiles use the normal text color and hide the divider at positions 2 and 5. When
     * true, they use the VIP color and leave the divider untouched.
     */
    private boolean isVip;

    public FenberexStatistic.Builder statisticBuilder =
            FenberexStatisticHelper.createStatisticBuilder();
    public VipCardHeaderGridAdapter(Context context, List<VipSixEquityClass> mContentData, boolean isVip) {
        this.context = context;
        this.mContentData = mContentData;
        this.isVip = isVip;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tiles, so getView is never asked for a row.
        return mContentData == null ? 0 : mContentData.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a new view is inflated and looked up. A recycled view takes its Holder from the tag
        // set here.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.vip_card_header_six_item, parent, false);
            holder = new Holder();
            holder.title = convertView.findViewById(R.id.vip_card_six_grid_item_tv);
            holder.line = convertView.findViewById(R.id.vip_card_six_grid_item_line);
            holder.imageView = convertView.findViewById(R.id.vip_card_six_grid_item_img);
            holder.linearLayout = convertView.findViewById(R.id.vip_card_six_grid_item_ll);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final VipSixEquityClass model = mContentData.get(position);
        holder.title.setText(model.name);
        // The icon depends only on the tile's position, not on the data, so entries must arrive in
        // the same order as pics.
        holder.imageView.setImageResource(pics[position]);
        if (!isVip) {
            // Positions 2 and 5 are the third and sixth tiles. Every other tile shows its divider
            // again, which resets recycled views.
            if (position == 2 || position == 5) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.vip_card_normal_text_color));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.vip_card_text_color));
        }
        // Drops repeat taps for 500 ms after the first. serial_num is 1-based, so the first tile
        // sends "1".
        RxView.clicks(holder.linearLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        statisticBuilder.setEventName("membership_card:benefit")
                                .setEventParams("serial_num", String.valueOf(position + 1))
                                .setEventType("1");
                        FenberexStatistic.getInstance().postEvent(statisticBuilder.build());
                        WebCommonActivity.startWebViewActivity(context, model.link);
                    }
                });
        return convertView;
    }

    class Holder {
        SyTextView title;
        ImageView line, imageView;
        RelativeLayout linearLayout;
    }

    /**
     * Six icons in the order tiles are expected to arrive. Index i is used for the tile at
     * position i.
     */
    int[] pics = {R.drawable.vip_card_first_cut, R.drawable.vip_card_discounts,
            R.drawable.vip_card_vip_coupon, R.drawable.vip_card_exclusive_coupon,
            R.drawable.vip_speed_refund, R.drawable.vip_exclusive_customer_service};
}
