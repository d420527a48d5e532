/*
 * Shows one fixed menu block as a single vlayout section. Each bind reads entries 0 to 12 of menus
 * into thirteen named text views, and entries 0 and 5 also load images. Each clickable view gets
 * an ItemClickListener holding its menu and a one-based serial. For type "type_normal", a click
 * routes by menu level and sends a statistic. For any other type, it opens LifeListActivity with a
 * filter bean built from the menu and tracks an item show.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.fenberex.module_lifecosmetology.mvp.ui.activity.LifeListActivity;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;

import java.util.List;

public class LifeItem1Adapter extends DelegateAdapter.Adapter {

    private LayoutHelper layoutHelper;
    private Context context;
    LayoutInflater inflater;
    private int itemCount = 1;
    /**
     * Must hold at least 13 entries, because onBindViewHolder reads indexes 0 through 12 and a
     * shorter list makes get throw.
     */
    private List<MenuModel> menus;
    /**
     * Only the exact string "type_normal" takes the routing branch. Any other value, null
     * included, opens LifeListActivity.
     */
    private String type;

    /**
     * Reads the outer adapter's type field when clicked, not when it is built.
     */
    class ItemClickListener implements View.OnClickListener {

        Context context;
        MenuModel menu;
        /**
         * One-based serial, equal to the menu index plus one, so 1 for menus.get(0) through 13 for
         * menus.get(12). It is sent as the statistic's serial number.
         */
        int position = 0;

        public ItemClickListener(Context context, MenuModel menu, int position) {
            this.menu = menu;
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // The filter bean is built on every click but passed on only in the non-"type_normal"
            // branch. It starts at index "0" with range "20", empty filters, and the menu's title,
            // level and id.
            BeautyListParamsBean beautyListParamsBean = new BeautyListParamsBean();
            beautyListParamsBean.index = "0";
            beautyListParamsBean.sort = "";
            beautyListParamsBean.range = "20";
            beautyListParamsBean.menu1_id = "";
            beautyListParamsBean.menu2_id = "";
            beautyListParamsBean.item_id = "";
            beautyListParamsBean.district_id = "";
            beautyListParamsBean.dist = "";
            beautyListParamsBean.district3_id = "";
            beautyListParamsBean.cityId = "";
            beautyListParamsBean.buscircle_id = "";
            beautyListParamsBean.titleName = menu.getTitle();
            beautyListParamsBean.level = menu.getLevel();
            beautyListParamsBean.id = menu.getId();
            if ("type_normal".equals(type)) {

                // Level 2 opens the second-level page with the title, menu2_id and level 2, and
                // level 3 opens the item page with item_id. Any other level opens nothing, yet the
                // statistic below is still sent.
                if (2 == menu.getLevel()) {
                    new Router("/app/main_page_item_second_new")
                            .build()
                            .withString("title", menu.getTitle())
                            .withString("menu2_id", menu.getId())
                            .withInt("level", 2)
                            .navigation(context);
                } else if (3 == menu.getLevel()) {
                    new Router("/app/main_page_item_second")
                            .build()
                            .withString("item_id", menu.getId())
                            .navigation(context);
                }

                // Sends type "1" with the serial, item id, level, mode_id "1" and title. It reads
                // the menu's fields directly, not through its getters.
                StatisticModel statisticModel = FenberexStatisticHelper
                        .getBuilder()
                        .setType("1")
                        .setPageName("item_level_one:include_project")
                        .setExt("serial_num", String.valueOf(position), "item_id", menu.id, "item_level", String.valueOf(menu.level), "mode_id", "1", "content", menu.title)
                        .build();
                FenberexStatistic.getInstance().track(statisticModel);
            } else {
                LifeListActivity.launch(context, beautyListParamsBean);
                // Level and position are turned into strings by concatenating them with "".
                LifeStatisticUtil.trackItemShow(FenberexStatisticHelper.getBuilder(), menu.getId(), menu.getLevel() + "", position + "");
            }
        }
    }

    public LifeItem1Adapter(Context context, LayoutHelper layoutHelper, List<MenuModel> menus, String type) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.menus = menus;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return buildViewHolder(parent, viewType);
    }

    public ItemViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (null == inflater) {
            LogUtils.e("==========onCreateViewHolder===========");
            return null;
        }
        View view = inflater.inflate(R.layout.life_item2_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;

        // Entries 0 and 5 are clickable on both image and name, with two listener objects that
        // share the same menu and serial. The other entries are clickable only on their name.
        ImageWorker.loadImageWithDefault(context, menus.get(0).getImg(), mHolder.image1);
        mHolder.name1.setText(menus.get(0).getTitle());
        mHolder.image1.setOnClickListener(new ItemClickListener(context, menus.get(0), 1));
        mHolder.name1.setOnClickListener(new ItemClickListener(context, menus.get(0), 1));

        mHolder.name2.setText(menus.get(1).getTitle());
        mHolder.name2.setOnClickListener(new ItemClickListener(context, menus.get(1), 2));


        mHolder.name3.setText(menus.get(2).getTitle());
        mHolder.name3.setOnClickListener(new ItemClickListener(context, menus.get(2), 3));


        mHolder.name4.setText(menus.get(3).getTitle());
        mHolder.name4.setOnClickListener(new ItemClickListener(context, menus.get(3), 4));


        mHolder.name5.setText(menus.get(4).getTitle());
        mHolder.name5.setOnClickListener(new ItemClickListener(context, menus.get(4), 5));


        // Entry 5's name is set before its image loads. Entry 0 loads its image first, but each
        // view is independent, so the order has no effect.
        mHolder.name6.setText(menus.get(5).getTitle());
        ImageWorker.loadImageWithDefault(context, menus.get(5).getImg(), mHolder.image6);
        mHolder.image6.setOnClickListener(new ItemClickListener(context, menus.get(5), 6));
        mHolder.name6.setOnClickListener(new ItemClickListener(context, menus.get(5), 6));

        mHolder.name7.setText(menus.get(6).getTitle());
        mHolder.name7.setOnClickListener(new ItemClickListener(context, menus.get(6), 7));

        mHolder.name8.setText(menus.get(7).getTitle());
        mHolder.name8.setOnClickListener(new ItemClickListener(context, menus.get(7), 8));

        mHolder.name9.setText(menus.get(8).getTitle());
        mHolder.name9.setOnClickListener(new ItemClickListener(context, menus.get(8), 9));


        mHolder.name10.setText(menus.get(9).getTitle());
        mHolder.name10.setOnClickListener(new ItemClickListener(context, menus.get(9), 10));

        mHolder.name11.setText(menus.get(10).getTitle());
        mHolder.name11.setOnClickListener(new ItemClickListener(context, menus.get(10), 11));

        mHolder.name12.setText(menus.get(11).getTitle());
        mHolder.name12.setOnClickListener(new ItemClickListener(context, menus.get(11), 12));

        mHolder.name13.setText(menus.get(12).getTitle());
        mHolder.name13.setOnClickListener(new ItemClickListener(context, menus.get(12), 13));
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        SyTextView name1;
        SyTextView name2;
        SyTextView name3;
        SyTextView name4;
        SyTextView name5;
        RelativeLayout secondRow;
        ImageView image6;
        SyTextView name6;
        SyTextView name7;
        SyTextView name8;
        SyTextView name9;
        SyTextView name10;
        SyTextView name11;
        SyTextView name12;
        SyTextView name13;

        ItemViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            name1 = (SyTextView) view.findViewById(R.id.name1);
            name2 = (SyTextView) view.findViewById(R.id.name2);
            name3 = (SyTextView) view.findViewById(R.id.name3);
            name4 = (SyTextView) view.findViewById(R.id.name4);
            name5 = (SyTextView) view.findViewById(R.id.name5);
            secondRow = (RelativeLayout) view.findViewById(R.id.second_hang);
            image6 = (ImageView) view.findViewById(R.id.image6);
            name6 = (SyTextView) view.findViewById(R.id.name6);
            name7 = (SyTextView) view.findViewById(R.id.name7);
            name8 = (SyTextView) view.findViewById(R.id.name8);
            name9 = (SyTextView) view.findViewById(R.id.name9);
            name10 = (SyTextView) view.findViewById(R.id.name10);
            name11 = (SyTextView) view.findViewById(R.id.name11);
            name12 = (SyTextView) view.findViewById(R.id.name12);
            name13 = (SyTextView) view.findViewById(R.id.name13);
        }
    }


}
