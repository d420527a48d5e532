/*
 * Shows a grid of project menu entries for a project page, one text cell per MenuModel. Each cell
 * gets a size fixed by the constructor and one of eight background drawables cycled by position.
 * Titles longer than five characters are wrapped onto two lines. Tapping a cell records two
 * statistics events and opens the second-level item page with the entry's id and the keyword given
 * to the constructor.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;

import java.util.List;

public class VlayoutItemFistMenuAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;
    private Context context;
    private List<MenuModel> menu;
    private int width, height;
    /**
     * The list size at construction time. getSize returns this snapshot, while getItemCount reads
     * the live list, so the two can differ if the list changes later.
     */
    private int size;
    private String keyword;
    private String project_index;
    public VlayoutItemFistMenuAdapter(Context context, int width, int height, String project_index, LayoutHelper layoutHelper, List<MenuModel> group, String keyword) {
        super();
        this.context = context;
        mLayoutHelper = layoutHelper;
        this.menu = group;
        this.width = width;
        this.height = height;
        this.size = menu.size();
        this.keyword = keyword;
        this.project_index=project_index;
    }

    @Override
    public int getItemCount() {
        return menu.size();
    }

    public int getSize() {
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainViewHolder mainHolder = (MainViewHolder) holder;
        final MenuModel model = menu.get(position);

        // Backgrounds repeat every eight cells: position 9 gives 9 % 8 = 1 and uses
        // menu_item_bg_2. Positions are never negative, so the default branch is never reached.
        switch (position % 8) {
            case 0:

                mainHolder.name.setBackgroundResource(R.drawable.menu_item_bg_1);
                break;
            case 1:
                mainHolder.name.setBackgroundResource(R.drawable.menu_item_bg_2);
                break;
            case 2:
                mainHolder.name.setBackgroundResource(R.drawable.menu_item_bg_3);
                break;
            case 3:
                mainHolder.name.setBackgroundResource(R.drawable.menu_item_bg_4);
                break;
            case 4:
                mainHolder.name.setBackgroundResource(R.drawable.menu_item_bg_5);
                break;
            case 5:
                mainHolder.name.setBackgroundResource(R.drawable.menu_item_bg_6);
                break;
            case 6:
                mainHolder.name.setBackgroundResource(R.drawable.menu_item_bg_7);
                break;
            case 7:
                mainHolder.name.setBackgroundResource(R.drawable.menu_item_bg_8);
                break;
            default:
                break;

        }
        String temp = model.title;

        // Titles of six or more characters break after the fourth character. "ABCDEFG" becomes
        // "ABCD\nEFG", while a five-character title stays on one line.
        if (!TextUtils.isEmpty(temp) && temp.length() > 5) {
            temp = temp.substring(0, 4) + "\n" + temp.substring(4, temp.length());
        }


        mainHolder.name.setText(temp);

        // Every cell is given the same fixed width and height from the constructor, which requires
        // the cell's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        mainHolder.name.setLayoutParams(linearParams);
        int padding = SystemUtils.dip2px(context, 3.0F);
        mainHolder.name.setPadding(padding, padding, padding, padding);

        mainHolder.name.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The title and id are added to the event string unescaped, for example
                // "home.project1.project3&content=...&id=...".
                TongJiUtils.onEvent("home.project"+project_index+".project" + (position + 1) + "&content=" + model.title + "&id=" + model.id);
                StatisticModel statisticModel = FenberexStatisticHelper.newStatisticModel().setIsClick("1").setFromAction("item_level_one:include_project").setFromActionExt("serial_num", String.valueOf(position + 1),
                        "item_id",model.id,"item_level","3","mode_id","0","content",model.title).build();
                FenberexStatistic.getInstance().track(statisticModel);

                new Router("/app/main_page_item_second").build()
                        .withString("item_id", model.id)
                        .withString("keyword",keyword)
                        .navigation(context);
            }
        });

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.first_item_menu_item, parent, false));
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        SyTextView name;


        public MainViewHolder(View itemView) {
            super(itemView);
            name = (SyTextView) itemView.findViewById(R.id.name);


        }
    }


}
