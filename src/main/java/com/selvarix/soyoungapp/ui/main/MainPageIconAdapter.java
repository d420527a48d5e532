/*
 * Adapter for one page of home-screen icon entries. Each cell shows the icon's image and name,
 * with the name text tinted by a color string given to the constructor. Tapping a cell sends two
 * statistic events carrying a serial number that continues across pages. It then opens either the
 * life cosmetology screen or the first-level item screen, depending on the entry's menu1_id.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeCosmetoLogyActivity;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.main.IconListModel;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemFirstActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

public class MainPageIconAdapter extends BaseAdapter {


    private List<IconListModel> list;

    private Context context;
    /**
     * Page number of this icon set, used to continue the serial numbers. The serial is position +
     * 1 + pageCount * 10, so page 1, position 2 gives 13.
     */
    private int pageCount = 0;

    /**
     * Color string passed to Color.parseColor for every row; it is trimmed and stored back into
     * this field.
     */
    private String color ;

    public MainPageIconAdapter(Context context, List<IconListModel> list, int pageCount,String color) {
        this.list = list;
        this.context = context;
        this.pageCount = pageCount;
        this.color = color;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the cell layout and keeps its views in a ViewHolder tag; a recycled
        // row reads them back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_mainpage_tool_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (SyTextView) convertView.findViewById(R.id.name);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.tools_ll = (LinearLayout) convertView.findViewById(R.id.tools_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final IconListModel model = list.get(position);
        Tools.displayGif(context, model.img, viewHolder.img);
        viewHolder.name.setText(model.name);

        try {
            // Trimming writes back into the field, so later rows use the trimmed value.
            if (!TextUtils.isEmpty(color))
                color = color.trim();
            // A null or malformed color throws inside parseColor and is caught, so the name keeps
            // whatever color it already had.
            viewHolder.name.setTextColor(Color.parseColor(color));
        }catch (Exception e){e.printStackTrace();}

        viewHolder.tools_ll.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The event string joins the serial number, the name and menu1_id into one key.
                TongJiUtils.onEvent("home.project" + (position + 1 + pageCount * 10) + "&content=" + model.name + "&id=" + model.menu1_id);

                StatisticModel builder = FenberexStatisticHelper.newBuilder().setEventType("1")
                        .setEventName("home:" + "itemnavigation").setEventExtras("serial_num", String.valueOf(position + 1 + pageCount * 10), "content", model.name
                                , "id", model.menu1_id).build();
                FenberexStatistic.getInstance().track(builder);
                //生活美容icon跳转生活美容页
                if ("2147483640".equals(model.menu1_id)) {
                    LifeCosmetoLogyActivity.launch(context, "", model.id);
                } else {
                    MainpageItemFirstActivity.toActivity(context, model.id, model.menu1_id, "1", position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds one cell's views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        SyTextView name;
        ImageView img;
        LinearLayout tools_ll;

    }

}
