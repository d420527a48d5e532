/*
 * Shows one banner image in a vlayout DelegateAdapter, sized to the screen width while keeping the
 * image's aspect ratio. Tapping it redirects to the banner's URL and reports a click. Calling
 * canClick(false) through SecondClickObserver turns taps off until they are turned back on.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenberex.common.statistics.FenberexStatisticHelper;
import com.selvarix.soyoungapp.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.utils.LifeStatisticUtil;
import com.selvarix.soyoungapp.ui.main.mainpage.second.SecondClickObserver;
import com.selvarix.soyoungapp.utils.Tools;

public class LifeItemImgAdapter extends DelegateAdapter.Adapter implements SecondClickObserver {

    LayoutInflater inflater;
    private Context context;
    private LayoutHelper layoutHelper;
    private int itemCount = 1;
    /**
     * Starts true and only canClick changes it; the click lambda reads it at tap time, so a change
     * applies without rebinding.
     */
    private boolean clickable = true;
    private LifeCosmetologyBean.YanXuanBean banner;

    //构造方法,完成相关初始化
    public LifeItemImgAdapter(Context context, LayoutHelper layoutHelper, LifeCosmetologyBean.YanXuanBean banner) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = 1;
        this.banner = banner;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        // Height is screen width times image height divided by image width, multiplying first to
        // keep integer precision. A 1080-pixel screen and a 750 by 300 image give 1080 * 300 / 750
        // = 432; an image width of zero throws ArithmeticException.
        int h = ScreenUtils.getScreenWidth(context) * banner.getImg().getH() / banner.getImg().getW();
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        // Adds a 15dp gap below the image, converted to pixels for this context.
        ps.bottomMargin = ScreenUtils.dip2px(context, 15.0F);
        mainViewHolder.image.setLayoutParams(ps);
        Tools.displayImage(context, banner.getImg().getImg(), mainViewHolder.image);

        mainViewHolder.image.setOnClickListener(v -> {
            // Taps are ignored while clicks are turned off.
            if (!clickable) {
                return;
            }
            String url = banner.getUrl();
            // The second and third arguments are fixed values passed with every banner redirect.
            Tools.redirect(context, url, "1", "home.project.banner1");
            LifeStatisticUtil.reportLearnMoreClick(FenberexStatisticHelper.createStatisticBuilder());
        });
    }

    //设置数量
    @Override
    public int getItemCount() {
        // Always 1, since the field is set only at construction.
        return itemCount;
    }

    //创建ViewHolder
    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        // Inflates life_item_img_layout, which must contain an ImageView with the id image.
        View view = LayoutInflater.from(context).inflate(R.layout.life_item_img_layout, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void canClick(boolean canClick) {
        clickable = canClick;
    }

    //ViewHolder
    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MainViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
