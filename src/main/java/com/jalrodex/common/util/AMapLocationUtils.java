/*
 * Wraps an AMap location client that takes a single high-accuracy fix and hands the result to one
 * listener as an AMapLocationBean. initAMapLocation must run first, because requestLocation,
 * stopLocation and destroyLocation all use the client it creates. The SDK then calls
 * onLocationChanged, which reports either the error code and text, or a bean holding the copied
 * address and coordinate fields.
 */
package com.jalrodex.common.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalrodex.common.bean.AMapLocationBean;

/**
 * @desc 高德定位：一次定位，结果转成 AMapLocationBean
 * <p>
 * Call initAMapLocation before requestLocation. The result arrives later on the main thread, so
 * the listener may be set right after requestLocation.
 */
public class AMapLocationUtils implements AMapLocationListener {

    private final Context context;
    private AMapLocationClient locationClient;
    /**
     * There is a single listener; setting a new one replaces the old one, and setting null drops
     * later results.
     */
    private OnAMapLocationChangeListener onAMapLocationChangeListener;

    public AMapLocationUtils(Context context) {
        this.context = context;
    }

    public void initAMapLocation() {
        // The application context keeps the client from holding a reference to the calling screen.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        // With once-location set, the client stops after the first result, so getting a new fix
        // needs another requestLocation call.
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        // Mock locations are not accepted.
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);
    }

    public void requestLocation() {
        // Throws NullPointerException if initAMapLocation has not run; the same holds for
        // stopLocation and destroyLocation.
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    public void destroyLocation() {
        locationClient.onDestroy();
    }

    public void setOnAMapLocationChangeListener(OnAMapLocationChangeListener onAMapLocationChangeListener) {
        this.onAMapLocationChangeListener = onAMapLocationChangeListener;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // With no listener the result is dropped and not kept for a listener set later.
        if (onAMapLocationChangeListener == null) {
            return;
        }
        // Any code other than LOCATION_SUCCESS is a failure: it is logged and passed on, and no
        // bean is built.
        if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            Logger.i(String.format("code: %d msg:%s", aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()));
            onAMapLocationChangeListener.onAMapLocateFail(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
            return;
        }
        AMapLocationBean locationBean = new AMapLocationBean();
        locationBean.setCountry(aMapLocation.getCountry());
        locationBean.setProvince(aMapLocation.getProvince());
        locationBean.setCity(aMapLocation.getCity());
        locationBean.setDistrict(aMapLocation.getDistrict());
        locationBean.setCityCode(aMapLocation.getCityCode());
        locationBean.setAddress(aMapLocation.getAddress());
        locationBean.setAdCode(aMapLocation.getAdCode());
        locationBean.setLatitude(aMapLocation.getLatitude());
        locationBean.setLongitude(aMapLocation.getLongitude());
        // On this path the copied error code is always LOCATION_SUCCESS.
        locationBean.setErrorCode(aMapLocation.getErrorCode());
        locationBean.setErrorInfo(aMapLocation.getErrorInfo());
        locationBean.setStreet(aMapLocation.getStreet());
        locationBean.setStreetNum(aMapLocation.getStreetNum());
        locationBean.setSatellites(aMapLocation.getSatellites());
        locationBean.setAoiName(aMapLocation.getAoiName());
        locationBean.setLocationType(aMapLocation.getLocationType());
        locationBean.setLocationDetail(aMapLocation.getLocationDetail());
        locationBean.setOffset(aMapLocation.isOffset());
        locationBean.setPoiName(aMapLocation.getPoiName());
        locationBean.setRoad(aMapLocation.getRoad());
        onAMapLocationChangeListener.onAMapLocateSuc(locationBean);
    }

    public interface OnAMapLocationChangeListener {
        void onAMapLocateSuc(AMapLocationBean bean);

        void onAMapLocateFail(int errorCode, String errorInfo);
    }
}
