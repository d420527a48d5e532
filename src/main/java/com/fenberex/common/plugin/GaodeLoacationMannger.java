package com.fenberex.common.plugin;

import com.fenberex.baidumap.LocationModel;

/**
 * The location answer callers of LocationHelper.startLocation can wait for.
 */
public class GaodeLoacationMannger {

    public interface OnLocationReceivedListener {
        /** The location found, or null when there is none. */
        void onLocationReceived(LocationModel locationModel);
    }
}
