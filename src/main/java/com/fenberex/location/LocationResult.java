package com.fenberex.location;

import com.fenberex.baidumap.LocationModel;

/**
 * The outcome of one location request: the place found, or none when the device gave no fix.
 */
public class LocationResult {

    private final LocationModel location;

    public LocationResult(LocationModel location) {
        this.location = location;
    }

    public boolean isSuccess() {
        return location != null;
    }

    /** The place found; null when there was no fix. */
    public LocationModel getLocation() {
        return location;
    }
}
