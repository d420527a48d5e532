/*
 * Renders a list of long coupons as a section of a vlayout DelegateAdapter, one text view per row.
 * Each coupon's name is a template whose "---" placeholder is replaced by its description, and
 * that description is drawn 1.5 times larger. setmContentData copies the caller's list into the
 * adapter's own list but does not notify, so the caller must refresh the adapter afterwards. A tap
 * on a row, throttled to one per 500 ms, opens a confirmation dialog whose positive button
 * launches BlackCardPayActivity.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.my_center.card.activity.BlackCardPayActivity;
import com.selvarix.soyoungapp.ui.my_center.card.model.VipCardNormalBaseBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipCardNormalCouponLongAdapter extends DelegateAdapter.Adapter<VipCardNormalCouponLongAdapter.ViewHolder> {

    private Context mContext;
    private int  mCount = 1;
    private LayoutHelper layoutHelper;
    /**
     * Created once in the constructor and never reassigned; setmContentData only replaces its
     * contents, so getItemCount and onBindViewHolder always read this same list.
     */
    private List<VipCardNormalBaseBean.VipUserLongCoupon> mContentData;

    public VipCardNormalCouponLongAdapter(Context context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.layoutHelper = layoutHelper;
        mContentData = new ArrayList<>();
    }

    /**
     * Does not call any notify method, so rows already on screen change only after the caller
     * refreshes the adapter. A null argument makes ArrayList.addAll throw NullPointerException.
     */
    public void setmContentData(List<VipCardNormalBaseBean.VipUserLongCoupon> contentData) {
        this.mContentData.clear();
        this.mContentData.addAll(contentData);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.vip_card_coupon_long_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 将名称中的 --- 替换为描述，并放大描述文字
        VipCardNormalBaseBean.VipUserLongCoupon vipUserLongCoupon = mContentData.get(position);
        String originName = vipUserLongCoupon.name;
        // The description starts exactly where "---" stood, so this index in the template is also
        // the span's start in the replaced text. For example, name "省---元" with description "50"
        // gives index 1, text "省50元" and a span over characters 1 to 3.
        int startIndex = originName.indexOf("---");
        // Inserting a space before each ¥ shifts everything after it one place to the right, so
        // the placeholder index must be searched again. For example, "¥---" has index 1, and "
        // ¥---" has index 2.
        if (originName.indexOf("\u00a5")!=-1){
            originName = originName.replace("\u00a5", " \u00a5");
            startIndex = originName.indexOf("---");
        }

        // replace swaps every "---", but only the first one gets the span. If the name has no
        // "---", startIndex is -1 and setSpan throws IndexOutOfBoundsException.
        String linkText = originName.replace("---", vipUserLongCoupon.description);
        SpannableString spannableString = new SpannableString(linkText);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), startIndex, startIndex+vipUserLongCoupon.description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.textView.setText(spannableString);

        // A new click subscription is made on every bind of this holder; throttleFirst passes the
        // first tap and drops any others within the next 500 ms.
        RxView.clicks(holder.textView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The cast requires that the context given to the constructor be an
                        // Activity; otherwise the tap throws ClassCastException. Only the positive
                        // button has a listener; the negative one passes null.
                        AlertDialogUtil.a((Activity) mContext, "开通黑卡 立即优惠", "六大权益可叠加，尊享变美特权", "开卡", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BlackCardPayActivity.launch(mContext);
                            }
                        }, null, false);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return mContentData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private SyTextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (SyTextView) itemView.findViewById(R.id.vip_card_coupon_long_tv);
        }
    }
}
