/*
 * Runs a device-registration request on the IntentService worker thread. startAction builds an
 * explicit intent that carries the action string and starts the service. onHandleIntent then picks
 * the job by that string. registerDevice sends the device id stored in preferences and saves the
 * server's responseData only when the reply's errorCode is 0.
 */
package com.fenberex.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.utils.DeviceDataUtil;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.common_api.CommonNetWorkHelper;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;

/**
 * Background jobs of the common layer, one per action: "action_device_install" registers the
 * device again (after a logout) and keeps the device id the server answers.
 */
public class CommonIntentService extends IntentService {

    /**
     * The action string that onHandleIntent matches to run registerDevice; pass it to startAction.
     */
    public static final String ACTION_DEVICE_INSTALL = "action_device_install";

    public CommonIntentService() {
        // The name is given to the IntentService worker thread.
        super("CommonIntentService");
    }

    public static void startAction(Context context, String action) {
        Intent intent = new Intent(context, CommonIntentService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A restarted service can receive a null intent, and an intent without an action names no
        // job, so both are dropped.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Any other action string is ignored without a log.
        if (ACTION_DEVICE_INSTALL.equals(intent.getAction())) {
            registerDevice();
        }
    }

    private void registerDevice() {
        // The id is read from preferences under "jpush_dev_id" and sent as it is. A reply arrives
        // through the first Consumer and an error through the second.
        CommonNetWorkHelper.getInstance2().postDeviceInstall(AppPreferencesHelper.getString("jpush_dev_id"))
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject object) {
                        // optInt gives 0 when "errorCode" is missing, so a reply without that
                        // field is also treated as success.
                        if (object.optInt("errorCode") == 0) {
                            DeviceDataUtil.saveDeviceData(object.optJSONObject("responseData"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is only logged; nothing here retries the request.
                        LogUtils.e("device install failed: " + throwable);
                    }
                });
    }
}
