/*
 * Renders one event card in the shared zone container: a banner image, a fixed hot-event tag, a
 * status badge and a signup count. setData reads the ZoneEventModel and hides the top divider for
 * the first item. It wires the banner to record an optional source action and a statistics event
 * before opening the event detail page. Each serial number it sends is one-based from position.
 */
package com.selvarix.soyoungapp.ui.main.zone.itemview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneEventModel;
import com.selvarix.soyoungapp.ui.main.zone.base.BaseZoneItemView;
import com.selvarix.soyoungapp.utils.Tools;

public class ZoneEventItemView extends BaseZoneItemView {

    private View mView;
    private View top_divider;
    private RelativeLayout bottom_info;
    private ImageView imgPgc;
    private SyTextView event_tag;
    private SyTextView status;
    private SyTextView mans;

    public ZoneEventItemView(Activity activity) {
        super(activity);
        mView = LayoutInflater.from(activity).inflate(R.layout.zone_event_item, null);
        mLayout.addView(mView);

        top_divider = mView.findViewById(R.id.top_divider);
        imgPgc = mView.findViewById(R.id.imgPgc);
        bottom_info = (RelativeLayout) mView.findViewById(R.id.bottom_info);
        event_tag = mView.findViewById(R.id.event_tag);
        status = mView.findViewById(R.id.status);
        mans = mView.findViewById(R.id.mans);

    }

    @Override
    public void setData(BaseZoneData data) {
        super.setData(data);
        final ZoneEventModel model = (ZoneEventModel) data;
        // Position 0 is the top of the list, so no divider is drawn above it.
        top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        model.getImg().getH();
        model.getImg().getW();
        Tools.displayImageLong(mContext,model.getImg().getUrl(), imgPgc);

        imgPgc.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The source action is tracked only when set, with the one-based position
                // appended: for position 2 it tracks the action followed by 3.
                if (!TextUtils.isEmpty(from_action)){
                    TongJiUtils.trackEvent(from_action + (position + 1));
                }

                // Logs page circle:activity_detail with the event id and the same one-based serial
                // number.
                StatisticModel sm = FenberexStatisticHelper.getInstance().setType("1").setPage("circle:activity_detail")
                        .addParams("event_id", model.getEvent_id(), "serial_num", String.valueOf(position + 1)).build();
                FenberexStatistic.getInstance().track(sm);

                // The from_action passed on is a fixed prefix plus the one-based position,
                // independent of the from_action field.
                new Router("/app/web_event_detail")
                        .build()
                        .withString("event_id", model.getEvent_id())
                        .withString("from_action", "circle.activity.details" + (position + 1))
                        .navigation(mContext);
            }
        });

        event_tag.setText("热门活动");
        // The tag opens the zone redirector with tag type 5 and the event id as the tag id.
        event_tag.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/zone_redirector")
                        .build()
                        .withString("tag_id", model.getEvent_id())
                        .withString("tag_type", "5")
                        .navigation(mContext);
            }
        });

        String currentStatus = model.getStatus();
        // Status 1 is going, 2 not yet begun and 3 ended; any other value leaves the text and
        // background from a previous bind untouched.
        if ("1".equalsIgnoreCase(currentStatus)) {
            status.setText(R.string.starting_text);
            status.setBackgroundResource(R.drawable.event_status_going);
        } else if ("3".equalsIgnoreCase(currentStatus)) {
            status.setText(R.string.end_text);
            status.setBackgroundResource(R.drawable.event_status_over);
        } else if ("2".equalsIgnoreCase(currentStatus)) {
            status.setText(R.string.will_start_text);
            status.setBackgroundResource(R.drawable.event_status_notbegin);
        }

        // The total is turned into a string before formatting, so the format string must take a
        // string argument.
        mans.setText(String.format(mContext.getString(R.string.signups_text_new),model.getTotal()+""));

    }

}
