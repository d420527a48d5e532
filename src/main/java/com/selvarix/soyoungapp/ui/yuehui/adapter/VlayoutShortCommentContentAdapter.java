/*
 * Shows one block of a short comment detail page inside a vlayout DelegateAdapter. The block holds
 * the author's avatar and name, the ratings, the text, the post time, the view and reply counts,
 * and an optional product card. All values come from the ShortCommentDetailsData held by the
 * adapter; setData swaps it but does not notify, so the caller must refresh the adapter for the
 * new data to show. Tapping the avatar opens the user profile, and tapping the product card logs a
 * statistic event and opens the product page; both taps are throttled.
 */
package com.selvarix.soyoungapp.ui.yuehui.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.RecordBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.utils.SpuUtils;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 口碑详情内容
 */
public class VlayoutShortCommentContentAdapter extends DelegateAdapter.Adapter {
    private LayoutHelper mLayoutHelper;
    private Context context;
    /**
     * Holds the most recently bound holder; onBindViewHolder writes to the views through it.
     */
    private MainViewHolder holder;
    private ShortCommentDetailsData mShortCommentDetailsData;

    public VlayoutShortCommentContentAdapter(Context context, ShortCommentDetailsData shortCommentDetailsData, LayoutHelper helper) {
        this.context = context;
        this.mLayoutHelper = helper;
        this.mShortCommentDetailsData = shortCommentDetailsData;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one row, since the whole detail block is a single layout.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder = new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_shortcomment_content, parent, false));
        return holder;
    }

    /**
     * Only replaces the model; no notify call follows.
     */
    public void setData(ShortCommentDetailsData shortCommentDetailsData){
        this.mShortCommentDetailsData = shortCommentDetailsData;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        this.holder = (VlayoutShortCommentContentAdapter.MainViewHolder) holder;
        this.holder.mUserNameSv.setText(mShortCommentDetailsData.user_info.user_name);
        // user_info and its avatar must be non-null, or this throws a NullPointerException.
        String avatar = mShortCommentDetailsData.user_info.avatar.getU();
        Tools.displayImageHead(context, avatar, this.holder.mUserHeaderIv);
        //门店详情
        List<RecordBean> mRecordBeanList = mShortCommentDetailsData.record;
        // Runs only when records exist; with none, the rating bar and the store text keep whatever
        // the reused view last showed.
        if (mRecordBeanList != null && mRecordBeanList.size() > 0) {
            // The first record feeds the rating bar and must hold a number, or Float.parseFloat
            // throws NumberFormatException.
            this.holder.mRatingbarView.setRating(Float.parseFloat(mRecordBeanList.get(0).record_value));
            StringBuffer record_noticeStr = new StringBuffer();
            for (int i = 0; i < mRecordBeanList.size(); i++) {
                // Records after the first become notice:value pairs, each followed by two spaces.
                // Records (overall,4.5), (effect,5) and (service,4) give a rating of 4.5 and the
                // text "effect:5  service:4  ".
                if (i != 0) {
                    record_noticeStr.append(mRecordBeanList.get(i).record_notice + ":" + mRecordBeanList.get(i).record_value + "  ");
                }
            }
            this.holder.mStoresDetailsSv.setText(record_noticeStr.toString());
        }
        if (!TextUtils.isEmpty(mShortCommentDetailsData.logo)) {
            // An empty logo skips loading, so the image view keeps its earlier content.
            Tools.displayImage(context, mShortCommentDetailsData.logo, this.holder.mUserfulIv);
        }
        String productProp = SpuUtils.getSpuProperty(mShortCommentDetailsData.productProp);
        // The property line is hidden rather than left blank when there is no property text.
        if (!TextUtils.isEmpty(productProp)) {
            this.holder.mTitleSv.setText(productProp);
            this.holder.mTitleSv.setVisibility(View.VISIBLE);
        } else {
            this.holder.mTitleSv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mShortCommentDetailsData.content)) {
            // Falls back to a fixed resource string when the comment has no text.
            this.holder.mContentSv.setText(ResUtils.getString(R.string.short_comment_details_no_content) );
        } else {
            this.holder.mContentSv.setText(mShortCommentDetailsData.content );
        }

        this.holder.mTimeSv.setText(mShortCommentDetailsData.create_date_str);
        this.holder.view_cnt_top.setText("浏览" + mShortCommentDetailsData.view_cnt);
        this.holder.reply_num.setText(mShortCommentDetailsData.comment_cnt+"条");

        //点击头像跳转
        RxView.clicks(this.holder.mUserHeaderIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // Passes the author's certified type, uid and certified id to the profile route;
                // uid becomes a string by concatenation.
                new Router("/app/user_profile").build()
                        .withString("type", mShortCommentDetailsData.user_info.getCertified_type())
                        .withString("uid", "" + mShortCommentDetailsData.user_info.getUid())
                        .withString("type_id", mShortCommentDetailsData.user_info.getCertified_id())
                        .navigation(context);


            }
        });
        //商品信息
        if (mShortCommentDetailsData.product_new == null || TextUtils.isEmpty(mShortCommentDetailsData.product_new.getPid()) ||"4".equals(mShortCommentDetailsData.product_new.product_type)) {
            // The card is hidden when there is no product, its pid is empty, or its product_type
            // is "4".
            this.holder.mLlItem.setVisibility(View.GONE);
        } else {
            final ProductInfo product_new = mShortCommentDetailsData.product_new;
            // The cover is loaded only when present, with corners rounded by 2 dp.
            if (product_new.getImg_cover() != null) {
                Tools.displayRadius(context, product_new.getImg_cover().getU(), this.holder.mProductImgIv, SystemUtils.dpToPx(context, 2));
            }
            this.holder.mProductTitleSv.setText(product_new.getTitle());
            this.holder.mDocHosTitleSv.setText(product_new.getHospital_name());
            this.holder.mProductPrice.setText(product_new.getPrice_online());
            this.holder.mProductCnt.setText(product_new.getOrder_cnt() + "预约");
            // setFlags replaces all paint flags, so antialiasing is turned back on right after
            // setting the strike-through.
            this.holder.mProductCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            this.holder.mProductCostPrice.getPaint().setAntiAlias(true);
            // Fills the yuan resource format with the original price turned into a string.
            this.holder.mProductCostPrice.setText(String.format(context.getResources().getString(R.string.yuan), product_new.getPrice_origin() + ""));
            // A one second throttle keeps repeated taps from logging and opening the product page
            // more than once.
            RxView.clicks(this.holder.mLlItem).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {

                    // Logs a tap event on the evaluate_info:product page, carrying the product id.
                    StatisticModel model = FenberexStatisticHelper.getInstance()
                            .typeAction("1")
                            .typePage("evaluate_info:product")
                        .buildExt(new String[]{"product_id", product_new.getPid() + ""}).build();
                    // After the event is tracked, routes to the product page with its pid and a
                    // from_action tag.
                    FenberexStatistic.getInstance().track(model);
                    //跳转
                    new Router("/app/yue_huinfo_new") .build()
                            .withString("pid", product_new.getPid() + "")
                            .withString("from_action","diary.ceilingbelongGoods")
                            .navigation(context);
                }
            });
            // The card is shown only after all of its fields have been set.
            this.holder.mLlItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the views of vlayout_shortcomment_content once per holder, so binding does no
     * further lookups.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView mUserHeaderIv;
        SyTextView mUserNameSv;
        RatingBar mRatingbarView;
        SyTextView mStoresDetailsSv;
        ImageView mUserfulIv;
        SyTextView mTitleSv;
        SyTextView mContentSv;
        SyTextView mTimeSv;
        LinearLayout mLlItem;
        ImageView mProductImgIv;
        SyTextView mProductTitleSv;
        SyTextView mDocHosTitleSv;
        SyTextView mProductPrice;
        SyTextView mProductCostPrice;
        SyTextView mProductCnt;
        SyTextView view_cnt_top;
        SyTextView reply_num;
        RelativeLayout reply_num_rl;

        public MainViewHolder(View itemView) {
            super(itemView);
            mUserHeaderIv = (ImageView) itemView.findViewById(R.id.user_head);
            mUserNameSv = (SyTextView) itemView.findViewById(R.id.user_name);
            mRatingbarView = (RatingBar) itemView.findViewById(R.id.ratingbar_view);
            mStoresDetailsSv = (SyTextView) itemView.findViewById(R.id.stores_details_sv);
            mUserfulIv = (ImageView) itemView.findViewById(R.id.userful_iv);
            mTitleSv = (SyTextView) itemView.findViewById(R.id.title);
            mContentSv = (SyTextView) itemView.findViewById(R.id.content);
            mTimeSv = (SyTextView) itemView.findViewById(R.id.time_sv);
            mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            mProductImgIv = (ImageView) itemView.findViewById(R.id.img_top);
            mProductTitleSv = (SyTextView) itemView.findViewById(R.id.product_title);
            mDocHosTitleSv = (SyTextView) itemView.findViewById(R.id.hospital_name);
            mProductPrice = (SyTextView) itemView.findViewById(R.id.price);
            mProductCostPrice = (SyTextView) itemView.findViewById(R.id.cost_price);
            mProductCnt = (SyTextView) itemView.findViewById(R.id.order_cnt);
            view_cnt_top = (SyTextView) itemView.findViewById(R.id.view_cnt_top);
            reply_num = (SyTextView) itemView.findViewById(R.id.reply_num);
            reply_num_rl = (RelativeLayout) itemView.findViewById(R.id.reply_num_rl);
        }
    }
}
