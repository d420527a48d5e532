/*
 * Lets the user pick a province and city for their profile and saves the choice. The current place
 * is read from the cached user in UserDataSource and shown in area_tv. Picking in the
 * CityPopupWindow updates the text at once and calls saveRegion on the presenter. showSaveResult
 * then copies the new names and ids into the cached user only when errorCode is "0"; any other
 * reply just shows the server's message. initData uses area_tv, so it relies on initView having
 * already bound it.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.fenberex.component_data.pickerview.CityPopupWindow;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.fenberex.common.bean.BaseResponseBean;
import com.fenberex.module_setting.contract.SaveUserInfoView;
import com.fenberex.module_setting.presenter.SaveUserInfoPresenter;

@CreatePresenter(value = SaveUserInfoPresenter.class)
public class ChangeAreaActivity extends BaseActivity implements SaveUserInfoView {
    private CustomTitleBar header;
    /**
     * Shown text for the place: the province name followed directly by the city name, with no
     * separator.
     */
    String locationString;
    String provinceString;
    String cityString;
    int t_provinceId=1;
    int t_cityId=37;
    /**
     * Both ids stay 0 until a place is picked, and they are only written to the cached user on a
     * successful save.
     */
    int provinceId=0;
    int cityId=0;
    private SyTextView area_tv;
    private CityPopupWindow pwOptions;

    private SaveUserInfoPresenter mPresenter;
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mPresenter = (SaveUserInfoPresenter) getMvpPresenter();

        // A null or empty name becomes "", so the joined text never contains "null"; for example,
        // province "A" and a null city give "A".
        provinceString= TextUtils.isEmpty(UserDataSource.getInstance().getUser().province_name)?"":UserDataSource.getInstance().getUser().province_name;
        cityString=TextUtils.isEmpty(UserDataSource.getInstance().getUser().city_name)?"":UserDataSource.getInstance().getUser().city_name;
        locationString=provinceString+cityString;

        // When both names are empty, area_tv keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(locationString)){
            area_tv.setText(locationString);
        }

        // pwOptions is assigned a few lines below, but it is only read when the view is clicked,
        // which can happen only after initData has returned.
        area_tv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick( View v) {
                pwOptions.showAtLocation(area_tv, Gravity.BOTTOM, 0, 0);
            }
        });
        pwOptions=new CityPopupWindow(this);

        pwOptions.setOnOptionsSelectListener(new CityPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String province, String City, String provinceName, String cityName) {
                // The names are kept so that showSaveResult can copy them into the cached user once
                // the server confirms.
                provinceString=provinceName;
                cityString=cityName;
                // The popup returns the codes as strings; a code that is not a plain integer would
                // make parseInt throw here.
                provinceId=Integer.parseInt(province);
                cityId=Integer.parseInt(City);
               area_tv.setText(provinceName+cityName);
                // The raw code strings are sent, not the parsed ints; the ints are used only for
                // the cache update after the reply.
                mPresenter.saveRegion(province,City);
            }
        });



    }

    @Override
    protected void initView() {
        super.initView();
        header = findViewById(R.id.title_layout);
        area_tv = findViewById(R.id.area_tv);
        header.setMiddleTitle("选择地区");
        header.setLeftImage(R.drawable.top_back_b);

        header.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }
        });
    }

    @Override
    public void showSaveResult(BaseResponseBean responseBean) {
        // A null errorCode does not match "0", so it is handled as a failure.
        if ("0".equals(responseBean.errorCode)) {
            UserDataSource.getInstance().getUser().province_name=provinceString;
            UserDataSource.getInstance().getUser().city_name=cityString;
            // The ints go back to strings by concatenation, so city 37 is stored as "37".
            UserDataSource.getInstance().getUser().province_id=""+provinceId;
            UserDataSource.getInstance().getUser().city_id=""+cityId;
            ToastUtils.showToast(context, "修改地区成功");
        }else {
            ToastUtils.showToast(context, responseBean.errorMsg);
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_area_layout;
    }
}
