/*
 * Feeds the header's GridView with one cell per VIP equity, each showing the equity name and a
 * fixed icon chosen by the cell's position. getView reuses cells through a tag-held Holder. It
 * sets the text color by the isHighlight mode and, in normal mode, also sets divider visibility by
 * position. A throttled tap on a cell logs the cell's one-based position and name, then opens the
 * equity's link in the common web page route.
 */
package com.fenberex.module_vipcard.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.model.VipSixEquityClass;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardHeaderGridAdapter extends BaseAdapter {
    private Context context;
    private List<VipSixEquityClass> equities;
    /**
     * True gives the highlighted text color and leaves dividers alone; false gives the normal
     * color and sets dividers per position.
     */
    private boolean isHighlight;
    /**
     * Shared by all cells; each tap sets its fields before building the event.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();


    class Holder {
        SyTextView titleText;
        ImageView imgView, lineView;
        RelativeLayout itemLayout;
    }

    /**
     * Icons are picked by position, so only positions 0 to 5 have an icon and the equity list's
     * order must match this array's order.
     */
    int [] iconResIds = {R.drawable.vip_card_first_cut, R.drawable.vip_card_discounts, R.drawable.vip_card_vip_coupon,
            R.drawable.vip_card_exclusive_coupon, R.drawable.vip_speed_refund, R.drawable.vip_exclusive_customer_service};

    public VipCardHeaderGridAdapter(Context context, List<VipSixEquityClass> equities, boolean isHighlight) {
        this.context = context;
        this.equities = equities;
        this.isHighlight = isHighlight;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of failing.
        return equities == null ? 0 : equities.size();
    }

    @Override
    public Object getItem(int position) {
        return equities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled cell already carries its Holder as a tag, so the child lookups run only when
        // a cell is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vip_card_header_six_item, parent, false);
            holder = new Holder();
            holder.titleText = (SyTextView)convertView.findViewById(R.id.vip_card_six_grid_item_tv);
            holder.lineView = (ImageView)convertView.findViewById(R.id.vip_card_six_grid_item_line);
            holder.imgView = (ImageView)convertView.findViewById(R.id.vip_card_six_grid_item_img);
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.vip_card_six_grid_item_ll);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final VipSixEquityClass equity = equities.get(position);
        holder.titleText.setText(equity.name);
        holder.imgView.setImageResource(iconResIds[position]);
        if (!isHighlight) {
            // The third and sixth cells, positions 2 and 5, hide their divider; every other
            // position shows it.
            if (position != 2 && position != 5) holder.lineView.setVisibility(View.VISIBLE);
            else holder.lineView.setVisibility(View.GONE);
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.vip_card_normal_text_color));
        } else {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.vip_card_text_color));
        }

        // A new subscription is made each time getView runs; throttleFirst drops further taps
        // within 500 ms, and the logged serial number is the position plus one.
        RxView.clicks(holder.itemLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                statisticBuilder.setFromAction("membership_card:benefit").setFromActionExt("serial_num", String.valueOf(position + 1), "content", equity.name).setIsTouchuan("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // Opens the equity's link as the url argument of the common web page route.
                new Router("/app/web_common").build().withString("url", equity.link).navigation(context);
            }
        });
        return convertView;
    }
}
