package com.fenberex.location;

import android.content.Context;

import com.fenberex.baidumap.LoacationMannger;
import com.fenberex.baidumap.LocationModel;

/**
 * Asks the location service once for the device's place and hands the outcome to a callback.
 */
public class LocationClient {

    public interface LocationCallback {
        void onLocationResult(LocationResult result);
    }

    public static void requestLocation(Context context, final LocationCallback callback) {
        LoacationMannger.getInstance(context, 0).requestLocation(new LoacationMannger.OnLocationReceivedListener() {
            @Override
            public void onReceiveLocation(LocationModel locationModel) {
                if (callback != null) {
                    callback.onLocationResult(new LocationResult(locationModel));
                }
            }
        });
    }
}
