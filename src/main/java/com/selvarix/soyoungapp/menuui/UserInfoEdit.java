/*
 * Lets a signed-in user edit their profile and submit it. It loads the current profile with
 * UserInfoRequest and fills the form: nickname, intro, gender, age label, location label and two
 * tag grids. Age and location are picked in wheel dialogs, and the avatar is picked from images
 * and then cropped. submitInfo validates the form and sends UpdateUserInfoRequest; the response
 * updates LoginStateManager, posts EventBus events and finishes the screen. The dialogs edit temp*
 * fields, which are copied into the submitted fields only in each dialog's confirm handler.
 * onCreate must bind views before reading intent extras, because extras change the visibility of
 * bound views.
 */
package com.selvarix.soyoungapp.menuui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.b.a.b;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.common.login.LoginStateManager;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.KeyboardUtils;
import com.fenberex.common.utils.time.TimeUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.utils.log.LogUtils;
import com.fenberex.common.view.SyButton;
import com.fenberex.common.view.SyCheckBox;
import com.fenberex.common.view.SyEditText;
import com.fenberex.common.view.SyRadioButton;
import com.fenberex.common.view.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.yalantis.ucrop.UCrop;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.request.UpdateUserInfoRequest;
import com.selvarix.soyoungapp.request.UserInfoRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.UploadedPicture;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.beauty.task.GetCityTask;
import com.selvarix.soyoungapp.event.LoginInEvent;
import com.selvarix.soyoungapp.event.ModifyPersonalDataEvent;
import com.selvarix.soyoungapp.event.UserInfoChangedEvent;
import com.selvarix.soyoungapp.model.CityModel;
import com.selvarix.soyoungapp.model.net.UserInfoEditModel;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;
import com.selvarix.soyoungapp.utils.AlertDialogUtils;
import com.selvarix.soyoungapp.utils.CityUtils;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.TaskToastUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.selvarix.soyoungapp.widget.wheel.ArrayWheelAdapter;
import com.selvarix.soyoungapp.widget.wheel.CityWheelAdapter;
import com.selvarix.soyoungapp.widget.wheel.OnWheelChangedListener;
import com.selvarix.soyoungapp.widget.wheel.WheelView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Two sets of state are kept: committed values (ageIndex, provinceId, cityId, districtId, gender,
 * photoFile) that go into the update request, and temp copies that the wheel dialogs change until
 * the user confirms.
 */
public class UserInfoEdit extends BaseActivity {
    private Context context;
    WheelView provinceWheel;
    WheelView cityWheel;
    AlertDialog ageDialog;
    AlertDialog cityDialog;
    String ageValue;
    String districtName;
    String cityFullName;
    WheelView ageWheel;
    String provinceName;
    String cityName;
    CityWheelAdapter provinceAdapter;
    CityWheelAdapter cityAdapter;
    private LinearLayout submitLayout;
    /********************  edit text  *************************/
    private SyEditText nickEdit;
    private SyEditText introEdit;
    /**
     * Loaded from R.array.age_list in bindViews. The age wheel and the age label both index into
     * it, and the server age is this index plus one.
     */
    String[] ageList;
    RadioGroup genderGroup;
    private boolean fromJump = false;

    /**
     * These stay 0 until the loaded profile has a nonzero province id or the city dialog is
     * confirmed. They are sent as strings on submit.
     */
    int provinceId = 0;
    int cityId = 0;
    int districtId = 0;

    private File photoFile;

