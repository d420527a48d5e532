/*
 * Displays one full-width banner image from a YanXuanBean inside a vlayout DelegateAdapter. The
 * banner height is sized to keep the image's aspect ratio. Binding computes that height from the
 * screen width and the image's stored w and h, loads the image, and wires a click. The click opens
 * the banner URL with fixed source tags and logs a learn-more event.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.adapter;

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
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.utils.LifeStatisticUtil;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.model.LifeCosmetologyBean;
import com.fenberex.module_lifecosmetology.mvp.utils.UrlRedirect;

public class LifeItemImgAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Fixed at 1: the adapter shows exactly one banner.
     */
    private int itemCount = 1;
    private LayoutHelper layoutHelper;
    LayoutInflater inflater;
    private boolean visible = true;
    private LifeCosmetologyBean.YanXuanBean yanXuan;

    public LifeItemImgAdapter(Context context, LayoutHelper layoutHelper, LifeCosmetologyBean.YanXuanBean banners) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        itemCount = 1;
        this.yanXuan = banners;
        inflater = LayoutInflater.from(context);
    }


    /**
     * The URL is read from the stored bean at click time. The click is recorded after the redirect
     * call.
     */
    private void onBannerClick(View view) {
        String url = yanXuan.getUrl();
        UrlRedirect.redirect(context, url, "1", "home.project.banner1");
        LifeStatisticUtil.trackLearnMoreClick(FenberexStatisticHelper.getStatisticBuilder());
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.life_item_img_layout, parent, false));
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainHolder = (MainViewHolder) holder;
        // Scales the screen width by h/w in integer math, multiplying first so truncation happens
        // only once. A 1080 px screen with w 750 and h 300 gives 1080*300/750 = 432. A w of 0
        // throws ArithmeticException.
        int bannerH = ScreenUtils.getScreenWidth(context) * yanXuan.getImg().getH() / yanXuan.getImg().getW();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerH);
        // Adds a 15 dp gap under the banner. These params replace whatever the layout set on the
        // image.
        params.bottomMargin = ScreenUtils.dip2px(context, 15);
        mainHolder.image.setLayoutParams(params);
        ImageWorker.loadImageWithDefault(context, yanXuan.getImg().getImg(), mainHolder.image);
        // The method reference binds to this adapter, so the click uses the adapter's current
        // yanXuan and context.
        mainHolder.image.setOnClickListener(this::onBannerClick);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createMainViewHolder(parent, viewType);

        return holder;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MainViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);

        }

    }
}
