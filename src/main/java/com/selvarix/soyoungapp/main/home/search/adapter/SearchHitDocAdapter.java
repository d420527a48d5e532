/*
 * Lists doctors from a RemarkDocModel list as a vlayout section, one row per doctor. A row shows
 * the avatar, name, rating, distance, hospital, appointment and case counts, and awards, and
 * DocHosUtils fills the type label, hit text and award view. When setHasMoreFlag("1") has been
 * called, the last row also shows a "more" link that calls the optional SearchAllLisener with an
 * empty tag. Tapping a row opens the doctor profile through
 * DoctorProfileActivity.launchWithSearch, passing the tag from setSourceTag. Row and link taps are
 * RxBinding click streams throttled to the first tap per 900 ms, and the flag and tag are read at
 * bind time.
 */
package com.selvarix.soyoungapp.main.home.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.SyTextUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.utils.DocHosUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchHitDocAdapter extends DelegateAdapter.Adapter{
	private List<RemarkDocModel> doctors;
	private Context context;
    /**
     * Only the exact value "1" turns on the "more" link under the last row; null or anything else
     * leaves it hidden.
     */
    private String hasMoreFlag;
	private FenberexStatistic.Builder statisticBuilder=FenberexStatisticHelper.createBuilder();
	/**
	 * Empty until setSourceTag is called; it is forwarded to the profile launch on every row tap.
	 */
	private String sourceTag="";
    private SearchAllLisener listener;

	public SearchHitDocAdapter(Context context, List<RemarkDocModel> doctors) {
		this.context = context;
		this.doctors = doctors;
	}

	private void openDoctorProfile(RemarkDocModel model,Object o)throws Exception{
        // Always passes "1" as the last launch argument; the click event is not read.
        DoctorProfileActivity.launchWithSearch(context, model.getDoctor_id(),sourceTag,"1");
    }
    
    private void onMoreClick(Object o)throws Exception{
	    if(listener!=null){
	        // The "more" link reports an empty tag to the listener, while a row tap opens a
	        // profile directly without the listener.
	        listener.onTagSelected("");
        }
    }

	public class SearchHitSpecialUserViewHolder extends RecyclerView.ViewHolder {
			ImageView headImage;
			SyTextView nameText;
			SimpleEvaluateStarView ratingBar;
			SyTextView appointmentText;
			SyTextView caseLine;
			SyTextView caseText;
			SyTextView nameImgText;
			SyTextView hospitalText;
			SyTextView distanceText;
			SyTextView awardsText;
			SyTextView hitTargetText;
			View bottomLine;
			RelativeLayout mainLayout;
			LinearLayout moreLayout;
			SyTextView moreText;
			LinearLayout itemLayout;
		
		
			public SearchHitSpecialUserViewHolder(View itemView) {
				super(itemView);
					headImage = (ImageView) itemView.findViewById(R.id.user_head);
					nameText = (SyTextView) itemView.findViewById(R.id.name_cn);
					ratingBar = (SimpleEvaluateStarView) itemView.findViewById(R.id.ratingbar);
					appointmentText = (SyTextView) itemView.findViewById(R.id.yuyue);
					caseLine = (SyTextView) itemView.findViewById(R.id.line_anli);
					caseText = (SyTextView) itemView.findViewById(R.id.anli);
					nameImgText = (SyTextView) itemView.findViewById(R.id.name_cn_img);
					hospitalText = (SyTextView) itemView.findViewById(R.id.hospital_name);
					distanceText = (SyTextView) itemView.findViewById(R.id.dochos_distance);
					awardsText = (SyTextView) itemView.findViewById(R.id.tvAwards);
					hitTargetText = (SyTextView) itemView.findViewById(R.id.tv_hit_target);
					bottomLine=itemView.findViewById(R.id.bottom_line);
					mainLayout=itemView.findViewById(R.id.rl_main);
					moreLayout=itemView.findViewById(R.id.hasmore_layout);
					moreText=itemView.findViewById(R.id.hasmore);
					itemLayout=itemView.findViewById(R.id.click_item_layout);
					
			}
		}

	public SearchHitSpecialUserViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
		View v = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.search_hit_doc_item, viewGroup, false);
		return new SearchHitSpecialUserViewHolder(v);
	}
    
    public void setListener(SearchAllLisener lisener){
	    this.listener=lisener;
    }

    public void bindViewHolder(SearchHitSpecialUserViewHolder holder, int position) {
        // Every row hides its bottom line and clears the main layout padding, so a recycled row
        // never keeps either one.
        if(holder.bottomLine.getVisibility()!=View.GONE){
            holder.bottomLine.setVisibility(View.GONE);
        }
	    holder.mainLayout.setPadding(0,0,0,0);
		final RemarkDocModel model = doctors.get(position);

        // The bottom margin becomes 0 on the last row when the "more" link follows it, and
        // equals the top margin otherwise.
        if(position==doctors.size()-1){
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams(); //取控件itemLayout当前的布局参数
            linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, linearParams.topMargin);
            // For example, with three doctors and the flag "1", only position 2 shows the link;
            // the other rows take the else branch below.
            if(!TextUtils.isEmpty(hasMoreFlag)&&"1".equals(hasMoreFlag)) {
                linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, 0);
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.moreText.setText(" 查看全部姓名相近的医生");
            }else{
                linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, linearParams.topMargin);
                holder.moreLayout.setVisibility(View.GONE);
            }
        }else{
            // Rows other than the last always hide the link and reset the margin, because views are recycled.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, linearParams.topMargin);
            holder.moreLayout.setVisibility(View.GONE);
        }

        // The link's tap stream goes to onMoreClick, which forwards only when a listener is set.
        RxView.clicks(holder.moreLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onMoreClick(o));
        SyTextUtils.setTextWithEmoticons(context,holder.nameText,model.getName_cn());
		// The score text must be numeric. Empty or null falls back to 0f, and any other
		// non-numeric text makes Float.parseFloat throw NumberFormatException.
		holder.ratingBar.setScore(!TextUtils.isEmpty(model.getDianping_average_score())?Float.parseFloat(model.getDianping_average_score()):0f);
		// The distance text is shown as given, and the view is hidden when it is null or empty.
		if (!TextUtils.isEmpty(model.juli)) {
			holder.distanceText.setVisibility(View.VISIBLE);
			holder.distanceText.setText(model.juli);
		} else {
			holder.distanceText.setVisibility(View.GONE);
		}
		DocHosUtils.doDocShengMeiType(context, holder.nameImgText, model);
		// DocHosUtils gets the hit text view along with the case, case-line and appointment views;
		// the texts of the case and appointment views are written after this call.
		DocHosUtils.doHitView(holder.hitTargetText, model.item,holder.caseText,holder.caseLine,holder.appointmentText);
		SyTextUtils.setTextWithEmoticons(context,holder.hospitalText,model.getHospital_name());
		String doctor_pid_cnt = model.getDoctor_pid_cnt();
		String calendar_group_cnt = model.getCalendar_group_cnt();
		// Empty, null or the literal text "null" falls back to "0". So a count of "5" becomes
		// "5预约" below, and a missing count becomes "0预约"; the case count follows the same rule.
		String yuyue = !TextUtils.isEmpty(doctor_pid_cnt) && !"null".equals(doctor_pid_cnt) ? model.getDoctor_pid_cnt() : "0";
		String anli = !TextUtils.isEmpty(calendar_group_cnt) && !"null".equals(calendar_group_cnt) ? model.getCalendar_group_cnt() : "0";
		holder.appointmentText.setText((yuyue + "预约"));
		holder.caseText.setText((anli + "案例"));
		DocHosUtils.doRewardView(holder.awardsText, model.award_title);

		// getAvatar() must return a non-null object because getU() is called on it; the default
		// head drawable is the fallback image.
		Tools.displayImageHead(context, model.getAvatar().getU()
				, holder.headImage,R.drawable.doc_default_head);
        // The final model is captured, so each tap opens the doctor that was bound to that row.
        RxView.clicks(holder.itemLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> openDoctorProfile(model,o));
	}
    
    public void setSourceTag(String sourceTag){
	    this.sourceTag=sourceTag;
    }

    public void setHasMoreFlag(String hasMoreFlag) {
        this.hasMoreFlag = hasMoreFlag;
    }

    @Override
	public int getItemCount() {
		// A null list counts as empty instead of failing.
		return doctors != null ? doctors.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast assumes the holder came from this adapter's onCreateViewHolder, which
			// always builds a SearchHitSpecialUserViewHolder.
			bindViewHolder((SearchHitSpecialUserViewHolder)holder,position);
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return inflateViewHolder(viewGroup,i);
	}
}
