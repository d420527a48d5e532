/*
 * Renders the single header block of a hospital detail page inside a vlayout DelegateAdapter. The
 * block holds a themed top area with an optional image banner, then the hospital's name, avatar,
 * rating, scores, counters, address, notice and award. Tap handlers open related screens. The
 * owner sets the hospital data, notice and style type through setters, and each later
 * onBindViewHolder call reads those fields to fill one ViewHolder whose views are looked up once
 * at creation. The style switch runs first in binding and stores a themed follow icon in a field
 * that both the bind and the follow callback reuse. Taps are wired with RxView and throttled, then
 * routed to private methods that navigate, record statistics through a shared builder, or send a
 * follow request and update the button when the server answers.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import amap.WalkRouteActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.fenberex.component_data.widget.ExpandableTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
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

/**
 * Item count is fixed at one, so this adapter contributes exactly one row, placed by the
 * LayoutHelper handed in by the caller.
 */
public class HospitalDetailInfoNewAdapter extends DelegateAdapter.Adapter {

    /**
     * Returned unchanged from onCreateLayoutHelper; vlayout uses it to place this adapter's row.
     */
    private LayoutHelper layoutHelper;
    /**
     * Read by nearly every step of binding and by all tap handlers, so it must be set before the
     * row is bound. Its is_follow value is also changed in place after a successful follow or
     * unfollow.
     */
    private HospitalInfo hospitalInfo;

    /**
     * Used for inflation, resources, navigation and toasts. checkLoginAndFollow casts it to
     * Activity, so it has to be an Activity when the follow button is tapped.
     */
    private Context context;

    /**
     * One builder is shared by every tracked action. Each handler overwrites from-action, status
     * and extension before building, so each event carries the values set just before its build
     * call.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    /**
     * Optional; when it is null or its text is empty, the notice row is hidden.
     */
    private HospitalBaseBean.HospitalNoticeInfo notice;

    /**
     * Picks one of the themes in bindHolder; values other than "1" to "4", "6" and "7" use the
     * default theme.
     */
    private String styleType = "0";
    /**
     * Follow-button image for the not-followed state. bindHolder replaces it according to
     * styleType, and toggleFollow reuses the last value when an unfollow succeeds.
     */
    private int attentionIcon = R.drawable.hospital_detail_info_attention;


