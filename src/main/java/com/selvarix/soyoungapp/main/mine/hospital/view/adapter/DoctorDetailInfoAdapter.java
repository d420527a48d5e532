/*
 * Shows a doctor's profile card and the doctor's hospital as the single item of a vlayout section.
 * setData stores the doctor, the hospital and the doctor id in fields, and bindViewHolder reads
 * those fields to fill every view, so setData has to run before the first bind. Click handlers set
 * up during binding open other screens, either by Router path or by each activity's open or start
 * method. The follow button sends a statistic, then calls AddFollowUtils, and on success it flips
 * doctorInfo.is_follow in place and redraws the icon. A NullPointerException thrown during binding
 * is caught and printed, and every binding step after the failing one is then skipped.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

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
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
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
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Holds one doctor/hospital pair at a time, and each bind reads that current pair.
 */
public class DoctorDetailInfoAdapter extends DelegateAdapter.Adapter {
    private Context context;
    /**
     * Set only by setData. The follow callback changes its is_follow value, so later binds show
     * the new follow state.
     */
    private DoctorInfoBean doctorInfo;
    /**
     * The id passed to setData. The profile, certificates and honor screens and the walk route use
     * this id, not doctorInfo.doctor_id.
     */
    private String doctorId;
    private HospitalInfo hospitalInfo;
    /**
     * Supplied by the caller and handed back to vlayout as is in onCreateLayoutHelper.
     */
    private LayoutHelper layoutHelper;

    public DoctorDetailInfoAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Does nothing when there is no hospital or its hospital_id is empty, so tapping a card
     * without a hospital has no effect.
     */
    private void openHospital() {
        if (hospitalInfo != null && !TextUtils.isEmpty(this.hospitalInfo.hospital_id)) {
            HospitalDetailActivity.start(this.context, this.hospitalInfo.hospital_id, "");
        }
    }

