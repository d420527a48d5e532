/*
 * Drives the nursing-confirm screen: it loads an order's confirm data, lets the user pick one
 * project item and a use date, then submits the choice and leaves the screen. getData must run
 * first, because its response fills calendarConfirmEntity, the item list and the default item_id,
 * and the submit handler does nothing while calendarConfirmEntity is null. The date shown in
 * chooseItemTime and the select_date string are kept in step by saveCompletedDate, which the
 * initial load, the loaded use_date and the date picker all go through. Depending on the returned
 * error code, the load response either fills the form or opens another activity and finishes this
 * one.
 */
package com.selvarix.soyoungapp.ui.main.calendar.listener;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.date.CalendarUtil;
import com.fenberex.common.util.date.TimeFormatUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.databinding.ActivityCalendarNursingConfirmBinding;
import com.selvarix.soyoungapp.event.CalendarConfireEvent;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarConfirmEntity;
import com.selvarix.soyoungapp.ui.main.calendar.entity.ProjectItemEntity;
import com.selvarix.soyoungapp.ui.main.calendar.req.AddUserExperItemRequest;
import com.selvarix.soyoungapp.ui.main.calendar.req.CalendarConfirmRequest;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarCreateComfireActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.CalendarNursingDetailActivity;
import com.selvarix.soyoungapp.ui.main.calendar.viewmodel.CalendarNursingConfirmViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarNursingConfirmListener {
    private String order_id;
    private String item_id;
    private String select_date;
    /**
     * The root view's context is cast to BaseActivity in the constructor, so the binding must be
     * inflated inside a BaseActivity subclass.
     */
    private ActivityCalendarNursingConfirmBinding mbinding;
    private CalendarNursingConfirmViewModel model;
    private BaseActivity baseActivity;
    private boolean isReEdit;
    private CalendarConfirmEntity calendarConfirmEntity;
    public CalendarNursingConfirmListener(ActivityCalendarNursingConfirmBinding mbinding, CalendarNursingConfirmViewModel model) {
        this.mbinding = mbinding;
        this.model = model;
        baseActivity = (BaseActivity) this.mbinding.getRoot().getContext();
    }


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Keeps a single selection: every item is cleared before the tapped one is marked, and
            // item_id follows the tapped row.
            for (ProjectItemEntity entity : model.items) {
                entity.isSelect.set(false);
            }
            model.items.get(position).isSelect.set(true);
            item_id = model.items.get(position).item_id;
        }
    };

    public void getData(String order_id, boolean isReEdit) {
        // Shows today's date before the request goes out, so select_date has a value even when the
        // server returns no use_date.
        saveCompletedDate(Calendar.getInstance());

        baseActivity.onLoading();
        this.order_id = order_id;
        this.isReEdit = isReEdit;
        HttpManager.send(new CalendarConfirmRequest(this.order_id, comfireDataListener));
    }

    private HttpResponse.Listener<CalendarConfirmEntity> comfireDataListener = new HttpResponse.Listener<CalendarConfirmEntity>() {
        @Override
        public void onResponse(HttpResponse<CalendarConfirmEntity> responseBean) {
            if (!responseBean.isSuccess()) {
                baseActivity.onLoadFail();
            } else {
                baseActivity.onLoadingSucc();

                calendarConfirmEntity = responseBean.result;
                // A code of "0" fills the form. "-10001" also fills it when re-editing; otherwise
                // that code sends the user to the detail page instead.
                if ("0".equals(calendarConfirmEntity.errorCode) || (isReEdit && "-10001".equals(calendarConfirmEntity.errorCode))) {
                    //预约页面的
                    //初始化日期
                    if (calendarConfirmEntity != null && !TextUtils.isEmpty(calendarConfirmEntity.use_date)) {
                        try {
                            // use_date is read as seconds and scaled to milliseconds, so "120"
                            // becomes 120000L. A non-numeric value is swallowed and the date set
                            // in getData stays.
                            Calendar a = CalendarUtil.toCalendar(Integer.parseInt(calendarConfirmEntity.use_date)*1000L);
                            saveCompletedDate(a);
                        } catch (Exception e) {
                        }
                    }
                    //初始化项目
                    model.items.clear();
                    if (calendarConfirmEntity.item_list != null && calendarConfirmEntity.item_list.size() > 0) {
                        // The first item is preselected and its id stored, so submitting without
                        // tapping any row still sends a valid item_id.
                        item_id = calendarConfirmEntity.item_list.get(0).item_id;
                        calendarConfirmEntity.item_list.get(0).isSelect.set(true);
                        model.items.addAll(calendarConfirmEntity.item_list);
                    }
                } else if ("-10001".equals(calendarConfirmEntity.errorCode)) {
                    //进入-10001 已确认
                    CalendarNursingDetailActivity.toCalendarPostNursingActivity(mbinding.getRoot().getContext(), order_id);
                    baseActivity.finish();
                } else if("-10002".equals(calendarConfirmEntity.errorCode)) {
                    //进入创建护肤页面
                    CalendarCreateComfireActivity.toActivity(mbinding.getRoot().getContext(), order_id);
                    baseActivity.finish();
                } else {
                    // Any other code only shows the server's message and keeps the screen open.
                    ToastUtils.showShortToast(mbinding.getRoot().getContext(), calendarConfirmEntity.errorMsg);
                }
            }
        }
    };

    DateSetListener dateSetCallback = new DateSetListener();

    public View.OnClickListener chooseDateListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            createDatePickerDialog();
        }
    };


    DatePickerDialog datePickerDialog = null;

    private void createDatePickerDialog() {
        // Defaults to today. These values are replaced by the loaded use_date when it parses.
        int month = CalendarUtil.getMonth();
        int day = CalendarUtil.getDayOfMonth();
        int year = CalendarUtil.getYear();

        if (calendarConfirmEntity != null && !TextUtils.isEmpty(calendarConfirmEntity.use_date)) {
            try {
                Calendar a = CalendarUtil.toCalendar(Integer.parseInt(calendarConfirmEntity.use_date)*1000L);

                try {
                    year = a.get(Calendar.YEAR);
                    month = a.get(Calendar.MONTH);
                    day = a.get(Calendar.DATE);
                } catch (Exception e) {
                }

            } catch (Exception e) {
            }
        }

        // The dialog is built once and reused. The start date is only applied on that first build;
        // later opens show whatever the picker last held.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(mbinding.getRoot().getContext(), AlertDialog.THEME_HOLO_LIGHT, dateSetCallback, year, month, day);
            // The positive button replaces the default one and forwards the picker's current
            // values to the same callback by hand.
            datePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, ResUtils.getString(R.string.queren), new DialogInterface.OnClickListener() {
                @TargetApi(11)
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DatePicker dp = datePickerDialog.getDatePicker();
                    dateSetCallback.onDateSet(dp, dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                }
            });
            // The negative button has an empty handler, so pressing it only closes the dialog and
            // leaves the saved date as it was.
            datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, ResUtils.getString(R.string.cancle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Outside taps and back presses cannot close the dialog, so it is left only through
            // its two buttons.
            datePickerDialog.setCancelable(false);
            datePickerDialog.setCanceledOnTouchOutside(false);
        }
        datePickerDialog.show();
    }

    private class DateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            final Calendar c = Calendar.getInstance();
            // Only year, month and day are set; the time of day stays at the moment of selection.
            c.set(year, month, day);
            saveCompletedDate(c);
        }
    }

    private void saveCompletedDate(Calendar c) {
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so it is incremented for display: month 0 is shown as 1.
        month++;
        int day = c.get(Calendar.DATE);
        mbinding.chooseItemTime.setText(year + "年" + month + "月" + day + "日");
        // select_date holds the formatted date that the submit handler parses as yyyy-MM-dd and
        // converts to a timestamp.
        select_date = TimeFormatUtils.formatDate(c);
    }

    public View.OnClickListener comfireListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if(calendarConfirmEntity == null){
                return;
            }

            // select_date parses to midnight of the chosen day. Today therefore passes, because
            // midnight is not after now, while tomorrow's midnight is after now and is rejected
            // with a toast.
            Date curDate = new Date();
            SimpleDateFormat con_time = new SimpleDateFormat("yyyy-MM-dd");
            Date payDate = new Date();
            try {
                payDate = con_time.parse(select_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(payDate.after(curDate)){
                ToastUtils.showShortToast(mbinding.getRoot().getContext(), R.string.after_today);
                return;
            }

            // A loading state with a transparent background covers the screen until the submit
            // response returns.
            baseActivity.onLoading(R.color.transparent);
            String useDate = String.valueOf(TimeFormatUtils.toTimestamp(select_date));
            HttpManager.send(new AddUserExperItemRequest(calendarConfirmEntity.pid, order_id, item_id, useDate, addUserExperItemListner));
        }
    };

    private HttpResponse.Listener<JSONObject> addUserExperItemListner = new HttpResponse.Listener<JSONObject>() {
        @Override
        public void onResponse(HttpResponse<JSONObject> response) {
            baseActivity.onLoadingSucc();
            JSONObject jsonObject = response.result;
            String orderId = null;
            String errorMsg = null;
            try {
                // The variable orderId actually receives the response's errorCode, and the
                // branches below compare that code.
                orderId = jsonObject.getString("errorCode");
                errorMsg = jsonObject.getString("errorMsg");
            } catch (JSONException e) {
            }

            if (response.isSuccess()) {
                // "-10001" and "0" both open the detail page. Only "0" posts CalendarConfireEvent
                // so that subscribers can refresh.
                if ("-10001".equals(orderId)) {
                    CalendarNursingDetailActivity.toCalendarPostNursingActivity(mbinding.getRoot().getContext(), order_id);
                } else if ("0".equals(orderId)) {
                    CalendarNursingDetailActivity.toCalendarPostNursingActivity(mbinding.getRoot().getContext(), order_id);
                    EventBus.getDefault().post(new CalendarConfireEvent());
                } else {
                    ToastUtils.showShortToast(mbinding.getRoot().getContext(), errorMsg);
                }
            }else{
                ToastUtils.showShortToast(mbinding.getRoot().getContext(), errorMsg);
            }
            // The screen is finished after every response, including failures, once any message
            // has been shown.
            baseActivity.finish();
        }
    };

}
