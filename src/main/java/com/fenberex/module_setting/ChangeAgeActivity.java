/*
 * Lets the user pick a birth date from a bottom-anchored date picker and sends it to the presenter
 * as year, month and day strings. initData reads the cached user, shows any stored birth date and
 * seeds the picker's start date with it before building the picker. initData writes to dateText,
 * which only initView assigns, so initView must run first. Picking a date updates the label and
 * the three birth fields, then requests the save. showSaveResult copies those same fields into the
 * cached UserInfo only when the error code is "0".
 */
package com.fenberex.module_setting;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Route(path = "/setting/change_age")
@CreatePresenter(SaveUserInfoPresenter.class)
public class ChangeAgeActivity extends BaseActivity implements SaveUserInfoView {
    /**
     * Label that shows the chosen date; tapping it opens the picker.
     */
    private SyTextView dateText;
    private SaveUserInfoPresenter presenter;
    /**
     * Date the picker opens on: the current moment, unless initData overwrites it with the stored
     * birth date.
     */
    private Calendar calendar;
    /**
     * Unpadded strings with a 1-based month, e.g. "1990", "5", "3". They hold the last picked or
     * loaded date so that showSaveResult can cache exactly what was sent.
     */
    private String birthYear, birthMonth, birthDay;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_area_layout;
    }

    /**
     * Formats with zero padding, e.g. 3 May 1990 gives "1990-05-03". The text that initData shows
     * from stored values is unpadded instead ("1990-5-3").
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private TimePickerView pickerView;

    private void initTimePicker() {
        // Calendar months are 0-based, so (1939, 0, 1) is 1 January 1939. The time of day is kept
        // from the current moment.
        Calendar startDate = Calendar.getInstance();//起始时间
        startDate.set(1939, 0, 1);

        // The range ends at the current moment, so the picker offers no future dates.
        Calendar endDate = Calendar.getInstance();//结束时间

        //时间选择器
        pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                dateText.setText(getTime(date));
                birthYear = cal.get(Calendar.YEAR) + "";
                // Calendar.MONTH is 0-based, so May (4) is stored and sent as "5".
                int month = cal.get(Calendar.MONTH) + 1;
                birthMonth = month + "";
                birthDay = cal.get(Calendar.DAY_OF_MONTH) + "";
                // The fields are set before the request so that showSaveResult can copy them into
                // the cache.
                presenter.saveBirthDate(birthYear, birthMonth, birthDay);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .setDate(calendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();

        // Only when the picker was built as a dialog: stretches its container to full width at the
        // bottom and gives the window a slide animation.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }


    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        // Only "0" counts as success. On any other code the cached user is left untouched and the
        // server's message is shown.
        if ("0".equals(responseBean.errorCode)) {
            UserInfo userInfo = UserDataSource.getInstance().getUser();
            userInfo.birth_year = birthYear;
            userInfo.birth_month = birthMonth;
            userInfo.birth_day = birthDay;
            UserDataSource.getInstance().setUser(userInfo);
            ToastUtils.showShortToast(context, "修改年龄成功");
        } else {
            ToastUtils.showShortToast(context, responseBean.errorMsg);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = (SaveUserInfoPresenter) getMvpPresenter();
        calendar = Calendar.getInstance();
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        // Skipped when there is no stored year, so the picker opens on today. Otherwise the stored
        // month and day must be numeric strings, because parseInt throws NumberFormatException on
        // anything else.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.birth_year)) {
            dateText.setText(userInfo.birth_year + "-" + userInfo.birth_month + "-" + userInfo.birth_day);
            birthYear = userInfo.birth_year;
            birthMonth = userInfo.birth_month;
            birthDay = userInfo.birth_day;
            // Subtracts 1 from the stored 1-based month to get Calendar's 0-based month, e.g. "5"
            // becomes 4 (May).
            calendar.set(Integer.parseInt(userInfo.birth_year), Integer.parseInt(userInfo.birth_month) - 1, Integer.parseInt(userInfo.birth_day));
        }
        // Must come after calendar is set, because the builder's setDate reads it when the picker
        // is built.
        initTimePicker();
    }

    @Override
    protected void initView() {
        dateText = findViewById(R.id.area_tv);
        dateText.setText("请选择生日");
        titleLayout.setMiddleTitle("选择生日");
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setLineVisibility(View.VISIBLE);

        // throttleFirst lets the first tap through and drops further taps for 500 ms, so rapid
        // taps do not call show repeatedly.
        RxView.clicks(dateText).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                pickerView.show(dateText);
            }
        });
    }
}
