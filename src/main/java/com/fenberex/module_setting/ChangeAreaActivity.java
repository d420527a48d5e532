/*
 * Lets the user choose a province and city from a popup and save them as their region. initData
 * builds the label from the cached province and city names. It also wires the label's click to
 * open the popup and registers the selection callback. A selection stores the names and numeric
 * ids in fields, updates the label and calls saveRegion with the string ids. showSaveResult copies
 * those fields into the cached UserInfo when the error code is "0".
 */
package com.fenberex.module_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.pickerview.CityPopupWindow;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

@Route(path = "/setting/change_area")
@CreatePresenter(SaveUserInfoPresenter.class)
public class ChangeAreaActivity extends BaseActivity implements SaveUserInfoView {
    private SyTextView areaText;
    private CityPopupWindow cityPicker;
    private SaveUserInfoPresenter presenter;
    /**
     * Names from the last selection or from the cache. areaName is only their joined text for the
     * initial label.
     */
    String areaName, provinceName, cityName;
    /**
     * Remain 0 until a selection is made; set by parsing the ids the popup returns.
     */
    int provinceId = 0, cityId = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_area_layout;
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        // Fetched before the check but only changed and saved on success.
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        if ("0".equals(responseBean.errorCode)) {
            userInfo.province_name = provinceName;
            userInfo.city_name = cityName;
            // Ids are written back as decimal strings, e.g. 12 becomes "12".
            userInfo.province_id = provinceId + "";
            userInfo.city_id = cityId + "";
            UserDataSource.getInstance().setUser(userInfo);
            ToastUtils.showShortToast(context, "修改地区成功");
        } else {
            ToastUtils.showShortToast(context, responseBean.errorMsg);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = (SaveUserInfoPresenter) getMvpPresenter();

        // A null or empty name becomes "", so a missing province with city "X" labels as "X"
        // rather than "nullX".
        provinceName = TextUtils.isEmpty(UserDataSource.getInstance().getUser().province_name) ? "" : UserDataSource.getInstance().getUser().province_name;
        cityName = TextUtils.isEmpty(UserDataSource.getInstance().getUser().city_name) ? "" : UserDataSource.getInstance().getUser().city_name;
        areaName = provinceName + cityName;

        // When both names are empty, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(areaName)) {
            areaText.setText(areaName);
        }
        // The handler reads cityPicker only when clicked, and by then the assignment just below
        // has run.
        areaText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                //选择地区
                cityPicker.showAtLocation(areaText, Gravity.BOTTOM, 0, 0);
            }
        });
        cityPicker = new CityPopupWindow(this);
        cityPicker.setOnOptionsSelectListener(new CityPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String provinceId, String cityId, String provinceName, String cityName) {
                ChangeAreaActivity.this.provinceName = provinceName;
                ChangeAreaActivity.this.cityName = cityName;
                // The ids from the popup must be decimal strings, because parseInt throws
                // NumberFormatException otherwise. The original strings, not these ints, go to
                // saveRegion.
                ChangeAreaActivity.this.provinceId = Integer.parseInt(provinceId);
                ChangeAreaActivity.this.cityId = Integer.parseInt(cityId);
                areaText.setText(provinceName + cityName);
                presenter.saveRegion(provinceId, cityId);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // areaText is bound here because initData sets its text and click listener.
        areaText = findViewById(R.id.area_tv);
        titleLayout.setMiddleTitle("选择地区");
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setLineVisibility(View.VISIBLE);
    }
}
