/*
 * Shows menu entries as separate items in a vlayout DelegateAdapter, each with an image and a
 * title. The first four sit on colored backgrounds and the rest on white. What a click does
 * depends on the category passed in. For "TOOTH" it posts a statistic and opens a dentist page
 * chosen by level; otherwise it opens a main-page second-level screen chosen by level. The item
 * count is fixed at twelve, so the list must hold at least twelve entries.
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
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.fenberex.module_lifecosmetology.mvp.model.MenuModel;
import com.selvarix.soyoungapp.ui.main.mainpage.DentistItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.DentistItemThirdActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.MainpageItemSecondNewActivity;

import java.util.List;

public class LifeItem4Adapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<MenuModel> menuModels;
    /**
     * Passed unchanged to DentistItemSecondActivity on level-2 clicks in the tooth category.
     */
    private String pageSource;
    /**
     * Compared against "TOOTH"; a null category simply fails the match, because equals is called
     * on the literal.
     */
    private String category;


    //构造方法,完成相关初始化
    public LifeItem4Adapter(Context context, LayoutHelper layoutHelper, List<MenuModel> menuModels, String pageSource, String category) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.menuModels = menuModels;
        this.pageSource = pageSource;
        this.category = category;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeadHolder(parent, viewType);
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeadHolder((HeadHolder) holder, position);
    }

    //设置数量
    @Override
    public int getItemCount() {
        // Fixed at 12 whatever the list size, so a shorter list throws IndexOutOfBoundsException
        // in bindHeadHolder.
        return 12;
    }

    //创建ViewHolder
    public HeadHolder createHeadHolder(ViewGroup parent, int viewType) {
        // Gets an inflater from the context on each call; attachToRoot is false so the
        // RecyclerView attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.life_item4_layout, parent, false);
        return new HeadHolder(view);
    }

    //绑定ViewHolder
    public void bindHeadHolder(HeadHolder holder, int position) {
        // The adapter position indexes the list directly, so position 0 binds entry 0.
        MenuModel model = menuModels.get(position);
        ImageWorker.loadImage(context, model.img, holder.imageView);
        // Positions 0 to 3 each get their own drawable and white title text. From position 4 on,
        // the background is plain white and the text dark, which also resets the colors on
        // recycled views.
        if (position == 0) {
            holder.constrainLayout.setBackground(ResUtils.getDrawable(R.drawable.box_blue));
            holder.titleView.setTextColor(ResUtils.getColor(R.color.white));
        } else if (position == 1) {
            holder.constrainLayout.setBackground(ResUtils.getDrawable(R.drawable.box_purple));
            holder.titleView.setTextColor(ResUtils.getColor(R.color.white));
        } else if (position == 2) {
            holder.constrainLayout.setBackground(ResUtils.getDrawable(R.drawable.box_yellow));
            holder.titleView.setTextColor(ResUtils.getColor(R.color.white));
        } else if (position == 3) {
            holder.constrainLayout.setBackground(ResUtils.getDrawable(R.drawable.box_pink));
            holder.titleView.setTextColor(ResUtils.getColor(R.color.white));
        } else {
            holder.constrainLayout.setBackgroundColor(ResUtils.getColor(R.color.white));
            holder.titleView.setTextColor(ResUtils.getColor(R.color.color_333333));
        }
        holder.titleView.setText(model.title);

        // The lambda captures this bind's position and model, and each bind replaces the listener
        // on a recycled view.
        holder.constrainLayout.setOnClickListener(v -> {
            if ("TOOTH".equals(category)) {
                // serial_num is 1-based, e.g. position 0 reports "1", and the level is sent as a
                // string.
                StatisticModel statisticModel = FenberexStatisticHelper.createStatisticBuilder().setEventFlag("1").setFromAction("item_level_one:include_project")
                        .setParams("serial_num", String.valueOf(position + 1), "item_id", model.id, "item_level", String.valueOf(model.level)).build();
                FenberexStatistic.getInstance().postStatistic(statisticModel);

                // Tooth routing checks level 3 first, and level 2 also passes order, page source
                // and title; for other levels the click only posts the statistic.
                if (3 == model.level) {
                    DentistItemThirdActivity.DentistItemThird(context, model.id);
                } else if (2 == model.level) {
                    DentistItemSecondActivity.DentistItemSecond(context, model.id, model.order, pageSource, model.title);
                }
            } else {
                // Outside the tooth category no statistic is posted, and levels other than 2 and 3
                // open nothing.
                if (2 == model.level) {
                    MainpageItemSecondNewActivity.toActivity(context, model.getTitle(), model.getId());
                } else if (3 == model.level) {
                    MainpageItemSecondActivity.MainPagerItemSecond(context, model.getId());
                }
            }
        });
    }

    //ViewHolder
    static class HeadHolder extends RecyclerView.ViewHolder {
        private LinearLayout constrainLayout;
        private TextView titleView;
        private ImageView imageView;

        public HeadHolder(View view) {
            super(view);
            constrainLayout = view.findViewById(R.id.constrain_layout);
            titleView = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.img);
        }
    }
}
