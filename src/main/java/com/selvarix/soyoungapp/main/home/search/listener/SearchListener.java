/*
 * Builds click listeners for baike search result items that open a detail page in
 * WebCommonActivity. Each URL is the main URL from AppBaseUrlConfig for the item or product detail
 * path, with the id appended. Only baikeClickListener chooses the page from info_type and records
 * statistics; the other two always open a fixed page type.
 */
package com.selvarix.soyoungapp.main.home.search.listener;

import android.view.View;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeLikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaseBaikeEntity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

public class SearchListener {

    /**
     * An info_type of "1" opens the item page with item_id, "2" opens the product page with
     * item_product_id, and any other value, including null, does nothing.
     */
    public static View.OnClickListener baikeClickListener(final ItemBaikeEntity entity) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String url = "";
                if ("1".equals(entity.info_type)) {
                    url = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + entity.item_id;
                } else if ("2".equals(entity.info_type)) {
                    url = AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + entity.item_product_id;
                } else {
                    // Returning here means an unknown type records no statistics either.
                    return;
                }
                WebCommonActivity.startWebViewActivity(v.getContext(), url);
                // Statistics are sent after navigation starts: a TongJiUtils event, then a
                // statistic built from the helper's builder with a from-action, status "1" and an
                // empty extension array.
                TongJiUtils.onEvent("search.canon.projectlist");
                FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticModel();
                statisticBuilder.setFromAction("search_result:canon_project").setStatus("1").setFromActionExt(new String[0]);
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        };
    }

    /**
     * Always opens the item detail page for item_id and records no statistics.
     */
    public static View.OnClickListener baikeLikeClickListener(final ItemBaikeLikeEntity entity) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String url = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + entity.item_id;
                WebCommonActivity.startWebViewActivity(v.getContext(), url);
            }
        };
    }

    /**
     * Always opens the product detail page for item_product_id, with no statistics.
     */
    public static View.OnClickListener baseBaikeClickListener(final ItemBaseBaikeEntity entity) {
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String url = AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + entity.item_product_id;
                WebCommonActivity.startWebViewActivity(v.getContext(), url);
            }
        };
    }
}
