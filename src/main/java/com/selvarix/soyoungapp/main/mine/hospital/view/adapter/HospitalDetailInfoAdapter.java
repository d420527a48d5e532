/*
 * Renders a single hospital header item in a vlayout DelegateAdapter section. getItemCount is
 * fixed at 1, onCreateViewHolder inflates the layout and onBindViewHolder fills it from the
 * HospitalInfo and notice info stored by the setters, which must be called before binding and do
 * not notify the adapter themselves. Binding sets the name, stars, follow and certified icons,
 * evaluation text, four styled counts, and the address, notice, permission and award rows. It then
 * wires throttled click streams to handlers that open lists, picture pages, the route map or the
 * image viewer, or toggle following. Follow state lives in hospitalInfo.is_follow, which
 * toggleFollow flips only after the server answers with result "0".
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import amap.WalkRouteActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.component_data.widget.ExpandableTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.HospitalDetailPictureActivity;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalBaseBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HospitalDetailInfoAdapter extends DelegateAdapter.Adapter {

    /**
     * Shared by the product-list, address and follow handlers; each one sets its action and flag
     * on this builder before building and sending an event.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Read by bindHospitalInfo and by every click handler at click time; toggleFollow also writes
     * its is_follow field.
     */
    private HospitalInfo hospitalInfo;
    /**
     * Optional; when it is null or its notice is empty, the notice row is hidden.
     */
    private HospitalBaseBean.HospitalNoticeInfo noticeInfo;

    public HospitalDetailInfoAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Only stores the value; the view shows it on the next bind.
     */
    public void setNoticeInfo(HospitalBaseBean.HospitalNoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public void setHospitalInfo(HospitalInfo hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView, not this call, adds the view to the
     * parent.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_info_hospital, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Fills every view of the one item. A NullPointerException inside the try, such as one caused
     * by hospitalInfo being null, skips the rest of the try block, including the address click
     * wiring, but the click subscriptions after the catch still run.
     */
    public void bindHospitalInfo(final ViewHolder holder, int position) {
        try {
            holder.nameText.setText(hospitalInfo.name_cn);
            // An empty or null star_num maps to a score of 0; otherwise the string is parsed, so
            // "4.5" gives 4.5f.
            holder.ratingBar.setScore(TextUtils.isEmpty(hospitalInfo.star_num) ? 0 : Float.parseFloat(hospitalInfo.star_num));
            // "1" means already followed and shows the un-attention drawable, and "0" shows the
            // attention drawable; any other value leaves the current image unchanged.
            if ("1".equals(hospitalInfo.is_follow)) {
                holder.attentionImage.setImageResource(R.drawable.hospital_detail_info_un_attention);
            } else if ("0".equals(hospitalInfo.is_follow)) {
                holder.attentionImage.setImageResource(R.drawable.hospital_detail_info_attention);
            }
            // The badge is shown only when certified is "1"; is_cloud "1" then picks the cloud
            // icon instead of the regular certified one.
            if ("1".equals(hospitalInfo.certified)) {
                holder.certifiedImage.setVisibility(View.VISIBLE);
                if ("1".equals(hospitalInfo.is_cloud)) {
                    holder.certifiedImage.setImageResource(R.drawable.yun_zhen_suo_r_icon);
                } else {
                    holder.certifiedImage.setImageResource(R.drawable.certificed_hos_doc);
                }
            } else {
                holder.certifiedImage.setVisibility(View.GONE);
            }
            holder.evaluateNumText.setText(String.format(context.getString(R.string.hospital_detail_info_evaluation_num), hospitalInfo.pingjia));
            // Without index_score, all four placeholders of the evaluation string get the same
            // fixed word.
            if (hospitalInfo.index_score != null) {
                holder.evaluateAllText.setText(String.format(context.getString(R.string.hospital_detail_info_evaluation), hospitalInfo.index_score.effect_score, hospitalInfo.index_score.major_score,
                        hospitalInfo.index_score.environment_score, hospitalInfo.index_score.service_score));
            } else {
                holder.evaluateAllText.setText(String.format(context.getString(R.string.hospital_detail_info_evaluation), "暂无", "暂无", "暂无", "暂无"));
            }
            // An empty or null oneword hides the whole description row rather than showing blank
            // text.
            if (TextUtils.isEmpty(hospitalInfo.oneword)) {
                holder.descLayout.setVisibility(View.GONE);
            } else {
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.descText.setText(hospitalInfo.oneword);
            }
            Tools.displayImageHead(context, hospitalInfo.icon, holder.headImage);
            /***设置目前可"预约"文字样式***/
            String subscribe = String.format(context.getString(R.string.hospital_detail_info_subscribe), hospitalInfo.itemcount);
            // Each of the four stats below works the same way: the count is formatted into a
            // string resource, then color and size spans run from index 0 up to the first
            // occurrence of the keyword. If the keyword starts at index 5, only characters 0–4 are
            // styled.
            SpannableString subscribeSpannable = new SpannableString(subscribe);
            subscribeSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.topbar_title)), 0, subscribe.indexOf("预约"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes 20 a dip value, so the size scales with screen density.
            subscribeSpannable.setSpan(new AbsoluteSizeSpan(20, true), 0, subscribe.indexOf("预约"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.subscribeText.setText(subscribeSpannable);
            /***设置共有"案例"文字样式***/
            String sample = String.format(context.getString(R.string.hospital_detail_info_sample), hospitalInfo.comment_num);
            SpannableString sampleSpannable = new SpannableString(sample);
            sampleSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.topbar_title)), 0, sample.indexOf("案例"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sampleSpannable.setSpan(new AbsoluteSizeSpan(20, true), 0, sample.indexOf("案例"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.sampleText.setText(sampleSpannable);
            /***设置在职"医师"文字样式***/
            String doctor = String.format(context.getString(R.string.hospital_detail_info_doctor), hospitalInfo.doctor_cnt);
            SpannableString doctorSpannable = new SpannableString(doctor);
            doctorSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.topbar_title)), 0, doctor.indexOf("医师"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctorSpannable.setSpan(new AbsoluteSizeSpan(20, true), 0, doctor.indexOf("医师"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.doctorText.setText(doctorSpannable);
            /***设置"咨询排行"文字样式***/
            String ask = String.format(context.getString(R.string.hospital_detail_info_ask_rank), hospitalInfo.rank_num);
            SpannableString askSpannable = new SpannableString(ask);
            askSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.topbar_title)), 0, ask.indexOf("咨询排行"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            askSpannable.setSpan(new AbsoluteSizeSpan(20, true), 0, ask.indexOf("咨询排行"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rankText.setText(askSpannable);

            if (TextUtils.isEmpty(hospitalInfo.address)) {
                holder.addressLayout.setVisibility(View.GONE);
            } else {
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.addressText.setText(hospitalInfo.address);

                // When both coordinates are present, the address becomes one ellipsized line with
                // an arrow, since a click can open the route map. Without them, it wraps to up to
                // 10 lines and the arrow is hidden.
                if (!TextUtils.isEmpty(hospitalInfo.lat) && !TextUtils.isEmpty(hospitalInfo.lon)) {
                    holder.addressArrow.setVisibility(View.VISIBLE);
                    holder.addressText.setMaxLines(1);
                    holder.addressText.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    holder.addressText.setSingleLine(false);
                    holder.addressText.setMaxLines(10);
                    holder.addressArrow.setVisibility(View.GONE);
                }
            }

            // Sets the hint color before setContent so that the expand hint is drawn with it.
            holder.noticeText.setExtandableHintColor(ResUtils.getColor(R.color.topbar_btn));

            if (noticeInfo != null && !TextUtils.isEmpty(noticeInfo.notice)) {
                // The full display width is passed as the width used to lay out the expandable
                // notice text.
                holder.noticeText.setContent(noticeInfo.notice, SystemUtils.getDisplayWidth(context), 0);
                holder.noticeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.noticeLayout.setVisibility(View.GONE);
            }
            // "2" hides the permission link and "3" shows it; other values keep its current
            // visibility. The same field is passed on to the picture activity.
            if ("2".equals(hospitalInfo.photo_type_num)) {
                holder.permissionText.setVisibility(View.GONE);
            } else if ("3".equals(hospitalInfo.photo_type_num)) {
                holder.permissionText.setVisibility(View.VISIBLE);
            }

            // A null hospital_award is treated like an empty title and hides the award row.
            if (hospitalInfo.hospital_award == null || TextUtils.isEmpty(hospitalInfo.hospital_award.title)) {
                holder.awardLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.awardLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.awardText.setText(hospitalInfo.hospital_award.title);

                // A click listener is attached only when award_url is non-empty; it opens the
                // common web page with that url.
                if (!TextUtils.isEmpty(hospitalInfo.hospital_award.award_url)) {
                    holder.awardLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            new Router("/app/web_common").build().withString("url", hospitalInfo.hospital_award.award_url).navigation(context);
                        }
                    });
                }

            }
            // throttleFirst passes the first click and drops any other within the next 500 ms,
            // which prevents double navigation from a fast double tap.
            RxView.clicks(holder.addressLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(HospitalDetailInfoAdapter.this::openAddressMap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Each handler reads hospitalInfo when the click happens, not when it is bound, so it sees
        // the latest data set by setHospitalInfo.
        RxView.clicks(holder.headImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(u -> showHeadImage(holder, u));
        RxView.clicks(holder.attentionImage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(u -> onFollowClick(holder, u));
        RxView.clicks(holder.subscribeText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openProductList);
        RxView.clicks(holder.sampleText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openCaseList);
        RxView.clicks(holder.doctorText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openDoctorList);
        RxView.clicks(holder.permissionText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openHospitalPictures);
        RxView.clicks(holder.brandText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openBrandList);
        RxView.clicks(holder.displayText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::openPostPictures);
    }

    /**
     * Differs from openHospitalPictures only in its second argument, "2" instead of "1"; both pass
     * photo_type_num and a trailing "1".
     */
    private void openPostPictures(Object v) throws Exception {
        HospitalDetailPictureActivity.startHospitalPictureActivity(context, hospitalInfo.hospital_id, "2", hospitalInfo.photo_type_num, "1");
    }

    private void openHospitalPictures(Object v) throws Exception {//图片权益
        HospitalDetailPictureActivity.startHospitalPictureActivity(context, hospitalInfo.hospital_id, "1", hospitalInfo.photo_type_num, "1");
    }

    /**
     * Opens the image viewer with original_icon as both the selected image and the only list
     * entry. It passes the head view's on-screen x, y, width and height, plus a scale-up animation
     * that starts from the view's center at size 0×0.
     */
    private void showHeadImage(ViewHolder holder, Object v) throws Exception {//头像点击
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(hospitalInfo.original_icon);
        int[] location = new int[2];
        holder.headImage.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int w = holder.headImage.getWidth();
        int h = holder.headImage.getHeight();
        new Router("/app/image_showe").build().withString("selectImgUrl", hospitalInfo.original_icon).withStringArrayList("simple_list", imgs).withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h)
                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(holder.headImage, holder.headImage.getWidth() / 2, holder.headImage.getHeight() / 2, 0, 0))
                .navigation(context);
    }

    private void openDoctorList(Object v) throws Exception {//在职医师
        new Router("/app/hospital_doctor_list").build().withString("hospital_id", hospitalInfo.hospital_id).navigation(context);
    }

    private void openBrandList(Object v) throws Exception {//机构品牌
        new Router("/app/hospital_brand_list").build().withString("hospital_id", hospitalInfo.hospital_id).navigation(context);
    }

    /**
     * Adapts the RxView click emission to openHospitalAddress, which takes no argument.
     */
    private void openAddressMap(Object v) throws Exception {
        openHospitalAddress();
    }

    /**
     * Opens the shared list screen in diary mode for this hospital, with type 1; openProductList
     * passes the same bundle but uses TYPE_GOODS.
     */
    private void openCaseList(Object v) throws Exception {//查看所有案例
        Bundle bundle = new Bundle();
        bundle.putString("id", hospitalInfo.hospital_id);
        bundle.putInt("type", 1);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_DIARY);
    }

    /**
     * Opens the goods list, then logs the moreproducts event with flag "1".
     */
    private void openProductList(Object v) throws Exception {//查看更多产品
        Bundle bundle = new Bundle();
        bundle.putString("id", hospitalInfo.hospital_id);
        bundle.putInt("type", 1);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_GOODS);
        statisticBuilder.setAction("hospital_info:moreproducts").setFlag("1").setExtras();
        FenberexStatistic.getInstance().onEvent(statisticBuilder.build());
    }

    /**
     * Casts the context to Activity for the login check, so the adapter must be created with an
     * Activity context. A logged-in user whose certified id equals this hospital_id gets a toast
     * instead of a follow request.
     */
    private void onFollowClick(final ViewHolder holder, Object v) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            if (hospitalInfo.hospital_id.equals(UserDataSource.getInstance().getUser().getCertified_id())) {
                ToastUtils.showToast(context, "自己不能关注自己");
            } else {
                toggleFollow(holder.attentionImage);
            }
        }
    }

    /**
     * Does nothing when either coordinate is empty; otherwise it logs the address event and
     * launches walking directions with the address, name, icon, coordinates, a fixed 1 and the
     * hospital id.
     */
    private void openHospitalAddress() {
        if (!(TextUtils.isEmpty(hospitalInfo.lat) || TextUtils.isEmpty(hospitalInfo.lon))) {
            statisticBuilder.setAction("hospital_info:address").setFlag("1").setExtras();
            FenberexStatistic.getInstance().onEvent(statisticBuilder.build());
            WalkRouteActivity.launch(context, hospitalInfo.address, hospitalInfo.name_cn, hospitalInfo.icon, hospitalInfo.lat, hospitalInfo.lon, 1, hospitalInfo.hospital_id);
        }
    }

    /**
     * Sends "2" when is_follow is "1" and "1" otherwise, so a followed hospital (is_follow "1") is
     * unfollowed with action "2".
     */
    private void toggleFollow(final ImageView attentionImage) {
        String actionType = "1".equals(hospitalInfo.is_follow) ? "2" : "1";
        AddFollowUtils.followHospital(context, actionType, hospitalInfo.hospital_id, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response.isSuccess() && response != null) {
                    // Only result "0" counts as success. is_follow is then flipped locally, the
                    // matching toast and icon are shown, and the attention or lostattention event
                    // is logged with flag "0".
                    if ("0".equals(response.result)) {
                        hospitalInfo.is_follow = "1".equals(hospitalInfo.is_follow) ? "0" : "1";
                        ToastUtils.showShortToast(context, "0".equals(hospitalInfo.is_follow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);//处理提示
                        String actionId = "";
                        if ("1".equals(hospitalInfo.is_follow)) {
                            actionId = "hospital_info:attention";
                            attentionImage.setImageResource(R.drawable.hospital_detail_info_un_attention);
                        } else if ("0".equals(hospitalInfo.is_follow)) {
                            actionId = "hospital_info:lostattention ";
                            attentionImage.setImageResource(R.drawable.hospital_detail_info_attention);
                        }
                        statisticBuilder.setAction(actionId).setFlag("0").setExtras();
                        FenberexStatistic.getInstance().onEvent(statisticBuilder.build());
                    } else {
                        // Any other result leaves is_follow and the icon unchanged and shows the
                        // failure toast.
                        ToastUtils.showShortToast(context, R.string.control_fail);
                    }
                }
            }
        }, null);
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one header item, even before hospitalInfo is set.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHospitalInfo((ViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Caches the views of item_detail_info_hospital by id, so binding does not repeat findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage, certifiedImage, attentionImage;
        private RelativeLayout addressLayout, awardLayout, noticeLayout;
        private LinearLayout descLayout;
        private SyTextView nameText, descText, evaluateNumText, evaluateAllText, subscribeText, sampleText, doctorText,
                rankText, addressText, permissionText, brandText, displayText, awardText;
        private ExpandableTextView noticeText;
        private SimpleEvaluateStarView ratingBar;
        View divider;
        ImageView addressArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.hospital_detail_info_head);
            certifiedImage = itemView.findViewById(R.id.hospital_detail_info_head_certified);
            nameText = itemView.findViewById(R.id.hospital_detail_info_name);
            descText = itemView.findViewById(R.id.hospital_detail_info_desc);
            attentionImage = itemView.findViewById(R.id.hospital_detail_info_attention);
            ratingBar = itemView.findViewById(R.id.hospital_detail_info_rating_bar);
            evaluateNumText = itemView.findViewById(R.id.hospital_detail_info_evaluate_num);
            evaluateAllText = itemView.findViewById(R.id.hospital_detail_info_evaluate_all);

            subscribeText = itemView.findViewById(R.id.hospital_detail_info_subscribe);
            sampleText = itemView.findViewById(R.id.hospital_detail_info_sample);
            doctorText = itemView.findViewById(R.id.hospital_detail_info_doctor);
            rankText = itemView.findViewById(R.id.hospital_detail_info_rank);
            addressText = itemView.findViewById(R.id.hospital_detail_info_address);
            addressLayout = itemView.findViewById(R.id.hospital_detail_info_address_rl);
            noticeLayout = itemView.findViewById(R.id.hospital_detail_info_address_notice_rl);
            permissionText = itemView.findViewById(R.id.hospital_detail_info_permission_tv);
            brandText = itemView.findViewById(R.id.hospital_detail_info_brand_tv);
            displayText = itemView.findViewById(R.id.hospital_detail_info_desplay_tv);
            noticeText = itemView.findViewById(R.id.hospital_detail_info_notice);

            awardText = itemView.findViewById(R.id.hospital_detail_info_award);
            descLayout = itemView.findViewById(R.id.hospital_detail_info_desc_ll);
            awardLayout = itemView.findViewById(R.id.hospital_detail_info_award_rl);
            // Shown and hidden together with the award row.
            divider = itemView.findViewById(R.id.view1);
            addressArrow = itemView.findViewById(R.id.hospital_detail_info_address_right);

        }
    }
}
