/*
 * Each time a connectivity broadcast arrives, passes the current active network info to the view
 * registered through setBaseView. Broadcasts that come before a view is set are dropped, as are
 * those that come when the connectivity service is unavailable.
 */
package com.fenberex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenberex.common.mvp.view.BaseMvpView;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {
    private BaseMvpView baseView;

    public void setBaseView(BaseMvpView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manger != null) {
            // This is null when no network is active, and the view receives that null as it is.
            NetworkInfo activityNetwork = manger.getActiveNetworkInfo();
            if (baseView != null) {
                baseView.setNetworkChange(activityNetwork);
            }
        }
    }
}
