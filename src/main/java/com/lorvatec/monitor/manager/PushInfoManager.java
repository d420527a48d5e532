package com.lorvatec.monitor.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the monitor SDK's push registry: the push providers whose tokens it keeps, and
 * the listener the host gives for push campaigns.
 */
public class PushInfoManager {

    public static List<String> providers;
    private static PushInfoManager instance;
    public final Context context;

    private PushInfoManager(Context context) {
        this.context = context;
    }

    public static synchronized PushInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushInfoManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The SDK's provider list comes with its server configuration, which the project does not
     * have, so the list is empty and no token is stored.
     */
    public static synchronized void loadProviders() {
        providers = new ArrayList<>();
    }

    public interface PushListener {
    }
}
