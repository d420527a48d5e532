package com.lorvatec.monitor.campaign;

import android.content.Context;

import com.lorvatec.monitor.Config;
import com.lorvatec.monitor.manager.PushInfoManager;
import com.lorvatec.monitor.util.Logger;

/**
 * Stand-in for the monitor SDK's campaign fetch (push campaigns from the SDK's server, which the
 * project does not have): it keeps the listener and fetches nothing.
 */
public class CampaignHelper {

    private static PushInfoManager.PushListener listener;

    public static void addCampaign(Context context, String ip, boolean isEnCrypt, PushInfoManager.PushListener pushListener) {
        listener = pushListener;
        if (Config.logEnabled) {
            Logger.log(Config.tag, "campaign server " + ip + " not reachable; no campaign fetched");
        }
    }
}
