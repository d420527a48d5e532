/*
 * Records which network type is connected in the shared static NetUtils.defaultNetworkType
 * whenever a broadcast arrives. When there is no active network and the app is in the foreground,
 * it instead shows a short toast and sends a "net.change.msg" broadcast for other receivers in the
 * app.
 */
package com.selvarix.soyoungapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenberex.common.util.ActivityUtils;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.R;

public class NetChangeReceiver extends BroadcastReceiver {
    public NetChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        try {
            if (info != null) {
                // Mobile is checked before wifi, so when both report connected the mobile type is
                // stored. When neither is connected, the previous value stays.
                if (gprs != null && gprs.isConnected()) {
                    NetUtils.defaultNetworkType = ConnectivityManager.TYPE_MOBILE;
                } else if (wifi.isConnected()) {
                    NetUtils.defaultNetworkType = ConnectivityManager.TYPE_WIFI;
                }
            } else {
                if (ActivityUtils.isAppInForeground(context)) {
                    ToastUtils.showShortToast(context, R.string.network_is_not_connected);
                    context.sendBroadcast(new Intent("net.change.msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
