/*
 * Shows or hides the picture behind a pull-down header, based on one address. A non-empty address
 * makes the image view visible and loads the picture into it through ImageWorker; an empty or null
 * address hides the view. The other public methods pass their arguments straight to
 * setRefreshImage.
 */
package com.fenberex.common.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenberex.common.imagework.ImageWorker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The advert picture shown behind a pull-down header: with a picture address it is loaded into
 * the refresh image view, which shows; without one the view is hidden.
 */
public class RefreshUtils {

    public static void setRefreshImage(Context context, String imageUrl, SmartRefreshLayout refreshLayout, ImageView refreshImage) {
        // With no image view there is nothing to show or hide.
        if (refreshImage == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            // GONE also removes the view's space from the layout, unlike INVISIBLE.
            refreshImage.setVisibility(View.GONE);
            return;
        }
        // The view is made visible before the load is started.
        refreshImage.setVisibility(View.VISIBLE);
        ImageWorker.loadUrlImage(context, refreshImage, imageUrl);
    }

    public static void loadRefreshImage(Context context, String imageUrl, SmartRefreshLayout refreshLayout, ImageView refreshImage) {
        setRefreshImage(context, imageUrl, refreshLayout, refreshImage);
    }

    public static void loadRefreshHeaderImage(Context context, String imageUrl, SmartRefreshLayout refreshLayout, ImageView refreshImage) {
        setRefreshImage(context, imageUrl, refreshLayout, refreshImage);
    }

    public static void setRefreshAdvertisement(Context context, String imageUrl, SmartRefreshLayout refreshLayout, ImageView refreshImage) {
        setRefreshImage(context, imageUrl, refreshLayout, refreshImage);
    }

    public static void initRefreshImage(Context context, String imageUrl, SmartRefreshLayout refreshLayout, ImageView refreshImage) {
        setRefreshImage(context, imageUrl, refreshLayout, refreshImage);
    }
}
