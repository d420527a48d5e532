/*
 * Renders a doctor's profile header as the single item of a block in a virtual-layout
 * RecyclerView. The caller hands in the doctor id, the doctor bean and an optional hospital
 * through setData, which must come before binding, since bindContent reads the doctor bean without
 * a null check. bindContent fills the avatar, badge, follow icon, title, years, rating, awards,
 * counters, expertise tags and hospital block, hiding the parts whose data is empty. It also
 * attaches throttled click streams that open other screens or send a follow request. When the
 * follow request succeeds, the callback flips the bean's follow flag in place and redraws the
 * icon.
 */
package com.selvarix.soyoungapp.main.mine.doctor.adapter;

import amap.WalkRouteActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorCertificatesActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorDataActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorHonorActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DoctorInfoBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.TagAdatperUtils;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.DoctorSayListActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A DelegateAdapter.Adapter whose one item is the whole header view, so position is never used to
 * pick data.
 */
public class DoctorQaDetailInfoAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Passed to the honor, certificates, data, special-answer and walk-route screens; the
     * doctor-say and list screens use doctorInfo.doctor_id instead.
     */
    private String doctorId;
    /**
     * Shared by binding and every click handler, and mutated by the follow callback, so it must be
     * set before the first bind.
     */
    private DoctorInfoBean doctorInfo;
    /**
     * May be null, which hides the whole hospital block.
     */
    private HospitalInfo hospitalInfo;

    public DoctorQaDetailInfoAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The header is one view, so the count is fixed at 1 whatever data is set.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given by the caller, which decides where the DelegateAdapter places
        // this block.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContent((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.
                item_detail_info_doctor_qa, parent, false);
        return new ViewHolder(view);
    }

    public void setFollowIcon(ImageView view, String followState) {
        // Only the exact string "1" counts as followed; null, "0" or any other value shows the
        // unfollowed icon.
        boolean isFollowState = "1".equals(followState);
        view.setImageResource(isFollowState ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
    }

    public void bindContent(ViewHolder holder, int position) {
        // Pushes the profile below the top bar and status bar and keeps the other three margins,
        // e.g. a 48px bar plus a 24px status bar gives a 72px top margin. The cast assumes the
        // layout's parent is a RelativeLayout.
        ViewGroup.LayoutParams layoutParams = holder.profileInfoLayout.getLayoutParams();
        ((RelativeLayout.LayoutParams) layoutParams).setMargins(((RelativeLayout.LayoutParams) layoutParams).leftMargin, context.getResources().getDimensionPixelOffset(R.dimen.topbar_height) + SystemUtils.getStatusBarHeight(context),
                ((RelativeLayout.LayoutParams) layoutParams).rightMargin, ((RelativeLayout.LayoutParams) layoutParams).bottomMargin);

        Tools.displayImageHead(context,doctorInfo.icon, holder.headImage);
        // throttleFirst lets only the first tap in each 500 ms window open the image viewer.
        RxView.clicks(holder.headImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> showImageViewer(holder, o));

        // The badge shows only when certified is "1"; cloud_yn "1" then picks the alternate badge
        // image.
        if ("1".equals(doctorInfo.certified)) {
            holder.certifiedBadge.setVisibility(View.VISIBLE);
            if ("1".equals(doctorInfo.cloud_yn)) {
                holder.certifiedBadge.setImageResource(R.drawable.yun_zhen_suo_r_icon);
            } else {
                holder.certifiedBadge.setImageResource(R.drawable.certificed_hos_doc);
            }
        } else {
            holder.certifiedBadge.setVisibility(View.GONE);
        }

        holder.nameText.setText(doctorInfo.name_cn);
        setFollowIcon(holder.focusButton, doctorInfo.is_follow);
        // A 1000 ms window keeps a double tap from sending a second request before the first
        // response has flipped is_follow.
        RxView.clicks(holder.focusButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> handleFollowClick(holder, o));

        holder.positionText.setText(doctorInfo.positionName);
        // Years are shown only for a non-empty value other than "0", e.g. "8" fills the format
        // with 8; the divider line is shown or hidden together with the text.
        if (!TextUtils.isEmpty(doctorInfo.career_year) && !"0".equals(doctorInfo.career_year)) {
            // setVisibility is called only when the current state differs.
            if (holder.workYearText.getVisibility() != View.VISIBLE) {
                holder.workYearText.setVisibility(View.VISIBLE);
            }
            holder.aptitudeLine.setVisibility(View.VISIBLE);
            holder.workYearText.setText(String.format("从业%1$s年", doctorInfo.career_year));
        } else {
            if (holder.workYearText.getVisibility() != View.GONE) {
                holder.workYearText.setVisibility(View.GONE);
            }
            holder.aptitudeLine.setVisibility(View.GONE);
        }
        // An empty count shows a fixed placeholder instead of the formatted count string.
        if (TextUtils.isEmpty(doctorInfo.evaluate_cnt)) {
            holder.evaluateCountText.setText("暂无评价");
        } else {
            holder.evaluateCountText.setText(String.format(context.getString(R.string.hospital_detail_info_evaluation_num), doctorInfo.evaluate_cnt));
        }
        if (TextUtils.isEmpty(doctorInfo.dianping_average_score)) {
            holder.ratingBar.setRating(0);
        } else {
            // Any non-empty score must be numeric text, e.g. "4.5" gives 4.5 stars; parseFloat
            // throws NumberFormatException otherwise.
            holder.ratingBar.setRating(Float.parseFloat(doctorInfo.dianping_average_score));
        }

        // The awards line is hidden when the text is null or empty.
        if (!TextUtils.isEmpty(doctorInfo.award)) {
            if (holder.awardsText.getVisibility() != View.VISIBLE) {
                holder.awardsText.setVisibility(View.VISIBLE);
            }
            holder.awardsText.setText(doctorInfo.award);
        } else {
            if (holder.awardsText.getVisibility() != View.GONE) {
                holder.awardsText.setVisibility(View.GONE);
            }
        }
        // The four counters are set as raw strings from the bean with no formatting.
        holder.subscribeCountText.setText(doctorInfo.yuyue_count);
        holder.qaCountText.setText(doctorInfo.doctor_qa_cnt);
        holder.articleCountText.setText(doctorInfo.doctor_say_cnt);
        holder.caseCountText.setText(doctorInfo.calendar_group_cnt);

        List<DoctorInfoBean.ExpertAllBean> expert_all = doctorInfo.expert_all;
        // A null or empty list hides the whole expertise area; otherwise showExpertTags rebuilds
        // the tags.
        if (expert_all != null && expert_all.size() > 0) {
            if (holder.expertAllLayout.getVisibility() != View.VISIBLE) {
                holder.expertAllLayout.setVisibility(View.VISIBLE);
            }
            showExpertTags(expert_all, holder.shortItemsLayout);
        } else {
            if (holder.expertAllLayout.getVisibility() != View.GONE) {
                holder.expertAllLayout.setVisibility(View.GONE);
            }
        }

        // Each tile gets its own 900 ms throttled handler: the subscribe tile opens the goods
        // list, the case tile opens the diary list, and the qa and article tiles open the
        // special-answer and doctor-say screens.
        RxView.clicks(holder.subscribeLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onArticleListClick(o));
        RxView.clicks(holder.caseLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onCommentListClick(o));
        RxView.clicks(holder.qaLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onSpecialAnswerClick(o));
        RxView.clicks(holder.articleLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onDoctorSayClick(o));
        RxView.clicks(holder.profileLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onDataClick(o));
        RxView.clicks(holder.certificatesLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onCertificatesClick(o));
        RxView.clicks(holder.honorLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onHonorClick(o));
        // The hospital block needs both a hospital and a non-empty name; its click handler is
        // attached only in this branch.
        if (hospitalInfo != null && !TextUtils.isEmpty(hospitalInfo.name_cn)) {
            if (holder.hospitalInfoRelativeLayout.getVisibility() != View.VISIBLE) {
                holder.hospitalInfoRelativeLayout.setVisibility(View.VISIBLE);
            }
            RxView.clicks(holder.hospitalLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onHospitalClick(o));
            holder.hospitalNameText.setText(hospitalInfo.name_cn);
            if (!TextUtils.isEmpty(hospitalInfo.address)) {
                if (holder.hospitalAddressText.getVisibility() != View.VISIBLE) {
                    holder.hospitalAddressText.setVisibility(View.VISIBLE);
                }
                holder.hospitalAddressText.setText(hospitalInfo.address);
            } else {
                if (holder.hospitalAddressText.getVisibility() != View.GONE) {
                    holder.hospitalAddressText.setVisibility(View.GONE);
                }
            }
            // The navigation mask appears only when both latitude and longitude are non-empty, the
            // same test openWalkRoute repeats.
            if (!TextUtils.isEmpty(hospitalInfo.lat) && !TextUtils.isEmpty(hospitalInfo.lon)) {
                if (holder.maskLayout.getVisibility() != View.VISIBLE) {
                    holder.maskLayout.setVisibility(View.VISIBLE);
                }
                RxView.clicks(holder.maskLayout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onNavigateClick(o));
            } else {
                if (holder.maskLayout.getVisibility() != View.GONE) {
                    holder.maskLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (holder.hospitalInfoRelativeLayout.getVisibility() != View.GONE) {
                holder.hospitalInfoRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs the follow toggle: a login check, a self-follow check, a tracking event, then the
     * request. Local state changes only in the response callback.
     */
    private void handleFollowClick(ViewHolder holder, Object o) throws Exception {
        // Casts context to Activity, so the adapter must be built with an Activity context.
        if (!Tools.isLogin((Activity) context)) {
            return;
        }
        // A user whose certified id equals this doctor's id gets a toast and no request.
        if (doctorInfo.doctor_id.equals(UserDataSource.getInstance().getUser().getCertified_id())) {
            ToastUtils.showToast(context, "自己不能关注自己");
            return;
        }
        // The event name is chosen from the state before the toggle, so an already followed doctor
        // records the unfollow event.
        StatisticModel model = "1".equals(doctorInfo.is_follow) ? FenberexStatisticHelper.createBuilder().setEventType("0").setEventName("doctor_info:lostattention").build() : FenberexStatisticHelper.createBuilder().setEventType("0").setEventName("doctor_info:attention").build();
        FenberexStatistic.getInstance().track(model);
        String followType;
        // 已关注时发送 "2" 取消关注，否则发送 "1" 关注
        if ("1".equals(doctorInfo.is_follow)) {
            followType = "2";
        } else {
            followType = "1";
        }
        // The target id is doctor_id when certified is "0", else certified_id; the boolean passed
        // is whether certified is "1".
        AddFollowUtils.followByType(context, followType, "0".equals(doctorInfo.certified) ? doctorInfo.doctor_id : doctorInfo.certified_id, 3, "1".equals(doctorInfo.certified), new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                // Only result "0" counts as success: is_follow flips between "1" and "0" and the
                // icon is redrawn. The toast reads the new value, so "0" means the user just
                // unfollowed.
                if ("0".equals(response.result)) {
                    doctorInfo.is_follow = "1".equals(doctorInfo.is_follow) ? "0" : "1";
                    setFollowIcon(holder.focusButton, doctorInfo.is_follow);
                    ToastUtils.showShortToast(context, "0".equals(doctorInfo.is_follow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                } else {
                    // On any other result the follow state and icon stay unchanged.
                    ToastUtils.showShortToast(context, R.string.control_fail);
                }

            }
        }, null);
    }

    /**
     * Throttled entry point for the navigation mask; the Object is the click event and is ignored.
     */
    private void onNavigateClick(Object o) throws Exception {
        openWalkRoute();
    }

    private void openWalkRoute() {
        // Rechecks the coordinates because this method reads hospitalInfo directly.
        if (TextUtils.isEmpty(hospitalInfo.lat) || TextUtils.isEmpty(hospitalInfo.lon)) {
            return;
        }
        // Passes the hospital's address, name, icon and coordinates along with the literal 2 and
        // doctorId.
        WalkRouteActivity.launch(context, hospitalInfo.address,
                hospitalInfo.name_cn, hospitalInfo.icon, hospitalInfo.lat, hospitalInfo.lon, 2, doctorId);
    }

    /**
     * Opens the avatar in an image viewer through the router, with a one-item list holding the
     * avatar URL.
     */
    private void showImageViewer(ViewHolder holder, Object o) throws Exception {
        ArrayList<String> simpleList = new ArrayList<>();
        simpleList.add(doctorInfo.icon);
        int[] location = new int[2];
        // The avatar's on-screen position and size go along as x, y, w and h, so the viewer knows
        // the source rectangle.
        holder.headImage.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = holder.headImage.getWidth();
        int height = holder.headImage.getHeight();
        new Router("/app/image_showe")
        .build().withString("selectImgUrl", doctorInfo.icon)
        .withStringArrayList("simple_list",simpleList)
        .withInt("x",x)
        .withInt("y",y)
        .withInt("w",width)
        .withInt("h",height)
        .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(holder.headImage,holder.headImage.getWidth()/2,holder.headImage.getHeight()/2,0,0))
         .navigation(context);
    }

    private void onHospitalClick(Object o) throws Exception {
        openHospitalDetail();
    }

    /**
     * Null guard, since this method reads hospitalInfo itself; an empty string goes as the third
     * argument.
     */
    private void openHospitalDetail() {
        if (hospitalInfo != null) {
            HospitalDetailActivity.start(context, hospitalInfo.hospital_id, "");
        }
    }

    private void onHonorClick(Object o) throws Exception {
        // Honor, certificates and data screens are all keyed by the doctorId given to setData.
        DoctorHonorActivity.open(context, doctorId);
    }

    private void onCertificatesClick(Object o) throws Exception {
        DoctorCertificatesActivity.open(context, doctorId);
    }

    private void onDataClick(Object o) throws Exception {
        DoctorDataActivity.open(context, doctorId);
    }

    private void onDoctorSayClick(Object o) throws Exception {
        // Uses the bean's doctor_id, offset 0 and a fixed title string.
        DoctorSayListActivity.toActivtiy(context,doctorInfo.doctor_id,0,"医生说");
    }

    private void onSpecialAnswerClick(Object o) throws Exception {
        // The special-answer route gets the doctorId given to setData under the key "doctor_id".
        new Router("/app/special_answer_detail").build().withString("doctor_id", doctorId).navigation(context);
    }

    private void onCommentListClick(Object o) throws Exception {
        // The list screen reads "id" and "type"; type is always 0 here, and the TYPE_DIARY
        // constant picks the list kind.
        Bundle bundle = new Bundle();
        bundle.putString("id", doctorInfo.doctor_id);
        bundle.putInt("type", 0);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_DIARY);
    }

    private void onArticleListClick(Object o) throws Exception {
        // Same bundle as the case list, but the TYPE_GOODS constant picks the list kind.
        Bundle bundle = new Bundle();
        bundle.putString("id", doctorInfo.doctor_id);
        bundle.putInt("type", 0);
        CommonListActivity.open(context, bundle,CommonListActivity.TYPE_GOODS);
    }

    // 擅长项目标签，最多显示三个
    public void showExpertTags(List<DoctorInfoBean.ExpertAllBean> shortItemsBeans, FlowLayout shortItemsLayout) {
        // Clears old tags first so a rebind does not add duplicates to the FlowLayout.
        shortItemsLayout.removeAllViews();
        int expectSize = 3;
        int size = shortItemsBeans.size();
        // Caps the count at three, e.g. 5 items show 3 tags and 2 items show 2.
        size = size < expectSize ? size : expectSize;
        for (int i = 0; i < size; i++) {
            DoctorInfoBean.ExpertAllBean expertAllBean = shortItemsBeans.get(i);
            // The listener is empty and the button is disabled, so the tags only display text.
            SyRadioButton button = TagAdatperUtils.createTagButton(context, i, "", "", expertAllBean.name, expertAllBean.item_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            button.setEnabled(false);
            shortItemsLayout.addView(button);
        }

    }

    /**
     * Stores the references only and does not call notifyDataSetChanged, so the values appear on
     * the next bind the caller triggers.
     */
    public void setData(String doctorId, DoctorInfoBean doctorInfo, HospitalInfo hospitalInfo) {
        this.doctorId = doctorId;
        this.doctorInfo = doctorInfo;
        this.hospitalInfo = hospitalInfo;
    }

    /**
     * Looks up every child view once per inflated item so that bindContent does not search by id
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout profileInfoLayout;
        private ImageView headImage;
        private ImageView certifiedBadge;
        private SyTextView nameText;
        private SyTextView teyaoAnswersText;
        private SyImageView focusButton;
        private SyTextView positionText;
        private SyTextView workYearText;
        private SyTextView evaluateCountText;
        private RatingBar ratingBar;
        private SyTextView awardsText;
        private SyTextView subscribeCountText;
        private SyTextView qaCountText;
        private SyTextView articleCountText;
        private SyTextView caseCountText;
        private LinearLayout subscribeLayout;
        private LinearLayout caseLayout;
        private LinearLayout qaLayout;
        private LinearLayout articleLayout;
        private LinearLayout profileLayout;
        private LinearLayout certificatesLayout;
        private LinearLayout honorLayout;
        private SyTextView hospitalAddressText;
        private SyTextView hospitalNameText;
        private RelativeLayout hospitalInfoRelativeLayout;
        private FlowLayout shortItemsLayout;
        private LinearLayout expertAllLayout;
        private LinearLayout hospitalLayout;
        private LinearLayout maskLayout;
        private View aptitudeLine;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each cast must match the view type declared in item_detail_info_doctor_qa, or
            // construction throws ClassCastException.
            profileInfoLayout = (LinearLayout) itemView.findViewById(R.id.qa_doctor_profile_info_layout);
            headImage = (ImageView) itemView.findViewById(R.id.doctor_answer_info_headimg);
            certifiedBadge = (ImageView) itemView.findViewById(R.id.doctor_answer_info_headimg_certified);
            nameText = (SyTextView) itemView.findViewById(R.id.doctor_answer_info_name);
            teyaoAnswersText = (SyTextView) itemView.findViewById(R.id.doctor_answer_info_teyao_answers);
            focusButton = (SyImageView) itemView.findViewById(R.id.doctor_answer_info_focus);
            positionText = (SyTextView) itemView.findViewById(R.id.doctor_answer_positionname);
            workYearText = (SyTextView) itemView.findViewById(R.id.doctor_answer_work_year_bianhao);
            evaluateCountText = (SyTextView) itemView.findViewById(R.id.doctor_answer_evaluate_num);
            ratingBar = (RatingBar) itemView.findViewById(R.id.doctor_answer_ratingbar);
            awardsText = (SyTextView) itemView.findViewById(R.id.doctor_answer_tvAwards);

            subscribeCountText = (SyTextView) itemView.findViewById(R.id.doctor_answer_subscribe_cnt);
            qaCountText = (SyTextView) itemView.findViewById(R.id.doctor_answer_qa_cnt);
            articleCountText = (SyTextView) itemView.findViewById(R.id.doctor_answer_article_cnt);
            caseCountText = (SyTextView) itemView.findViewById(R.id.doctor_answer_case_cnt);
            subscribeLayout = (LinearLayout) itemView.findViewById(R.id.doctor_answer_subscribe_layout);
            caseLayout = (LinearLayout) itemView.findViewById(R.id.doctor_answer_case_layout);
            qaLayout = (LinearLayout) itemView.findViewById(R.id.doctor_answer_qa_layout);
            articleLayout = (LinearLayout) itemView.findViewById(R.id.doctor_answer_article_layout);

            profileLayout = (LinearLayout) itemView.findViewById(R.id.doctor_answer_detail_info_profile);
            certificatesLayout = (LinearLayout) itemView.findViewById(R.id.doctor_answer_detail_info_certificates);
            honorLayout = (LinearLayout) itemView.findViewById(R.id.doctor_answer_detail_info_honor);
            hospitalAddressText = (SyTextView) itemView.findViewById(R.id.doctor_answer_hospital_detail_info_address);
            hospitalNameText = (SyTextView) itemView.findViewById(R.id.doctor_answer_hospital_name);
            hospitalInfoRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.doctor_answer_hospital_info_layout);
            shortItemsLayout = (FlowLayout) itemView.findViewById(R.id.short_items);
            expertAllLayout = (LinearLayout) itemView.findViewById(R.id.expert_all_layout);

            hospitalLayout = (LinearLayout) itemView.findViewById(R.id.hospital_info_layout);
            maskLayout = (LinearLayout) itemView.findViewById(R.id.mask_ll);
            aptitudeLine = itemView.findViewById(R.id.doctor_aptitude_info_line);
        }
    }
}