    /**
     * Opens the image viewer with a one-item list holding the doctor's icon. It passes the head
     * image's on-screen position and size so the viewer can animate from it. For example, an image
     * drawn at (40, 200) with size 120x120 sends x=40, y=200, w=120 and h=120, and the scale-up
     * starts at (60, 60) inside the view with zero size. The obj argument is the click event and
     * is not read.
     */
    private void showImagePreview(ViewHolder headHolder, Object obj) throws Exception {
        ArrayList<String> simple_urls = new ArrayList<>();
        simple_urls.add(this.doctorInfo.icon);
        int[] location = new int[2];
        headHolder.headImage.getLocationOnScreen(location);
        int offsetX = location[0];
        int offsetY = location[1];
        int imgWidth = headHolder.headImage.getWidth();
        int imgHeight = headHolder.headImage.getHeight();
        new Router("/app/image_showe").build().withString("selectImgUrl", this.doctorInfo.icon).withStringArrayList("simple_list", simple_urls).withInt("x", offsetX).withInt("y", offsetY).withInt("w", imgWidth).withInt("h", imgHeight).withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(headHolder.headImage, headHolder.headImage.getWidth() / 2, headHolder.headImage.getHeight() / 2, 0, 0)).navigation(this.context);
    }

    /**
     * Click consumer for the address row. It ignores the event and goes straight to the walk
     * route.
     */
    private void onMapClick(Object obj) throws Exception {
        openWalkRoute();
    }

    /**
     * Opens the route only when both coordinates are non-empty. This matches bindViewHolder, which
     * shows the address arrow only in that case.
     */
    private void openWalkRoute() {
        if (!TextUtils.isEmpty(this.hospitalInfo.lat) && !TextUtils.isEmpty(this.hospitalInfo.lon)) {
            WalkRouteActivity.launch(this.context, this.hospitalInfo.address, this.hospitalInfo.name_cn, this.hospitalInfo.icon, this.hospitalInfo.lat, this.hospitalInfo.lon, 2, this.doctorId);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_detail_info_doctor, parent, false));
    }

    /**
     * The icon comes from doctorInfo.is_follow: "1" shows the un_attention drawable, and any other
     * value, null included, shows the attention drawable. Callers pass that same field as
     * isAttention.
     */
    public void updateFollowIcon(ImageView img, String isAttention) {
        img.setImageResource("1".equals(this.doctorInfo.is_follow) ? R.drawable.hospital_detail_info_un_attention : R.drawable.hospital_detail_info_attention);
    }

    public void bindViewHolder(final ViewHolder holder, int position) {
        try {
            // Rebinds the doctor's head image on each bind.
            Tools.displayImageHead(this.context, this.doctorInfo.icon, holder.headImage);
            // Clicks are throttled to one per 500 ms
            RxView.clicks(holder.headImage).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> showImagePreview(holder, o));
            holder.nameText.setText(this.doctorInfo.name_cn);
            updateFollowIcon(holder.attentionImage, this.doctorInfo.is_follow);
            // Handles follow and unfollow. A user who is not logged in gets no request.
            holder.attentionImage.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The context is cast to Activity here, so this adapter must be built with an
                    // Activity context.
                    if (Tools.isLogin((Activity) DoctorDetailInfoAdapter.this.context)) {
                        // Compares the doctor with the logged-in user's certified id and blocks
                        // following oneself with a toast before any statistic or request is sent.
                        if (DoctorDetailInfoAdapter.this.doctorInfo.doctor_id.equals(UserDataSource.getInstance().getUser().getCertified_id())) {
                            ToastUtils.showToast(DoctorDetailInfoAdapter.this.context, "自己不能关注自己");
                            return;
                        }
                        // The event name reflects the state before the tap:
                        // "doctor_info:lostattention" when the doctor is already followed ("1"),
                        // and "doctor_info:attention" otherwise.
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFlag("0").setEventName("doctor_info:" + ("1".equals(DoctorDetailInfoAdapter.this.doctorInfo.is_follow) ? "lostattention" : "attention")).build();
                        FenberexStatistic.getInstance().postStatistic(statisticModel);
                        // "2" unfollows, "1" follows
                        AddFollowUtils.followByType(DoctorDetailInfoAdapter.this.context, ("1".equals(DoctorDetailInfoAdapter.this.doctorInfo.is_follow) ? 2 : 1) + "", "0".equals(DoctorDetailInfoAdapter.this.doctorInfo.certified) ? DoctorDetailInfoAdapter.this.doctorInfo.doctor_id : DoctorDetailInfoAdapter.this.doctorInfo.certified_id, 3, "1".equals(DoctorDetailInfoAdapter.this.doctorInfo.certified), new HttpResponse.Listener<String>() {
                            @Override
                            public void onResponse(HttpResponse<String> response) {
                                // A result of "0" counts as success. The local flag is flipped
                                // rather than reloaded, so the icon and the next tap's action both
                                // follow the new state. Any other result keeps the state and shows
                                // control_fail.
                                if ("0".equals(response.result)) {
                                    if ("1".equals(DoctorDetailInfoAdapter.this.doctorInfo.is_follow)) {
                                        DoctorDetailInfoAdapter.this.doctorInfo.is_follow = "0";
                                        ToastUtils.showShortToast(DoctorDetailInfoAdapter.this.context, R.string.cancelfollow_msg_succeed);
                                    } else {
                                        DoctorDetailInfoAdapter.this.doctorInfo.is_follow = "1";
                                        ToastUtils.showShortToast(DoctorDetailInfoAdapter.this.context, R.string.follow_msg_succeed);
                                    }
                                    DoctorDetailInfoAdapter.this.updateFollowIcon(holder.attentionImage, DoctorDetailInfoAdapter.this.doctorInfo.is_follow);
                                    return;
                                }
                                ToastUtils.showShortToast(DoctorDetailInfoAdapter.this.context, R.string.control_fail);
                            }
                        }, null);
                    }
                }
            });
            // A certified doctor gets the cloud badge when cloud_yn is "1" and the plain certified
            // badge otherwise.
            if ("1".equals(this.doctorInfo.certified)) {
                holder.certifiedIcon.setVisibility(View.VISIBLE);
                if ("1".equals(this.doctorInfo.cloud_yn)) {
                    holder.certifiedIcon.setImageResource(R.drawable.yun_zhen_suo_r_icon);
                } else {
                    holder.certifiedIcon.setImageResource(R.drawable.certificed_hos_doc);
                }
            } else {
                holder.certifiedIcon.setVisibility(View.GONE);
            }
            // The hospital badge follows the same rule as the doctor badge, using the hospital's
            // certified and cloud_yn values.
            if ("1".equals(this.hospitalInfo.certified)) {
                holder.certifiedSmallIcon.setVisibility(View.VISIBLE);
                if ("1".equals(this.hospitalInfo.cloud_yn)) {
                    holder.certifiedSmallIcon.setImageResource(R.drawable.yun_zhen_suo_r_icon);
                } else {
                    holder.certifiedSmallIcon.setImageResource(R.drawable.certificed_hos_doc);
                }
            } else {
                holder.certifiedSmallIcon.setVisibility(View.GONE);
            }
            // With a bianhao, workYearText is shown and includes the years only when career_year
            // is set and not "0". For example, bianhao "A1" with career_year "0" uses work_bianhao
            // with one argument, and career_year "8" uses work_year_bianhao with ("8", "A1").
            // positionText is shown only when positionName is non-empty.
            if (!TextUtils.isEmpty(this.doctorInfo.bianhao)) {
                holder.workYearText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(this.doctorInfo.career_year) || "0".equals(this.doctorInfo.career_year)) {
                    holder.workYearText.setText(String.format(ResUtils.getString(R.string.work_bianhao), new Object[]{this.doctorInfo.bianhao}));
                } else {
                    holder.workYearText.setText(String.format(ResUtils.getString(R.string.work_year_bianhao), new Object[]{this.doctorInfo.career_year, this.doctorInfo.bianhao}));
                }
                if (TextUtils.isEmpty(this.doctorInfo.positionName)) {
                    holder.positionText.setVisibility(View.GONE);
                } else {
                    holder.positionText.setVisibility(View.VISIBLE);
                    holder.positionText.setText(this.doctorInfo.positionName);
                }
            } else if (TextUtils.isEmpty(this.doctorInfo.career_year) || "0".equals(this.doctorInfo.career_year)) {
                holder.workYearText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(this.doctorInfo.positionName)) {
                    holder.positionText.setVisibility(View.GONE);
                } else {
                    holder.positionText.setVisibility(View.VISIBLE);
                    holder.positionText.setText(this.doctorInfo.positionName);
                }
            } else {
                // With no bianhao but a career year, position and years are joined into one line.
                // For example, positionName "X" and career_year "12" give "X  从业12年". This branch
                // leaves the visibility of both views unchanged.
                holder.workYearText.setText(this.doctorInfo.positionName + "  从业" + this.doctorInfo.career_year + "年");
            }
            // The award row is hidden when there is no award. A click listener is added only when
            // there is also an award_url, which opens that url in the common web screen.
            if (TextUtils.isEmpty(this.doctorInfo.award)) {
                holder.awardLayout.setVisibility(View.GONE);
            } else {
                holder.awardLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(this.doctorInfo.award_url)) {
                    holder.awardLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            new Router("/app/web_common").build().withString("url", DoctorDetailInfoAdapter.this.doctorInfo.award_url).navigation(DoctorDetailInfoAdapter.this.context);
                        }
                    });
                }
                holder.awardValue.setText(this.doctorInfo.award);
            }
            // An empty score gives zero stars. Otherwise the string is parsed, so "4.5" shows 4.5
            // stars.
            if (TextUtils.isEmpty(this.doctorInfo.dianping_average_score)) {
                holder.ratingBar.setRating(0.0f);
            } else {
                holder.ratingBar.setRating(Float.parseFloat(this.doctorInfo.dianping_average_score));
            }
            if (TextUtils.isEmpty(this.doctorInfo.evaluate_cnt)) {
                holder.evaluateNum.setText("暂无评价");
            } else {
                holder.evaluateNum.setText(String.format(this.context.getString(R.string.hospital_detail_info_evaluation_num), new Object[]{this.doctorInfo.evaluate_cnt}));
            }
            // The "暂无" placeholders are used only when all three scores are empty. If any score is
            // present, the three raw values are formatted as they are.
            if (TextUtils.isEmpty(this.doctorInfo.effect_score) && TextUtils.isEmpty(this.doctorInfo.major_score) && TextUtils.isEmpty(this.doctorInfo.service_score)) {
                holder.evaluateAll.setText(String.format(this.context.getString(R.string.hospital_detail_info_evaluation_2), new Object[]{"暂无", "暂无", "暂无"}));
            } else {
                holder.evaluateAll.setText(String.format(this.context.getString(R.string.hospital_detail_info_evaluation_2), this.doctorInfo.effect_score, this.doctorInfo.major_score, this.doctorInfo.service_score));
            }
            holder.subscribeCount.setText(this.doctorInfo.yuyue_count);
            holder.sampleCount.setText(this.doctorInfo.calendar_group_cnt);
            holder.rankCount.setText(this.doctorInfo.rank_num);
            // The subscribe and sample counts open the same list screen with the doctor_id and
            // type 0. The two differ only in TYPE_GOODS versus TYPE_DIARY.
            holder.subscribeLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", DoctorDetailInfoAdapter.this.doctorInfo.doctor_id);
                    bundle.putInt("type", 0);
                    CommonListActivity.open(DoctorDetailInfoAdapter.this.context, bundle, CommonListActivity.TYPE_GOODS);
                }
            });
            holder.sampleLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", DoctorDetailInfoAdapter.this.doctorInfo.doctor_id);
                    bundle.putInt("type", 0);
                    CommonListActivity.open(DoctorDetailInfoAdapter.this.context, bundle, CommonListActivity.TYPE_DIARY);
                }
            });
            // The profile, certificates and honor links all pass doctorId from setData.
            holder.profileText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorDataActivity.open(DoctorDetailInfoAdapter.this.context, DoctorDetailInfoAdapter.this.doctorId);
                }
            });
            holder.certificatesText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorCertificatesActivity.open(DoctorDetailInfoAdapter.this.context, DoctorDetailInfoAdapter.this.doctorId);
                }
            });
            holder.honorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorHonorActivity.open(DoctorDetailInfoAdapter.this.context, DoctorDetailInfoAdapter.this.doctorId);
                }
            });
            holder.hospitalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoctorDetailInfoAdapter.this.openHospital();
                }
            });
            // The institution link shows only for a headquarters ("1") with a non-empty
            // institution_count. For example, a count of "5" displays "共5个机构".
            if (TextUtils.equals("1", this.doctorInfo.is_headquarters) && !TextUtils.isEmpty(this.doctorInfo.institution_count)) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.lookMoreText.setText(String.format("共%s个机构", new Object[]{this.doctorInfo.institution_count}));
                holder.lookMoreText.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFlag("1").setEventName("doctor_info:practising_institution").build();
                        FenberexStatistic.getInstance().postStatistic(statisticModel);
                        // Opens the institution list for headquarters_id, with city "0" and type
                        // 3, tagged as coming from the doctor profile.
                        new Router("/app/doctor_hos_list").build().withString("group_id", DoctorDetailInfoAdapter.this.doctorInfo.headquarters_id).withString("default_cityid", "0").withInt("type", 3).withString("from", "doc_profile").navigation(DoctorDetailInfoAdapter.this.context);
                    }
                });
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }
            // The hospital icon, name and type are filled even when the address is empty.
            ImageWorker.loadImage(this.context, this.hospitalInfo.icon, holder.hospitalIcon);
            holder.hospitalName.setText(this.hospitalInfo.name_cn);
            holder.hospitalType.setText(this.hospitalInfo.type_name);
            // With no coordinates, the address wraps to up to 10 lines and the arrow is hidden.
            // With both coordinates, it is cut to one ellipsized line and shows an arrow that
            // hints the row opens the walk route.
            if (TextUtils.isEmpty(this.hospitalInfo.address)) {
                holder.addressLayout.setVisibility(View.GONE);
            } else {
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.hospitalAddress.setText(this.hospitalInfo.address);
                if (TextUtils.isEmpty(this.hospitalInfo.lat) || TextUtils.isEmpty(this.hospitalInfo.lon)) {
                    holder.hospitalAddress.setSingleLine(false);
                    holder.hospitalAddress.setMaxLines(10);
                    holder.addressArrow.setVisibility(View.GONE);
                } else {
                    holder.addressArrow.setVisibility(View.VISIBLE);
                    holder.hospitalAddress.setMaxLines(1);
                    holder.hospitalAddress.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
            // This runs whatever the address state is. openWalkRoute then checks the coordinates,
            // so a row without them does nothing when tapped. Each bind adds a new subscription on
            // the same view.
            RxView.clicks(holder.addressLayout).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> onMapClick(o));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the data for the next bind only and does not notify the adapter, so the caller must
     * trigger a rebind.
     */
    public void setData(String id, DoctorInfoBean doctorInfo, HospitalInfo hospitalInfo) {
        this.doctorId = id;
        this.doctorInfo = doctorInfo;
        this.hospitalInfo = hospitalInfo;
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one item, the whole card.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up each child view once when the item is inflated, so binds do not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout addressLayout;
        ImageView addressArrow;
        SyTextView awardValue;
        RelativeLayout awardLayout;
        SyTextView certificatesText;
        ImageView certifiedIcon;
        ImageView certifiedSmallIcon;
        SyTextView evaluateAll;
        SyTextView evaluateNum;
        ImageView headImage;
        SyTextView honorText;
        ImageView hospitalIcon;
        SyTextView hospitalName;
        RelativeLayout hospitalLayout;
        SyTextView hospitalType;
        SyTextView hospitalAddress;
        RelativeLayout headerLayout;
        SyTextView lookMoreText;
        ImageView attentionImage;
        SyTextView nameText;
        SyTextView positionText;
        SyTextView profileText;
        SyTextView rankCount;
        LinearLayout rankLayout;
        RatingBar ratingBar;
        SyTextView sampleCount;
        LinearLayout sampleLayout;
        SyTextView subscribeCount;
        LinearLayout subscribeLayout;
        SyTextView workYearText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.headImage = (ImageView) itemView.findViewById(R.id.hospital_detail_info_head);
            this.nameText = (SyTextView) itemView.findViewById(R.id.hospital_detail_info_name);
            this.attentionImage = (ImageView) itemView.findViewById(R.id.hospital_detail_info_attention);
            this.positionText = (SyTextView) itemView.findViewById(R.id.zhicheng);
            this.subscribeCount = (SyTextView) itemView.findViewById(R.id.detail_info_subscribe_cnt);
            this.sampleCount = (SyTextView) itemView.findViewById(R.id.detail_info_sample_cnt);
            this.rankCount = (SyTextView) itemView.findViewById(R.id.detail_info_rank_cnt);
            this.ratingBar = (RatingBar) itemView.findViewById(R.id.hospital_detail_info_rating_bar);
            this.evaluateNum = (SyTextView) itemView.findViewById(R.id.hospital_detail_info_evaluate_num);
            this.profileText = (SyTextView) itemView.findViewById(R.id.detail_info_profile);
            this.certificatesText = (SyTextView) itemView.findViewById(R.id.detail_info_certificates);
            this.honorText = (SyTextView) itemView.findViewById(R.id.detail_info_honor);
            this.hospitalIcon = (ImageView) itemView.findViewById(R.id.hospital_icon);
            this.hospitalName = (SyTextView) itemView.findViewById(R.id.hospital_name);
            this.hospitalType = (SyTextView) itemView.findViewById(R.id.hospital_type);
            this.hospitalAddress = (SyTextView) itemView.findViewById(R.id.hospital_detail_info_address);
            this.addressLayout = (RelativeLayout) itemView.findViewById(R.id.hospital_detail_info_address_rl);
            this.addressArrow = (ImageView) itemView.findViewById(R.id.hospital_detail_info_address_right);
            this.hospitalLayout = (RelativeLayout) itemView.findViewById(R.id.hospit_rl);
            this.evaluateAll = (SyTextView) itemView.findViewById(R.id.hospital_detail_info_evaluate_all);
            this.workYearText = (SyTextView) itemView.findViewById(R.id.work_year_bianhao);
            this.awardLayout = (RelativeLayout) itemView.findViewById(R.id.award_rl);
            this.awardValue = (SyTextView) itemView.findViewById(R.id.award_value);
            this.certifiedIcon = (ImageView) itemView.findViewById(R.id.certified);
            this.certifiedSmallIcon = (ImageView) itemView.findViewById(R.id.certified_small);
            this.subscribeLayout = (LinearLayout) itemView.findViewById(R.id.subscribe_cnt_ll);
            this.sampleLayout = (LinearLayout) itemView.findViewById(R.id.sample_cnt_ll);
            this.rankLayout = (LinearLayout) itemView.findViewById(R.id.rank_cnt_ll);
            this.headerLayout = (RelativeLayout) itemView.findViewById(R.id.hos_header);
            this.lookMoreText = (SyTextView) itemView.findViewById(R.id.look_more);
        }
    }
}
