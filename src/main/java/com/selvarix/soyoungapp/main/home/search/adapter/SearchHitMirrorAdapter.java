/*
 * Shows a vlayout section of one row holding a single image from an ItemMirrorEntity; tapping it
 * routes to the entity's url and records a statistics event. The constructor reads the display
 * width once. Each bind then sets the image height from that width, loads img into the image and
 * subscribes a throttled click. The entity is fixed at construction, and the row count is always
 * one.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.search.entity.ItemMirrorEntity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.concurrent.TimeUnit;

public class SearchHitMirrorAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Read once in the constructor, so a later change in display width is not picked up by binds.
     */
    private int screenWidth;
    private ItemMirrorEntity mirrorEntity;
    /**
     * Left null by the constructor and created on the first click.
     */
    private FenberexStatistic.Builder statisticBuilder;

    public SearchHitMirrorAdapter(Context context, ItemMirrorEntity mirror) {
        this.context = context;
        this.mirrorEntity = mirror;
        screenWidth = SystemUtils.getDisplayWidth(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMirrorViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindMirrorViewHolder((SearchHitMirrorViewHolder) holder, pos);

    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the entity holds.
        return 1;
    }

    public SearchHitMirrorViewHolder createMirrorViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_hit_mirror_item, parent, false);
        return new SearchHitMirrorViewHolder(itemView);
    }

    public void bindMirrorViewHolder(SearchHitMirrorViewHolder holder, int position) {
        int imageWidth;
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.d_5);
        // With a 1080 px screen and d_5 resolving to 10 px: (1080 - 20) / 4 - 10 = 265 - 10 = 255
        // px. Integer division drops any remainder.
        imageWidth = (screenWidth - margin * 2) / 4 - 10;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mirrorImage.getLayoutParams();
        // Only the height is changed; the width stays as the layout defines it.
        layoutParams.height = imageWidth;
        Tools.displayImage(context,mirrorEntity.img,holder.mirrorImage,R.drawable.default_load_img_long);
        // throttleFirst lets the first tap through and drops further taps for 900 ms.
        RxView.clicks(holder.mirrorLayout).throttleFirst(900L, TimeUnit.MILLISECONDS).subscribe(o -> {
            onMirrorClicked(o);
        });
    }

    private void onMirrorClicked(Object o) throws Exception {
        // The whole destination comes from mirrorEntity.url, which is parsed into a Uri and handed
        // to the router as is.
        Uri uri = Uri.parse(mirrorEntity.url);
        new Router().setUri(uri).build().navigation(context);
        // Creates the builder on first use because the constructor does not.
        if (null == statisticBuilder) {
            statisticBuilder = FenberexStatisticHelper.createBuilder();
        }
        // The same builder is reused on each click, with the same from_action and status set
        // before every build().
        statisticBuilder.setFromAction("search_result:fenberex_mirror").setStatus("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    public class SearchHitMirrorViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mirrorLayout;
        private SyImageView mirrorImage;

        /**
         * Looks up the clickable frame and its image once per holder.
         */
        public SearchHitMirrorViewHolder(View view) {
            super(view);
            mirrorLayout = view.findViewById(R.id.hit_mirror);
            mirrorImage = view.findViewById(R.id.hit_mirror_img);
        }
    }
}
