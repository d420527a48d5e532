/*
 * Collects gender and a year-month birthday during sign-up, uploads them, then opens the interest
 * label page. initData fills the year and month wheels and preselects the year 18 years before the
 * current one and month "06". The wheel listeners keep yearPrefix and monthValue in step with the
 * wheels, and submitBirthday joins them into a "YYYY-MM" string. A successful upload response
 * carries the label list, which goes to the label page as its action extra so that page skips its
 * own fetch. Skipping opens the main page directly.
 */
package com.fenberex.login_module.information;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.login_module.R;
import com.fenberex.login_module.api.LoginNetWorkHelper;
import com.fenberex.login_module.widget.GenderSwitchView;
import com.fenberex.statistic_library.FenberexStatistic;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/login/user_info")
public class UserGenderBirthdayActivity extends BaseActivity {
    private GenderSwitchView genderSwitch;

    /**
     * Overwritten in submitBirthday from the switch, which only yields "1" or "0".
     */
    private String gender = "2";
    private TextView btnNext;
    private String nextActivity;
    private Bundle extras;
    /**
     * Rebuilt from scratch on each submit.
     */
    private StringBuffer birthday;
    private ArrayList<String> years;
    private ArrayList<String> months;
    /**
     * Year plus a trailing dash, so appending monthValue gives "YYYY-MM". initData replaces this
     * default.
     */
    private String yearPrefix = "1990-";
    /**
     * Always two digits, taken from the buildMonths list.
     */
    private String monthValue = "01";
    private WheelView yearWheel;
    private WheelView monthWheel;
    private TextView skipButton;


    /**
     * Half-open range: from is included, to is excluded. For example, buildRange(1939, 1942) gives
     * "1939", "1940", "1941". The result is empty when from >= to.
     */
    public static ArrayList<String> buildRange(int from,int to){
        ArrayList<String> lists = new ArrayList<>();
        for(; from < to;from++){
            lists.add(from+"");
        }
        return lists;
    }

