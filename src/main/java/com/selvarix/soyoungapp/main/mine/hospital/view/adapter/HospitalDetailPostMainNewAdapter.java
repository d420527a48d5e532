/*
 * Shows a hospital's post section as one vlayout block built from hospital_post_item_new, with a
 * background on the outer container chosen by a style code. setPostList supplies the posts, bean
 * and type; getItemCount yields one item only when posts exist, and bindViewHolder wires a fresh
 * HospitalDetailPostAdapter, the title, the look-more link and its throttled click handler. The
 * style code, like every other setter value, is read only inside bindViewHolder, so it must be set
 * before the block binds. A look-more tap opens the doctor-say list for type 0 and the common post
 * list otherwise, tracking a statistic event either way.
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
import com.fenberex.common.util.res.ResUtils;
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

public class HospitalDetailPostMainNewAdapter extends DelegateAdapter.Adapter{


	private Context context;

	private LayoutHelper layoutHelper;

	private PostListBean postListBean;

	/**
	 * 0 means the doctor-say variant; every other value means the post variant with
	 * CommonListActivity.
	 */
	private int type;

	private String hospitalId;

	private int hospitalOrLivingType;

	/**
	 * One builder shared across taps; each post-variant tap overwrites action and status before
	 * building.
	 */
	public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

	/**
	 * Written on every bind and read later by the click callback.
	 */
	String pageTitle = "";

	/**
	 * Used only to decide whether the block has an item at all.
	 */
	private List<Post> posts;

	/**
	 * Compared as a string: "6" and "7" pick their own backgrounds, any other value, including the
	 * default "0", keeps the plain one.
	 */
	private String styleType = "0";

	public HospitalDetailPostMainNewAdapter(Context mContext, LayoutHelper layoutHelper){

		this.context = mContext;

		this.layoutHelper = layoutHelper;

		posts = new ArrayList<>();

	}

	public void setHospitalOrLivingType(int type){
		this.hospitalOrLivingType=type;
	}

	/**
	 * The bean must be non-null because its list is copied immediately; clear then addAll keeps
	 * the copy equal to the latest list. No notify call follows here.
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

		/**
		 * Outer container whose background is chosen from styleType on each bind.
		 */
		private LinearLayout totalView;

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

			totalView = (LinearLayout) view.findViewById(R.id.total_view);

			addressNotice = (RelativeLayout) view.findViewById(R.id.hospital_detail_info_address_notice_rl);
		}

	}

	@Override
	public int getItemCount() {
		// One item for the whole section, or none when there are no posts, e.g. 5 posts give 1 and
		// 0 posts give 0.
		return (posts.size() == 0) ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		bindViewHolder((ViewHolder)holder, position);
	}

	public void bindViewHolder(ViewHolder holder, int position){

		// The default goes on first so that a reused holder whose style has moved away from 6 or 7
		// does not keep the old background.
		holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new));

		// style types "6" and "7" replace the default background
		if ("6".equals(styleType)) {
			holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new6));
		}else if ("7".equals(styleType)) {
			holder.totalView.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new7));
		}

		// New layout manager and inner adapter each bind, so the inner rows match the current bean
		// and type.
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);

		HospitalDetailPostAdapter adapter = new HospitalDetailPostAdapter(context, new LinearLayoutHelper());

		adapter.setPostList(postListBean, type);
		adapter.setHospitalOrLivingType(hospitalOrLivingType);
		holder.recyclerView.setLayoutManager(mLinearLayoutManager);

		holder.recyclerView.setAdapter(adapter);

		// Fresh params on every bind: width fills the parent, height wraps the rows, and the
		// bottom margin is 10 dp converted by dip2px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0,0,0, SystemUtils.dip2px(context,10));//4个参数按顺序分别是左上右下
		holder.recyclerView.setLayoutParams(params);

		if(type==0){
			pageTitle = "医生说";
		}else {
			pageTitle = "帖子";
		}
		holder.title.setText(pageTitle);

		// The link shows only when the bean exists and has_more is exactly "1"; otherwise it is
		// removed from layout with GONE.
		if (postListBean != null && ("1".equals(postListBean.has_more))){
			holder.lookMore.setText("全部");
			holder.lookMore.setVisibility(View.VISIBLE);
		}else{
			holder.lookMore.setVisibility(View.GONE);
		}

		// Only the first tap in each 500 ms window is handled, so rapid taps open a single screen.
		RxView.clicks(holder.lookMore).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
			@Override
			public void accept(Object o) throws Exception {

				if (type == 0) {

					// The hospital id comes from setHospitalId; if it was never called, null is
					// passed on.
					DoctorSayListActivity.toActivtiy(context, hospitalId, type, pageTitle);

					StatisticModel m = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("doctor_info:morediary").build();

					FenberexStatistic.getInstance().track(m);

				} else {

					statisticBuilder.setFromAction("hospital_info:morepost").setStatus("1").setFromActionExt();
					FenberexStatistic.getInstance().track(statisticBuilder.build());

					// The hospital id, type and hospitalOrLiving flag travel to CommonListActivity
					// under these keys.
					Bundle b = new Bundle();
					b.putString("id", hospitalId);
					b.putInt("type", type);
					b.putInt("hospitalOrLiving",hospitalOrLivingType);

					CommonListActivity.open(context, b, CommonListActivity.TYPE_POST);

				}
			}
		});
	}
	/**
	 * Takes effect at the next bind; it does not notify the RecyclerView.
	 */
	public void setStyleType(String styleType){
		this.styleType = styleType;
	}
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false since the RecyclerView attaches the item itself.
		final View view = LayoutInflater.from(context).inflate(R.layout.hospital_post_item_new, parent, false);

		ViewHolder viewHolder = new ViewHolder(view);

		return viewHolder;
	}
}
