/*
 * Stand-in for AMap's AMapLocationClient (a device location service, not served). startLocation()
 * reports, once, the newest fix Android's LocationManager has (GPS, network or passive provider,
 * by the option's mode), with its address parts from android.location.Geocoder when one is
 * present. With no permission or no fix it reports nothing.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    public void setLocationOption(AMapLocationClientOption o) {
        option = o;
    }

    public void startLocation() {
        final AMapLocation fix = lastFix();
        if (fix == null || listener == null) {
            return;
        }
        final AMapLocationListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onLocationChanged(fix);
            }
        });
    }

    public void stopLocation() {
    }

    private AMapLocation lastFix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        String[] providers = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                ? new String[]{LocationManager.GPS_PROVIDER}
                : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location best = null;
        for (String p : providers) {
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
        if (best == null) {
            return null;
        }
        AMapLocation fix = new AMapLocation(best);
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    fix.setCountry(nz(a.getCountryName()));
                    fix.setProvince(nz(a.getAdminArea()));
                    fix.setCity(nz(a.getLocality()));
                    fix.setDistrict(nz(a.getSubLocality()));
                    fix.setStreet(nz(a.getThoroughfare()));
                    fix.setStreetNum(nz(a.getSubThoroughfare()));
                }
            } catch (Exception e) {
                // no address: the coordinates alone are reported
            }
        }
        return fix;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
