/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by the registry): receives the
 * result of a location request.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
