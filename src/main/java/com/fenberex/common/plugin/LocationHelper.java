package com.fenberex.common.plugin;

import android.content.Context;

import com.fenberex.baidumap.LoacationMannger;
import com.fenberex.baidumap.LocationModel;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's place: what the last location request found (province, city, district,
 * coordinates), the city the user chose, and the ids the server gave for them. A request asks
 * the location client once; its answer fills these fields and is handed to the asker, either as
 * its LocationNoDataEvent on the EventBus (success set) or through its listener.
 */
public class LocationHelper {

    private static final int SCAN_SPAN = 0;

    private static volatile LocationHelper instance;

    // ---------------------------------------------------------------- located place
    public boolean located;
    public boolean hasLocation;
    public String latitude = "";
    public String longitude = "";
    public String lat = "";
    public String lng = "";
    /** "latitude,longitude" of the last fix. */
    public String location = "";
    public String primaryLocation = "";
    public String fallbackLocation = "";
    public String nowProvince = "";
    public String city = "";
    public String cityName = "";
    public String gpsCity = "";
    public String locationCityName = "";
    public String locatedCityName = "";
    public String currentCity = "";
    public String locationName = "";
    public String district = "";

    // ---------------------------------------------------------------- ids the server gave
    public String cityId = "";
    public String cityCode = "";
    public String locationCityId = "";
    public String districtId = "";
    public String locationDistrictId = "";
    public String locatedDistrictId = "";
    public String gpsDistrictId = "";

    // ---------------------------------------------------------------- the user's choice
    public String selectedCity = "";
    public String selectedCityName = "";
    public String selectedCityId = "";
    public String selectCityId = "";
    public String selectedDistrictId = "";
    public String downCity = "";

    // ---------------------------------------------------------------- defaults
    public String defaultCityName = "全部城市";
    public String fallbackCityName = "全部城市";
    public String defaultCityId = "";
    public String defaultDistrictId = "";
    public String fallbackDistrictId = "";
    public String notCity = "";
    public String advisorFlag = "";

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for the location; when it is known, or known to be missing, the event (if any) is
     * posted with its success flag set.
     */
    public void requestLocation(Context context, final LocationNoDataEvent event) {
        LoacationMannger.getInstance(context, SCAN_SPAN).requestLocation(new LoacationMannger.OnLocationReceivedListener() {
            @Override
            public void onReceiveLocation(LocationModel locationModel) {
                apply(locationModel);
                if (event != null) {
                    postEvent(event, locationModel != null);
                }
            }
        });
    }

    public void startLocation(Context context, LocationNoDataEvent event) {
        requestLocation(context, event);
    }

    /** Asks for the location and hands the answer (null when there is none) to the listener. */
    public void startLocation(Context context, final GaodeLoacationMannger.OnLocationReceivedListener listener) {
        LoacationMannger.getInstance(context, SCAN_SPAN).requestLocation(new LoacationMannger.OnLocationReceivedListener() {
            @Override
            public void onReceiveLocation(LocationModel locationModel) {
                apply(locationModel);
                if (listener != null) {
                    listener.onLocationReceived(locationModel);
                }
            }
        });
    }

    public void stopLocation(Context context) {
        LoacationMannger.getInstance(context, SCAN_SPAN).stopLocation();
    }

    /** Posts the event with the state of the last request: success when a location is known. */
    public void postEvent(Context context, LocationNoDataEvent event) {
        postEvent(event, hasLocation);
    }

    /** Posts the event as an answer without a location. */
    public void postNoDataEvent(Context context, LocationNoDataEvent event) {
        postEvent(event, false);
    }

    private void postEvent(LocationNoDataEvent event, boolean success) {
        if (event == null) {
            return;
        }
        event.setSuccess(success);
        EventBus.getDefault().post(event);
    }

    private synchronized void apply(LocationModel model) {
        if (model == null) {
            return;
        }
        located = true;
        hasLocation = true;
        latitude = String.valueOf(model.getLatitude());
        longitude = String.valueOf(model.getLongitude());
        lat = latitude;
        lng = longitude;
        location = latitude + "," + longitude;
        primaryLocation = location;
        nowProvince = nonNull(model.getProvince());
        String cityText = nonNull(model.getCity());
        city = cityText;
        cityName = cityText;
        gpsCity = cityText;
        locationCityName = cityText;
        locatedCityName = cityText;
        currentCity = cityText;
        locationName = cityText;
        district = nonNull(model.getDistrict());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
