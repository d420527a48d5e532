/*
 * Renders one fixed block of sixteen menu entries inside a vlayout DelegateAdapter. It shows
 * images only for the first and sixth entries and titles for all sixteen. onBindViewHolder fills
 * the single holder from list indexes 0 to 15 and gives each view an ItemClickListener with a
 * 1-based slot number. A click opens one of two second-level pages, chosen by the entry's level,
 * and then reports the entry id, level and slot number through LifeStatisticUtil. The list must
 * hold at least sixteen entries before binding, because every index is read without a size check.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model.BeautyListParamsBean;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondNewActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;

/**
 * Supplies exactly one item whose view is the whole grid; the LayoutHelper passed in decides where
 * that item is placed.
 */
public class LifeItem2Adapter extends DelegateAdapter.Adapter {

    /**
     * Created once from the constructor's context and reused for every inflate.
     */
    LayoutInflater inflater;
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Fixed at 1 so the delegate adapter reserves a single position for the whole block; nothing
     * changes it after construction.
     */
    private int itemCount = 1;
    /**
     * Read only by index, so entries 0 to 15 must exist when the view binds; the constructor
     * stores the caller's list reference directly.
     */
    private List<MenuModel> menuModels;

    //构造方法,完成相关初始化
    public LifeItem2Adapter(Context context, LayoutHelper layoutHelper, List<MenuModel> menuModels) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.menuModels = menuModels;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so the caller controls the layout of this
        // block.
        return layoutHelper;
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createItemViewHolder, which returns null when there is no inflater.
        return createItemViewHolder(parent, viewType);
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever builds ItemViewHolder instances.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Slot 1 pairs an image with its title, and both views open the same entry with slot
        // number 1.
        Tools.displayImage(context, menuModels.get(0).getImg(), itemViewHolder.image1);
        itemViewHolder.name1.setText(menuModels.get(0).getTitle());
        itemViewHolder.image1.setOnClickListener(new ItemClickListener(context, menuModels.get(0), 1));
        itemViewHolder.name1.setOnClickListener(new ItemClickListener(context, menuModels.get(0), 1));
        // Slots 2 to 5 are text-only titles for the entries at index 1 to 4.
        itemViewHolder.name2.setText(menuModels.get(1).getTitle());
        itemViewHolder.name2.setOnClickListener(new ItemClickListener(context, menuModels.get(1), 2));
        itemViewHolder.name3.setText(menuModels.get(2).getTitle());
        itemViewHolder.name3.setOnClickListener(new ItemClickListener(context, menuModels.get(2), 3));
        itemViewHolder.name4.setText(menuModels.get(3).getTitle());
        itemViewHolder.name4.setOnClickListener(new ItemClickListener(context, menuModels.get(3), 4));
        itemViewHolder.name5.setText(menuModels.get(4).getTitle());
        itemViewHolder.name5.setOnClickListener(new ItemClickListener(context, menuModels.get(4), 5));
        itemViewHolder.name6.setText(menuModels.get(5).getTitle());
        // Slot 6 is the second image slot; the image and its title both report slot 6 for index 5.
        Tools.displayImage(context, menuModels.get(5).getImg(), itemViewHolder.image6);
        itemViewHolder.image6.setOnClickListener(new ItemClickListener(context, menuModels.get(5), 6));
        itemViewHolder.name6.setOnClickListener(new ItemClickListener(context, menuModels.get(5), 6));
        // Slots 7 to 16 are text-only, and each listener's slot number is the list index plus one,
        // e.g. index 9 goes with name10 and slot 10.
        itemViewHolder.name7.setText(menuModels.get(6).getTitle());
        itemViewHolder.name7.setOnClickListener(new ItemClickListener(context, menuModels.get(6), 7));
        itemViewHolder.name8.setText(menuModels.get(7).getTitle());
        itemViewHolder.name8.setOnClickListener(new ItemClickListener(context, menuModels.get(7), 8));
        itemViewHolder.name9.setText(menuModels.get(8).getTitle());
        itemViewHolder.name9.setOnClickListener(new ItemClickListener(context, menuModels.get(8), 9));
        itemViewHolder.name10.setText(menuModels.get(9).getTitle());
        itemViewHolder.name10.setOnClickListener(new ItemClickListener(context, menuModels.get(9), 10));
        itemViewHolder.name11.setText(menuModels.get(10).getTitle());
        itemViewHolder.name11.setOnClickListener(new ItemClickListener(context, menuModels.get(10), 11));
        itemViewHolder.name12.setText(menuModels.get(11).getTitle());
        itemViewHolder.name12.setOnClickListener(new ItemClickListener(context, menuModels.get(11), 12));
        itemViewHolder.name13.setText(menuModels.get(12).getTitle());
        itemViewHolder.name13.setOnClickListener(new ItemClickListener(context, menuModels.get(12), 13));
        itemViewHolder.name14.setText(menuModels.get(13).getTitle());
        itemViewHolder.name14.setOnClickListener(new ItemClickListener(context, menuModels.get(13), 14));
        itemViewHolder.name15.setText(menuModels.get(14).getTitle());
        itemViewHolder.name15.setOnClickListener(new ItemClickListener(context, menuModels.get(14), 15));
        itemViewHolder.name16.setText(menuModels.get(15).getTitle());
        itemViewHolder.name16.setOnClickListener(new ItemClickListener(context, menuModels.get(15), 16));
    }

    //设置数量
    @Override
    public int getItemCount() {
        // Always 1 here, so the position in onBindViewHolder is always 0 and is not used for
        // lookup.
        return itemCount;
    }

    //创建ViewHolder

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With a null inflater this logs an error and returns null instead of a holder.
        if (inflater != null) {
            // Inflates with attachToRoot false so the RecyclerView can attach the view itself; the
            // layout must contain every id looked up in ItemViewHolder.
            View view = inflater.inflate(R.layout.life_item1_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            LogUtils.e("==========onCreateViewHolder===========");
        }
        return null;
    }

    //ViewHolder
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image1;
        SyTextView name1;
        SyTextView name2;
        SyTextView name3;
        SyTextView name4;
        SyTextView name5;
        RelativeLayout secondHang;
        ImageView image6;
        SyTextView name6;
        SyTextView name7;
        SyTextView name8;
        SyTextView name9;
        SyTextView name10;
        SyTextView name11;
        SyTextView name12;
        SyTextView name13;
        SyTextView name14;
        LinearLayout buttonSecond;
        SyTextView name15;
        SyTextView name16;
        LinearLayout button;

        ItemViewHolder(View view) {
            super(view);
            image1 = (ImageView) view.findViewById(R.id.image1);
            name1 = (SyTextView) view.findViewById(R.id.name1);
            name2 = (SyTextView) view.findViewById(R.id.name2);
            name3 = (SyTextView) view.findViewById(R.id.name3);
            name4 = (SyTextView) view.findViewById(R.id.name4);
            name5 = (SyTextView) view.findViewById(R.id.name5);
            secondHang = view.findViewById(R.id.second_hang);
            image6 = (ImageView) view.findViewById(R.id.image6);
            name6 = (SyTextView) view.findViewById(R.id.name6);
            name7 = (SyTextView) view.findViewById(R.id.name7);
            name8 = (SyTextView) view.findViewById(R.id.name8);
            name9 = (SyTextView) view.findViewById(R.id.name9);
            name10 = (SyTextView) view.findViewById(R.id.name10);
            name11 = (SyTextView) view.findViewById(R.id.name11);
            name12 = (SyTextView) view.findViewById(R.id.name12);
            name13 = (SyTextView) view.findViewById(R.id.name13);
            name14 = (SyTextView) view.findViewById(R.id.name14);
            buttonSecond = view.findViewById(R.id.button_second);
            name15 = (SyTextView) view.findViewById(R.id.name15);
            name16 = (SyTextView) view.findViewById(R.id.name16);
            button = view.findViewById(R.id.button);

        }
    }


    /**
     * Holds one menu entry and its slot number, so a click can both navigate and report which slot
     * was tapped.
     */
    static class ItemClickListener implements View.OnClickListener {
        MenuModel menu;
        Context context;
        /**
         * 1-based slot number, sent as a string in the click report.
         */
        int position = 0;

        public ItemClickListener(Context context, MenuModel menu, int position) {
            this.menu = menu;
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Builds request parameters with index "0", range "20" and every filter id blank, then
            // takes title, level and id from the entry.
            BeautyListParamsBean paramsBean = new BeautyListParamsBean();
            paramsBean.index = "0";
            paramsBean.sort = "";
            paramsBean.range = "20";
            paramsBean.menu1_id = "";
            paramsBean.menu2_id = "";
            paramsBean.item_id = "";
            paramsBean.district_id = "";
            paramsBean.dist = "";
            paramsBean.district3_id = "";
            paramsBean.cityId = "";
            paramsBean.buscircle_id = "";
            paramsBean.titleName = menu.getTitle();
            paramsBean.level = menu.getLevel();
            paramsBean.id = menu.getId();
            // Level 2 opens MainpageItemSecondNewActivity with title and id, level 3 opens
            // MainpageItemSecondActivity with only the id, and any other level opens nothing.
            if (2 == paramsBean.level) {
                MainpageItemSecondNewActivity.toActivity(context, menu.getTitle(), menu.getId());
            } else if (3 == paramsBean.level) {
                MainpageItemSecondActivity.MainPagerItemSecond(context, menu.getId());
            }
            // Runs after the level check, so the click is reported even when no page opened; level
            // and slot become strings by concatenation, e.g. level 2 at slot 6 reports "2" and
            // "6".
            LifeStatisticUtil.reportItemClick(FenberexStatisticHelper.createStatisticBuilder(), menu.getId(), menu.getLevel() + "", position + "");

        }
    }
}
