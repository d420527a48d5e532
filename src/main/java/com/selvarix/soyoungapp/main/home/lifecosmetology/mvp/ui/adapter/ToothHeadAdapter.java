/*
 * Builds the tooth and cosmetology menu header as a vlayout section with one cell per menu entry,
 * each a quarter of the display wide. The first four entries show only a large image, and later
 * entries show a small icon with a title. A tap posts a statistic only when the type is "TOOTH".
 * It then opens a second- or third-level page chosen by the entry's level, with different screens
 * for the tooth type and for any other type.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.selvarix.soyoungapp.ui.main.mainpage.DentistItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.DentistItemThirdActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondNewActivity;

import java.util.List;

/**
 * 牙齿和医美 表头 适配器
 *
 */

public class ToothHeadAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    private List<MenuModel> menus;

    /**
     * Passed to the second-level dentist page as its source name, and used only for level-2 taps
     * of the tooth type.
     */
    private String sourceName;


    /**
     * Compared with "TOOTH" on tap; any other value, including null, takes the non-tooth branch.
     */
    private String type;


    static class HeadHolder extends RecyclerView.ViewHolder{
       private LinearLayout constrainLayout;
       private TextView titleView;
       private ImageView imageView;

        public HeadHolder(View itemView) {
            super(itemView);
            constrainLayout=(LinearLayout)itemView.findViewById(R.id.constrain_layout);
            titleView=(TextView)itemView.findViewById(R.id.title);
            imageView=(ImageView)itemView.findViewById(R.id.img);
        }
    }

    public ToothHeadAdapter(Context context,  LayoutHelper layoutHelper, List<MenuModel> menus, String titleName, String title_type) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.menus = menus;

        this.sourceName = titleName;

        this.type = title_type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeadHolder(parent, viewType);
    }


    public HeadHolder createHeadHolder(ViewGroup parent, int viewType) {
        View headView = LayoutInflater.from(context).inflate(R.layout.item_tooth_header_layout, parent, false);
        return new HeadHolder(headView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHead((HeadHolder) holder, position);
    }


    public void bindHead(ToothHeadAdapter.HeadHolder holder, int positon) {
        // menus must be non-null and hold this position, since getItemCount returns its size.
        final MenuModel menuItem = menus.get(positon);

        // Positions 0–3 hide the title and load the image at a quarter of the display width by
        // 84dp, e.g. 270px wide on a 1080px display. Position 4 and beyond show the title with a
        // 48×48dp icon. Both branches set visibility because holders are recycled.
        if (positon < 4) {
            holder.titleView.setVisibility(View.GONE);
            ImageWorker.loadImage(context, menuItem.img, holder.imageView, SystemUtils.getDisplayWidth(context)/4, SystemUtils.dip2px(context, 84));
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            ImageWorker.loadImage(context, menuItem.img, holder.imageView, SystemUtils.dip2px(context, 48), SystemUtils.dip2px(context, 48));
        }

        //设置布局的宽度
        VirtualLayoutManager.InflateLayoutParams layoutParams= (VirtualLayoutManager.InflateLayoutParams) holder.constrainLayout.getLayoutParams();
        // Forces each cell to a quarter of the display width, e.g. 1080 / 4 = 270px, so four cells
        // span the screen. The cast above relies on the container's params being vlayout's
        // InflateLayoutParams.
        layoutParams.width=SystemUtils.getDisplayWidth(context)/4;
        holder.constrainLayout.setLayoutParams(layoutParams);




        // The title is set even when hidden, so it is already right if the holder is reused at
        // position 4 or later.
        holder.titleView.setText(menuItem.title);

        // The listener captures this bind's position and entry, and rebinding replaces it, so a
        // recycled cell opens its current entry.
        holder.constrainLayout.setOnClickListener( v -> {
            if ("TOOTH".equals(type)) {
                // serial_num is the 1-based position (position 0 sends "1"), sent together with
                // the entry's id and level.
                StatisticModel statisticModel = FenberexStatisticHelper.createStatisticBuilder().setFlag("1").setAction("item_level_one:include_project").setParams("serial_num", String.valueOf(positon + 1), "item_id", menuItem.id, "item_level", String.valueOf(menuItem.level)).build();
                FenberexStatistic.getInstance().postEvent(statisticModel);
                // Level 3 opens the third-level dentist page by id. Level 2 opens the second-level
                // page with id, order, source name and title. Any other level only posts the
                // statistic.
                if (3 == menuItem.level) {
                    DentistItemThirdActivity.DentistItemThird(context, menuItem.id);
                } else if (2 == menuItem.level) {
                    DentistItemSecondActivity.DentistItemSecond(context, menuItem.id, menuItem.order, sourceName, menuItem.title);
                }
            } else {
                // For other types, level 2 opens MainpageItemSecondNewActivity with title and id,
                // and level 3 opens MainpageItemSecondActivity with id. Any other level does
                // nothing.
                if (2 == menuItem.level) {
                    MainpageItemSecondNewActivity.toActivity(context, menuItem.getTitle(), menuItem.getId());
                } else if (3 == menuItem.level) {
                    MainpageItemSecondActivity.MainPagerItemSecond(context, menuItem.getId());
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // One cell per menu entry.
        return menus.size();
    }
}
