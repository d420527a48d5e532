/*
 * Binds a single footer item for the normal (non-VIP) card page from a list of three footer
 * entries. Entries 0 and 1 supply the name, description and link of two clickable blocks. Entry 2
 * supplies only the link opened by tapping the image. Nothing is bound unless the model is set and
 * the list has exactly three entries; the footer then keeps its inflated content with no click
 * handlers. Each click is throttled to one per 500 ms and opens its link through
 * WebCommonActivity.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardNormalBaseBean;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VipCardNormalBottomAdapter
        extends DelegateAdapter.Adapter<VipCardNormalBottomAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * The footer is always one item, even before a model is set.
     */
    private int mCount = 1;
    private VipCardNormalBaseBean model;

    public VipCardNormalBottomAdapter(Context mContext, LayoutHelper layoutHelper) {
        this.mContext = mContext;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Only stores the bean. Nothing is rebound until the adapter is refreshed.
     */
    public void setModel(VipCardNormalBaseBean model) {
        this.model = model;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.vip_card_normal_bottom_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // foot_description itself is dereferenced without a check, so a non-null model must carry
        // it. Requiring exactly three entries keeps every get(0..2) below in range.
        if (model != null && model.foot_description.foot_description_list != null
                && model.foot_description.foot_description_list.size() == 3) {
            RxView.clicks(holder.vip_card_normal_bottom_img)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // model is read when the tap happens, not when bound. If setModel is
                            // called later, an old subscription opens the new model's link.
                            WebCommonActivity.startWebViewActivity(mContext,
                                    model.foot_description.foot_description_list.get(2).link);
                        }
                    });
            // Entry 0 fills the service block, and its link is opened by the service click handler
            // below.
            holder.vip_card_normal_bottom_service_name.setText(
                    model.foot_description.foot_description_list.get(0).name);
            holder.vip_card_normal_bottom_service_desc.setText(
                    model.foot_description.foot_description_list.get(0).description);
            // Entry 1 fills the second block, and its link is opened by the back click handler
            // below.
            holder.vip_card_normal_bottom_back_name.setText(
                    model.foot_description.foot_description_list.get(1).name);
            holder.vip_card_normal_bottom_back_desc.setText(
                    model.foot_description.foot_description_list.get(1).description);
            // Subscribes on every bind. The throttle only limits taps within one 500 ms window per
            // subscription.
            RxView.clicks(holder.vip_card_normal_bottom_service_cl)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            WebCommonActivity.startWebViewActivity(mContext,
                                    model.foot_description.foot_description_list.get(0).link);
                        }
                    });
            RxView.clicks(holder.vip_card_normal_bottom_back_cl)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            WebCommonActivity.startWebViewActivity(mContext,
                                    model.foot_description.foot_description_list.get(1).link);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Looks up the four text fields, the image and the two clickable blocks once per inflated
     * footer.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SyTextView vip_card_normal_bottom_service_name, vip_card_normal_bottom_service_desc,
                vip_card_normal_bottom_back_name, vip_card_normal_bottom_back_desc;
        ImageView vip_card_normal_bottom_img;
        ConstraintLayout vip_card_normal_bottom_service_cl, vip_card_normal_bottom_back_cl;

        public ViewHolder(View itemView) {
            super(itemView);
            vip_card_normal_bottom_service_name =
                    itemView.findViewById(R.id.vip_card_normal_bottom_service_name);
            vip_card_normal_bottom_service_desc =
                    itemView.findViewById(R.id.vip_card_normal_bottom_service_desc);
            vip_card_normal_bottom_back_name =
                    itemView.findViewById(R.id.vip_card_normal_bottom_back_name);
            vip_card_normal_bottom_back_desc =
                    itemView.findViewById(R.id.vip_card_normal_bottom_back_desc);
            vip_card_normal_bottom_img = itemView.findViewById(R.id.vip_card_normal_bottom_img);
            vip_card_normal_bottom_service_cl =
                    itemView.findViewById(R.id.vip_card_normal_bottom_service_cl);
            vip_card_normal_bottom_back_cl =
                    itemView.findViewById(R.id.vip_card_normal_bottom_back_cl);
        }
    }
}
