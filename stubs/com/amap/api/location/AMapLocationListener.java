/* Stand-in for AMap's AMapLocationListener (location service, not served). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
