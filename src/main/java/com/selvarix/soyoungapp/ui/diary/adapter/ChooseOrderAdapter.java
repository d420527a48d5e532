/*
 * Shows a list of order records as rows, each with a rounded image, a title line and optional
 * cash-back text. A tap on a row either hands the order back to the new-diary screen or opens that
 * screen with the order preset. setData fills or extends the list and calls for a redraw.
 * setPageFrom picks which tap behavior applies, and onBindViewHolder reads both the list and that
 * setting. Which image and title a row shows depends on the item's product_type and sys fields.
 */
package com.selvarix.soyoungapp.ui.diary.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.AddCalendarInfoEvent;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.projecttreasures.main.view.TextViewImageSpan;
import com.selvarix.soyoungapp.ui.diary.activity.NewDiaryActivity;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ChooseOrderAdapter extends RecyclerView.Adapter<ChooseOrderAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setData. A non-load-more setData stores the
     * caller's own list object here rather than a copy.
     */
    private List<MyYuyueModel> mDataList = new ArrayList<>();
    /**
     * Compared with NewDiaryActivity's simple class name on each tap. Null or any other value
     * makes the tap navigate to the new-diary route instead.
     */
    String mPageFrom;
    public ChooseOrderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyYuyueModel model = mDataList.get(position);
        // Rows with product_type "4" use the hospital's cover image and name, and every other row
        // uses the item's own cover and title. The last argument is the corner radius passed to
        // Tools.displayRadius.
        Tools.displayRadius(mContext, isYouhuiGou(model) ? model.hospital_img_cover : model.img_cover, holder.choose_order_img, 5);
        if (isYouhuiGou(model)) {
            holder.choose_order_content.setText(model.hospital_name);
        } else if ("9".equals(model.sys)) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_ylx);
            // The span sizes itself from the drawable's bounds, so they are set to the drawable's
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextViewImageSpan imageSpan = new TextViewImageSpan(drawable);
            // The "[image]" placeholder is drawn as the icon in front of the title
            SpannableString spannableString = new SpannableString("[image] " + model.title);
            // The span covers indices 0 to 7, exactly the seven characters of "[image]", so the
            // space after it and the title stay plain text.
            spannableString.setSpan(imageSpan, 0, 7, 1);
            holder.choose_order_content.setText(spannableString);
        } else {
            holder.choose_order_content.setText(model.title);
        }
        String cashBack = model.cash_back;
        // Cash back shows only for a value that is not empty and not "0"; for example "50" becomes
        // 可返现50元. Both branches set visibility because a recycled row keeps the previous item's
        // state.
        if (!TextUtils.isEmpty(cashBack) && !"0".equals(cashBack)) {
            if (holder.choose_order_cashback.getVisibility() != View.VISIBLE) {
                holder.choose_order_cashback.setVisibility(View.VISIBLE);
            }
            holder.choose_order_cashback.setText(String.format("可返现%s元", cashBack));
        } else {
            if (holder.choose_order_cashback.getVisibility() != View.GONE) {
                holder.choose_order_cashback.setVisibility(View.GONE);
            }
        }
        // throttleFirst passes the first tap and drops further taps for 900 ms, so a quick double
        // tap posts one event or opens one screen.
        RxView.clicks(holder.content_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // When opened from the new-diary screen, the chosen order's details go out as an
                // event and this screen closes, which needs mContext to be an Activity.
                if (!TextUtils.isEmpty(mPageFrom) && mPageFrom.equals(NewDiaryActivity.class.getSimpleName())) {
                    String orderId = model.order_id;
                    String title = model.main_title;
                    String hospitalId = model.hospital_id;
                    String hospitalName = model.hospital_name;
                    String productId = model.product_id;
                    String doctorId = model.doctor_id;
                    String productType = model.product_type;
                    String commentPostYn = model.comment_post_yn;
                    String doctorName = "";
                    // Only the first doctor's Chinese name is used; with a null or empty doctor
                    // list the name stays empty.
                    if (model.doctor != null && model.doctor.size() > 0) {
                        doctorName = model.doctor.get(0).getName_cn();
                    }
                    AddCalendarInfoEvent event = new AddCalendarInfoEvent(hospitalName, hospitalId, title, orderId, productId, doctorName, doctorId,
                            commentPostYn, productType);
                    EventBus.getDefault().post(event);
                    ((Activity) mContext).finish();

                } else {
                    String doctorName = "";
                    if (model.doctor != null && model.doctor.size() > 0) {
                        doctorName = model.doctor.get(0).getName_cn();
                    }
                    // From any other page, the new-diary route opens directly with the order,
                    // product, hospital and doctor fields preset and isGoWriteDiary set to true.
                    new Router("/app/new_diary")
                            .build()
                            .withBoolean("isGoWriteDiary", true)
                            .withString("pid", model.product_id)
                            .withString("order_id", model.order_id)
                            .withString("hospital_id", model.hospital_id)
                            .withString("hospital_name", model.hospital_name)
                            .withString("doctor_id", model.doctor_id)
                            .withString("doctor_name", doctorName)
                            .navigation(mContext);
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choose_order_item, parent, false);
        return new ViewHolder(menuView);
    }

    /**
     * With isLoadmore true the page is appended to the current list, and with false it replaces
     * the list. Either way every row is redrawn.
     */
    public void setData(List<MyYuyueModel> data, boolean isLoadmore) {
        if (isLoadmore) {
            mDataList.addAll(data);
        } else {
            mDataList = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Decides in onBindViewHolder whether a row shows the hospital's image and name.
     */
    private boolean isYouhuiGou(MyYuyueModel data) {
        return "4".equals(data.product_type);
    }

    /**
     * Looks up the four row views once when the row is inflated, so binding only sets their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private SyImageView choose_order_img;
        private SyTextView choose_order_cashback;
        private SyTextView choose_order_content;
        private LinearLayout content_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            choose_order_img = (SyImageView) itemView.findViewById(R.id.choose_order_img);
            choose_order_cashback = (SyTextView) itemView.findViewById(R.id.choose_order_cashback);
            choose_order_content = (SyTextView) itemView.findViewById(R.id.choose_order_content);
            content_layout = itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * The tap listener reads this field when a tap happens, so a change also affects rows that are
     * already bound.
     */
    public void setPageFrom(String pageFrom){
        mPageFrom = pageFrom;
    }
}
