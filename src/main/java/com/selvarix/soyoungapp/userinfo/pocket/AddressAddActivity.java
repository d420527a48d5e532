/*
 * Collects a recipient name, a phone number, a province/city/district chosen from a three-level
 * picker, and a street address, then saves them as a new address or updates an existing one.
 * onCreate builds the views and fills the picker from an asset JSON file. It then reads the
 * intent: a "userName" extra switches the screen to edit mode and pre-fills every field. Save
 * validates the fields and sends an add or update request. The shared responseListener toasts the
 * server message and, when the result code is "0", hands the entered values back to the caller and
 * finishes.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.HasCleanEditText;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.pickerview.OptionsPopupWindow;
import com.fenberex.component_data.utils.CityUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.pocket.AddUserAddressInfoRequest;
import com.selvarix.soyoungapp.net.pocket.UpdateUserAddressInfoRequest;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/address_add")
public class AddressAddActivity extends BaseActivity {
    private TopBar topBar;
    private HasCleanEditText userNameEdit,phoneNumEdit;
    private SyTextView locationText;
    private SyEditText addressEdit;
    /**
     * The selected* fields are set only by the picker callback. The original* fields hold the
     * region from the intent in edit mode and replace the selected* values on update when the
     * picker was not used.
     */
    private String selectedProvince, selectedCity,selectedDistrict, addressCode,originalProvince, originalCity, originalDistrict;
    private OptionsPopupWindow optionsPopup;
    /**
     * These three lists run in parallel by picker position: cityList.get(p) holds the cities of
     * provinceList.get(p), and districtList.get(p).get(c) holds the districts of city c.
     * loadCityData has to keep them aligned.
     */
    private ArrayList<String> provinceList = new ArrayList<String>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> districtList = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * addressType stays "0" unless the intent carries a "type" extra.
     */
    private String addressId = "",addressType = "0";
    private boolean isNewAddress = true;
    /**
     * Result code returned with the data intent after a successful save.
     */
    private int resultCode = 1;

    /**
     * Serves both add and update requests and tells them apart by the runtime type of
     * response.sender.
     */
    private HttpResponse.Listener<String> responseListener = new HttpResponse.Listener<String>() {
        @Override
        public void onResponse(HttpResponse<String> response) {
            // Ends the loading state that submit started, whatever the outcome.
            onLoadingSucc();
            if (response != null && response.isSuccess()) {
                ToastUtils.showToast(context, response.result);

                boolean isSuccess = false;
                if (response.sender instanceof AddUserAddressInfoRequest) {
                    isSuccess = "0".equals(((AddUserAddressInfoRequest) response.sender).resultCode);
                    // Only an add stores a new address code. After an update, addressCode keeps
                    // its earlier value, which is null unless an add already succeeded on this
                    // screen, and that value picks the branch below.
                    addressCode = ((AddUserAddressInfoRequest) response.sender).result;

                } else if (response.sender instanceof UpdateUserAddressInfoRequest) {
                    isSuccess = "0".equals(((UpdateUserAddressInfoRequest) response.sender).resultCode);
                }

                if (isSuccess) {
                    // A non-null code returns the full address with resultCode 1. Otherwise, for
                    // example after an update, code 110 is returned with no data.
                    if (addressCode != null) {
                        Intent intent = new Intent();
                        intent.putExtra("userName", userNameEdit.getText().toString());
                        intent.putExtra("phoneNum", phoneNumEdit.getText().toString());
                        intent.putExtra("mProvince",selectedProvince);
                        intent.putExtra("mCity",selectedCity);
                        intent.putExtra("mDistrict",selectedDistrict);
                        intent.putExtra("mAddress",addressEdit.getText().toString());
                        intent.putExtra("addAddressCode",addressCode);
                        AddressAddActivity.this.setResult(resultCode, intent);

                    }else {

                        setResult(110);

                    }
                    finish();
                }

            } else {
                // Covers both a null response and a non-success response.
                onLoadFailWhitToast(response);
            }
        }
    };

    /**
     * Hides the soft keyboard by using the window token of the view that currently has focus in
     * the given activity.
     */
    public static void hideKeyboard(Activity context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initViews() {

        topBar = (TopBar) findViewById(R.id.topBar);

        topBar.setCenterTitle(R.string.input_address);

        topBar.setLeftText(R.string.cancel);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
                hideKeyboard(AddressAddActivity.this);
            }
        });

        topBar.setRightText(R.string.save);
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                submit();
                hideKeyboard(AddressAddActivity.this);
            }
        });

        userNameEdit = (HasCleanEditText) findViewById(R.id.userName);
        phoneNumEdit = (HasCleanEditText) findViewById(R.id.phoneNum);
        locationText = (SyTextView) findViewById(R.id.location);
        addressEdit = (SyEditText)findViewById(R.id.address);

        optionsPopup = new OptionsPopupWindow(this);
        // The lists must be filled before setPicker passes them to the popup.
        loadCityData(this);

        optionsPopup.setPicker(provinceList, cityList, districtList, true);
        // Opens on the first province, its first city and that city's first district.
        optionsPopup.setCurrentItems(0,0,0);
        optionsPopup.setOnOptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three options are indexes into the parallel lists. For (2, 0, 1) the picker
                // yields provinceList[2], cityList[2][0] and districtList[2][0][1], and the label
                // joins the three names with no separator.
                selectedProvince = provinceList.get(options1);
                selectedCity = cityList.get(options1).get(option2);
                selectedDistrict = districtList.get(options1).get(option2).get(options3);
                String currentLevel = selectedProvince +selectedCity + selectedDistrict;
                locationText.setText(currentLevel);
            }
        });

        locationText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // The keyboard is hidden first so it does not cover the bottom popup.
                hideKeyboard(AddressAddActivity.this);
                optionsPopup.showAtLocation(locationText, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        // initViews has to run first because loadIntentData writes into the top bar and the fields
        // that it creates.
        initViews();
        loadIntentData();
    }

    private void submit() {

        // On a validation failure a toast has already been shown and no request is sent.
        if (!validateInput()) return;

        onLoading(R.color.transparent);
        HttpJsonRequest<String> request;
        if (isNewAddress) {
            request = new AddUserAddressInfoRequest(userNameEdit.getText().toString(),
                    phoneNumEdit.getText().toString(), selectedProvince,selectedCity,selectedDistrict,addressEdit.getText().toString(),addressType, responseListener);
        } else {
            // The picker sets all three values together, so they are null only when it was never
            // opened. In that case the unchanged region from the intent is sent.
            if (selectedProvince == null || selectedCity == null || selectedDistrict ==null ){
                selectedProvince = originalProvince;
                selectedCity = originalCity;
                selectedDistrict = originalDistrict;
            }
            request = new UpdateUserAddressInfoRequest(addressId,userNameEdit.getText().toString(),
                    phoneNumEdit.getText().toString(),selectedProvince, selectedCity,selectedDistrict,addressEdit.getText().toString(),addressType, responseListener);
        }
        sendRequest(request);
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast. It returns true only
     * when the name, the phone number (which must also pass Tools.isMobile), the region label and
     * the street address are all non-empty.
     */
    private boolean validateInput() {

        if (TextUtils.isEmpty(userNameEdit.getText().toString())) {
            ToastUtils.showToast(context, "用户名不能为空");
            return false;
        }

        String phone = phoneNumEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "手机号不能为空");
            return false;
        }
        if(!Tools.isMobile(phone)){
            ToastUtils.showShortToast(context, R.string.yuehui_error_phone);
            return false;
        }

        // The region check reads the label text. In edit mode that label is pre-filled from the
        // intent, so a region the user did not change still passes.
        if(TextUtils.isEmpty(locationText.getText().toString())) {
            ToastUtils.showToast(context, "地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(addressEdit.getText().toString())) {
            ToastUtils.showToast(context, "地址不能为空");
            return false;
        }

        return true;
    }

    public void loadIntentData() {

        Intent intent = getIntent();
        // "type" is read in both modes.
        if (intent.hasExtra("type")) {
            addressType = intent.getStringExtra("type");
        }
        // The presence of "userName" alone selects edit mode. The id, phoneNum, address, province,
        // city and district extras are then read as well.
        if (intent.hasExtra("userName")) {
            isNewAddress = false;

            topBar.setCenterTitle(R.string.edit_address);

            addressId = intent.getStringExtra("id");

            userNameEdit.setText(intent.getStringExtra("userName"));
            phoneNumEdit.setText(intent.getStringExtra("phoneNum"));
            addressEdit.setText(intent.getStringExtra("address"));
            // Places the cursor at the end of the pre-filled name.
            userNameEdit.setSelection(intent.getStringExtra("userName").length());
            originalProvince = intent.getStringExtra("province");
            originalCity = intent.getStringExtra("city");
            originalDistrict = intent.getStringExtra("district");

            String currentLevel = originalProvince +originalCity + originalDistrict;
            locationText.setText(currentLevel);
        }
    }

    // Fills the province, city and district lists for the picker from areas.json
    public void loadCityData(Context activityContext) {
        try {
            // The same text is parsed twice. fastjson reads it into a LinkedHashMap so the
            // provinces come out in file order, and org.json supplies the nested values. The
            // expected shape is an object of provinces, each holding an object of cities, each
            // holding an array of district names.
            String strJson = CityUtils.readAssetText(activityContext, "areas.json");
            JSONObject object = new JSONObject(strJson);
            Map<String,LinkedHashMap<String, Object>> maps = JSON.parseObject(strJson, new TypeReference<LinkedHashMap<String,LinkedHashMap<String, Object>>>() {});
            Set<String> set = maps.keySet();
            for (String key : set) {
                provinceList.add(key);
                // Only object values add city and district lists.
                if (object.get(key) instanceof JSONObject) {
                    JSONObject obj = (JSONObject) object.get(key);
                    Iterator<String> it = obj.keys();
                    ArrayList<String> subCities = new ArrayList<String>();
                    ArrayList<ArrayList<String>> subDistricts = new ArrayList<ArrayList<String>>();
                    while (it.hasNext()) {
                        String cityItem = it.next();
                        subCities.add(cityItem);
                        // Only array values become a district list for the city.
                        if (obj.get(cityItem) instanceof JSONArray) {
                            JSONArray array = (JSONArray) obj.get(cityItem);
                            ArrayList<String> districts = new ArrayList<String>();
                            for (int index = 0; index < array.length(); index++) {
                                // Each array element is stored as its string form.
                                districts.add(array.get(index).toString());
                            }
                            subDistricts.add(districts);
                        }
                    }
                    districtList.add(subDistricts);
                    cityList.add(subCities);
                }
            }

        } catch (JSONException e) {
            // The exception is only printed, so the lists stay as far as they were filled.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing so it does not outlive the activity window.
        if (optionsPopup != null && optionsPopup.isShowing()){
            optionsPopup.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view under the activity's simple class name and the current user key on
        // every resume.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey
        ).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }

}
