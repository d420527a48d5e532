/*
 * Drives the post-operation nursing calendar detail screen. initData shows the loading state and
 * sends the detail request. On success the callback fills the header texts, copies shared detail
 * fields into each care cycle, decides each cycle's expanded state, loads the cycles into the view
 * model, and marks every day of every cycle on the calendar view. The instance click listeners
 * read calendarDetailEntity, which is set only by a successful response. The static factories
 * build per-cycle or per-user listeners that route to chat, diaries, profiles and related diaries.
 */
package com.selvarix.soyoungapp.ui.main.calendar.listener;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLibraryUtil;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityCalendarPostNursingBinding;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.bindmethod.CalendarBindMethod;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarDetailEntity;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CareListBean;
import com.selvarix.soyoungapp.ui.main.calendar.entity.UserBeanItemEntity;
import com.selvarix.soyoungapp.ui.main.calendar.req.CalendarNursingDetailRequest;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingConfirmActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.ReadDiaryCalendar2Activity;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class CalendarDetailListener {

    /**
     * Null until the first successful detail response and replaced by each later one.
     */
    private CalendarDetailEntity calendarDetailEntity;
    private ActivityCalendarPostNursingBinding mBinding;
    private BaseActivity baseActivity;
    private CalendarDetailViewModel model;

    /**
     * Calendar marks for all cycles, rebuilt from scratch on every successful response.
     */
    List<Calendar> schemesCalendar = new ArrayList<>();


    public CalendarDetailListener(ActivityCalendarPostNursingBinding mBinding, CalendarDetailViewModel model) {
        this.mBinding = mBinding;
        this.model = model;
        // The binding root's context must be a BaseActivity, or this cast throws.
        baseActivity = (BaseActivity) mBinding.getRoot().getContext();
    }


    /**
     * Instance field initializers run before the constructor body, so calendarDetailListener
     * already exists when this passes it to the request.
     */
    public void initData(String order_id) {
        baseActivity.onLoading();
        HttpManager.send(new CalendarNursingDetailRequest(order_id,calendarDetailListener));
    }

    private HttpResponse.Listener<CalendarDetailEntity> calendarDetailListener = new HttpResponse.Listener<CalendarDetailEntity>() {
        @Override
        public void onResponse(HttpResponse<CalendarDetailEntity> response) {

            // On failure only onLoadFail runs; on success loading ends before the views are
            // filled.
            if (response.isSuccess()) {
                baseActivity.onLoadingSucc();
                calendarDetailEntity = response.data;

                mBinding.itemName.setText(calendarDetailEntity.item_name);
                mBinding.itemTime.setText(TimeFormatUtils.formatDate(calendarDetailEntity.use_date));
                mBinding.header.setRightText(ResUtils.getString(R.string.risk_tip), R.color.color_2cc7c5);
                mBinding.header.getmRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                // The header's risk-tip text shows only when care_risk is non-empty, and
                // tipListener displays the same text.
                mBinding.header.setRightVisible(!TextUtils.isEmpty(calendarDetailEntity.care_risk));

                // For example, differ_day "5" with no cycle name gives "今天是术后第 5 天 "; with a cycle
                // name, that name is appended after "处于".
                if (TextUtils.isEmpty(calendarDetailEntity.cycle_name)) {
                    mBinding.itemCurrent.setText("今天是术后第 " + calendarDetailEntity.differ_day + " 天 ");
                } else {
                    mBinding.itemCurrent.setText("今天是术后第 " + calendarDetailEntity.differ_day + " 天，处于 " + calendarDetailEntity.cycle_name);
                }

                // A null or empty care list returns here, so items and calendar marks from a
                // previous response stay as they were.
                if (calendarDetailEntity.care_list == null || calendarDetailEntity.care_list.size() <= 0) return;

                model.items.clear();
                model.items.addAll(calendarDetailEntity.care_list);
                // Cleared before rebuilding so repeated responses do not add duplicate marks.
                schemesCalendar.clear();
                // The last cycle serves as the reference for the expansion rule applied in the
                // loop below.
                CareListBean beans = calendarDetailEntity.care_list.get(calendarDetailEntity.care_list.size() - 1);
                for (int i = 0; i < calendarDetailEntity.care_list.size(); i++) {
                    CareListBean careListBean = calendarDetailEntity.care_list.get(i);
                    // Parent-level fields are copied into every cycle so the per-cycle binding
                    // adapters and static listeners (progress bar, chat, diary) can work from the
                    // cycle alone.
                    careListBean.differ_day = calendarDetailEntity.differ_day;
                    careListBean.hospital_id = calendarDetailEntity.hospital_id;
                    careListBean.doctor_id = calendarDetailEntity.doctor_id;
                    careListBean.hospital_name = calendarDetailEntity.hospital_name;
                    careListBean.hx_id = calendarDetailEntity.hx_id;
                    careListBean.group_id = calendarDetailEntity.group_id;

                    careListBean.item_id = calendarDetailEntity.item_id;
                    careListBean.product_name = calendarDetailEntity.product_name;
                    careListBean.product_id = calendarDetailEntity.product_id;
                    careListBean.order_id = calendarDetailEntity.order_id;
                    careListBean.is_youhui = calendarDetailEntity.is_youhui;
                    careListBean.item_name = calendarDetailEntity.item_name;
                    careListBean.use_date = calendarDetailEntity.use_date;

                    // If the last cycle has ended, every cycle is opened. Otherwise only ended
                    // cycles are closed and the others keep their state. For example, statuses
                    // 2,1,3 close the first cycle, while 2,2 leave both open.
                    if (CalendarBindMethod.calendarItemIsGone(beans.is_current)) {
                        careListBean.isOpen.set(true);
                    } else {
                        if (CalendarBindMethod.calendarItemIsGone(careListBean.is_current)) {
                            careListBean.isOpen.set(false);
                        }
                    }


                    // The loop index becomes the mark's scheme text, so marks can be matched back
                    // to their cycle's position.
                    createSchemeCalendar(calendarDetailEntity.use_date, careListBean,i);
                }
                mBinding.calendarView.setSchemeDate(schemesCalendar);
            } else {
                baseActivity.onLoadFail();
            }
        }
    };

    /**
     * Adds one mark per day offset from start_time to end_time inclusive. Status 4 marks a
     * single-day cycle, 1 its first day, 3 its last and 2 any middle day; for example, start 1 and
     * end 3 give statuses 1, 2, 3. This size is always inclusive, unlike the progress bar's count
     * when start_time is 0.
     */
    private void createSchemeCalendar(String date, CareListBean careListBean, int position) {

        int start_time = Integer.parseInt(careListBean.start_time);
        int end_time = Integer.parseInt(careListBean.end_time);
        int size = end_time - start_time + 1;
        for (int i = start_time; i < end_time + 1; i++) {
            // java.util.Calendar months are zero-based, which is why month + 1 is passed to the
            // mark.
            java.util.Calendar calendar = CalendarLibraryUtil.addDays(date, i);
            int year = calendar.get(java.util.Calendar.YEAR);
            int month = calendar.get(java.util.Calendar.MONTH);
            int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
            int flag;
            if (size == 1) {
                flag = 4;
            } else if (i == start_time) {
                flag = 1;
            } else if (i == end_time) {
                flag = 3;
            } else {
                flag = 2;
            }
            // The cycle colour is parsed for every day without a catch, so an invalid colour
            // throws partway through the cycle.
            schemesCalendar.add(getSchemeCalendar(year, month + 1, day, Color.parseColor(careListBean.color), String.valueOf(position), flag));
        }
    }

    /**
     * Builds one library Calendar mark for a date, carrying the cycle's colour, index text and
     * position-in-range status.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text, int flag) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.setStatus(flag);

        return calendar;
    }

    /**
     * Flips the cycle's ObservableBoolean, which notifies bound views so the section expands or
     * collapses.
     */
    public static View.OnClickListener openOrCloseListener(final CareListBean beans) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans.isOpen.get()) {
                    beans.isOpen.set(false);
                } else {
                    beans.isOpen.set(true);
                }
            }
        };
    }

    /**
     * product_type "4" opens the create-confirm screen and any other value opens the nursing
     * confirm screen, both with the order id and true.
     */
    public View.OnClickListener confireListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if ("4".equals(calendarDetailEntity.product_type)) {
                CalendarCreateComfireActivity.toActivity(mBinding.getRoot().getContext(), calendarDetailEntity.order_id, true);
            } else {
                CalendarNursingConfirmActivity.toCalendarNursingConfirmActivity(mBinding.getRoot().getContext(), calendarDetailEntity.order_id, true);
            }
        }
    };

    public View.OnClickListener tipListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
            View popupView = layoutInflater.inflate(R.layout.pop_calendar_tip, null);
            // A new popup is inflated and built on every tap.
            final SupportPopupWindow popup = new SupportPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            View main = popupView.findViewById(R.id.ll_main);
            TextView txt_tip = (TextView) popupView.findViewById(R.id.tip);
            // Before a response arrives, or when care_risk is empty, the popup keeps the layout's
            // own tip text.
            if (calendarDetailEntity != null) {
                if (!TextUtils.isEmpty(calendarDetailEntity.care_risk)) {
                    txt_tip.setText(calendarDetailEntity.care_risk);
                }
            }

            // Tapping the popup's main container dismisses it if it is still showing.
            main.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            });
            // The background drawable, together with outside-touchable and focusable, lets a touch
            // outside the popup dismiss it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            // The popup is anchored directly below the header, where the risk-tip text sits.
            popup.showAsDropDown(mBinding.header);
        }
    };

    /**
     * Opens chat with the cycle's hx_id, hospital_id and hospital_name, which were copied in from
     * the detail response, then records a consult statistic event.
     */
    public static View.OnClickListener chatListener(CareListBean beans) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Router("/app/chat").build()
                        .withString("fid", beans.hx_id)
                        .withString("sendUid", beans.hospital_id)
                        .withString("userName", beans.hospital_name).navigation(view.getContext());

                FenberexStatistic.Builder builder = FenberexStatisticHelper.newStatisticBuilder();
                builder.setFromAction("operative_info:consult").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
            }
        };
    }

    /**
     * Opens the diary list for this cycle's item and its start-to-end day range.
     */
    public static View.OnClickListener toSamePeople(final CareListBean beans) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadDiaryCalendar2Activity.toActivity(v.getContext(), beans.item_id, beans.start_time, beans.end_time, beans.item_name);
            }
        };
    }

    /**
     * Opens the profile of the tapped user by uid.
     */
    public static View.OnClickListener toUserFileListener(final UserBeanItemEntity datas){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router("/app/user_profile").build().withString("uid", datas.getUid()).navigation(v.getContext());
            }
        };
    }

    /**
     * Records the recovery-photo statistic first. A non-empty group_id opens the diary-post route
     * for that group; otherwise the new-diary route opens with a one-entry item list built from
     * the cycle's item id and name.
     */
    public static View.OnClickListener uploadImage(CareListBean beans) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenberexStatistic.Builder builder = FenberexStatisticHelper.newStatisticBuilder();
                builder.setFromAction("operative_info:recovery_photo").setStatus("1").setFromActionExt();
                FenberexStatistic.getInstance().track(builder.build());
                Postcard postcard = null;
                if (!TextUtils.isEmpty(beans.group_id)) {
                    postcard = new Router("/app/new_write_diary_post")
                            .build()
                            .withString("group_id", beans.group_id)
                            .withBoolean("isDiary", true)
                            .withString("titleText", beans.use_date)
                            .withString("hospital_id", beans.hospital_id)
                            .withString("doctor_id", beans.doctor_id);
                } else {

                    ArrayList<ItemMenu> mImgList = new ArrayList<>();

                    ItemMenu itemMenu = new ItemMenu();
                    itemMenu.setItem_id(beans.item_id);
                    itemMenu.setName(beans.item_name);
                    mImgList.add(itemMenu);

                    postcard = new Router("/app/new_diary")
                            .build()
                            .withString("product_name", beans.product_name)
                            .withString("pid", beans.product_id)
                            .withString("order_id", beans.order_id)
                            .withString("hospital_id", beans.hospital_id)
                            .withString("hospital_name", beans.hospital_name)
                            .withParcelableArrayList("itemsList", mImgList)
                            .withBoolean("isGoWriteDiary", true)
                            .withString("titleText", beans.use_date);
                    // is_youhui cycles pass product_type "4", the same value confireListener
                    // checks for to choose the create-confirm screen.
                    if (beans.is_youhui)
                        postcard.withString("product_type", "4");
                }
                if (postcard != null) {
                    postcard.navigation(v.getContext());
                }
            }
        };
    }
}
