/*
 * Wraps one LocationClient for one-shot location lookups: the constructor configures it, and
 * requestLocation stores the caller's callback, starts the client, registers the inner listener
 * and asks for a fix. The listener turns the reply into a LocationModel, or null when unusable,
 * passes it to the callback and then stops the client. The callback lives in a single field, so a
 * second request before the first reply replaces the earlier callback. getInstance builds the
 * shared instance once, and later calls ignore their context and scan span.
 */
package com.fenberex.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LoacationMannger {

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile LoacationMannger instance = null;

    public LoacationMannger(Context context, int scanSpanTime) {
        // 初始化信息
        if (locationClient == null) {
            // Field initializers, including locationClient = null below, run before this body, so
            // the null check always passes and every construction creates its own client.
            locationClient = new LocationClient(context);
        }
        LocationClientOption option = new LocationClientOption();
        // GPS is left off for this client.
        option.setOpenGps(false);
        option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        // 设置扫描间隔时间
        option.setScanSpan(scanSpanTime);
        // 可选，设置是否需要地址信息，默认不需要
        option.setAddrType("all");
        // A request times out after 5000 milliseconds.
        option.setTimeOut(5000);
        locationClient.setLocOption(option);

    }

    public static LoacationMannger getInstance(Context context, int scanSpanTime) {
        if (instance == null) {
            synchronized (LoacationMannger.class) {
                if (instance == null) {
                    // The first caller's context and scanSpanTime fix the client configuration for
                    // the life of the process.
                    instance = new LoacationMannger(context, scanSpanTime);
                }
            }
        }
        return instance;
    }

    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new MyLocationListener();
    private OnLocationReceivedListener locationCallback;

    // 外部调用
    public void requestLocation(OnLocationReceivedListener locationCallback) {
        // Only the most recent caller hears the next result.
        this.locationCallback = locationCallback;

        // The client is started only when it is not running, so repeated requests reuse a running
        // client.
        if (!locationClient.isStarted()) {
            // 开启定位
            locationClient.start();
        }
        // 注册监听
        locationClient.registerLocationListener(locationListener);

        // 发送请求
        locationClient.requestLocation();
    }

    /**
     * Runs after every delivered result, so each request is one-shot and the next requestLocation
     * starts the client again.
     */
    public void stopLocation() {
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                locationCallback.onReceiveLocation(null);
                stopLocation();
                return;
            }
            // Only the listed type codes count as a usable fix; any other code is reported as null
            // and stops the client, just like a missing location.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeOffLineLocation && location.getLocType() != BDLocation.TypeCacheLocation && location.getLocType() != 68 && location.getLocType() != BDLocation.TypeNetWorkLocation) {
                locationCallback.onReceiveLocation(null);
                stopLocation();
                return;
            }
            if (locationCallback == null) {
                return;
            }
            // Copies the address, coordinates, province, city and district into the model the
            // caller receives.
            LocationModel localModel = new LocationModel();
            localModel.setAddress(location.getAddrStr());
            localModel.setLatitude(location.getLatitude());
            localModel.setLongitude(location.getLongitude());
            localModel.setProvince(location.getProvince());
            localModel.setCity(location.getCity());
            localModel.setDistrict(location.getDistrict());
            locationCallback.onReceiveLocation(localModel);

            stopLocation();

        }
    }

    /**
     * Receives a filled model on success, or null when there is no usable location.
     */
    public interface OnLocationReceivedListener {
        void onReceiveLocation(LocationModel locationModel);
    }


}
