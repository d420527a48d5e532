/*
 * Renders one row of a vlayout DelegateAdapter list that shows a hospital's red envelopes and its
 * merchant coupon block. Before binding, the host sets redList, baseBean, hospitalInfo and
 * presenter, and may set styleType; bindContent reads all of these and dereferences redList and
 * baseBean without null checks. Each bind builds a horizontal child adapter for the envelopes.
 * Tapping an envelope goes through requestRedBag to the presenter, whose callback
 * updateReceivedState marks that entry received. The coupon button opens the quick-pay screen for
 * logged-in users.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.HospitalContract;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalBaseBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.preferential_pay.PreferentialPayActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.concurrent.TimeUnit;

public class HospitalDetailRedMainNewAdapter extends DelegateAdapter.Adapter {
    /**
     * Chooses the card background in bindContent: "6" and "7" pick their own drawables, and any
     * other value keeps the default one.
     */
    private String styleType = "0";
    private Context context;//上下文
    private LayoutHelper layoutHelper;
    private HospitalContract.Presenter presenter;
    private HospitalBaseBean.RedListBean redList;
    private HospitalBaseBean baseBean;
    private HospitalInfo hospitalInfo;
    /**
     * Shared builder reused by every quick-pay tap; its from-action and status are set again
     * before each track call.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    public HospitalDetailRedMainNewAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
     */
    public ViewHolder createItemView(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View v = LayoutInflater.from(context).inflate(R.layout.hospital_detail_info_red_main_item_new, parent, false);
        holder = new ViewHolder(v);
        return holder;
    }

    public void setPresenter(HospitalContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setRedList(HospitalBaseBean.RedListBean redList) {
        this.redList = redList;
    }

    public void setBaseBean(HospitalBaseBean baseBean) {
        this.baseBean = baseBean;
    }

    public void setHospitalInfo(HospitalInfo hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    public void bindContent( ViewHolder holder, int position) {
        // The default background is set first, so it stays when styleType is neither "6" nor "7".
        holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new));

        if("6".equals(styleType)){
            holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new6));
        }else if("7".equals(styleType)){
            holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new7));
        }

        // A new child adapter is created on every bind. Its click listener below passes this same
        // instance to requestRedBag, so the later state update reaches the list that is on screen.
        HospitalRedBagItemAdapter adapter = new HospitalRedBagItemAdapter(context);
        adapter.updateRedBags(redList.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(adapter);

        // The coupon block is shown only when sh_info exists and sh_yn is exactly "1"; a null
        // sh_info or any other flag hides it.
        if (baseBean.sh_info != null && "1".equals(baseBean.sh_info.sh_yn)) {
            holder.couponContent.setText(baseBean.sh_info.sh_tips);
            holder.redBagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.redBagLayout.setVisibility(View.GONE);
        }

        holder.mTopView.setVisibility(View.GONE);

        // throttleFirst lets the first tap through and drops further taps for the next 500 ms, so
        // a double tap opens the pay screen once.
        RxView.clicks(holder.couponRightBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onQuickPayClicked(o));

        // A null or empty envelope list hides the title, both divider lines and the nested list
        // together.
        if (redList.list == null || redList.list.size() == 0) {
            holder.titleLayout.setVisibility(View.GONE);
            holder.titleTopView.setVisibility(View.GONE);
            holder.titleBottomView.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
            // The top divider copies the coupon block's visibility, so it shows only when the
            // coupon block sits above the title. This depends on the sh_info branch above having
            // already run.
            holder.titleTopView.setVisibility(holder.redBagLayout.getVisibility());
            holder.titleBottomView.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.VISIBLE);

        }


        // position1 is the index inside the child adapter, and it is later used as an index into
        // redList.list, because the child adapter was given that same list.
        adapter.setOnItemClickListener((item, itemType, position1) -> requestRedBag(adapter, item, itemType, position1));
    }

    private void onQuickPayClicked(Object o) throws Exception {

        // The context is cast to Activity here, so an adapter built with a non-Activity context
        // throws ClassCastException on tap.
        if (Tools.isLogin((Activity) context)) {
            statisticBuilder.setFromAction("hospital_info:quickpay").setStatus("1").setFromActionExt();
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            // hospitalInfo must have been set, or reading hospital_id throws a
            // NullPointerException.
            PreferentialPayActivity.open(context, hospitalInfo.hospital_id, hospitalInfo.name_cn);
        }
    }

    private void requestRedBag(HospitalRedBagItemAdapter adapter, String item, String itemType, int position) {
        if (Tools.isLogin((Activity) context)) {
            // Unlike quick pay, each tap builds its own statistic model instead of reusing the
            // shared builder.
            StatisticModel mStatisticModel =  FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("hospital_info:redenvelope").setFromActionExt().build();
            FenberexStatistic.getInstance().track(mStatisticModel);

            // The lambda captures position and adapter, so the response updates the entry that was
            // tapped, even after later binds.
            presenter.requestHospital(itemType, item, response -> updateReceivedState(position, adapter, response));

        }
    }

    /**
     * Marks the tapped envelope as received ("1") when the server accepts the claim; a failed claim
     * (no answer, or a non-zero errorCode) leaves it claimable. The position must still index redList.list.
     */
    private void updateReceivedState(int position, HospitalRedBagItemAdapter adapter, HttpResponse httpResponse) {
        if (!httpResponse.isSuccess() || ((HospitalBaseBean) httpResponse.result).errorCode != 0) return;
        // The flag is set on the shared list, the list is pushed to the child adapter again, and
        // notifyItemChanged(position) then redraws only that entry.
        redList.list.get(position).get_yn = "1";
        adapter.updateRedBags(redList.list);
        adapter.notifyItemChanged(position);
    }

    public void setStyleType(String styleType){
        this.styleType = styleType;
    }


    @Override
    public int getItemCount() {
        // Always exactly one row: the whole section is a single item, and the envelopes scroll
        // inside the nested list.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContent((ViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, which the DelegateAdapter uses to lay out
        // this section.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Looks up the item's views once per inflation, so bindContent does not search the view tree
     * on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLayout;
        RecyclerView recyclerView; //医院卡券recyclerView
        SyTextView couponRightBtn;      //商户券立即使用按钮
        View titleTopView;                      // 标题上的横线
        View mTopView;
        View titleBottomView;                   // 标题下的横线
        LinearLayout redBagLayout;              //红包卡券
        SyTextView couponContent;             //商户券内容

        LinearLayout totalView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.title_layout);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            couponRightBtn = itemView.findViewById(R.id.hospital_detail_coupon_right_btn);
            titleTopView = itemView.findViewById(R.id.title_layout_top_view);
            mTopView =  itemView.findViewById(R.id.m_top_view);
            titleBottomView = itemView.findViewById(R.id.title_layout_bottom_view);
            redBagLayout = itemView.findViewById(R.id.red_bag_ll);
            couponContent = itemView.findViewById(R.id.hospital_detail_coupon_content);
            totalView = itemView.findViewById(R.id.total_view);
        }
    }
}