    /**
     * Cities of the province currently shown in the province wheel. The city wheel listener
     * indexes it with the wheel position, so it is replaced whenever the province changes.
     */
    List<CityModel> cityList = new ArrayList<>();
    List<CityModel> unusedCityList = new ArrayList<>();
    /**
     * "0" matches the woman radio button and "1" the man radio button, both in the radio listeners
     * and when reading the loaded profile.
     */
    String gender = "0";
    /**
     * Zero-based position in ageList. A stored age of 3 loads as index 2, and index 2 is sent back
     * as "3".
     */
    int ageIndex = 0;
    int tempAgeIndex = 0;
    String tempAgeValue = null;
    /**
     * Set in readIntentExtras when the cached user info reports "1". While false, the loaded
     * reward amount is shown on the submit button.
     */
    boolean profileComplete = false;
    private SyButton submitButton;
    private RelativeLayout headLayout;
    TopBar topBar;
    private ImageView headImage;
    private SyTextView ageText;
    private SyTextView locationText;
    private SyRadioButton womanRadio;
    private SyRadioButton manRadio;
    private static boolean sFlag = false;
    int provinceIndex = 0, cityIndex = 0;
    int tempProvinceIndex = 0, tempCityIndex = 0;
    /**
     * Start at fixed defaults. When the loaded profile has a nonzero province, they are
     * overwritten with the loaded ids so that confirming the dialog without moving a wheel keeps
     * the saved location.
     */
    int tempProvinceId = 1, tempCityId = 37, tempDistrictId = 567;
    String money = "";

    private Uri photoUri;

    private String photoPath;
    @SuppressWarnings("rawtypes")
    Handler cityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final List provinces = CityUtils.provinces;
            try {
                provinceAdapter = new CityWheelAdapter(provinces);
                provinceWheel.setAdapter(provinceAdapter);
                // Looks for the row whose id equals the committed provinceId. If none matches,
                // provinceIndex keeps its earlier value, which the loaded profile sets to
                // provinceId minus one.
                for (int i = 0; i < provinces.size(); i++) {
                    if (provinceId == ((CityModel) provinces.get(i)).getId()) {
                        provinceWheel.setCurrentItem(i);
                        provinceIndex = i;
                        break;
                    }
                }
                // The city list is fetched for the selected province before cityIndex is used. An
                // index outside the list throws, and the catch below ignores it so the listeners
                // are still attached.
                cityList = CityUtils.getCity(context, ((CityModel) provinces.get(provinceIndex)).getId());
                cityAdapter = new CityWheelAdapter(cityList);
                cityWheel.setAdapter(cityAdapter);
                cityWheel.setCurrentItem(cityIndex);
                provinceName = ((CityModel) provinces.get(provinceIndex)).getFullname();
                cityName = cityList.get(cityIndex).getFullname();
            } catch (Exception e) {
            }

            // A new dialog view, and so new wheels, is created on each location click. As a result
            // each wheel gets exactly one listener per dialog.
            provinceWheel.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    tempProvinceIndex = newValue;
                    provinceName = ((CityModel) provinces.get(newValue)).getFullname();
                    tempProvinceId = ((CityModel) provinces.get(newValue)).getId();
                    // The wheels have no district column, so changing the province clears the
                    // district id that was sent before.
                    tempDistrictId = 0;
                    cityList = CityUtils.getCity(context, ((CityModel) provinces.get(newValue)).getId());
                    cityAdapter = new CityWheelAdapter(cityList);
                    cityWheel.setAdapter(cityAdapter);
                    cityWheel.setCurrentItem(0);

