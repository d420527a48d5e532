/*
 * Loads the items that apply to a product and opens an item's detail page when it is tapped.
 * getDate puts the activity into its loading state and sends ApplyItemRequest. Its callback then
 * does one of three things: fills the shared model's items list, shows the empty state, or shows
 * the failure state with the server's message. itemListenr reads the tapped entry from that same
 * list, so list order and item positions have to match.
 */
package com.selvarix.soyoungapp.projecttreasures.applyitem.listener;

import android.view.View;
import android.widget.AdapterView;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.BooleanUtils;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.databinding.ActivityApplyitemBinding;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.applyitem.ApplyItemActivity;
import com.selvarix.soyoungapp.projecttreasures.applyitem.entity.ApplyItemEntity;
import com.selvarix.soyoungapp.projecttreasures.applyitem.req.ApplyItemRequest;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;

public class ApplyItemListener {
    private DrugsEffectViewModel mModel;
    private ActivityApplyitemBinding mBinding;
    private String product_id;
    private ApplyItemActivity applyItemActivity;

    public ApplyItemListener(ApplyItemActivity applyItemActivity, ActivityApplyitemBinding mBinding, DrugsEffectViewModel mModel) {
        this.mBinding = mBinding;
        this.mModel = mModel;
        this.applyItemActivity = applyItemActivity;
    }


    /**
     * An empty reply leaves any earlier items in place and shows the no-data state with a toast.
     * Only a reply with at least one item replaces the list.
     */
    public void getDate(String productId,String type) {
        applyItemActivity.onLoading();
        HttpManager.send(new ApplyItemRequest(productId, type, new HttpResponse.Listener<ApplyItemEntity>() {
            @Override
            public void onResponse(HttpResponse<ApplyItemEntity> response) {
                ApplyItemEntity entity = response.result;
                // A null result is treated as a load failure, with no toast.
                if (entity == null) {
                    hideProgressFaile();
                    return;
                }
                // Success is decided by BooleanUtils.isFalseString on the errorCode string. Any
                // other code shows the failure state and a toast with errorMsg.
                if (BooleanUtils.isFalseString(entity.errorCode)) {
                    hideProgressSuc();
                    // The top bar title is the fixed prefix followed by product_name.
                    mBinding.topBar.setMiddleText("适用项目-" + entity.product_name);
                    if (entity.item_list.size() > 0) {
                        // Clearing before addAll makes a reload replace the list instead of
                        // appending to it.
                        mModel.items.clear();
                        mModel.items.addAll(entity.item_list);
                    } else {
                        ToastUtils.showShortToast(mBinding.getRoot().getContext(), "没有适用的项目");
                        applyItemActivity.onLoadNoData(0,"没有适用的项目");
                    }
                } else {
                    hideProgressFaile();
                    ToastUtils.showShortToast(mBinding.getRoot().getContext(), entity.errorMsg);
                }
            }
        }));
    }

    public BaseOnItemClickListener itemListenr = new BaseOnItemClickListener() {
        @Override
        public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mModel.items directly, so a tap is resolved against the current
            // list order.
            ItemEffectEntity itemEffectEntity = mModel.items.get(position);
            // item_id is appended to a path that ends in "item_id=". For example, item_id 42 gives
            // the main-site prefix plus "/item/detail?item_id=42".
            String item_url = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + itemEffectEntity.item_id;
            // Opens the shared web page route with the detail URL, isPK set to true and type "0".
            new Router("/app/web_common")
                    .build()
                    .withString("url", item_url)
                    .withBoolean("isPK", true)
                    .withString("type","0")
                    .navigation(mBinding.getRoot().getContext());
        }
    };


    /**
     * Switches the activity to its failure state.
     */
    public void hideProgressFaile() {

        applyItemActivity.onLoadFail();
    }

    /**
     * Switches the activity to its loaded state.
     */
    public void hideProgressSuc() {
        applyItemActivity.onLoadingSucc();
    }


}