    private void submitBirthday(){
        birthday = new StringBuffer();
        // 默认 1990 年，1月
        if (TextUtils.isEmpty(yearPrefix)) {
            birthday.append("1990-01");
        } else {
            // Example: yearPrefix "2000-" followed by monthValue "06" gives "2000-06".
            birthday.append(yearPrefix);
        }

        if (TextUtils.isEmpty(monthValue)) {
            birthday.append("01");
        } else {
            birthday.append(monthValue);
        }

        // Switch progress above 0.5 maps to "1", anything else to "0". setGender writes 1 or 0
        // into the same switch.
        this.gender = genderSwitch.getProgress() > 0.5f ? "1" : "0";

        // 上传生日信息。
        LoginNetWorkHelper.getInstance4().updateBirthdayGender(birthday.toString(),gender).
                compose(toMain()).
                subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject res) throws Exception {

                        // Hidden on every response. When errorCode is not "0", nothing else
                        // happens and the user stays on this page.
                        hideLoadingDialog();
                        LogUtils.e("accept(UserGenderBirthdayActivity.java:172)" + res.toString());

                        if ("0".equals(res.optString("errorCode"))) {
                            JSONObject responseData = res.optJSONObject("responseData");
                            // item_list becomes the label page's action extra, letting that page
                            // build bubbles without another request.
                            JSONArray itemList = responseData.optJSONArray("item_list");
                            // 跳转到兴趣标签选择页面
                            Postcard build = new Router("/login/interest").build();
                            // Extras and next_activity are forwarded only when a next route was
                            // given. Otherwise the label page ends on the main page.
                            if(!TextUtils.isEmpty(nextActivity)){
                                if(extras != null)
                                    build.with(extras);
                                build.withString("next_activity",nextActivity);
                            }
                            // Without item_list the action extra is absent, and the label page
                            // fetches labels itself.
                            if (itemList != null)
                                build.withString("action", itemList.toString());

                            // This page is not finished here. The label page's navigateNext closes
                            // it through AppManager.
                            build.navigation();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept(UserGenderBirthdayActivity.java:193)" + throwable.getMessage());
                        hideLoadingDialog();
                        showMessage("服务器错误");
                    }
                });
    }

    /**
     * 1 and 0 are the only values initData passes, matching the "1"/"0" mapping in submitBirthday.
     */
    private void setGender(int sex){
        this.genderSwitch.setProcess(sex);
    }

    private void initViews()
    {
        btnNext = findViewById(R.id.btn_next);
        yearWheel = findViewById(R.id.wheel_year);
        monthWheel = findViewById(R.id.wheel_month);
        genderSwitch = findViewById(R.id.genderSwitch);
        skipButton = findViewById(R.id.tv_info_skip);

        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);

        yearWheel.setDividerColor(Color.TRANSPARENT);
        monthWheel.setDividerColor(Color.TRANSPARENT);

        yearWheel.setLineSpacingMultiplier(1.8f);
        monthWheel.setLineSpacingMultiplier(1.8f);

        // 字体
        int colorCenter = ContextCompat.getColor(this, R.color.col_333333);
        yearWheel.setTextColorCenter(colorCenter);
        monthWheel.setTextColorCenter(colorCenter);

        yearWheel.setTextSize(24);
        monthWheel.setTextSize(24);
    }

    /**
     * Zero-padded "01" to "12", matching the two-digit month in the birthday string. Index 5 is
     * "06".
     */
    @NonNull
    private ArrayList<String> buildMonths() {
        ArrayList<String> months = new ArrayList<>();
        for(int i = 1; i < 10 ;i++){
            months.add("0"+i);
        }
        months.add("10");
        months.add("11");
        months.add("12");
        return months;
    }

    /**
     * Sends a null selection with the given type. The success response is ignored; only failures
     * are reported.
     */
    void submitPreference(String type)
    {
        LoginNetWorkHelper.getInstance4().setItems(null, type).
                compose(toMain()).
                subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject res) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept(UserPoiPresenter.java:65)" + throwable.getMessage());
                        hideLoadingDialog();
                        showMessage("服务器错误");
                    }
                });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState)
    {
        // 读取用户信息，方便进行赋值
        UserInfo userInfo = UserDataSource.getInstance().getUser();
        // 跳转参数。
        Intent intent = getIntent();
        if(intent != null){
            nextActivity = intent.getStringExtra("next_activity");
            extras = intent.getExtras();
        }
        // Only "1" and "0" preset the switch. Any other stored value leaves it as it is.
        String gender = userInfo.getGender();
        if(!TextUtils.isEmpty(gender)){
            if("1".equals(gender)){
                setGender(1);
            }else if("0".equals(gender)){
                setGender(0);
            }
        }
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // The list runs from 1939 to last year, because buildRange excludes currentYear. With
        // current year Y the size is Y-1939, so index size-18 holds Y-18, the same year as the
        // yearPrefix default.
        years = buildRange(1939,currentYear);
        // 18岁
        yearPrefix = (currentYear-18)+"-";
        months = buildMonths();
        // Index 5 is "06", the same position the month wheel is set to below.
        monthValue = months.get(5);
        yearWheel.setCurrentItem(years.size()-18);
        monthWheel.setCurrentItem(5);
        yearWheel.setAdapter(new ArrayWheelAdapter<>(years));
        monthWheel.setAdapter(new ArrayWheelAdapter<>(months));
    }

    @Override
    protected void initView(){
        initViews();
    }

    @Override
    protected boolean isInitSwipeBackActivity() {
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        statisticBuilder.setCurrentPage("complete_information", null).setExtras(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activtiy_gender_birthday;
    }

    @Override
    protected void setListener() {
        // Skip opens the main page, submits type "1" with no ids, tracks the jump and closes this
        // page without uploading a birthday.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到首页
                new Router("/app/main").build().navigation(context);
                submitPreference("1");
                statisticBuilder.setFromAction("complete_information:jump").setFlag("1").setExtras(new String[0]);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown here and hidden in either response callback of submitBirthday.
                showLoadingDialog();
                // 提交后跳转到兴趣标签选择页面。
                submitBirthday();
            }
        });

        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index maps directly into the list its adapter was built from, keeping
                // the dash needed for the birthday string.
                yearPrefix = years.get(index)+"-";
            }
        });

        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                monthValue = months.get(index);
            }
        });
    }
}
