/*
 * Shows a hospital's red-bag section as one vlayout block: a horizontal list of red bags from a
 * HospitalRedBagItemAdapter plus an optional quick-pay banner with its button. The owner must set
 * the red list, base bean, hospital info and presenter before binding, because bindViewHolder
 * reads redList and baseBean directly and the click handlers use hospitalInfo and presenter.
 * Tapping a bag asks the presenter to claim it and, on success, marks that bag received in the
 * shared list and redraws only its item. Both click paths run only when Tools.isLogin, given the
 * context cast to an Activity, returns true.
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

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HospitalDetailRedMainAdapter extends DelegateAdapter.Adapter{


	private Context context;

	/**
	 * Shared with the inner adapter; a successful claim writes get_yn straight into its entries.
	 */
	private HospitalBaseBean.RedListBean redList;

	/**
	 * Its sh_info decides whether the quick-pay banner shows and what it says.
	 */
	private HospitalBaseBean baseBean;

	private LayoutHelper layoutHelper;

	private HospitalContract.Presenter presenter;
	/**
	 * Reused for every quick-pay tap; each tap sets the same action and status again.
	 */
	public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

	/**
	 * Supplies hospital_id and name_cn to PreferentialPayActivity.
	 */
	private HospitalInfo hospitalInfo;

	/**
	 * The context must be an Activity, since both click handlers cast it to one for the login
	 * check.
	 */
	public HospitalDetailRedMainAdapter(Context mContext,LayoutHelper layoutHelper){

		this.context = mContext;
		this.layoutHelper = layoutHelper;
	}

	class ViewHolder extends RecyclerView.ViewHolder {


		LinearLayout titleLayout;

		RecyclerView recyclerView;

		SyTextView couponRightBtn;
		View topView, titleBottomView;
		LinearLayout redBagLayout;
		SyTextView couponContent;

		public ViewHolder(final View view) {
			super(view);

			titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);

			recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

			couponRightBtn = (SyTextView) view.findViewById(R.id.hospital_detail_coupon_right_btn);

			topView = view.findViewById(R.id.m_top_view);
			titleBottomView = view.findViewById(R.id.title_layout_bottom_view);
			redBagLayout = (LinearLayout) view.findViewById(R.id.red_bag_ll);
			couponContent = (SyTextView) view.findViewById(R.id.hospital_detail_coupon_content);
		}

	}

	@Override
	public int getItemCount() {
		// Always one item: the block stays even with no bags, and bind hides its parts instead.
		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		bindViewHolder((ViewHolder)holder, position);
	}

	public void bindViewHolder(ViewHolder viewHolder, int position){

		// A new inner adapter per bind, filled from redList.list; the claim callback below keeps
		// this final reference to update it.
		final HospitalRedBagItemAdapter adapter = new HospitalRedBagItemAdapter(context);

		adapter.updateRedBags(redList.list);

		LinearLayoutManager layoutManage = new LinearLayoutManager(context);
		// Horizontal so the bags sit in a single sideways-scrolling row.
		layoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
		viewHolder.recyclerView.setLayoutManager(layoutManage);

			viewHolder.recyclerView.setAdapter(adapter);
		// The banner shows only when sh_info exists and sh_yn is exactly "1", with sh_tips as its
		// text.
		if (baseBean.sh_info!=null&&"1".equals(baseBean.sh_info.sh_yn)){
			viewHolder.couponContent.setText(baseBean.sh_info.sh_tips);
			viewHolder.redBagLayout.setVisibility(View.VISIBLE);
		}else {
			viewHolder.redBagLayout.setVisibility(View.GONE);
		}
		// The top spacer is hidden on every bind whatever the data.
		viewHolder.topView.setVisibility(View.GONE);
		
		// throttleFirst passes the first tap per 500 ms and drops the rest.
		RxView.clicks(viewHolder.couponRightBtn)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						// When isLogin returns false, no event is tracked and no payment screen
						// opens from this handler.
						if (Tools.isLogin(((Activity) context))) {
							statisticBuilder.setFromAction("hospital_info:quickpay").setStatus("1").setFromActionExt();
							FenberexStatistic.getInstance().track(statisticBuilder.build());
							PreferentialPayActivity.open(context, hospitalInfo.hospital_id, hospitalInfo.name_cn);
						}
					}
				});

		// Null and empty lists both hide the title, its bottom line and the list, leaving only the
		// banner if it is visible.
		if (redList.list == null || redList.list.size() == 0) {
			viewHolder.titleLayout.setVisibility(View.GONE);
			viewHolder.titleBottomView.setVisibility(View.GONE);
			viewHolder.recyclerView.setVisibility(View.GONE);
		} else {
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
			viewHolder.titleBottomView.setVisibility(View.VISIBLE);
			viewHolder.recyclerView.setVisibility(View.VISIBLE);
		}
		adapter.setOnItemClickListener(new HospitalRedBagItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String money, final String hospitalId, final int pos) {
				if (Tools.isLogin((Activity) context)) {
					StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setStatus("1")
							.setFromAction("hospital_info:redenvelope").setFromActionExt().build();
					FenberexStatistic.getInstance().track(statisticModel);

					// The claim is sent through the presenter with the tapped bag's hospital id
					// and amount; the result comes back to the listener below.
					presenter.requestHospital(hospitalId, money, new HttpResponse.Listener<HospitalBaseBean>() {
						@Override
						public void onResponse(HttpResponse<HospitalBaseBean> response) {
							// a failed claim (no answer, or a non-zero errorCode) leaves the red bag claimable;
							// an accepted one marks it as received and refreshes its item
							if (!response.isSuccess() || response.result.errorCode != 0) return;
							// Example: a claim accepted for pos 2 sets entry 2's get_yn to "1",
							// hands the list to the adapter again and redraws only item 2.
							redList.list.get(pos).get_yn = "1";
							adapter.updateRedBags(redList.list);
							adapter.notifyItemChanged(pos);
						}
					});
				}
			}
		});
	}
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// Returns the helper from the constructor, so the caller controls placement.
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because the RecyclerView attaches the item itself.
		final View view = LayoutInflater.from(context).inflate(R.layout.hospital_detail_info_red_main_item, parent, false);

		ViewHolder viewHolder = new ViewHolder(view);

		return viewHolder;
	}

	/**
	 * Needed before any bag is tapped, since the claim goes through this presenter.
	 */
	public void setPresenter(HospitalContract.Presenter presenter){
		this.presenter=presenter;
	}

	/**
	 * Must be set before binding; bind reads redList.list and the claim callback edits its
	 * entries.
	 */
	public void setRedList(HospitalBaseBean.RedListBean redList) {
		this.redList = redList;
	}


	/**
	 * Must be set before binding, because bind reads its sh_info at once.
	 */
	public void setBaseBean(HospitalBaseBean baseBean) {
		this.baseBean = baseBean;
	}

	/**
	 * Needed before the quick-pay button is tapped, since it supplies the hospital id and name.
	 */
	public void setHospitalInfo(HospitalInfo hospitalInfo) {
		this.hospitalInfo = hospitalInfo;
	}
}
