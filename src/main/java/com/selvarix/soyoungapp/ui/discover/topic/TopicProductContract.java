/*
 * Single view callback that receives one page of ProductInfo entries, with its page number and
 * whether more pages follow.
 */
package com.selvarix.soyoungapp.ui.discover.topic;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.component_data.entity.ProductInfo;

import java.util.List;

public interface TopicProductContract {
    public interface TopicProductView extends BaseMvpView {
        void notifyView(List<ProductInfo> itemList, int page, boolean hasMore);
    }
}
