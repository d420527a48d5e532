/*
 * Shows up to twelve menu tiles, one RecyclerView item per tile, inside a vlayout DelegateAdapter.
 * Each bind loads the tile's image and title and colors the first four tiles with distinct
 * backgrounds, while later tiles stay white. A tap goes to onItemClick, which logs an analytics
 * event and then routes by the menu's level. It uses dentist pages when category is TOOTH and the
 * general item pages otherwise.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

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
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.util.List;

public class LifeItem4Adapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<MenuModel> menus;
    /**
     * Passed on only to the dentist second-level page, as the seq extra.
     */
    private String seq;
    /**
     * Compared with TOOTH to pick dentist or general routing. A null category takes the general
     * route, because equals is called on the literal.
     */
    private String category;

    public LifeItem4Adapter(Context context, LayoutHelper layoutHelper, List<MenuModel> menus, String seq, String category) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.menus = menus;
        this.seq = seq;
        this.category = category;
    }

    /**
     * position is the 0-based adapter position, and serial_num adds 1, so the first tile reports
     * 1. Both branches track before navigating, and a level other than 2 or 3 is only tracked.
     */
    private void onItemClick(int position, MenuModel menu, View view) {
        if ("TOOTH".equals(category)){
            // The dentist branch sends an empty mode_id, while the general branch below sends 4.
            StatisticModel model = FenberexStatisticHelper.getStatisticBuilder().setStatisticType("1").setEventName("item_level_one:include_project")
                    .setEventParams("serial_num", String.valueOf(position+1), "item_id", menu.id
                            , "item_level", String.valueOf(menu.level)
                            , "mode_id", ""
                            , "content", menu.title)
                    .build();
            FenberexStatistic.getInstance().track(model);

            if (3 == menu.level) {
                new Router("/app/dentist_item_third").build().withString("item_id", menu.id).navigation(context);
            } else if (2 == menu.level) {
                // The dentist second-level page gets level as the string 2 plus order and seq. The
                // general route passes level as an int.
                new Router("/app/dentist_item_second").build().withString("menu2_id", menu.id).withString("title_str", menu.title).withString("level", "2")
                        .withString("order", menu.order).withString("seq", seq).navigation(context);
            }
        }else{
            StatisticModel model = FenberexStatisticHelper.getStatisticBuilder().setStatisticType("1").setEventName("item_level_one:include_project")
                    .setEventParams("serial_num", String.valueOf(position + 1), "item_id", menu.id
                            , "item_level", String.valueOf(menu.level)
                            , "mode_id", "4"
                            , "content", menu.title)
                    .build();
            FenberexStatistic.getInstance().track(model);
            if (2 == menu.level) {
                new Router("/app/main_page_item_second_new").build().withString("title", menu.getTitle()).withString("menu2_id", menu.getId()).withInt("level", 2).navigation(context);
            } else if (3 == menu.level) {
                new Router("/app/main_page_item_second").build().withString("item_id", menu.getId()).navigation(context);

            }
        }
    }

    public HeadHolder createHeadHolder(ViewGroup parent, int viewType) {
        // Inflates a new life_item4_layout per holder from the stored context, not attached to
        // parent.
        return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.life_item4_layout, parent, false));
    }


    public void bindHeadHolder(HeadHolder holder, int position) {
        // position is below getItemCount, which never exceeds menus.size(), so this get stays in
        // range.
        MenuModel menu = menus.get(position);
        ImageWorker.loadImageWithDefault(context, menu.img, holder.image);
        // Positions 0 to 3 get colored box drawables with white text, and position 4 onward gets a
        // white background with dark text. Every case sets both background and text color, so a
        // recycled holder does not keep the previous tile's look.
        switch (position) {
            case 0: {
                holder.constrainLayout.setBackground(ResUtils.getDrawable(R.drawable.box_blue));
                holder.title.setTextColor(ResUtils.getColor(R.color.white));
            }
            break;
            case 1: {
                holder.constrainLayout.setBackground(ResUtils.getDrawable(R.drawable.box_purple));
                holder.title.setTextColor(ResUtils.getColor(R.color.white));
            }
            break;
            case 2: {
                holder.constrainLayout.setBackground(ResUtils.getDrawable(R.drawable.box_yellow));
                holder.title.setTextColor(ResUtils.getColor(R.color.white));
            }
            break;
            case 3: {
                holder.constrainLayout.setBackground(ResUtils.getDrawable(R.drawable.box_pink));
                holder.title.setTextColor(ResUtils.getColor(R.color.white));
            }
            break;
            default: {
                holder.constrainLayout.setBackgroundColor(ResUtils.getColor(R.color.white));
                holder.title.setTextColor(ResUtils.getColor(R.color.color_333333));
            }
            break;
        }

        holder.title.setText(menu.title);
        // The lambda captures this bind's position and menu, so a click reports the values from
        // the last bind of this holder.
        holder.constrainLayout.setOnClickListener((v) -> onItemClick(position, menu, v));
    }

    /**
     * At most 12 cells, and never more than menus holds, because each bind reads
     * menus.get(position).
     */
    @Override
    public int getItemCount() {
        return Math.min(12, menus.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeadHolder mainHolder = (HeadHolder) holder;
        bindHeadHolder(mainHolder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createHeadHolder(parent, viewType);
        return holder;
    }

    /**
     * Static holder caching the tile's container, title and image lookups.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {
        private LinearLayout constrainLayout;
        private TextView title;
        private ImageView image;

        public HeadHolder(View view) {
            super(view);
            constrainLayout = view.findViewById(R.id.constrain_layout);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.img);
        }
    }
}
