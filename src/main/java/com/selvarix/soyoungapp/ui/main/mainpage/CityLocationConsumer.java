/*
 * Handles the reply to a request that resolves the current location to a city. When errorCode is
 * "0" and responseData is present, it stores the detected city id under "gpsdistrict_id" in shared
 * preferences. It then either asks the user whether to switch from the fragment's selected city,
 * or adopts the detected id when no district is chosen, and reloads data. Any other reply resets
 * the fragment to "全部地区" with id "0". It reads and writes the fragment's fields directly, so it
 * shares the selection state with MainPageFragment.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.text.TextUtils;

import com.fenberex.common.dialog.AlertDialogQueueUtil;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.StringUtils;
import com.fenberex.common.utils.Utils;
import com.selvarix.soyoungapp.R;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

class CityLocationConsumer implements Consumer<JSONObject> {

    CityLocationConsumer(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    private final MainPageFragment fragment;

    @Override
    public void accept(final JSONObject jsonObject) throws Exception {

        LogUtils.e("accept(MainPageFragment.java:722)位置:" + jsonObject);
        String braCity = jsonObject.optString("errorCode");
        JSONObject response = null;
        if ("0".equals(braCity)) {
            response = jsonObject.optJSONObject("responseData");
            if (response != null) {//解析城市ID成功
                String cityName = response.optString("cityName");
                String cityId = response.optString("cityId");
                SharedPreferenceUtils.putString(fragment.context, "gpsdistrict_id", cityId);
                // A prompt is shown only when the detected city differs from the current
                // selection, a selection exists, and the detected name is not the "全部城市"
                // placeholder.
                if (!StringUtils.isEqual(cityName, fragment.selected_city) && !TextUtils.isEmpty(fragment.selected_city) && !"全部城市".equals(cityName)) {
                    AlertDialogQueueUtil.showCommonDialogWithButtons(fragment.getActivity(),
                            String.format(fragment.getResources().getString(R.string.switch_city_text), cityName),
                            fragment.getResources().getString(R.string.cancle),
                            fragment.getResources().getString(R.string.queren),
                            (dialog, which) -> {
                                // Keeps the current city and re-fetches. Labels longer than 4
                                // characters are cut to 4 plus "…", so a 6-character name shows as
                                // its first 4 characters followed by the ellipsis.
                                fragment.city_select.setText(fragment.selected_city.length() > 4 ? fragment.selected_city.substring(0, 4) + "…" : fragment.selected_city);
                                fragment.getData(true, fragment.index);
                            },
                            (dialog, which) -> {
                                // Adopts the detected city: saves it with the fragment's current
                                // coordinates, relabels the selector and re-fetches.
                                fragment.district_id = cityId;
                                fragment.saveSharedPreferenceLocation(cityName, fragment.latitude, fragment.longitude, fragment.district_id);
                                fragment.city_select.setText(cityName.length() > 4 ? cityName.substring(0, 4) + "…" : cityName);
                                fragment.getData(true, fragment.index);
                            }, false
                    );
                } else {
                    // "0" is the id that setSelected_city uses for all regions, so the detected id
                    // replaces it only when no specific district was chosen. The new id is
                    // mirrored to LocationHelper and to the "district_id" preference.
                    if ("0".equals(fragment.district_id)) {
                        fragment.district_id = cityId;
                        LocationHelper.getInstance().districtId = fragment.district_id;
                        SharedPreferenceUtils.putString(Utils.getContext(), "district_id", cityId);
                    }
                    fragment.getData(false, fragment.index);
                }
            } else {
                fragment.setSelected_city("全部地区", "0");
            }
        } else {
            fragment.setSelected_city("全部地区", "0");
        }
    }
}
