/*
 * Shows a hospital's post section as one vlayout block: a header title, an optional look-more link
 * and an inner RecyclerView driven by a HospitalDetailPostAdapter. The owner calls setPostList,
 * and optionally setHospitalId and setHospitalOrLivingType, before the block is bound. setPostList
 * copies the posts, which decide whether the block exists at all, and keeps the bean and type that
 * bindViewHolder hands to the inner adapter. The type picks the title text and, on a look-more
 * tap, which list screen opens and which statistic event is tracked.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.PostListBean;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.DoctorSayListActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalDetailPostMainAdapter extends DelegateAdapter.Adapter{


	private Context context;

	private LayoutHelper layoutHelper;

	private PostListBean postListBean;

	/**
	 * 0 selects the doctor-say variant (its title, DoctorSayListActivity and the
	 * doctor_info:morediary event); any other value selects the post variant that opens
	 * CommonListActivity.
	 */
	private int type;

	private String hospitalId;

	/**
	 * Passed unchanged to the inner adapter and, under the key hospitalOrLiving, to
	 * CommonListActivity.
	 */
	private int hospitalOrLivingType;

	/**
	 * Shared builder reused on every post-variant look-more tap; each tap sets the same action and
	 * status before building.
	 */
	public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

	/**
	 * Rewritten on every bind, so the click callback reads the title set by the latest bind.
	 */
	String pageTitle = "";

	/**
	 * Only its size is used, in getItemCount; the inner adapter receives the whole bean instead.
	 */
	private List<Post> posts;

	public HospitalDetailPostMainAdapter(Context mContext,LayoutHelper layoutHelper){

		this.context = mContext;

		this.layoutHelper = layoutHelper;

		posts = new ArrayList<>();

	}

	public void setHospitalOrLivingType(int type){
		this.hospitalOrLivingType=type;
	}

	/**
	 * postListBean.list is read at once, so the bean must not be null here; clearing before addAll
	 * stops repeated calls from piling up posts. No notify call is made, so the RecyclerView is
	 * not told about the change by this method.
	 */
	public void setPostList(PostListBean postListBean,int type){

		this.postListBean = postListBean;
		posts.clear();
		posts.addAll(postListBean.list);
		this.type = type;

	}

	public void setHospitalId(String hospitalId){
		this.hospitalId = hospitalId;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView title;

		private TextView lookMore;

		private RecyclerView recyclerView;

		private View divider;

		private RelativeLayout addressNotice;

		private SyTextView award;

		public ViewHolder(final View view) {
			super(view);

			divider = view.findViewById(R.id.top_second_divider);

			title = (TextView) view.findViewById(R.id.flow_header_title);

			lookMore = (TextView) view.findViewById(R.id.look_more);

			recyclerView = (RecyclerView) view.findViewById(R.id.discover_doc_item_recycle);

			award = (SyTextView) view.findViewById(R.id.hospital_detail_info_award);

			addressNotice = (RelativeLayout) view.findViewById(R.id.hospital_detail_info_address_notice_rl);
		}

	}

	@Override
	public int getItemCount() {
		// The whole section is a single item: 0 when no posts are loaded, so the block vanishes,
		// and 1 otherwise, e.g. 3 posts still give 1.
		return (posts.size() == 0) ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		bindViewHolder((ViewHolder)holder, position);
	}

	public void bindViewHolder(ViewHolder holder, int position){

		// A fresh layout manager and inner adapter are built on every bind, so the inner list
		// follows the bean from the latest setPostList.
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);

		HospitalDetailPostAdapter adapter = new HospitalDetailPostAdapter(context, new LinearLayoutHelper());

		adapter.setPostList(postListBean, type);
		adapter.setHospitalOrLivingType(hospitalOrLivingType);
		holder.recyclerView.setLayoutManager(mLinearLayoutManager);

		holder.recyclerView.setAdapter(adapter);

		// The cast holds only while the inner list's parent in hospital_post_item is a
		// LinearLayout; dip2px turns 10 dp into pixels for the bottom margin.
		LinearLayout.LayoutParams rParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
		rParams.setMargins(0,0,0, SystemUtils.dip2px(context,10));//4个参数按顺序分别是左上右下

		if(type==0){
			pageTitle = "医生说";
		}else {
			pageTitle = "帖子";
		}
		holder.title.setText(pageTitle);

		// has_more must be exactly the string "1"; any other value, null, or a null bean hides the
		// link.
		if (postListBean != null && ("1".equals(postListBean.has_more))){
			holder.lookMore.setText("全部");
			holder.lookMore.setVisibility(View.VISIBLE);
		}else{
			holder.lookMore.setVisibility(View.GONE);
		}

		// throttleFirst lets the first tap in each 500 ms window through and drops the rest, so a
		// double tap opens one screen.
		RxView.clicks(holder.lookMore).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
			@Override
			public void accept(Object o) throws Exception {

				if (type == 0) {

					// type is 0 in this branch, so the doctor-say screen always receives 0 as its
					// type.
					DoctorSayListActivity.toActivtiy(context, hospitalId, type, pageTitle);

					StatisticModel m = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("doctor_info:morediary").build();

					FenberexStatistic.getInstance().track(m);

				} else {

					// setFromActionExt is called with no arguments, so only the action and status
					// are filled in.
					statisticBuilder.setFromAction("hospital_info:morepost").setStatus("1").setFromActionExt();
					FenberexStatistic.getInstance().track(statisticBuilder.build());

					Bundle b = new Bundle();
					b.putString("id", hospitalId);
					b.putInt("type", type);
					b.putInt("hospitalOrLiving",hospitalOrLivingType);

					CommonListActivity.open(context, b, CommonListActivity.TYPE_POST);

				}
			}
		});
	}
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// Returns the helper given to the constructor, so the caller decides how vlayout places
		// this block.
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because the RecyclerView attaches the view itself.
		final View view = LayoutInflater.from(context).inflate(R.layout.hospital_post_item, parent, false);

		ViewHolder viewHolder = new ViewHolder(view);

		return viewHolder;
	}
}
