/*
 * Shows one page of a list of featured doctors in a RecyclerView. The adapter holds the whole
 * list, a page number and a page size, and maps each adapter position to list index
 * curIndex*pageSize+position. Each card shows an avatar, the name, the job position and a summary
 * led by an inline icon. Tapping a card logs two statistics events and opens the doctor's post.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class GridViewTopAdapter extends RecyclerView.Adapter {
	private Context mContext;
	private List<DoctorMainBeanMode.TopDoctor> mList=new ArrayList<DoctorMainBeanMode.TopDoctor>();
	private int curIndex=0;
	private int pageSize=2;
	
	public GridViewTopAdapter(Context context,int curIndex,int pageSize,List<DoctorMainBeanMode.TopDoctor> list){
		this.mContext=context;
		this.mList=list;
		this.curIndex=curIndex;
		this.pageSize=pageSize;
	}

	public Object getItem(int position) {
		return mList.get(position+curIndex*pageSize);
	}


	@Override
	public int getItemCount() {
		// Returns a full page while items remain past it, otherwise the remainder. With 5 items
		// and a page size of 2, pages 0 and 1 give 2 each and page 2 gives 5-4=1.
		if (mList.size()>(curIndex+1)*pageSize) {
			return pageSize;
		}else {
			return mList.size() - curIndex * pageSize;
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is the index in the whole list, so ids stay distinct across pages.
		return position+curIndex*pageSize;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyHolder myHolder= (MyHolder) holder;
		final int index=curIndex*pageSize+position;
		DoctorMainBeanMode.TopDoctor topDoctor=mList.get(index);
		// Without an avatar, no image load is requested for this card.
		if (topDoctor.avatar!=null) {
			Tools.displayImageHead(mContext, topDoctor.avatar.getU(), myHolder.mTopImg);
		}
		myHolder.mTopItemNameSy.setText(topDoctor.name_cn);
		myHolder.mTopItemJobSy.setText(topDoctor.positionName);
		StringBuffer buffer=new StringBuffer("img");
		buffer.append(" ");
		// "img " leads the converted summary so that its first three characters can carry the icon
		// span; summary must not be null.
		SpannableString imageLink = new SpannableString(TextUtils.concat(buffer.toString(), FaceConversionUtil.getInstance().toHtmlSpannable(mContext, myHolder.mTopItemDesSy.getTextSize(),topDoctor.summary.replaceAll("\n","<br>"))));
		MyCenterImgSpa span = new MyCenterImgSpa(mContext, R.drawable.doctor_top_des_icon);
		imageLink.setSpan(span, 0, "img".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		myHolder.mTopItemDesSy.setText(imageLink);
		myHolder.mTopItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TongJiUtils.trackEvent("doctorcircle.banner.content");
				StatisticModel model = FenberexStatisticHelper.getInstance().setSource("1").setPage("doctorsay:banner_post")
						.addParams("post_id", topDoctor.post_id,
								"serial_num", String.valueOf(position + 1)).build();
				FenberexStatistic.getInstance().track(model);
				new Router("/app/beauty_content_new")
						.build()
						.withString("post_id", topDoctor.post_id)
						.navigation(mContext);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the layout parameters on the item's root are not applied
		// against the RecyclerView.
		return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_doctorsay_main_top_item,null));
	}

	static class MyHolder extends RecyclerView.ViewHolder {
		private ImageView mTopImg;
		private SyTextView mTopItemNameSy;
		private SyTextView mTopItemJobSy;
		private SyTextView mTopItemDesSy;
		private LinearLayout mTopItemLayout;

		public MyHolder(View itemView) {
			super(itemView);
			mTopImg=(ImageView)itemView.findViewById(R.id.top_img);
			mTopItemNameSy=(SyTextView)itemView.findViewById(R.id.top_item_name_sy);
			mTopItemJobSy=(SyTextView)itemView.findViewById(R.id.top_item_job_sy);
			mTopItemDesSy=(SyTextView)itemView.findViewById(R.id.top_item_des_sy);
			mTopItemLayout=(LinearLayout)itemView.findViewById(R.id.top_item_layout);
		}
	}

}
