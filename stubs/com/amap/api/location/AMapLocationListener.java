/* Stands in for the AMap location SDK (com.amap.api.location, a device service not available here): the listener the app implements. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
