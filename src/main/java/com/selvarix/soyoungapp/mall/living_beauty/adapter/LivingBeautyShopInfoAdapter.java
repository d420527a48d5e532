/*
 * Renders a single-row header card for one hospital: its avatar, name, follow button, certified
 * badge, star score, review count and four sub-scores, address, and an optional brand story
 * section. All of it is drawn from the HospitalInfo and BrandStory held in fields. Tapping the
 * avatar, the address or the brand story navigates through Router paths. The follow button goes
 * through a 500 ms throttle and a login check, then calls requestFollow. requestFollow flips the
 * shared is_follow value in place, so a later bind shows the new state. setData only swaps the
 * models and does not notify the adapter, so views keep the old data until they are bound again.
 */
package com.selvarix.soyoungapp.mall.living_beauty.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.model.BrandStory;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.SimpleEvaluateStarView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LivingBeautyShopInfoAdapter extends DelegateAdapter.Adapter {

    /**
     * hospitalInfo is read on every bind and is also mutated by requestFollow's callback, so the
     * follow state lives in this object rather than in the view.
     */
    private Context context;
    private LayoutHelper layoutHelper;
    private HospitalInfo hospitalInfo;
    private BrandStory brandStory;

    public LivingBeautyShopInfoAdapter(Context context, HospitalInfo hospitalInfo, BrandStory brandStory, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.hospitalInfo = hospitalInfo;
        this.brandStory = brandStory;
    }

    /**
     * Sends act "2" when is_follow is "1" and "1" for any other value, including null. For
     * example, a followed hospital sends "2". A null or unsuccessful response does nothing at all.
     * A successful response whose result is not "0" only shows the control_fail toast.
     */
    private void requestFollow(final ImageView followIcon) {
        String act = "1".equals(hospitalInfo.is_follow) ? "2" : "1";
        AddFollowUtils.requestFollowHospital(context, act, hospitalInfo.hospital_id, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                if (response != null && response.isSuccess()) {
                    if ("0".equals(response.result)) {
                        // Flips the local state only after the server confirms with "0": "1"
                        // becomes "0", and any other value becomes "1". The following toast and
                        // icon are both chosen from this new value.
                        hospitalInfo.is_follow = "1".equals(hospitalInfo.is_follow) ? "0" : "1";
                        ToastUtils.showShortToast(context, "0".equals(hospitalInfo.is_follow)
                                ? R.string.cancelfollow_msg_succeed
                                : R.string.follow_msg_succeed);
                        // Uses the same value-to-drawable mapping as onBindViewHolder: followed
                        // shows the un_attention drawable and not-followed shows the attention
                        // drawable. The button therefore stays consistent whether it is updated
                        // here or rebound.
                        if ("1".equals(hospitalInfo.is_follow)) {
                            followIcon.setImageResource(R.drawable.hospital_detail_info_un_attention);
                        } else if ("0".equals(hospitalInfo.is_follow)) {
                            followIcon.setImageResource(R.drawable.hospital_detail_info_attention);
                        }
                    } else {
                        ToastUtils.showShortToast(context, R.string.control_fail);
                    }
                }
            }
        }, null);
    }

    public void setData(HospitalInfo hospitalInfo, BrandStory brandStory) {
        this.hospitalInfo = hospitalInfo;
        this.brandStory = brandStory;
    }

    @Override
    public int getItemCount() {
        // The card is always exactly one row, whatever the data.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.living_beauty_shop_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainHolder = (MainViewHolder) holder;
        Tools.displayImageHead(context, hospitalInfo.icon, mainHolder.headPic);
        mainHolder.headPic.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add(hospitalInfo.icon);
                // Passes the avatar's on-screen position and size to the image viewer. The
                // scale-up animation starts from a zero-sized rectangle at the view's centre,
                // which is half its width and half its height.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int w = v.getWidth();
                int h = v.getHeight();
                new Router("/app/image_showe").build()
                        .withString("selectImgUrl", hospitalInfo.icon)
                        .withStringArrayList("simple_list", list)
                        .withInt("x", x)
                        .withInt("y", y)
                        .withInt("w", w)
                        .withInt("h", h)
                        .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
                        .navigation(context);
            }
        });
        mainHolder.nameText.setText(hospitalInfo.name_cn);
        // Only the exact string "1" counts as followed; null or any other value shows the
        // attention drawable.
        mainHolder.focusBtn.setImageResource("1".equals(hospitalInfo.is_follow)
                ? R.drawable.hospital_detail_info_un_attention
                : R.drawable.hospital_detail_info_attention);
        mainHolder.certifiedIcon.setVisibility("1".equals(hospitalInfo.certified) ? View.VISIBLE : View.GONE);
        // An empty or null star_num scores 0. Any other value goes through Float.parseFloat, which
        // throws NumberFormatException if the text is not numeric.
        mainHolder.ratingBar.setScore(!TextUtils.isEmpty(hospitalInfo.star_num) ? Float.parseFloat(hospitalInfo.star_num) : 0);
        mainHolder.pingjiaCnt.setText(hospitalInfo.pingjia + "条评价");
        // When index_score is null, the text is not set, so the view keeps whatever it showed
        // before.
        if (hospitalInfo.index_score != null) {
            mainHolder.pingjiaTxt.setText("效果:" + hospitalInfo.index_score.effect_score
                    + "  专业:" + hospitalInfo.index_score.major_score
                    + "  环境:" + hospitalInfo.index_score.environment_score
                    + "  服务:" + hospitalInfo.index_score.service_score);
        }
        if (TextUtils.isEmpty(hospitalInfo.address)) {
            mainHolder.addressLayout.setVisibility(View.GONE);
        } else {
            mainHolder.addressLayout.setVisibility(View.VISIBLE);
            mainHolder.addressTxt.setText(hospitalInfo.address);
            // Route navigation is offered only when both lat and lon are non-empty. In that case
            // the address is cut to one ellipsized line with the icon shown. Without coordinates
            // the address wraps up to 10 lines, the icon is hidden and any listener is cleared.
            if ((!TextUtils.isEmpty(hospitalInfo.lat) && !TextUtils.isEmpty(hospitalInfo.lon))) {
                mainHolder.addressIcon.setVisibility(View.VISIBLE);
                mainHolder.addressTxt.setMaxLines(1);
                mainHolder.addressTxt.setEllipsize(TextUtils.TruncateAt.END);
                mainHolder.addressLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/walk_route").build()
                                .withString("address", hospitalInfo.address)
                                .withString("name", hospitalInfo.name_cn)
                                .withString("cover", hospitalInfo.icon)
                                .withString("lat", hospitalInfo.lat)
                                .withString("lng", hospitalInfo.lon)
                                .navigation(context);
                    }
                });

            } else {
                // These settings are reset explicitly because a rebound holder may still carry the
                // single-line limit and the listener from the coordinate branch.
                mainHolder.addressTxt.setSingleLine(false);
                mainHolder.addressTxt.setMaxLines(10);
                mainHolder.addressIcon.setVisibility(View.GONE);
                mainHolder.addressLayout.setOnClickListener(null);
            }
        }
        // The section shows only when brandStory exists and has a non-empty introduction. A null
        // or empty introduction hides the whole section, including the logo.
        if (brandStory != null && !TextUtils.isEmpty(brandStory.introduction)) {
            mainHolder.brandStoryLayout.setVisibility(View.VISIBLE);
            mainHolder.brandStoryTxt.setText(brandStory.introduction);
            Tools.displayRadius(context, brandStory.logo, mainHolder.brandStoryIcon2, 3);
            mainHolder.brandStoryLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Records the brand story click before navigating; the event carries an empty
                    // parameter array.
                    StatisticModel model = FenberexStatisticHelper.createBuilder().setMode("1")
                            .setEventName("life_cosmetology_hospital:brand_story").setParams(new String[0]).build();
                    FenberexStatistic.getInstance().track(model);
                    new Router("/app/living_beauty_brand_story").build()
                            .withString("hospital_id", hospitalInfo.hospital_id)
                            .navigation(context);
                }
            });

        } else {
            mainHolder.brandStoryLayout.setVisibility(View.GONE);
        }

        // Throttled clicks on the follow button
        RxView.clicks(mainHolder.focusBtn).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
            // throttleFirst lets only the first click in each 500 ms window through. The context
            // is cast to Activity here, so this adapter must be built with an Activity context or
            // the cast throws. When the hospital's id equals the logged-in user's certified_id, a
            // toast is shown instead of a follow request.
            if (Tools.isLogin((Activity) context)) {
                if (hospitalInfo.hospital_id.equals(UserDataSource.getInstance().getUser().getCertified_id())) {
                    ToastUtils.showToast(context, "自己不能关注自己");
                } else {
                    requestFollow(mainHolder.focusBtn);
                }
            }
        });
    }

    /**
     * Looks up the views of living_beauty_shop_info once per holder. Each cast must match the
     * widget type declared for that id in the layout.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        SyTextView nameText;
        ImageView focusBtn;
        ImageView headPic;
        ImageView certifiedIcon;
        SimpleEvaluateStarView ratingBar;
        SyTextView pingjiaCnt;
        SyTextView pingjiaTxt;
        LinearLayout addressLayout;
        SyTextView addressTxt;
        ImageView addressIcon;
        ImageView brandStoryIcon1;
        ImageView brandStoryIcon2;
        SyTextView brandStoryTxt;
        LinearLayout brandStoryLayout;

        public MainViewHolder(View v) {
            super(v);
            nameText = (SyTextView) v.findViewById(R.id.name);
            focusBtn = (ImageView) v.findViewById(R.id.focus_btn);
            headPic = (ImageView) v.findViewById(R.id.head_pic);
            certifiedIcon = (ImageView) v.findViewById(R.id.certified_icon);
            ratingBar = (SimpleEvaluateStarView) v.findViewById(R.id.ratingbar);
            pingjiaCnt = (SyTextView) v.findViewById(R.id.pingjia_cnt);
            pingjiaTxt = (SyTextView) v.findViewById(R.id.pingjia_txt);
            addressLayout = (LinearLayout) v.findViewById(R.id.address);
            addressTxt = (SyTextView) v.findViewById(R.id.address_txt);
            addressIcon = (ImageView) v.findViewById(R.id.address_icon);
            brandStoryIcon1 = (ImageView) v.findViewById(R.id.brand_story_icon1);
            brandStoryIcon2 = (ImageView) v.findViewById(R.id.brand_story_icon2);
            brandStoryTxt = (SyTextView) v.findViewById(R.id.brand_story_txt);
            brandStoryLayout = (LinearLayout) v.findViewById(R.id.brand_story);
        }
    }

}