                    // An empty city list leaves cityName empty and the city id 0. Confirming then
                    // shows only the province in the label.
                    if (null != cityList && cityList.size() > 0) {
                        cityName = cityList.get(0).getFullname();
                        tempCityId = cityList.get(0).getId();
                        tempCityIndex = 0;
                    } else {
                        cityName = "";
                        tempCityId = 0;
                        tempCityIndex = 0;
                    }
                }
            });
            // Choosing a city also sets tempProvinceId from that city's upid, so the province sent
            // always matches the city's parent.
            cityWheel.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    tempCityIndex = newValue;
                    cityName = cityList.get(newValue).getFullname();
                    tempCityId = cityList.get(newValue).getId();
                    tempProvinceId = cityList.get(newValue).getUpid();
                    tempDistrictId = 0;
                }
            });
        }
    };
    boolean fromItem = false;
    private boolean editIntro = false;
    /**
     * Handles the update response. The server text in data.json is parsed by hand because two
     * shapes occur: one with errorCode/errorMsg/responseData and one with a code object holding
     * error_msg.
     */
    private ApiResponse.ResponseCallback<UploadedPicture> saveResponseListener = new ApiResponse.ResponseCallback<UploadedPicture>() {

        @Override
        public void onResponse(ApiResponse<UploadedPicture> result) {
            // Clears the loading overlay that submitInfo started, whatever the outcome.
            onLoadingSucc();
            if (result.isSuccessful() && null != result) {
                String uploadResult = result.data.json;
                LogUtils.e("===EditUserInfo", uploadResult);
                if (uploadResult.contains("errorCode")) {
                    try {
                        JSONObject jsonObject=new JSONObject(uploadResult);
                        String errorCode=jsonObject.getString("errorCode");
                        String errorMsg = jsonObject.getString("errorMsg");
                        // A nonzero errorCode shows the server message and returns. The activity
                        // stays open with the form as it is, so the user can correct it and submit
                        // again.
                        if (!"0".equals(errorCode)) {
                            ToastUtils.showToast(context, errorMsg);
                            return;
                        }
                        setResult(RESULT_OK);
                        EventBus.getDefault().post(new UserInfoChangedEvent());

                        JSONObject json = jsonObject.getJSONObject("responseData");
                        TaskToastMode task = null;
                        if (json.has("mission_status")) {
                            try {
                                // mission_status is parsed as JSON into TaskToastMode. A parse
                                // failure leaves task null, which falls back to the plain toast
                                // with errorMsg.
                                task = JSON.parseObject(json.optString("mission_status"), TaskToastMode.class);
                            } catch (Exception ex) {
                            }
                        }
                        if (task != null) {
                            TaskToastUtils.showToast(context, task, errorMsg);
                        } else {
                            ToastUtils.showToast(context, errorMsg);
                        }
                        // The stored user name comes from the form field, not from the response.
                        // The avatar is stored only when the response returns a non-empty one.
                        LoginStateManager.getInstance().setUserName(context, nickEdit.getText().toString());
                        if(!TextUtils.isEmpty(json.optString("avatar"))){
                            LoginStateManager.getInstance().setAvatar(context,json.optString("avatar"));
                        }
                        LoginStateManager.getInstance().setGender(context, gender);
                        LoginStateManager.getInstance().setCompleteProfile(context, "1");
                        EventBus.getDefault().post(new ModifyPersonalDataEvent());
                        // A nonzero money value is cached as text under complete_score; for
                        // example, 5 is stored as "5". When the screen was opened with fromTask,
                        // RESULT_OK is set and it finishes right away.
                        if(json.optInt("money")!=0){
                            if(fromTask){
                                CacheUtils.putString(context, "complete_score",json.optInt("money")+"");
                                setResult(RESULT_OK);
                                finish();
                                return;
                            }
                            CacheUtils.putString(context, "complete_score",json.optInt("money")+"");
                            finish();
                        }else{
                            if (skipText.isShown()) {
                                finish();
                            } else {
                                finish();
                            }
                        }
                    } catch (Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                }else {
                    try {
                        JSONObject errorjsonObject = new JSONObject(uploadResult);
                        JSONObject codeJsonObject = errorjsonObject.getJSONObject("code");
                        String error_msg = codeJsonObject.getString("error_msg");
                        ToastUtils.showToast(context, error_msg);
                    } catch (Exception ex) {
                        ThrowableExtension.printStackTrace(ex);
                    }
                }
            } else {
                ToastUtils.showShortToast(context, R.string.try_again_later);
            }
        }
    };
    int unusedN = 0;
    int unusedIndexK = 0;
    boolean unusedS = false;
    boolean headChanged = false;

    /**
     * Runs the checks in a fixed order and shows the first failing message, then returns. The
     * request is sent only when every check passes, and any exception is printed instead of
     * crashing the screen.
     */
    public void submitInfo() {
        try {
            // headChanged is true only when the loaded avatar is not the default image, or when a
            // new picture was picked or cropped. This forces the user to have a real head picture.
            if (!headChanged) {
                ToastUtils.showShortToast(context, R.string.edit_head_null);
                return;
            }

            if (TextUtils.isEmpty(nickEdit.getText())) {
                ToastUtils.showShortToast(context, R.string.edit_nick_null);
                return;
            }
            if (TextUtils.isEmpty(gender)) {
                ToastUtils.showShortToast(context, R.string.edit_gender_null);
                return;
            }
            // The gender string defaults to "0", so this check is the one that actually requires a
            // radio button to be checked.
            if (-1 == genderGroup.getCheckedRadioButtonId()) {
                ToastUtils.showShortToast(context, R.string.edit_gender_null);
                return;
            }
            if (TextUtils.isEmpty(ageText.getText())) {
                ToastUtils.showShortToast(context, R.string.edit_age_null);
                return;
            }
            if (TextUtils.isEmpty(locationText.getText())) {
                ToastUtils.showShortToast(context, R.string.edit_city_null);
                return;
            }
            // Nicknames shorter than two characters are rejected; for example, "a" fails and "ab"
            // passes.
            if (nickEdit.getText().toString().length() < 2) {
                ToastUtils.showShortToast(context, R.string.edit_nick_length);
                return;
            }

            if (TextUtils.isEmpty(introEdit.getText())) {
                ToastUtils.showShortToast(context, R.string.edit_intro_null);
                return;
            }
            // Wanted beauty tags are required only in the "jump" mode, the only case where
            // readIntentExtras makes skipText visible.
            if (skipText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getCheckedTags(beautyItemLayout))) {
                ToastUtils.showShortToast(context, R.string.beauty_intro_null);
                return;
            }

            onLoading(R.color.transparent);
            // The age is sent one-based: ageIndex 0 is sent as "1". The two tag grids are sent as
            // comma-joined menu ids, and photoFile may be null when no new picture was chosen in
            // this session.
            sendRequest(new UpdateUserInfoRequest(photoFile, nickEdit.getText().toString(), gender, "" + (ageIndex + 1), "" + provinceId, "" + cityId, "" + districtId, introEdit.getText().toString(), getCheckedTags(fixItemLayout), getCheckedTags(beautyItemLayout), saveResponseListener));
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    LinearLayout ageView;
    /**
     * Shared by the submit button, the head image and the head layout. The back case handles any
     * view with that id that uses this listener.
     */
    BaseOnClickListener clickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    submitInfo();
                    break;
                case R.id.back:
                    finish();
                    break;
                case R.id.user_head:
                case R.id.head_layout:
                    // The Consumer passed to permissionHelper.a receives a value cast to Boolean.
                    // True opens the picture picker with request code 10, which onActivityResult
                    // handles; false shows the read-storage permission hint dialog.
                    permissionHelper.c(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).a(new Consumer() {
                        @Override
                        public void accept(Object permission) throws Exception {
                            onPermissionResult((Boolean) permission);
                        }

                        public void onPermissionResult(Boolean permission) throws Exception {
                            if (permission) {
                                PictureJumpUtils.toSelectPic(UserInfoEdit.this, 1, 10, null);
                            } else {
                                FenberexPermissionUtils.noFenberexPermissionDialogDo((Activity) context, getResources().getString(R.string.permission_read_external_hint), null, null);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    FlowLayout fixItemLayout;//固定项目
    FlowLayout beautyItemLayout;//想要的项目
    SyTextView skipText;
    LinearLayout buttonLayout;
    LinearLayout touchLayout;
    ScrollView scrollView;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name reported to statistics is the simple class name of this activity, together
        // with the entry number from LoginDataCenterController.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfoedit_layout);
        context = this;
        // bindViews must run before readIntentExtras, because that method changes buttonLayout,
        // skipText, submitButton and topBar. loadUserInfo runs last and fills the bound views when
        // its response arrives.
        bindViews();
        readIntentExtras();
        loadUserInfo();
        touchLayout = (LinearLayout) findViewById(R.id.touch_layout);
        // Tapping the empty area hides the soft keyboard, using nickEdit as the focus anchor.
        touchLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                KeyboardUtils.hideKeyboard(context, nickEdit);

            }
        });
        // editIntro is read from the intent in readIntentExtras. The 200 ms delay gives the layout
        // time to attach before introEdit takes focus and the keyboard opens.
        if (editIntro) {
            AppUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    introEdit.requestFocus();
                    KeyboardUtils.showKeyboard(context, introEdit);
                }
            }, 200L);
        }
    }

    @Override
    protected int getContentID() {
        return R.id.ll_content;
    }

    /**
     * Reads the launch flags into fields and adjusts the layout: "jump" shows the skip link and
     * its button styling, and "item" moves saving into the top bar.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        String complet_profile = Tools.getUserInfo(context).getComplet_profile();
        if (!TextUtils.isEmpty(complet_profile) && "1".equals(complet_profile)) {
            profileComplete = true;
        }
        if (null != intent) {
            // Only the presence of the "from" extra counts; its value is not read.
            if (intent.hasExtra("from")) {
                fromJump = true;
            }
        }
        if (null != intent) {
            fromTask = intent.getBooleanExtra("fromTask", false);
        }
        if (null != intent) {
            if (intent.getBooleanExtra("jump", false)) {//跳页
                buttonLayout.setVisibility(View.VISIBLE);
                submitButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mark_right_gold, 0, 0, 0);
                skipText.setVisibility(View.VISIBLE);
                skipText.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Skipping posts LoginInEvent and closes the screen without sending the
                        // form.
                        EventBus.getDefault().post(new LoginInEvent());
                        finish();
                    }
                });

            }
        }

        if (null != intent) {
            fromItem = intent.getBooleanExtra("item", false);
            editIntro = intent.getBooleanExtra("edit_intro", false);
        }
        //头导航
        if (fromItem) {
            buttonLayout.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
            topBar.setRightText(R.string.save_userinfo);
            topBar.showRightView();
            topBar.setRightClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    submitInfo();
                }
            });
            topBar.refreshRightView();
            topBar.setTitle(R.string.userinfo_edit);
            topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
            topBar.setLeftClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Rebuilds one grid of check boxes from the menu list. Each box's id is its list position and
     * its tag is the menu1 id, which getCheckedTags later reads back.
     */
    protected void fillMenuItems(List<Menu1> menu1List, FlowLayout itemLayout) {
        itemLayout.removeAllViews();
        int menuSize = menu1List.size();
        for (int index = 0; index < menuSize; index++) {
            Menu1 menu1 = menu1List.get(index);
            SyCheckBox syCheckBox = new SyCheckBox(context);
            syCheckBox.setId(index);
            syCheckBox.setBackgroundResource(R.drawable.custom_tag_normal_bg);
            syCheckBox.setButtonDrawable(new BitmapDrawable());
            syCheckBox.setText(menu1.getName());
            syCheckBox.setTextSize((float) 13);
            syCheckBox.setGravity(Gravity.CENTER);
            syCheckBox.setTextColor(context.getResources().getColor(R.color.normal_color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            syCheckBox.setLayoutParams(params);
            syCheckBox.setPadding(DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 10.0F), DensityUtils.dp2px(context, 5.0F));
            syCheckBox.setTag(menu1.getMenu1_id());
            // The listener is attached before setChecked below, so boxes that start checked also
            // get the checked colours and background.
            syCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean ischecked) {
                    if (ischecked) {
                        checkBox.setTextColor(context.getResources().getColor(R.color.white));
                        checkBox.setBackgroundResource(R.drawable.custom_project_tag_check_bg);
                    } else {
                        checkBox.setTextColor(context.getResources().getColor(R.color.normal_color));
                        checkBox.setBackgroundResource(R.drawable.custom_tag_normal_bg);
                    }
                }
            });

            //如果是固定项目
            if (1 == menu1.getFinish() && itemLayout == fixItemLayout) {
                syCheckBox.setChecked(true);
            }
            //如果是想要的项目
            if (1 == menu1.getWant() && itemLayout == beautyItemLayout) {
                syCheckBox.setChecked(true);
            }
            itemLayout.addView(syCheckBox);
        }
    }

    /**
     * Fills the form from the loaded profile inside one try block. A parse failure on a numeric
     * field prints the error and skips every field after it.
     */
    private ApiResponse.ResponseCallback<UserInfoEditModel> loadResponseListener = new ApiResponse.ResponseCallback<UserInfoEditModel>() {

        @Override
        public void onResponse(ApiResponse<UserInfoEditModel> result) {
            onLoadingSucc();
            if (result.isSuccessful() && null != result) {
                try {
                    UserInfoEditModel userInfo = result.data;
                    String age = userInfo.getAge();
                    // Age "0" leaves the age label empty, which blocks submit. Age "3" selects
                    // ageList[2] and sets ageIndex to 2.
                    int ageIndex = Integer.parseInt(age);
                    if (ageIndex != 0) {
                        ageText.setText(ageList[ageIndex - 1]);
                        UserInfoEdit.this.ageIndex = ageIndex - 1;
                        ageValue = ageList[UserInfoEdit.this.ageIndex];
                    }
                    String gender = userInfo.getGender();
                    if ("0".equalsIgnoreCase(gender)) {
                        womanRadio.setChecked(true);
                    } else if ("1".equalsIgnoreCase(gender)) {
                        manRadio.setChecked(true);
                    }
                    if (!TextUtils.isEmpty(userInfo.getProvince_name())) {
                        if (!TextUtils.isEmpty(userInfo.getCity_name())) {
                            locationText.setText(userInfo.getProvince_name() + "-" + userInfo.getCity_name());
                        } else {
                            locationText.setText(userInfo.getProvince_name());
                        }
                    }
                    // Location ids are applied only for a nonzero province. Both the committed and
                    // the temp ids are set so that an unchanged dialog keeps them, and cityIndex
                    // is looked up for the city wheel.
                    int provinceId = Integer.parseInt(userInfo.getProvince_id());
                    if (provinceId != 0) {
                        UserInfoEdit.this.provinceId = provinceId;
                        cityId = Integer.parseInt(userInfo.getCity_id());
                        districtId = Integer.parseInt(userInfo.getDistrict_id());
                        tempProvinceId = UserInfoEdit.this.provinceId;
                        tempCityId = cityId;
                        tempDistrictId = districtId;
                        provinceIndex = UserInfoEdit.this.provinceId - 1;
                        cityIndex = CityUtils.getCityIndex(context, UserInfoEdit.this.provinceId, cityId);
                    }
                    introEdit.setText(userInfo.getIntro());
                    nickEdit.setText(userInfo.getUser_name());
                    // The cursor goes to the end of the name, capped at 20; for example, a
                    // 25-character name puts it at 20.
                    nickEdit.setSelection(userInfo.getUser_name().length() < 20 ? userInfo.getUser_name().length() : 20);
                    LoginStateManager.getInstance().setUserName(context, userInfo.getUser_name());

                    money = userInfo.getMoney();
                    // The reward amount is formatted into the submit button text only while the
                    // profile is not yet complete.
                    if (!profileComplete) {
                        submitButton.setText(String.format(getString(R.string.edit_info_five), money));
                    }
                    String avatar = userInfo.getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        // the default avatar image counts as no head picture set
                        String fileName = avatar.substring(avatar.lastIndexOf("/") + 1, avatar.length());
                        if (fileName.equalsIgnoreCase("avatar2_100_100.png")) {
                            headChanged = false;
                        } else {
                            headChanged = true;
                        }
                        LoginStateManager.getInstance().setAvatar(context, avatar);
                        Tools.displayImageHead(context, avatar, headImage);
                    }
                    //性别
                    LoginStateManager.getInstance().setGender(context, userInfo.getGender());

                    List<Menu1> menu1List = userInfo.getMenu1();
                    // The grids are built only for a non-empty menu list, so otherwise both stay
                    // empty and getCheckedTags returns "".
                    if (menu1List != null && menu1List.size() > 0) {
                        fillMenuItems(menu1List, fixItemLayout);
                        fillMenuItems(menu1List, beautyItemLayout);
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    };
    private b permissionHelper;
    boolean fromTask = false;

    /**
     * Finds the views, creates permissionHelper and wires the listeners. The age and location
     * pickers are set up here, each one building its dialog when it is clicked.
     */
    private void bindViews() {
        permissionHelper = new b(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.showLeftView();
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.hideRightView();

        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        fixItemLayout = (FlowLayout) findViewById(R.id.fix_item);//固定项目
        beautyItemLayout = (FlowLayout) findViewById(R.id.beauty_item);//想要的项目
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);//提交
        topBar.setTitle(R.string.userinfo_title);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        scrollView.setLongClickable(true);
        submitButton = (SyButton) findViewById(R.id.submit);
        skipText = (SyTextView) findViewById(R.id.tv_jump);
        headImage = (ImageView) findViewById(R.id.user_head);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        nickEdit = (SyEditText) findViewById(R.id.nick);
        ageText = (SyTextView) findViewById(R.id.age);
        locationText = (SyTextView) findViewById(R.id.location);
        introEdit = (SyEditText) findViewById(R.id.describe);
        genderGroup = (RadioGroup) findViewById(R.id.gender_group);
        womanRadio = (SyRadioButton) findViewById(R.id.radio_woman);
        manRadio = (SyRadioButton) findViewById(R.id.radio_man);
        // Gender is tracked both from the group's checked-id change and from direct clicks on each
        // button. Either path leaves the field as "0" or "1".
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_woman:
                        gender = "0";
                        break;
                    case R.id.radio_man:
                        gender = "1";
                        break;
                    default:
                        break;
                }

            }
        });
        manRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manRadio.isChecked()) {
                    gender = "1";
                }
            }
        });
        womanRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (womanRadio.isChecked()) {
                    gender = "0";
                }
            }
        });
        submitButton.setOnClickListener(clickListener);

        headImage.setOnClickListener(clickListener);
        headLayout.setOnClickListener(clickListener);

        ageList = context.getResources().getStringArray(R.array.age_list);
        // The temp age starts at the first entry so that it has a value before any dialog is
        // opened.
        tempAgeValue = ageList[0];
        tempAgeIndex = 0;
        ageView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.age_view, null);
        ageWheel = (WheelView) ageView.findViewById(R.id.age);
        ageWheel.setAdapter(new ArrayWheelAdapter<String>(ageList));
        ageText.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // The age view is inflated again on each click, so every dialog has a fresh wheel
                // with one listener, set to the committed ageIndex.
                ageView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.age_view, null);
                ageWheel = (WheelView) ageView.findViewById(R.id.age);
                ageWheel.setAdapter(new ArrayWheelAdapter<String>(ageList));
                ageValue = ageList[ageIndex];
                ageWheel.setCurrentItem(ageIndex);
                tempAgeIndex = ageIndex;
                tempAgeValue = ageValue;

                ageWheel.addChangingListener(new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        tempAgeValue = ageList[newValue];
                        tempAgeIndex = newValue;
                    }
                });

                ageDialog = AlertDialogUtils.showCustomDialog(context, ageView, new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        // Confirming copies the temp age into ageValue and ageIndex and updates
                        // the label. Cancelling only dismisses, and the temp values are reset on
                        // the next open.
                        ageValue = tempAgeValue;
                        ageIndex = tempAgeIndex;
                        ageDialog.dismiss();
                        ageDialog = null;
                        ageText.setText(ageValue);
                    }
                }, new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        ageDialog.dismiss();
                    }
                });
                ageDialog.show();
            }
        });

        locationText.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                try {
                    // The task is given cityHandler and "all". The wheel fields are assigned right
                    // after it starts, and the handler reads them when its message arrives.
                    new GetCityTask(context, cityHandler).execute("all");
                    LinearLayout cityView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.city_view, null);
                    provinceWheel = (WheelView) cityView.findViewById(R.id.province);
                    cityWheel = (WheelView) cityView.findViewById(R.id.city);
                    cityDialog = AlertDialogUtils.showCustomDialog(context, cityView, new BaseOnClickListener() {

                        @Override
                        public void onViewClick(View v) {
                            // The label joins the non-empty parts with "-"; for example, province
                            // A with city B gives "A-B", and an empty cityName gives just "A".
                            if (!TextUtils.isEmpty(districtName)) {
                                cityFullName = provinceName + "-" + cityName + "-" + districtName;
                            } else if (!TextUtils.isEmpty(cityName)) {
                                cityFullName = provinceName + "-" + cityName;
                            } else {
                                cityFullName = provinceName;
                            }

                            locationText.setText(cityFullName);
                            // Only confirming commits the temp ids and indexes, so cancelling
                            // leaves the previous location ids for submit.
                            provinceId = tempProvinceId;
                            cityId = tempCityId;
                            districtId = tempDistrictId;
                            provinceIndex = tempProvinceIndex;
                            cityIndex = tempCityIndex;
                            cityDialog.dismiss();
                            cityDialog = null;
                        }
                    }, new BaseOnClickListener() {

                        @Override
                        public void onViewClick(View v) {
                            cityDialog.dismiss();
                        }
                    });
                    cityDialog.show();
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * The request runs asynchronously. Its callback, loadResponseListener, fills the form.
     */
    private void loadUserInfo() {
        sendRequest(new UserInfoRequest(loadResponseListener));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (null != intent) {
                        // Only the first picked path is used. A null list returns without touching
                        // the current head picture.
                        ArrayList<String> photos = PictureSelector.obtainMultipleResultMy(intent);
                        if (null == photos) {
                            return;
                        }
                        try {
                            photoPath = photos.get(0);
                            // Meizu devices use the picked image directly without cropping
                            if ("Meizu".equals(Build.MANUFACTURER)) {
                                // On this branch the picked file is uploaded uncropped. Returning
                                // here skips the crop-result check below.
                                headChanged = true;
                                photoFile = new File(photoPath);
                                Tools.displayOverImage(context, photoFile, headImage, new com.bumptech.glide.load.resource.bitmap.h(),
                                        DensityUtils.dp2px(context, 125.0F), DensityUtils.dp2px(context, 125.0F));
                                return;
                            } else {
                                // The picked file is passed to startCrop as a file Uri, and the
                                // cropped result comes back later under UCrop.REQUEST_CROP.
                                photoUri = Uri.fromFile(new File(photoPath));
                                startCrop(photoUri);
                            }
                        } catch (Exception e1) {
                            ThrowableExtension.printStackTrace(e1);
                        }
                    }
                default:
                    break;
            }
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(intent);
                // 设置图片
                headChanged = true;
                headImage.setImageURI(resultUri);
                // The cropped file in the cache directory becomes photoFile, which submitInfo
                // sends in the update request.
                photoFile = new File(resultUri.getPath());
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // After a crop error the head counts as unchanged, so submit is blocked until a
            // picture is chosen again, and the error message is shown.
            headChanged = false;
            final Throwable cropError = UCrop.getError(intent);
            Toast.makeText(UserInfoEdit.this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (!headChanged) {
            // For a cancelled result with no head picture set, any earlier file is dropped so it
            // is not uploaded.
            photoFile = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus, using nickEdit as the anchor.
        KeyboardUtils.hideKeyboard(context, nickEdit);
    }

    private void startCrop(Uri uri) {
        // The current time in the file name gives each crop its own cache file. The 1:1 aspect
        // ratio makes the avatar square.
        String destinationFileName = "cropped" + TimeUtils.getCurrentTime() + ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = uCrop.withAspectRatio(1, 1);
        uCrop.start(UserInfoEdit.this);
    }

    private static final String portraitDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/exampleapp/Portrait/";

    /**
     * Joins the tags of checked boxes with commas and removes the trailing comma; for example,
     * checked tags 3 and 7 give "3,7", and none gives "". Every child is cast to SyCheckBox, so
     * the grid must hold only boxes built by fillMenuItems.
     */
    private String getCheckedTags(FlowLayout flowLayout) {
        StringBuilder menuId = new StringBuilder();
        int size = flowLayout.getChildCount();
        for (int j = 0; j < size; j++) {
            SyCheckBox syCheckBox = (SyCheckBox) flowLayout.getChildAt(j);
            if (syCheckBox.isChecked()) {
                menuId.append(syCheckBox.getTag().toString()).append(",");
            }
        }
        if (menuId.length() > 0) {
            menuId.deleteCharAt(menuId.length() - 1);
        }
        return menuId.toString();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog AlertDialogUtils still shows before the activity is torn down.
        AlertDialogUtils.dissDialog();
        super.onDestroy();
    }
}
