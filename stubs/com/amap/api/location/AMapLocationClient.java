/*
 * Stands in for the AMap location SDK (com.amap.api.location): the client. The fix comes from
 * Android's LocationManager (GPS, then network provider), the address from Android's Geocoder.
 * Results are delivered on the main thread, after startLocation has returned.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started && (option.mockEnable || !location.isFromMockProvider())) {
                if (option.onceLocation) {
                    stopLocation();
                }
                deliver(fix(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports the last known fix at once when there is one; otherwise (or when not once) waits for
     * the enabled providers' updates. No permission, or no fix and no enabled provider, gives an
     * error.
     */
    public void startLocation() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        stopLocation();
        started = true;
        Location last = null;
        boolean anyEnabled = false;
        for (String provider : PROVIDERS) {
            if (!manager.isProviderEnabled(provider)) {
                continue;
            }
            anyEnabled = true;
            Location location = manager.getLastKnownLocation(provider);
            if (last == null && location != null && (option.mockEnable || !location.isFromMockProvider())) {
                last = location;
            }
        }
        if (last != null) {
            deliver(fix(last));
            if (option.onceLocation) {
                started = false;
                return;
            }
        } else if (!anyEnabled) {
            started = false;
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，GPS和网络定位均不可用"));
            return;
        }
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                // The update interval is fixed here at 2000 ms; the SDK takes it from the option's
                // interval setting.
                manager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
            }
        }
    }

    public void stopLocation() {
        started = false;
        try {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        } catch (SecurityException ignored) {
            // nothing was requested without the permission
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix(Location location) {
        // The coordinates are the platform Location's unchanged, and offset stays false; the SDK
        // returns GCJ-02 shifted coordinates inside mainland China and reports that through
        // isOffset.
        AMapLocation fix = new AMapLocation(location);
        fix.locationType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_CELL;
        Bundle extras = location.getExtras();
        fix.satellites = extras == null ? 0 : extras.getInt("satellites", 0);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    fix.country = text(a.getCountryName());
                    fix.province = text(a.getAdminArea());
                    fix.city = text(a.getLocality());
                    fix.district = text(a.getSubLocality());
                    fix.road = text(a.getThoroughfare());
                    fix.street = text(a.getThoroughfare());
                    fix.streetNum = text(a.getSubThoroughfare());
                    fix.poiName = text(a.getFeatureName());
                    fix.address = text(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                }
            } catch (Exception e) {
                fix.locationDetail = "地址解析失败: " + e.getMessage();
            }
        }
        return fix;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation error = new AMapLocation("");
        error.errorCode = code;
        error.errorInfo = info;
        error.locationDetail = info;
        return error;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
