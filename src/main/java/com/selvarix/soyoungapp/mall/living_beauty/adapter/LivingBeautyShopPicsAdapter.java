/*
 * Fills a single-row block of a shop page with three sections: a horizontal strip of at most three
 * pictures or video players followed by a "more" tile, a quick-pay row shown when shInfo allows
 * it, and a row of coupons that can be claimed through a network request. The constructor and
 * updateData store the hospital, quick-pay and coupon models and rebuild imageUrls from them.
 * onBindViewHolder then reads that shared state and rebuilds every child view from scratch. A
 * successful coupon claim writes back into the shared redList entry, so later binds and taps see
 * that coupon as claimed.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.HospitalDetailPictureActivity;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalBaseBean;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;
import com.selvarix.soyoungapp.main.mine.hospital.model.request.HospitalDetailGetRedRequest;
import com.selvarix.soyoungapp.model.ShInfo;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.preferential_pay.PreferentialPayActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LivingBeautyShopPicsAdapter extends DelegateAdapter.Adapter{
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Full image list from the hospital model; only its first three entries are ever shown or put
     * into imageUrls.
     */
    private List<HospitalInfo.HospitalImage> images;
    /**
     * Holder of the most recent bind; each onBindViewHolder overwrites it before touching any
     * view.
     */
    private MainViewHolder holder;
    private HospitalInfo hospitalInfo;
    /**
     * Browsable list handed to the image viewer: the non-empty img_url values of the first three
     * images, in order, including those of video entries. With three images where the second has
     * an empty img_url, this list holds two URLs.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ShInfo shInfo;
    private HospitalBaseBean.RedListBean redList;

    /**
     * hospitalInfo must be non-null because its imgs are read right away; a null or empty imgs
     * list leaves imageUrls empty and later hides the picture strip.
     */
    public LivingBeautyShopPicsAdapter(Context context, HospitalInfo hospitalInfo, ShInfo shInfo, HospitalBaseBean.RedListBean redList, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        images = hospitalInfo.imgs;
        this.hospitalInfo = hospitalInfo;
        this.shInfo = shInfo;
        this.redList = redList;

        imageUrls.clear();

        if (images != null && images.size() > 0) {
            // n is capped at three: five images give n = 3, and two images give n = 2.
            for (int i = 0, n = (images.size() > 3 ? 3 : images.size()); i < n; i++) {
                if (!TextUtils.isEmpty(images.get(i).img_url)) {
                    imageUrls.add(images.get(i).img_url);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (MainViewHolder) holder;

        if (images != null && images.size() > 0) {
            this.holder.picsScroll.setVisibility(View.VISIBLE);
            // The container is emptied first because a rebind would otherwise append a second set
            // of tiles and a second "more" tile.
            this.holder.picsContainer.removeAllViews();
            for (int i = 0, n = (images.size() > 3 ? 3 : images.size()); i < n; i++) {
                // Each tile is a 95dp square. Every tile after the first gets a 5dp left gap, so
                // the first tile sits flush with the start of the strip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 95f), SystemUtils.dip2px(context, 95f));
                if (i != 0) {
                    params.setMargins(SystemUtils.dip2px(context, 5f), 0, 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }

                // The right gap is added only when the last image of the whole list falls inside
                // the first three. With three images, the third tile gets 5dp on both sides. With
                // five images, i never reaches 4, so no tile gets a right gap.
                if (images.size() > 1 && i == images.size() - 1) {
                    params.setMargins(SystemUtils.dip2px(context, 5f), 0, SystemUtils.dip2px(context, 5f), 0);
                }
                // An entry with a video_url becomes a video player whose thumbnail is img_url, and
                // it gets no click handler here. Plain pictures instead show thumb_url with
                // rounded corners and open the viewer on tap.
                if (!TextUtils.isEmpty(images.get(i).video_url)) {
                    JZVideoPlayerStandard jzVideoPlayerStandard = new JZVideoPlayerStandard(context);
                    jzVideoPlayerStandard.setLayoutParams(params);
                    jzVideoPlayerStandard.setUp(images.get(i).video_url,1,"","");
                    Tools.displayImage(context,images.get(i).img_url,jzVideoPlayerStandard.thumbImageView);
                    this.holder.picsContainer.addView(jzVideoPlayerStandard);
                }else {
                    ImageView iv = new ImageView(context);
                    iv.setLayoutParams(params);
                    Tools.displayRadius(context, images.get(i).thumb_url, iv, 3);
                    // Copies the loop index into a final local so the click handler opens the
                    // picture that was tapped.
                    final int position1 = i;
                    iv.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The tile's screen position and size are passed to the viewer, and
                            // the transition scales up from the tile's centre, starting at zero
                            // size.
                            int[] location1 = new int[2];
                            v.getLocationOnScreen(location1);
                            int x = location1[0];
                            int y = location1[1];
                            int width = v.getWidth();
                            int height = v.getHeight();

                            new Router("/app/image_showe")
                                    .build().withString("selectImgUrl", images.get(position1).img_url)
                                    .withStringArrayList("simple_list", imageUrls)
                                    .withInt("x", x)
                                    .withInt("y", y)
                                    .withInt("w", width)
                                    .withInt("h", height)
                                    .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2,
                                            v.getHeight() / 2, 0, 0))
                                    .navigation(context);
                        }
                    });
                    this.holder.picsContainer.addView(iv);
                }
            }

            //更多
            View more = LayoutInflater.from(context).inflate(R.layout.yuehui_public_bangdan_item_more, null);
            // The "more" tile is appended after the pictures whenever at least one image exists,
            // and it opens the hospital's full picture page for hospital_id.
            ImageView iv_hasmore = (ImageView) more.findViewById(R.id.hasmore);
            iv_hasmore.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    HospitalDetailPictureActivity.startHospitalPictureActivity(context, hospitalInfo.hospital_id,"12",hospitalInfo.photo_type_num,"2");
                }
            });
            this.holder.picsContainer.addView(more);
        } else {
            this.holder.picsScroll.setVisibility(View.GONE);
        }

        // The quick-pay row appears only when sh_yn is exactly "1"; a null shInfo or any other
        // value hides it.
        if (shInfo != null && "1".equals(shInfo.sh_yn)) {
            this.holder.youhuiLayout.setVisibility(View.VISIBLE);
            this.holder.youhuiText.setText(shInfo.sh_tips);
            this.holder.youhuiLayout.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // context must be an Activity for this cast. When the user is not logged in,
                    // the tap ends here with no tracking and no navigation.
                    if(!Tools.isLogin((Activity)context))return;
                    StatisticModel statisticModel=FenberexStatisticHelper.createBuilder().setFlag("1").setAction("life_cosmetology_hospital:quickpay")
                            .setActionParams(new String[0])
                            .build();
                    FenberexStatistic.getInstance().track(statisticModel);
                    PreferentialPayActivity.open(context, hospitalInfo.hospital_id, hospitalInfo.name_cn);
                }
            });
        } else {
            this.holder.youhuiLayout.setVisibility(View.GONE);
        }

        // The coupon section needs a non-null, non-empty list; otherwise the whole section is
        // hidden.
        if(redList != null && redList.list != null && redList.list.size() > 0) {
            this.holder.hongbaoLayout.setVisibility(View.VISIBLE);
            // Cleared for the same reason as the picture container, since every bind inflates a
            // fresh item per coupon.
            this.holder.hongbaoItemsLayout.removeAllViews();
            for(int i = 0; i < redList.list.size(); i++){
                // Fixes the coupon index for the click handler and the response callback below.
                final int position2 = i;

                View redItem = LayoutInflater.from(context).inflate(R.layout.hospital_detail_info_red_item, null, false);
                SyTextView mTvCondition = (SyTextView) redItem.findViewById(R.id.hospital_detail_coupon_condition_tv);
                SyTextView tv_item_title = (SyTextView) redItem.findViewById(R.id.title);
                SyTextView mTvCouponMoney = (SyTextView) redItem.findViewById(R.id.hospital_detail_coupon_money);
                final SyTextView tv_item_reduce = (SyTextView) redItem.findViewById(R.id.hospital_detail_coupon_get);
                View view_left = redItem.findViewById(R.id.hospital_detail_coupon_left_view);
                final LinearLayout redBagLayout = (LinearLayout) redItem.findViewById(R.id.red_bag_ll);

                tv_item_title.setText(redList.list.get(position2).host_notice);
                mTvCondition.setText(redList.list.get(position2).code_notice);
                mTvCouponMoney.setText(redList.list.get(position2).cut_price);

                // The left spacer view is shown only on the first coupon item.
                if(position2 == 0){
                    view_left.setVisibility(View.VISIBLE);
                }else {
                    view_left.setVisibility(View.GONE);
                }

                // get_yn "1" marks a claimed coupon and "0" a claimable one; any other value
                // leaves the inflated layout's default text and background.
                if("1".equals(redList.list.get(position2).get_yn)){
                    tv_item_reduce.setText("");
                    redBagLayout.setBackground(context.getResources().getDrawable(R.drawable.icon_hospital_detail_coupon_get_bg));
                }else if("0".equals(redList.list.get(position2).get_yn)){
                    tv_item_reduce.setText("领取");
                    redBagLayout.setBackground(context.getResources().getDrawable(R.drawable.icon_hospital_detail_coupon_bg));
                }


                redItem.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if(!Tools.isLogin((Activity)context))return;
                        // Tracking runs before the claimed check, so taps on an already claimed
                        // coupon are still counted. serial_num is 1-based, so the third coupon
                        // reports "3".
                        StatisticModel statisticModel = FenberexStatisticHelper.createBuilder().setFlag("0").setAction("life_cosmetology_hospital:receive_coupon")
                                .setActionParams("serial_num", String.valueOf(position2 + 1), "coupon_id", redList.list.get(position2).id)
                                .build();
                        FenberexStatistic.getInstance().track(statisticModel);

                        // An already claimed coupon shows a toast and sends no request.
                        if("1".equals(redList.list.get(position2).get_yn)){
                            ToastUtils.showShortToast(context, "已经领取过了");
                            return;
                        }
                        // The claim request carries the coupon's channel and id; the callback
                        // below changes only this item's views and its model entry.
                        HttpManager.send(new HospitalDetailGetRedRequest(
                                redList.list.get(position2).channel,
                                redList.list.get(position2).id,
                                new HttpResponse.Listener<HospitalBaseBean>() {
                                    @Override
                                    public void onResponse(HttpResponse<HospitalBaseBean> response) {
                                        // A failed claim (no answer, or a non-zero errorCode) leaves
                                        // the coupon claimable. A claim the server accepts updates
                                        // the model as well as the views, so a later tap on this
                                        // item takes the "already claimed" branch instead of
                                        // sending another request.
                                        if(!response.isSuccess() || response.result.errorCode != 0)return;
                                        redList.list.get(position2).get_yn = "1";
                                        tv_item_reduce.setText("已领取");
                                        redBagLayout.setBackground(context.getResources().getDrawable(R.drawable.icon_hospital_detail_coupon_get_bg));
                                    }
                                }));
                    }
                });

                this.holder.hongbaoItemsLayout.addView(redItem);
            }
        }else {
            this.holder.hongbaoLayout.setVisibility(View.GONE);
        }

    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.living_beauty_shop_pics, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Always one row, because the strip, quick-pay and coupon sections all live in a single
        // item view.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Looks up the section containers once per inflated row, so each bind can toggle and refill
     * them.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        HorizontalScrollView picsScroll;
        LinearLayout picsContainer, youhuiLayout, hongbaoLayout ,hongbaoItemsLayout;
        SyTextView youhuiText;

        public MainViewHolder(View itemView) {
            super(itemView);
            picsScroll = (HorizontalScrollView) itemView.findViewById(R.id.horizontal_pics);
            picsContainer = (LinearLayout) itemView.findViewById(R.id.pics_ll);
            youhuiLayout = (LinearLayout) itemView.findViewById(R.id.youhui_ll);
            youhuiText = (SyTextView) itemView.findViewById(R.id.youhui_txt);
            hongbaoLayout = (LinearLayout)itemView.findViewById(R.id.hongbao_ll);
            hongbaoItemsLayout = (LinearLayout)itemView.findViewById(R.id.hongbao_item_ll);
        }
    }

    /**
     * Replaces the models and rebuilds imageUrls the same way the constructor does. It does not
     * refresh any views, so the new data appears on the next bind.
     */
    public void updateData(HospitalInfo hospitalInfo, ShInfo shInfo, HospitalBaseBean.RedListBean redList) {
        this.images = hospitalInfo.imgs;
        this.hospitalInfo = hospitalInfo;
        this.shInfo = shInfo;
        this.redList = redList;

        imageUrls.clear();

        if (images != null && images.size() > 0) {
            for (int i = 0, n = (images.size() > 3 ? 3 : images.size()); i < n; i++) {
                if (!TextUtils.isEmpty(images.get(i).img_url)) {
                    imageUrls.add(images.get(i).img_url);
                }
            }
        }
    }
}
