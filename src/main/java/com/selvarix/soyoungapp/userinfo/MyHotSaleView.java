/*
 * Builds a card row of promotional images from a list of HotSaleModel entries. Tapping an image
 * opens its target in the common web page and records two analytics events. showHotSales is the
 * only entry point. It clears the view, inflates one item per model into a new horizontal row, and
 * sizes each item from the model's image dimensions before loading the image. It then sets the
 * row's background from a URL or a bundled drawable and appends a thin spacer below. A null or
 * empty list, or a null activity, hides the whole view instead.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.userinfo.bean.HotSaleModel;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyHotSaleView extends LinearLayout {

    /**
     * Kept from the constructor and used for inflating, unit conversion, image loading and
     * routing.
     */
    private Context context;

    public MyHotSaleView(Context context) {
        this(context, null);
    }

    public MyHotSaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Children stack top to bottom: the image row first, then the spacer.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
    }

    /**
     * Reports a tap to both statistics systems with a 1-based serial number. For i 0 in a list of
     * 3, the event is My.activityrecommend1 and the model carries count 3 and serial_num 1.
     */
    private void trackActivityRecommend(int i, int recommendCount) {
        TongJiUtils.onEvent("My.activityrecommend" + (i + 1));
        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setIsTouch("1").setFromAction("my:activity_recommend")
                .setFromActionExt("count", recommendCount + "",
                        "serial_num", (i + 1) + "").build();
        FenberexStatistic.getInstance().track(statisticModel);
    }

    /**
     * Opens the common web route with the model's target as its url, then logs the tap. The models
     * list is read only for its size, which becomes the reported count.
     */
    private void openHotSaleItem(HotSaleModel hotSale, int position, List<HotSaleModel> models, View v) {
        new Router("/app/web_common").build()
                .withString("url", hotSale.target)
                .navigation(context);
        trackActivityRecommend(position, models.size());
    }

    public void showHotSales(List<HotSaleModel> hotSaleModels, String backgroundUrl, Activity activity) {
        // The activity is only checked for null here and is not used further.
        if (hotSaleModels != null && hotSaleModels.size() != 0 && activity != null) {
            setVisibility(View.VISIBLE);
            // Clearing first makes a repeated call replace the previous row and spacer rather than
            // stack new ones under them.
            removeAllViews();

            LinearLayout horizontalLayout = new LinearLayout(context);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);

            int padding = SystemUtils.dip2px(context, 11);
            int corner = SystemUtils.dip2px(context, 10);
            int width = SizeUtils.getScreenWidth() - padding * 2;
            // Example: with a 1080 px screen at density 3, padding is 33 px, width is 1080 - 66 =
            // 1014, and with 3 models segmentWidth is 338.
            int segmentWidth = width / hotSaleModels.size();

            for (int i = 0, size = hotSaleModels.size(); i < size; i++) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_hot_sale, horizontalLayout, false);
                FrameLayout hotSale = v.findViewById(R.id.fl_hot_sale);
                ImageView img = v.findViewById(R.id.sale_image);
                horizontalLayout.addView(v);

                HotSaleModel saleInfo = hotSaleModels.get(i);

                // Uses integer division of the model's height by 3, then converts from dp: "300"
                // gives 100 dp and "250" gives 83 dp. The same value sizes both the frame and the
                // image so they match.
                int height = SizeUtils.dp2px(NumberUtils.toInt(saleInfo.img.getH()) / 3);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) hotSale.getLayoutParams();
                // Every item receives the same weight value, so the items split the row's space
                // equally; the number itself only matters relative to the others.
                linearParams.weight = segmentWidth;
                linearParams.height = height;

                FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) img.getLayoutParams();
                // Width follows the same rule as height: the model's width divided by 3 as an
                // integer, converted from dp.
                fParams.width = SizeUtils.dp2px(NumberUtils.toInt(saleInfo.img.getW()) / 3);
                fParams.height = height;

                hotSale.setLayoutParams(linearParams);
                img.setLayoutParams(fParams);

                ImageWorker.loadGifOrRoundedImage(context, saleInfo.img.getU(), img, corner);

                // Copied into a local that the lambda can capture, since the loop counter changes.
                int position = i;
                img.setOnClickListener(v1 -> openHotSaleItem(saleInfo, position, hotSaleModels, v1));
            }

            // The row is fixed at screen width minus both paddings, with a weight of 17 inside
            // this vertical layout.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(width,
                    LayoutParams.WRAP_CONTENT, 17.0f);

            // A null or empty URL falls back to the bundled card background drawable.
            if (TextUtils.isEmpty(backgroundUrl)) {
                horizontalLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.my_center_card_bg));
            } else {
                // Preloaded with Glide rather than loaded into a view, so the background is
                // applied only from the listener below, with rounded corners of 10 dp.
                GlideApp.with(context)
                        .load(backgroundUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new RoundedCornersTransformation(SystemUtils.dip2px(context, 10), 0))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide, and the
                                // freshly created row keeps no background.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return showDrawable(resource, model, target, dataSource, isFirstResource);
                            }

                            private boolean showDrawable(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    // The background change is posted to the main looper because
                                    // it touches a view. Any exception from posting is ignored,
                                    // and returning false lets Glide finish delivering the
                                    // resource to its preload target.
                                    new Handler(Looper.getMainLooper()).post(() -> horizontalLayout.setBackground(resource));
                                } catch (Exception e) {
                                }
                                return false;
                            }
                        }).preload();
            }

            horizontalLayout.setLayoutParams(layoutParams);

            // A 6 dp full-width spacer is added under the row.
            LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    SystemUtils.dip2px(context, 6));
            View v = new View(context);
            v.setLayoutParams(fillParams);

            addView(horizontalLayout);
            addView(v);
        } else {
            // Hidden whenever there is nothing to show or no activity.
            setVisibility(View.GONE);
        }
    }
}
