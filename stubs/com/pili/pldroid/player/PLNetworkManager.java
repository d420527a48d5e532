/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, not served by the registry): the DNS
 * pre-resolving service; there is no player to resolve for, so it only records whether it runs.
 */
package com.pili.pldroid.player;

import android.content.Context;

import java.net.UnknownHostException;

public class PLNetworkManager {

    private static final PLNetworkManager INSTANCE = new PLNetworkManager();

    private boolean running;

    public static PLNetworkManager getInstance() {
        return INSTANCE;
    }

    public void startDnsCacheService(Context context, String[] domains) throws UnknownHostException {
        running = true;
    }

    public void stopDnsCacheService(Context context) {
        running = false;
    }
}