    /**
     * The context and layout helper are kept for the adapter's lifetime; the data arrives later
     * through the setters.
     */
    public HospitalDetailInfoNewAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }


    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself. The
     * ViewHolder constructor then resolves all child views once.
     */
    public  ViewHolder inflateViewHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_info_hospital_new, container, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the reference. The notice appears on the next bind, so the owner must trigger a
     * refresh for a change to show.
     */
    public void setNotice(HospitalBaseBean.HospitalNoticeInfo notice) {
        this.notice = notice;
    }

    /**
     * Only stores the reference without notifying the RecyclerView; bindHolder reads it the next
     * time the row is bound.
     */
    public void setHospitalInfo(HospitalInfo hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    /**
     * Fills the row in a fixed order: theme, banner and top height, name, rating, follow state,
     * scores, avatar, counters, address, notice, permission entry, award, then click handlers.
     * Everything up to the address handler sits in a try that catches only NullPointerException. A
     * missing nested object therefore stops the remaining steps in that block but not the handler
     * wiring after it. Other exceptions, such as one from a non-numeric star_num, propagate.
     */
    public void bindHolder(final ViewHolder holder, int position) {
        try {
            // Resets the backgrounds and arrows to the default look first, because only themes "6"
            // and "7" override them below. Without this, a recycled holder last bound with one of
            // those themes would keep its backgrounds under another theme.
            holder.noticeAddressLayout.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new));
            holder.awardLayout.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new));
            holder.addressArrowRight.setImageResource(R.drawable.icon_ex_grey);
            holder.awardArrowRight.setImageResource(R.drawable.icon_ex_grey);
            // a missing style type falls through to the default style
            switch (styleType == null ? "" : styleType) {
                // Each case sets the same group of views to one theme: the top background, the
                // notice and address icons, the three entry icons above their text, both quote
                // marks, the follow icon and the expand hint color.
                case "1":
                    holder.topPicView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_info_top_bg2));
                    holder.messageLeftIcon.setImageResource(R.drawable.icon_notice_hospital2);
                    holder.addressLeftIcon.setImageResource(R.drawable.icon_address_hospital2);
                    holder.permissionText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_permission2), null, null);
                    holder.brandText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_brand2), null, null);
                    holder.displayText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.detail_info_honor2), null, null);
                    holder.quoteLeftIcon.setImageResource(R.drawable.icon_yinhao_left2);
                    holder.quoteRightIcon.setImageResource(R.drawable.icon_yinhao_right2);
                    attentionIcon = R.drawable.hospital_detail_info_attention2;
                    holder.noticeText.setExtandableHintColor(ResUtils.getColor(R.color.col_hos_text_color2));
                    break;
                case "2":
                    holder.topPicView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_info_top_bg3));
                    holder.messageLeftIcon.setImageResource(R.drawable.icon_notice_hospital3);
                    holder.addressLeftIcon.setImageResource(R.drawable.icon_address_hospital3);
                    holder.permissionText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_permission3), null, null);
                    holder.brandText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_brand3), null, null);
                    holder.displayText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.detail_info_honor3), null, null);
                    holder.quoteLeftIcon.setImageResource(R.drawable.icon_yinhao_left3);
                    holder.quoteRightIcon.setImageResource(R.drawable.icon_yinhao_right3);
                    attentionIcon = R.drawable.hospital_detail_info_attention3;
                    holder.noticeText.setExtandableHintColor(ResUtils.getColor(R.color.col_hos_text_color3));
                    break;
                case "3":
                    holder.topPicView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_info_top_bg4));
                    holder.messageLeftIcon.setImageResource(R.drawable.icon_notice_hospital4);
                    holder.addressLeftIcon.setImageResource(R.drawable.icon_address_hospital4);
                    holder.permissionText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_permission4), null, null);
                    holder.brandText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_brand4), null, null);
                    holder.displayText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.detail_info_honor4), null, null);
                    holder.quoteLeftIcon.setImageResource(R.drawable.icon_yinhao_left4);
                    holder.quoteRightIcon.setImageResource(R.drawable.icon_yinhao_right4);
                    attentionIcon = R.drawable.hospital_detail_info_attention4;
                    holder.noticeText.setExtandableHintColor(ResUtils.getColor(R.color.col_hos_text_color4));
                    break;
                case "4":
                    holder.topPicView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_info_top_bg5));
                    holder.messageLeftIcon.setImageResource(R.drawable.icon_notice_hospital5);
                    holder.addressLeftIcon.setImageResource(R.drawable.icon_address_hospital5);
                    holder.permissionText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_permission5), null, null);
                    holder.brandText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_brand5), null, null);
                    holder.displayText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.detail_info_honor5), null, null);
                    holder.quoteLeftIcon.setImageResource(R.drawable.icon_yinhao_left5);
                    holder.quoteRightIcon.setImageResource(R.drawable.icon_yinhao_right5);
                    attentionIcon = R.drawable.hospital_detail_info_attention5;
                    holder.noticeText.setExtandableHintColor(ResUtils.getColor(R.color.col_hos_text_color5));
                    break;
                // Themes "6" and "7" also replace the notice/address and award backgrounds and
                // both right arrows that were reset above.
                case "6":
                    holder.topPicView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_info_top_bg6));
                    holder.messageLeftIcon.setImageResource(R.drawable.icon_notice_hospital6);
                    holder.addressLeftIcon.setImageResource(R.drawable.icon_address_hospital6);
                    holder.permissionText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_permission6), null, null);
                    holder.brandText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_brand6), null, null);
                    holder.displayText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.detail_info_honor6), null, null);
                    holder.quoteLeftIcon.setImageResource(R.drawable.icon_yinhao_left6);
                    holder.quoteRightIcon.setImageResource(R.drawable.icon_yinhao_right6);
                    attentionIcon = R.drawable.hospital_detail_info_attention6;
                    holder.noticeText.setExtandableHintColor(ResUtils.getColor(R.color.col_hos_text_color6));
                    holder.noticeAddressLayout.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new6));
                    holder.awardLayout.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new6));
                    holder.addressArrowRight.setImageResource(R.drawable.icon_right_hos6);
                    holder.awardArrowRight.setImageResource(R.drawable.icon_right_hos6);
                    break;
                case "7":
                    holder.topPicView.setBackgroundColor(ResUtils.getColor(R.color.col_hos_info_top_bg7));
                    holder.messageLeftIcon.setImageResource(R.drawable.icon_notice_hospital7);
                    holder.addressLeftIcon.setImageResource(R.drawable.icon_address_hospital7);
                    holder.permissionText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_permission7), null, null);
                    holder.brandText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_brand7), null, null);
                    holder.displayText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.detail_info_honor7), null, null);
                    holder.quoteLeftIcon.setImageResource(R.drawable.icon_yinhao_left7);
                    holder.quoteRightIcon.setImageResource(R.drawable.icon_yinhao_right7);
                    attentionIcon = R.drawable.hospital_detail_info_attention7;
                    holder.noticeText.setExtandableHintColor(ResUtils.getColor(R.color.col_hos_text_color7));
                    holder.noticeAddressLayout.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new7));
                    holder.awardLayout.setBackground(ResUtils.getDrawable(R.drawable.activity_share_maga_bg_new7));
                    holder.addressArrowRight.setImageResource(R.drawable.icon_right_hos7);
                    holder.awardArrowRight.setImageResource(R.drawable.icon_right_hos7);
                    break;
                // The default theme covers "0", "5" and any other unlisted value.
                default:
                    holder.topPicView.setBackgroundColor(ResUtils.getColor(R.color.topbar_btn));
                    holder.messageLeftIcon.setImageResource(R.drawable.icon_notice_hospital);
                    holder.addressLeftIcon.setImageResource(R.drawable.icon_address_hospital);
                    holder.permissionText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_permission), null, null);
                    holder.brandText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.hospital_detail_info_brand), null, null);
                    holder.displayText.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResUtils.getDrawable(R.drawable.detail_info_honor), null, null);
                    holder.quoteLeftIcon.setImageResource(R.drawable.icon_yin_hao);
                    holder.quoteRightIcon.setImageResource(R.drawable.icon_yinhao);
                    attentionIcon = R.drawable.hospital_detail_info_attention;
                    holder.noticeText.setExtandableHintColor(ResUtils.getColor(R.color.topbar_btn));
                    break;



            }

            // A non-empty background list shows the banner and makes the top area 168dp tall.
            // Otherwise the banner is hidden and the top area shrinks to 65dp, so the header
            // content moves up.
            if (hospitalInfo.background != null && hospitalInfo.background.size() > 0) {
                holder.banner.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.topView.getLayoutParams();
                params.height = SystemUtils.dip2px(context, 168);
                holder.topView.setLayoutParams(params);
                holder.banner.setIndicatorGravity(6);
                holder.banner.setIndicatorPaddingBottom(SystemUtils.dip2px(context, 24));
                // URLs ending in "gif" load as animated GIFs, and all other URLs load as static
                // images with a placeholder. Both are center-cropped and cached with
                // DiskCacheStrategy.ALL. The String cast holds because the images list below
                // contains only getU() values.
                holder.banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        String url = (String) path;

                        if (url.endsWith("gif")) {
                            GlideApp.with(context)
                                    .asGif()
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transforms(new Transformation[]{new CenterCrop()})
                                    .into(imageView);
                        } else {
                            GlideApp.with(context)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.default_load_img)
                                    .transforms(new Transformation[]{new CenterCrop()})
                                    .into(imageView);
                        }
                    }
                });
                // The tapped index is ignored, so any slide opens the same hospital picture
                // screen. It passes a different second argument than the permission and display
                // entries do.
                holder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        HospitalDetailPictureActivity.startHospitalPictureActivity(context, hospitalInfo.hospital_id,
                                "12", hospitalInfo.photo_type_num, "1");
                    }
                });
                // Collects one URL per background entry in list order, so the slide order follows
                // hospitalInfo.background.
                ArrayList<String> images = new ArrayList<>();
                for (Img background : hospitalInfo.background) {
                    images.add(background.getU());
                }
                holder.banner.setImages(images).start();
            } else {
                holder.banner.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.topView.getLayoutParams();
                params.height = SystemUtils.dip2px(context, 65);
                holder.topView.setLayoutParams(params);
            }

            holder.nameText.setText(hospitalInfo.name_cn);
            // An empty or null star_num gives a score of 0. A non-empty value must parse as a
            // float, otherwise parseFloat throws NumberFormatException, which the
            // NullPointerException catch does not handle.
            holder.ratingBar.setScore(!TextUtils.isEmpty(hospitalInfo.star_num) ? Float.parseFloat(hospitalInfo.star_num) : 0);

            // Must run after the style switch so that the not-followed image is the themed
            // attentionIcon. An is_follow value other than "1" or "0" leaves the button image as
            // it already was.
            if ("1".equals(hospitalInfo.is_follow)) {
                holder.attentionButton.setImageResource(R.drawable.hospital_detail_info_un_attention);
            } else if ("0".equals(hospitalInfo.is_follow)) {
                holder.attentionButton.setImageResource(attentionIcon);
            }
            // The badge shows only for certified hospitals; is_cloud "1" picks one badge image and
            // any other value picks the other.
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

            holder.evaluateNumText.setText(String.format(context.getString(R.string.hospital_detail_info_evaluation_num),
                    hospitalInfo.pingjia));
            // Without index_score, all four placeholders of the evaluation string receive the same
            // fixed text instead of scores.
            if (hospitalInfo.index_score != null) {
                holder.evaluateAllText.setText(String.format(context.getString(R.string.hospital_detail_info_evaluation),
                        hospitalInfo.index_score.effect_score, hospitalInfo.index_score.major_score,
                        hospitalInfo.index_score.environment_score, hospitalInfo.index_score.service_score));
            } else {
                holder.evaluateAllText.setText(String.format(context.getString(R.string.hospital_detail_info_evaluation),
                        "暂无", "暂无", "暂无", "暂无"));
            }

            // The quoted one-line description row is shown only when oneword is non-empty.
            if (TextUtils.isEmpty(hospitalInfo.oneword)) {
                holder.descLayout.setVisibility(View.GONE);
            } else {
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.descText.setText(hospitalInfo.oneword);
            }

            // 加载头像
            Tools.displayImageHead(context, hospitalInfo.icon, holder.headImage);

            // The four counters follow the same pattern: format the count into a resource string,
            // then color everything before the label word and enlarge it to 20dp. For example, if
            // the formatted text were "12预约", indexOf returns 2 and the span covers "12". The
            // resource string must contain the label word, because indexOf would otherwise give -1
            // and setSpan rejects an end before its start.
            String str = String.format(context.getString(R.string.hospital_detail_info_subscribe), hospitalInfo.itemcount);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.topbar_title)),
                    0, str.indexOf("预约"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, str.indexOf("预约"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.subscribeText.setText(spannableString);

            // Same pattern for the case count, split at its own label word.
            str = String.format(context.getString(R.string.hospital_detail_info_sample), hospitalInfo.comment_num);
            spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.topbar_title)),
                    0, str.indexOf("案例"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, str.indexOf("案例"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.sampleText.setText(spannableString);

            // Same pattern for the doctor count.
            str = String.format(context.getString(R.string.hospital_detail_info_doctor), hospitalInfo.doctor_cnt);
            spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.topbar_title)),
                    0, str.indexOf("医师"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, str.indexOf("医师"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.doctorText.setText(spannableString);

            // Same pattern for the rank number. Its label word has four characters, but the span
            // still ends where the label begins.
            str = String.format(context.getString(R.string.hospital_detail_info_ask_rank), hospitalInfo.rank_num);
            spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.topbar_title)),
                    0, str.indexOf("咨询排行"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, str.indexOf("咨询排行"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rankText.setText(spannableString);

            // The address row is hidden when the address is empty. With both coordinates present
            // it shows one ellipsized line and the arrow. Without them the address may wrap to ten
            // lines and the arrow is hidden, which matches openWalkRoute ignoring taps that lack
            // coordinates.
            if (TextUtils.isEmpty(hospitalInfo.address)) {
                holder.addressLayout.setVisibility(View.GONE);
            } else {
                holder.addressLayout.setVisibility(View.VISIBLE);
                //地址
                holder.addressText.setText(hospitalInfo.address);
                if (!TextUtils.isEmpty(hospitalInfo.lat) && !TextUtils.isEmpty(hospitalInfo.lon)) {
                    //地址箭头
                    holder.addressArrowRight.setVisibility(View.VISIBLE);
                    holder.addressText.setMaxLines(1);
                    holder.addressText.setEllipsize(TextUtils.TruncateAt.END);
                }else {
                    holder.addressText.setSingleLine(false);
                    holder.addressText.setMaxLines(10);
                    holder.addressArrowRight.setVisibility(View.GONE);

                }
            }

            // 医院公告
            if (notice != null && !TextUtils.isEmpty(notice.notice)) {
                // The screen width is passed as the width the expandable text uses to lay out its
                // collapsed form.
                holder.noticeText.setExpandText(notice.notice, SystemUtils.getDisplayWidth(context), 0);
                holder.noticeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.noticeLayout.setVisibility(View.GONE);
            }

            // Only "2" and "3" change the permission entry; other values keep whatever visibility
            // the view already had.
            if ("2".equals(hospitalInfo.photo_type_num)) {
                holder.permissionText.setVisibility(View.GONE);
            } else if ("3".equals(hospitalInfo.photo_type_num)) {
                holder.permissionText.setVisibility(View.VISIBLE);
            }

            // If hospital_award is null, the NullPointerException ends the try block here, before
            // the address handler is wired. The divider shows and hides together with the award
            // row.
            if (TextUtils.isEmpty(hospitalInfo.hospital_award.title)) {
                holder.awardLayout.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.awardLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.awardText.setText(hospitalInfo.hospital_award.title);
                // The click listener is set only when a URL exists, and it opens the common web
                // page route with that URL.
                if (!TextUtils.isEmpty(hospitalInfo.hospital_award.award_url)) {
                    holder.awardLayout.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            new Router("/app/web_common").build().withString("url", hospitalInfo.hospital_award.award_url).navigation(context);
                        }
                    });
                }
            }

            // Registered inside the try, so it is skipped when an earlier step throws.
            // throttleFirst passes the first tap and drops further taps for 500 ms, as in each
            // handler below.
            RxView.clicks(holder.addressLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe((Object t) -> { onAddressClick(t); });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The remaining handlers are registered outside the try, so they are attached even if a
        // null field stopped binding early. Each lambda forwards to a private method declared to
        // throw Exception.
        RxView.clicks(holder.headImage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Object t) -> { openImagePreview(holder, t); });

        // checkLoginAndFollow receives the holder so the follow callback can update this row's
        // button.
        RxView.clicks(holder.attentionButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Object t) -> { checkLoginAndFollow(holder, t); });

         // The appointment, case and doctor counters open lists; the rank counter gets no handler.
         RxView.clicks(holder.subscribeText)
                 .throttleFirst(500, TimeUnit.MILLISECONDS)
                 .subscribe((Object t) -> { openProductList(t); });

        RxView.clicks(holder.sampleText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Object t) -> { openCommonList(t); });

        RxView.clicks(holder.doctorText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Object t) -> { openDoctorList(t); });

        // The permission, brand and display entries each open a different screen for the same
        // hospital_id.
        RxView.clicks(holder.permissionText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Object t) -> { openPictureList(t); });

        RxView.clicks(holder.brandText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Object t) -> { openBrandList(t); });

        RxView.clicks(holder.displayText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Object t) -> { openPictureGallery(t); });

    }

    /**
     * Handles a tap on the address row; all checks and tracking live in openWalkRoute.
     */
    private void onAddressClick(Object t) throws Exception {
        openWalkRoute();
    }

    /**
     * Passes the original icon as both the selected image and a one-item list. It also passes the
     * avatar's on-screen position and size so the preview screen can start from where the avatar
     * is drawn. The scale-up animation grows from the avatar's center, with a start width and
     * height of 0.
     */
    private void openImagePreview(ViewHolder holder, Object t) throws Exception {
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(hospitalInfo.original_icon);
        int[] screenLocation = new int[2];
        holder.headImage.getLocationOnScreen(screenLocation);
        int left = screenLocation[0];
        int top = screenLocation[1];
        int width = holder.headImage.getWidth();
        int height = holder.headImage.getHeight();
        new Router("/app/image_showe").build()
                .withString("selectImgUrl",hospitalInfo.original_icon)
                .withStringArrayList("simple_list",urlList)
                .withInt("x",left)
                .withInt("y",top)
                .withInt("w",width)
                .withInt("h",height)
                .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(holder.headImage,
                        holder.headImage.getWidth() / 2, holder.headImage.getHeight() / 2, 0, 0))
                .navigation(context);
    }

    /**
     * Opens the brand list route for this hospital.
     */
    private void openBrandList(Object t) throws Exception {
        new Router("/app/hospital_brand_list").build().withString("hospital_id", hospitalInfo.hospital_id).navigation(context);
    }

    /**
     * Opens the same picture activity as the banner and the display entry, distinguished only by
     * the second argument; photo_type_num is forwarded unchanged.
     */
    private void openPictureList(Object t) throws Exception {
        HospitalDetailPictureActivity.startHospitalPictureActivity(context, hospitalInfo.hospital_id,
                "1", hospitalInfo.photo_type_num, "1");
    }

    /**
     * Opens the doctor list route for this hospital.
     */
    private void openDoctorList(Object t) throws Exception {

        new Router("/app/hospital_doctor_list").build().withString("hospital_id", hospitalInfo.hospital_id).navigation(context);

    }

    /**
     * The bundle keys "id" and "type" are read by CommonListActivity, and TYPE_DIARY selects the
     * case list.
     */
    private void openCommonList(Object t) throws Exception {

        Bundle bundle = new Bundle();
        bundle.putString("id", hospitalInfo.hospital_id);
        bundle.putInt("type", 1);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_DIARY);

    }

    /**
     * Uses the same bundle as the case list but with TYPE_GOODS. Unlike that list, this tap is
     * also tracked, with status "1" and an empty extension array.
     */
    private void openProductList(Object t) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("id", hospitalInfo.hospital_id);
        bundle.putInt("type", 1);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_GOODS);

        statisticBuilder.setFromAction("hospital_info:moreproducts").setStatus("1").setFromActionExt(new String[]{});
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }

    /**
     * Opens the picture activity again with its own second argument.
     */
    private void openPictureGallery(Object t) throws Exception {

        HospitalDetailPictureActivity.startHospitalPictureActivity(context, hospitalInfo.hospital_id,
                "2", hospitalInfo.photo_type_num, "1");

    }

    /**
     * Does nothing when Tools.isLogin reports no login. A logged-in user whose certified id equals
     * this hospital's id gets a toast and no request is sent; otherwise toggleFollow sends it.
     * hospital_id must be non-null for equals to run.
     */
    private void checkLoginAndFollow(ViewHolder holder ,Object t) throws Exception {
        if (Tools.isLogin((Activity) context)) {
            if (hospitalInfo.hospital_id.equals(UserDataSource.getInstance().getUser().getCertified_id())) {
                ToastUtils.showShortToast(context, "自己不能关注自己");
                return;
            }
            toggleFollow(holder.attentionButton);
        }
    }


    /**
     * Sends "2" when is_follow is "1", and "1" for any other value. The local state changes only
     * in the callback, and only when response.result is "0". Any other result shows a failure
     * toast and leaves both the state and the icon untouched.
     */
    private void toggleFollow(ImageView holder) {
        String action = "2";
        if ("1".equals(hospitalInfo.is_follow)) {
            action = "2";
        } else {
            action = "1";
        }

        AddFollowUtils.followHospital(context, action, hospitalInfo.hospital_id,
                new HttpResponse.Listener<String>() {
                    @Override
                    public void onResponse(HttpResponse<String> response) {
                        // An unsuccessful response returns without a toast or any change.
                        if (!response.isSuccess() || response == null) {
                            return;
                        }
                        if ("0".equals(response.result)) {
                            // 成功
                            hospitalInfo.is_follow = "1".equals(hospitalInfo.is_follow) ? "0" : "1";
                            ToastUtils.showShortToast(context, "0".equals(hospitalInfo.is_follow)
                                    ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                        } else {
                            ToastUtils.showShortToast(context, R.string.control_fail);
                            return;
                        }

                        // The button image and the tracked action follow the new state. Status "0"
                        // sets these events apart from the navigation taps, which are tracked with
                        // "1".
                        String fromAction = "";
                        if ("1".equals(hospitalInfo.is_follow)) {
                            fromAction = "hospital_info:attention";
                            holder.setImageResource(R.drawable.hospital_detail_info_un_attention);
                        } else if ("0".equals(hospitalInfo.is_follow)) {
                            fromAction = "hospital_info:lostattention ";
                            holder.setImageResource(attentionIcon);
                        }
                        statisticBuilder.setFromAction(fromAction).setStatus("0")
                                .setFromActionExt(new String[]{});
                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                    }
                }, null);

    }

    /**
     * Returns silently when either coordinate is empty, so taps on an address without coordinates
     * do nothing and are not tracked. Otherwise the tap is tracked before the route screen opens
     * with the address, name, icon and coordinates.
     */
    private void openWalkRoute() {
        if (TextUtils.isEmpty(hospitalInfo.lat) || TextUtils.isEmpty(hospitalInfo.lon)) {
            return;
        }
        statisticBuilder.setFromAction("hospital_info:address").setStatus("1")
                .setFromActionExt(new String[]{});
        FenberexStatistic.getInstance().track(statisticBuilder.build());

        WalkRouteActivity.launch(context, hospitalInfo.address, hospitalInfo.name_cn, hospitalInfo.icon,
                hospitalInfo.lat, hospitalInfo.lon, 1, hospitalInfo.hospital_id);
    }

    /**
     * Holds references to every view the bind touches, resolved once in the constructor so that
     * rebinding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private View topPicView;
        View topView;
        Banner banner;

        private ImageView headImage;
        private ImageView certifiedImage;

        private SyTextView nameText;
        private SyTextView descText;

        private ImageView attentionButton;

        private SimpleEvaluateStarView ratingBar;
        private SyTextView evaluateNumText;
        private SyTextView evaluateAllText;

        private SyTextView subscribeText;
        private SyTextView sampleText;
        private SyTextView doctorText;
        private SyTextView rankText;

        private SyTextView addressText;
        private RelativeLayout addressLayout;
        private RelativeLayout noticeLayout;
        private SyTextView permissionText;
        private SyTextView brandText;
        private SyTextView displayText;
        private ExpandableTextView noticeText;

        private SyTextView awardText;

        private LinearLayout descLayout;

        private RelativeLayout awardLayout;

        View dividerView;
        ImageView addressArrowRight;

        private ImageView messageLeftIcon;
        private ImageView addressLeftIcon;
        private ImageView quoteLeftIcon;
        private ImageView quoteRightIcon;

        private LinearLayout  noticeAddressLayout;
        ImageView awardArrowRight;
        /**
         * Each field is looked up by id in the item_detail_info_hospital_new layout inflated by
         * inflateViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            topPicView = itemView.findViewById(R.id.top_pic);
            topView = itemView.findViewById(R.id.hospital_detail_info_top_view);
            banner = itemView.findViewById(R.id.hospital_banner);

            headImage = itemView.findViewById(R.id.hospital_detail_info_head);
            certifiedImage = itemView.findViewById(R.id.hospital_detail_info_head_certified);

            nameText = itemView.findViewById(R.id.hospital_detail_info_name);
            descText = itemView.findViewById(R.id.hospital_detail_info_desc);

            attentionButton = itemView.findViewById(R.id.hospital_detail_info_attention);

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
            dividerView = itemView.findViewById(R.id.view1);
            addressArrowRight = itemView.findViewById(R.id.hospital_detail_info_address_right);
            messageLeftIcon = itemView.findViewById(R.id.hospital_detail_info_message_left);
            addressLeftIcon = itemView.findViewById(R.id.hospital_detail_info_address_left);
            quoteLeftIcon = itemView.findViewById(R.id.yinhao_left);
            quoteRightIcon = itemView.findViewById(R.id.yinhao_right);
            noticeAddressLayout = itemView.findViewById(R.id.notice_and_address);
            awardArrowRight = itemView.findViewById(R.id.hospital_detail_info_award_right);
        }
    }

    /**
     * Like the other setters, it only stores the value, and the theme changes on the next bind. A
     * null value is accepted and handled by the switch.
     */
    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    @Override
    public int getItemCount() {
        // Always a single row, whatever data has been set.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((ViewHolder) holder,i);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }
}
