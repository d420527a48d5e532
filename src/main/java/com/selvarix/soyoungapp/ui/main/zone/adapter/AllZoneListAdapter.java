/*
 * Feeds a ListView of zones, where each row shows a zone's avatar, title, intro and a follow or
 * unfollow label. Tapping a row records a statistic and opens the zone. Tapping the label reports
 * only the row position to the owner through setAllZoneListFocusOnListener. getView reuses
 * inflated rows through a ViewHolder kept in the view tag and rebinds every field and listener,
 * because a recycled row still carries the previous item's state. The adapter never changes an
 * item's join flag itself, so a label changes only when the owner changes the data and the row is
 * drawn again.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneDetailModel;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class AllZoneListAdapter extends BaseAdapter {

    private List<AllZoneDetailModel> list;

    private Context context;

    public AllZoneListAdapter(Context context, List<AllZoneDetailModel> list) {
        this.list = list;
        this.context = context;

        // Field initializers run before this body, so this no-op replaces the null from the field
        // declaration, and label taps made before a listener is set do nothing.
        focusOnListener = new AllZoneListFocusOnListener() {
            @Override
            public void clickFocusOn(int position) {

            }
        };
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they are not stable when the list is changed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row seen for the first time is inflated and its child views are cached in the tag, so
        // later reuse skips the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.all_zone_list_item, null);
            viewHolder.parent_layout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (SyTextView) convertView.findViewById(R.id.name);
            viewHolder.info = (SyTextView) convertView.findViewById(R.id.info);
            viewHolder.focus_on = (SyTextView) convertView.findViewById(R.id.focus_on);
            viewHolder.right_img = (ImageView) convertView.findViewById(R.id.right_img);
            viewHolder.top_line = (SyTextView) convertView.findViewById(R.id.top_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only position 0 hides the divider, so the list starts without a line and every later row
        // has one above it.
        viewHolder.top_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        final AllZoneDetailModel item = list.get(position);
        // A null image URL is passed on as an empty string rather than null.
        Tools.displayImageHead(context, item.getImg_url() != null ? item.getImg_url() : "", viewHolder.img);
        viewHolder.name.setText(item.getTitle());
        viewHolder.info.setText(item.getIntro());

        viewHolder.focus_on.setVisibility(View.VISIBLE);
        // Only the exact string "1" counts as joined. Null or any other value shows the add label
        // in the other colour.
        if (item.getJoin_yn() != null && "1".equals(item.getJoin_yn())) {
            viewHolder.focus_on.setText(R.string.cancel_focus);
            viewHolder.focus_on.setTextColor(context.getResources().getColor(R.color.normal_color_7));
        } else {
            viewHolder.focus_on.setText(R.string.add_to_focus);
            viewHolder.focus_on.setTextColor(context.getResources().getColor(R.color.topbar_btn));
        }

        // The listener is created again on each bind so it captures this position rather than the
        // one the recycled row showed before.
        viewHolder.focus_on.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (focusOnListener != null)
                    focusOnListener.clickFocusOn(position);
            }
        });
        viewHolder.right_img.setVisibility(View.GONE);
        viewHolder.parent_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {

                // serial_num is one-based, so the row at position 0 is reported as "1". The
                // statistic is sent before navigation starts.
                StatisticModel statisticModel = FenberexStatisticHelper.getStatisticModel().setAppId("1").setFromAction("circle_list:circle")
                        .setFromActionExt("group_num", "3", "serial_num", String.valueOf(position + 1), "title", item.getTitle()).build();
                FenberexStatistic.getInstance().track(statisticModel);

                // The tag_type extra is filled from the item's team type.
                new Router("/app/zone_redirector").build()
                        .withString("tag_id", item.getTag_id())
                        .withString("tag_type", item.getTeam_type())
                        .navigation(context);

            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout parent_layout;
        ImageView img;
        SyTextView name;
        SyTextView info;
        SyTextView focus_on;
        ImageView right_img;
        SyTextView top_line;
    }

    /**
     * The constructor sets this to a no-op. The setter may replace it or set it back to null, and
     * the click handler checks for null before use.
     */
    private AllZoneListFocusOnListener focusOnListener = null;

    public void setAllZoneListFocusOnListener(AllZoneListFocusOnListener listener) {
        this.focusOnListener = listener;

    }

    public interface AllZoneListFocusOnListener {
        void clickFocusOn(int position);
    }
}
