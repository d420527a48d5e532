/*
 * Lets the user pick a birth date from a date picker dialog at the bottom of the screen and saves
 * it through SaveUserInfoPresenter. initData takes the presenter, fills the label and the picker's
 * start date from the stored user's birth fields when a year is present, and builds the picker.
 * Tapping the label opens the picker. Selecting a date updates the label at once and sends year,
 * month and day as strings to saveBirthDate. showSaveResult then shows a toast with success or the
 * server's errorMsg.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 换生日的页面
 */
@CreatePresenter(value = SaveUserInfoPresenter.class)
public class ChangeAgeActivity extends BaseActivity implements SaveUserInfoView {

    private CustomTitleBar header;
    private SyTextView age_tv;

    private SaveUserInfoPresenter mPresenter;
    private TimePickerView pvTime;

    /**
     * Holds the date the picker opens on; it stays today unless the stored user has a birth year.
     */
    private Calendar selectedDate;

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        mPresenter = (SaveUserInfoPresenter) getMvpPresenter();
        selectedDate = Calendar.getInstance();

        // Writes to age_tv, so initView must already have found the views. Month and day are
        // expected to parse as integers whenever the year is non-empty.
        if (!TextUtils.isEmpty(UserDataSource.getInstance().getUser().birth_year)){
            age_tv.setText(UserDataSource.getInstance().getUser().birth_year + "-"
                    + UserDataSource.getInstance().getUser().birth_month+ "-"
                    + UserDataSource.getInstance().getUser().birth_day);

            // Stored months are 1-based and Calendar months are 0-based, hence the -1. For
            // example, "1990", "5", "12" becomes set(1990, 4, 12), which is 12 May 1990.
            selectedDate.set(Integer.parseInt(UserDataSource.getInstance().getUser().birth_year),
                    Integer.parseInt(UserDataSource.getInstance().getUser().birth_month)-1,
                    Integer.parseInt(UserDataSource.getInstance().getUser().birth_day));
        }

        // The picker is built after selectedDate is set, because setDate reads it while the
        // builder runs.
        initTimePicker();


    }

    @Override
    protected void initView() {
        super.initView();
        header = findViewById(R.id.title_layout);
        age_tv = findViewById(R.id.area_tv);
        age_tv.setText("请选择生日");
        header.setMiddleTitle("选择生日");
        header.setLeftImage(R.drawable.top_back_b);
        header.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }
        });

        RxView.clicks(age_tv).throttleFirst(500, TimeUnit.MILLISECONDS)//防止连点2次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // pvTime exists only once initTimePicker has run, so the label must not be
                        // clicked before initData.
                        pvTime.show(age_tv);
                    }
                });
    }

    @Override
    public void showSaveResult(BaseResponseBean bean) {
        // Only the exact code "0" counts as success; any other code shows the server's message.
        if ("0".equals(bean.errorCode)) {
            ToastUtils.showToast(context, "修改年龄成功");
        } else {
            ToastUtils.showToast(context, bean.errorMsg);
        }
    }
    private void initTimePicker() {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Selection runs from 1 January 1939 (month 0) up to the moment the picker is built.
        startDate.set(1939, 0, 1);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The month goes back to 1-based before saving. Picking 12 May 1990 sends "1990",
                // "5", "12", the same form that initData reads.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                age_tv.setText(getTime(date));
                mPresenter.saveBirthDate(calendar.get(Calendar.YEAR) + "",
                        (calendar.get(Calendar.MONTH) + 1) + "",
                        calendar.get(Calendar.DAY_OF_MONTH) + "");
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setDate(selectedDate)
                .setRangDate(startDate, nowCalendar)
                .build();

        // The dialog is styled only when the picker provides one; its container is made full-width
        // and pinned to the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Pads month and day with zeros, so the label reads 1990-05-12 after a pick, while
        // initData builds the unpadded 1990-5-12 from the stored strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_area_layout;
    }
}
