/*
 * Shows the single footer row of the black card page, with a service entry, a back entry and an
 * image, each of which opens a web page. The data comes from a VipCardNormalBaseBean stored
 * through setBaseBean. bindHolder reads that bean's foot_description list and binds only when the
 * list holds exactly three entries. Clicks on the two entries and the image are throttled and
 * route to "/app/web_common" with the matching entry's link.
 */
package com.fenberex.module_vipcard.adapter;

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
import com.fenberex.arouter.Router;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.model.VipCardNormalBaseBean;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 黑卡底部的服务适配器
 */
public class VipCardNormalBottomAdapter extends DelegateAdapter.Adapter<VipCardNormalBottomAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private VipCardNormalBaseBean baseBean;
    /**
     * Fixed at 1, so the row takes its place in the layout even before any bean is set; bindHolder
     * then leaves its views as inflated.
     */
    private int itemCount = 1;


    /**
     * The given LayoutHelper is handed back unchanged by onCreateLayoutHelper, so the caller
     * decides how this row is laid out.
     */
    public VipCardNormalBottomAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    //自定义的普通vip卡 服务
    public VipCardNormalBottomAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_card_normal_bottom_item, null);
        return new ViewHolder(view);
    }

    public void bindHolder(final VipCardNormalBottomAdapter.ViewHolder holder, final int position) {
        // Binding needs exactly three footer entries: index 0 fills the service texts and link,
        // index 1 fills the back texts and link, and index 2 gives the image link. With two or
        // four entries nothing is bound.
        if (baseBean == null || baseBean.foot_description.foot_description_list == null || baseBean.foot_description.foot_description_list.size() != 3) {
            return;
        }
        // throttleFirst lets the first click through and drops any further click within 500 ms, so
        // a double tap opens one page. The handler reads baseBean when the click happens, not when
        // the row was bound.
        RxView.clicks(holder.image).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new Router("/app/web_common").build().withString("url", baseBean.foot_description.foot_description_list.get(2).link).navigation(context);
            }
        });
        // The service and back texts are copied as they stand from entries 0 and 1.
        holder.serviceName.setText(baseBean.foot_description.foot_description_list.get(0).name);
        holder.serviceDesc.setText(baseBean.foot_description.foot_description_list.get(0).description);
        holder.backName.setText(baseBean.foot_description.foot_description_list.get(1).name);
        holder.backDesc.setText(baseBean.foot_description.foot_description_list.get(1).description);
        RxView.clicks(holder.serviceLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new Router("/app/web_common").build().withString("url", baseBean.foot_description.foot_description_list.get(0).link).navigation(context);
            }
        });
        RxView.clicks(holder.backLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new Router("/app/web_common").build().withString("url", baseBean.foot_description.foot_description_list.get(1).link).navigation(context);
            }
        });
    }

    /**
     * Only stores the bean. The row shows the new bean on its next bind, so the caller has to
     * trigger a refresh.
     */
    public void setBaseBean(VipCardNormalBaseBean baseBean) {
        this.baseBean = baseBean;
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SyTextView serviceName, serviceDesc, backName, backDesc;
        ConstraintLayout serviceLayout, backLayout;
        ImageView image;


        public ViewHolder(View itemView) {
            super(itemView);

            serviceName = itemView.findViewById(R.id.vip_card_normal_bottom_service_name);
            serviceDesc = itemView.findViewById(R.id.vip_card_normal_bottom_service_desc);
            backName = itemView.findViewById(R.id.vip_card_normal_bottom_back_name);
            backDesc = itemView.findViewById(R.id.vip_card_normal_bottom_back_desc);
            image = itemView.findViewById(R.id.vip_card_normal_bottom_img);
            serviceLayout = itemView.findViewById(R.id.vip_card_normal_bottom_service_cl);
            backLayout = itemView.findViewById(R.id.vip_card_normal_bottom_back_cl);
        }
    }
}
