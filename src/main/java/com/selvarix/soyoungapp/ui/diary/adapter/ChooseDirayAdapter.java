/*
 * Binds NewDiaryList entries into list rows. Each row shows a post count, item name, date,
 * day-offset label, hospital, cash-back prompt, up to two notices and a message with an inline
 * icon. Row clicks are throttled through RxBinding: some track a statistic and route to another
 * screen, while others hand a cycle id and position to the registered onClickListener. setData
 * swaps the backing list and redraws every row. One statisticBuilder is shared by all click
 * handlers, and each handler sets its own fields before building.
 */
package com.selvarix.soyoungapp.ui.diary.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.diary.activity.ChooseOrderActivity;
import com.selvarix.soyoungapp.ui.main.model.NewDiaryList;
import com.selvarix.soyoungapp.userinfo.pocket.CashBackView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseDirayAdapter extends RecyclerView.Adapter<ChooseDirayAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public and replaced by reference in setData, so whoever supplies the list shares it with the
     * adapter.
     */
    public ArrayList<NewDiaryList> mDataList = new ArrayList<>(20);
    /**
     * Optional. While it is null, the write and notice clicks still track their statistic but
     * notify no one.
     */
    private onClickListener mOnClickListener;

    /**
     * One builder is shared across all rows; each click overwrites the action fields before
     * build(), so no row's values leak into the next event.
     */
    private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();

    public ChooseDirayAdapter(Context context){
        mContext = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for layout params with attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_choose_diray_item,parent,false));
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // data and position are captured by the click lambdas below, so each subscription acts on
        // the item bound at this moment.
        final NewDiaryList data = mDataList.get(position);

        holder.choose_diray_diray_countandzan.setText(data.post_cnt + "篇" + " | ");
        holder.choose_diray_diray_name.setText(data.getItem_name());

        // getDay must not return null, since contains would throw. Every "-" is replaced, so
        // "a-b-c" shows as "a/b/c".
        String str_time = data.getDay();

        if (str_time.contains("-")){
            str_time = str_time.replace("-","/");
        }

        // A str_day of "0" shows "当天"; any other value is wrapped, for example "3" becomes "D+3天",
        // and null becomes "D+null天".
        if ("0".equals(data.getStr_day())){
            holder.choose_diray_diray_day.setText("当天");
        }else {
            holder.choose_diray_diray_day.setText("D+"+data.getStr_day()+"天");
        }
        holder.choose_diray_diray_time.setText(str_time);
        // An empty hospital name both hides the view and clears its text, so a recycled row cannot
        // show the previous hospital.
        holder.choose_diray_hos_sv.setVisibility(TextUtils.isEmpty(data.hospital_name) ? View.GONE : View.VISIBLE);
        holder.choose_diray_hos_sv.setText(TextUtils.isEmpty(data.hospital_name) ? "" : data.hospital_name);
        // is_new "1" shows the badge and also selects the grey reminder icon further down.
        holder.is_new_diary_sv.setVisibility("1".equals(data.is_new) ? View.VISIBLE : View.GONE);

        //返现prompt
        NewDiaryList.CashInfoMode cashInfoMode = data.cash_info;
        // The cash-back prompt shows only when cash_info exists and its cash_status is non-empty;
        // every other case hides it.
        if (cashInfoMode == null) {
            holder.choose_diary_fanxian.setVisibility(View.GONE);
        }else if( !TextUtils.isEmpty(cashInfoMode.cash_status)){
            holder.choose_diary_fanxian.setVisibility(View.VISIBLE);
            holder.choose_diary_fanxian.bindRewardText(cashInfoMode.cash_status, cashInfoMode.cash_message, data.getCashBack(), data.getGroup_id());
        }else {
            holder.choose_diary_fanxian.setVisibility(View.GONE);
        }

        // Depends on the cash-back visibility set just above, so the two blocks must keep this
        // order. The message area hides only when both the prompt and the message are absent.
        if (holder.choose_diary_fanxian.getVisibility() == View.GONE && TextUtils.isEmpty(data.message)) {
            holder.msg_son_layout.setVisibility(View.GONE);
        } else {
            holder.msg_son_layout.setVisibility(View.VISIBLE);
        }

        final List<NewDiaryList.Notice> noticeList = data.getNotice();

        // No notices hides both slots, one notice shows only the first slot, and two or more show
        // both. Only the first two notices are displayed, and each cycle id is stored as the
        // slot's tag for the click handlers.
        if (null != noticeList && noticeList.size() > 0) {


            if (noticeList.size() == 1) {

                if (holder.choose_diray_notice_01_layout.getVisibility() != View.VISIBLE) {
                    holder.choose_diray_notice_01_layout.setVisibility(View.VISIBLE);
                }
                if (holder.choose_diray_notice_02_layout.getVisibility() != View.GONE) {
                    holder.choose_diray_notice_02_layout.setVisibility(View.GONE);
                }

                NewDiaryList.Notice notice = noticeList.get(0);
                holder.choose_diray_notice_01.setText(notice.getCycle());
                holder.choose_diray_notice_01.setTag(notice.getCycle_id());

            } else if (noticeList.size() >= 2) {


                if (holder.choose_diray_notice_01_layout.getVisibility() != View.VISIBLE) {
                    holder.choose_diray_notice_01_layout.setVisibility(View.VISIBLE);
                }
                if (holder.choose_diray_notice_02_layout.getVisibility() != View.VISIBLE) {
                    holder.choose_diray_notice_02_layout.setVisibility(View.VISIBLE);
                }



                // Indexes from 2 upward match no case and are skipped.
                for (int i = 0; i < noticeList.size(); i++) {
                    switch (i) {
                        case 0:
                            holder.choose_diray_notice_01.setText(noticeList.get(i).getCycle());
                            holder.choose_diray_notice_01.setTag(noticeList.get(i).getCycle_id());
                            break;
                        case 1:
                            holder.choose_diray_notice_02.setText(noticeList.get(i).getCycle());
                            holder.choose_diray_notice_02.setTag(noticeList.get(i).getCycle_id());
                            break;
                    }
                }
            }
        } else {
            if (holder.choose_diray_notice_01_layout.getVisibility() != View.GONE) {
                holder.choose_diray_notice_01_layout.setVisibility(View.GONE);
            }
            if (holder.choose_diray_notice_02_layout.getVisibility() != View.GONE) {
                holder.choose_diray_notice_02_layout.setVisibility(View.GONE);
            }
        }


        //消息提醒
        if (!TextUtils.isEmpty(data.message)) {
            // The placeholder "img" plus two spaces is 5 characters, and with the extra space the
            // message starts at index 6. The span over indexes 0 to 5 draws the icon in place of
            // the placeholder text.
            String imgSting = "img" + "  ";
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(imgSting).append(" ").append(data.message);
            SpannableString spannableString = new SpannableString(stringBuffer);
            MyCenterImgSpa imgSpa;
            // The grey icon is used for new diaries and the red one for all others.
            if ("1".equals(data.is_new)) {
                imgSpa = new MyCenterImgSpa(mContext, R.drawable.remind_grey_icon);
            } else {
                imgSpa = new MyCenterImgSpa(mContext, R.drawable.remind_red_icon);
            }
            spannableString.setSpan(imgSpa, 0, imgSting.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.new_msg_sv.setVisibility(View.VISIBLE);
            holder.new_msg_sv.setText(spannableString);
        } else {
            holder.new_msg_sv.setVisibility(View.GONE);
        }



        // throttleFirst lets only the first click in each 900 ms window through, so a fast double
        // tap opens one screen.
        RxView.clicks(holder.choose_diray_setting)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(usStatics -> {

                    statisticBuilder.setFromAction("my_calendar:settings").setFromActionExt()
                            .setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    // The request code 100 needs an Activity, so mContext must be one or this cast
                    // throws. pageFrom is ChooseOrderActivity's simple name.
                    new Router("/app/new_diary")
                            .build()
                            .withString("group_id", data.getGroup_id())
                            .withString("order_id", data.getOrder_id())
                            .withString("pageFrom", ChooseOrderActivity.class.getSimpleName())
                            .navigation((Activity) mContext, 100);
                });


        RxView.clicks(holder.choose_diary_write_diray)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(usStatics -> {

                    // 统计
                    statisticBuilder.setFromAction("my_calendar:write_diary").setFromActionExt("is_new", data.is_new)
                            .setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    if (mOnClickListener!=null){
                        // A null cycle id marks this as a write-diary click, while notice clicks
                        // pass their stored cycle id.
                        mOnClickListener.onClick(null,position);
                    }
                });


        RxView.clicks(holder.root_layout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(usStatics -> {
                    // Tapping anywhere on the row opens the diary view for this group.
                    goToBeautyDiary(data.getGroup_id());
                });

        RxView.clicks(holder.choose_diray_notice_01_layout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(usStatics -> {
                    // 统计
                    statisticBuilder.setFromAction("my_calendar:lack_of_diary").setFromActionExt("content", holder.choose_diray_notice_01.getText().toString(), "serial_num", "1")
                            .setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    if (mOnClickListener!=null){
                        // Reads back the cycle id stored as the tag during bind. A hidden (GONE)
                        // slot receives no clicks, so an empty slot never reaches this.
                        mOnClickListener.onClick((String) holder.choose_diray_notice_01.getTag(),position);
                    }
                });

        RxView.clicks(holder.choose_diray_notice_02_layout)
                .throttleFirst(900, TimeUnit.MILLISECONDS)
                .subscribe(usStatics -> {
                    // 统计
                    statisticBuilder.setFromAction("my_calendar:lack_of_diary").setFromActionExt("content", holder.choose_diray_notice_02.getText().toString(), "serial_num", "2")
                            .setStatus("0");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    if (mOnClickListener!=null){
                        mOnClickListener.onClick((String) holder.choose_diray_notice_02.getTag(),position);
                    }
                });



    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up every row view once at creation, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private SyTextView choose_diray_diray_countandzan;
        private SyTextView choose_diray_diray_name;
        private SyTextView choose_diray_diray_time;
        private SyImageView choose_diray_setting;

        private LinearLayout choose_diray_notice_01_layout;
        private LinearLayout choose_diray_notice_02_layout;
        private SyTextView choose_diray_notice_01;
        private SyTextView choose_diray_notice_02;
        private CashBackView choose_diary_fanxian;

        private SyTextView choose_diary_write_diray;
        private LinearLayout choose_diray_book_layout;
        private ConstraintLayout root_layout;
        private SyImageView is_new_diary_sv;
        private SyTextView choose_diray_diray_day;

        private SyTextView choose_diray_hos_sv;
        private LinearLayout msg_son_layout, msg_parent_layout;
        private SyTextView new_msg_sv;

        public ViewHolder(View view){
            super(view);
            choose_diray_diray_countandzan = (SyTextView) view.findViewById(R.id.choose_diray_diray_countandzan);
            choose_diray_diray_name = (SyTextView) view.findViewById(R.id.choose_diray_diray_name);
            choose_diray_diray_time = (SyTextView) view.findViewById(R.id.choose_diray_diray_time);
            choose_diray_setting = (SyImageView) view.findViewById(R.id.choose_diray_setting);

            choose_diray_notice_01_layout = (LinearLayout) view.findViewById(R.id.choose_diray_notice_01_layout);
            choose_diray_notice_02_layout = (LinearLayout) view.findViewById(R.id.choose_diray_notice_02_layout);
            choose_diray_notice_01 = (SyTextView) view.findViewById(R.id.choose_diray_notice_01);
            choose_diray_notice_02 = (SyTextView) view.findViewById(R.id.choose_diray_notice_02);
            choose_diary_fanxian = (CashBackView) view.findViewById(R.id.choose_diary_fanxian);
            choose_diary_write_diray = (SyTextView) view.findViewById(R.id.choose_diary_write_diray);

            choose_diray_book_layout = (LinearLayout) view.findViewById(R.id.choose_diray_book_layout);
            root_layout = (ConstraintLayout) view.findViewById(R.id.root_layout);
            is_new_diary_sv = (SyImageView) view.findViewById(R.id.is_new_diary_sv);
            choose_diray_diray_day = (SyTextView) view.findViewById(R.id.choose_diray_diray_day);
            choose_diray_hos_sv = (SyTextView) view.findViewById(R.id.choose_diray_hos_sv);

            msg_son_layout = (LinearLayout) view.findViewById(R.id.msg_son_layout);
            msg_parent_layout = (LinearLayout) view.findViewById(R.id.msg_parent_layout);
            new_msg_sv = (SyTextView) view.findViewById(R.id.new_msg_sv);

        }
    }

    /**
     * Opens the diary view read-only, with isEditModel false, for the given group.
     */
    private void goToBeautyDiary(String group_id) {
        new Router("/app/diary_model").build()
                .withBoolean("isEditModel", false)
                .withString("group_id", group_id)
                .navigation(mContext);
    }


    /**
     * Keeps the caller's list instead of copying it and redraws all rows. Later changes the caller
     * makes appear only after the next notify call.
     */
    public void setData(ArrayList<NewDiaryList> mDataList){
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setOnClickListener(onClickListener listener){
        mOnClickListener = listener;
    }

    /**
     * cycle_id is null for write-diary clicks and the notice's stored tag for notice clicks.
     * position is the adapter position captured at bind time.
     */
    public interface onClickListener{
        void onClick(String cycle_id,int position);
    }
}
