/*
 * Shows a three-level address picker over the window and returns the chosen province, city and
 * area names and codes. show fetches the address tree from the CITY_LIST endpoint when nothing is
 * cached, stores it in selectAddressBean and calls initData, which maps any names passed to show
 * onto wheel indices. The wheel change listeners then rebuild the lower wheels from the cached
 * tree. dismiss, called only from a click on the overlay, reads the three wheel positions into an
 * AMapLocationBean before the exit animation. The location path runs separately: requestLocation
 * starts the client configured in the constructor, and onLocationChanged reports the fix or the
 * error.
 */
package com.jalrodex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalrodex.common.R;
import com.jalrodex.common.bean.AMapLocationBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.util.KeyboardUtil;
import com.jalrodex.common.util.Logger;
import com.jalrodex.common.widget.wheel.OnWheelChangedListener;
import com.jalrodex.common.widget.wheel.WheelView;
import com.jalrodex.common.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen overlay with three linked wheels (province, city, area). It is attached to the
 * window's content view on show and removed when the exit animation ends. It also holds an AMap
 * client for a one-shot location fix. Both manual and located results are reported through
 * OnCitySelectedListener.
 */
public class SelectAddressView extends FrameLayout implements AMapLocationListener {

    private LinearLayout llWheel;
    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvArea;
    public AMapLocationClient locationClient;
    /**
     * This is the content view of the window passed to show. It is set before the overlay is added
     * and is used to remove the overlay after the exit animation.
     */
    private ViewGroup parent;
    private OnCitySelectedListener onCitySelectedListener;
    /**
     * These are the wheel positions worked out by initData. updateCities and updateAreas take
     * positions as parameters that shadow these fields.
     */
    private int indexProvince;
    private int indexCity;
    private int indexArea;
    private Context context;
    /**
     * Backs isShown(). It is true from the start of show, even while the list is still loading,
     * and false again after a load failure or dismiss.
     */
    private boolean isShown;

    private NetworkRequest networkRequest;
    /**
     * This is the cached address tree. Once it holds at least one province, show reuses it instead
     * of requesting again.
     */
    private SelectAddressBean selectAddressBean;

    /**
     * Holds the names from the four-argument show, kept only when all three are non-empty. Later
     * show calls reuse them to preselect the wheels.
     */
    private String lastProvince;
    private String lastCity;
    private String lastArea;

    public SelectAddressView(Context context) {
        this(context, null);
    }

    public SelectAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectAddressView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        networkRequest = new NetworkRequest();

        // Match-parent params let the overlay and its dim cover the whole content view it is added
        // to.
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);

        // Inflates the picker layout into this frame. The three wheels and ll_wheel come from it,
        // and only ll_wheel is animated.
        LayoutInflater.from(context).inflate(R.layout.view_select_city, this, true);
        llWheel = (LinearLayout) findViewById(R.id.ll_wheel);
        wvProvince = (WheelView) findViewById(R.id.wv_province);
        wvCity = (WheelView) findViewById(R.id.wv_city);
        wvArea = (WheelView) findViewById(R.id.wv_area);
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new province resets the city wheel to its first entry. The area wheel is
                // rebuilt from the city wheel as read after that reset, so the lower wheels never
                // index into the previous province's lists.
                updateCities(newValue, 0);
                updateAreas(newValue, wvCity.getCurrentItem(), 0);
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A city change keeps the province and resets only the area wheel to its first
                // entry.
                updateAreas(wvProvince.getCurrentItem(), newValue, 0);

            }
        });
        wvArea.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        // Each wheel shows five rows at once.
        wvProvince.setVisibleItems(5);
        wvCity.setVisibleItems(5);
        wvArea.setVisibleItems(5);

        // A click delivered to the overlay itself closes the picker. This is the only call to
        // dismiss, so it is the only way a picked address is reported.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //初始化client
        locationClient = new AMapLocationClient(context.getApplicationContext());
        // Location results arrive in onLocationChanged on this view.
        locationClient.setLocationListener(this);
        //设置定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Uses high accuracy mode with address lookup, a single fix per start, active Wi-Fi
        // scanning and mock locations disabled. With the once option, requestLocation has to be
        // called again for each new fix.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                .Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationClient.setLocationOption(locationOption);
    }

    public void setWheelBackground(int resource) {
        wvProvince.setWheelBackground(resource);
        wvCity.setWheelBackground(resource);
        wvArea.setWheelBackground(resource);
    }

    public void setWheelForeground(int resource) {
        wvProvince.setWheelForeground(resource);
        wvCity.setWheelForeground(resource);
        wvArea.setWheelForeground(resource);
    }

    /**
     * Only hides the area wheel. dismiss still reads its current position and reports an area name
     * and code.
     */
    public void setHideArea(boolean isHideArea) {
        if (isHideArea) {
            wvArea.setVisibility(View.GONE);
        } else {
            wvArea.setVisibility(View.VISIBLE);
        }
    }

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    public void show(Window window, String province, String city, String district) {
        // The saved names are replaced only when all three are given. Otherwise the previous ones,
        // if any, stay and preselect the wheels again.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(district)) {
            lastProvince = province;
            lastCity = city;
            lastArea = district;
        }

        show(window);
    }

    public void show(final Window window) {
        isShown = true;
        KeyboardUtil.hide(window.getCurrentFocus());
        // Dims the window behind the wheels with half-transparent black. dismiss sets the
        // background back to fully transparent.
        setBackgroundColor(Color.parseColor("#80000000"));
        // A missing or empty list triggers a request. The overlay is attached only from the
        // success callback, so a failed request shows nothing and resets isShown.
        if (selectAddressBean == null || selectAddressBean.getCitylist() == null
                || selectAddressBean.getCitylist().size() < 1) {
            networkRequest.get(UrlName.CITY_LIST, null, true, new NetworkCallback<SelectAddressBean>() {
                @Override
                protected void onSuccess(SelectAddressBean response) {
                    selectAddressBean = response;
                    initData();

                    // The overlay goes into the window's content view. The getParent check stops a
                    // second show, made while the overlay is attached, from adding it twice or
                    // replaying the enter animation, though the wheels are still refilled.
                    parent = (ViewGroup) window.findViewById(android.R.id.content);
                    if (SelectAddressView.this.getParent() == null) {
                        parent.addView(SelectAddressView.this);
                        animationShow();
                    }
                }

                @Override
                protected void onFail(int code, String message) {
                    isShown = false;
                }
            });
        } else {
            initData();
            parent = (ViewGroup) window.findViewById(android.R.id.content);
            if (getParent() == null) {
                parent.addView(this);
                animationShow();
            }
        }
    }

    private void dismiss() {
        setBackgroundColor(Color.parseColor("#00000000"));
        isShown = false;
        networkRequest.clear();

        // Reports only when a listener is set and the tree has entries. The wheel positions index
        // straight into the cached lists at each level.
        if (onCitySelectedListener != null && selectAddressBean != null
                && selectAddressBean.getCitylist() != null
                && selectAddressBean.getCitylist().size() > 0) {
            int provincePosition = wvProvince.getCurrentItem();
            SelectAddressBean.CitylistBean provinceBean = selectAddressBean.getCitylist()
                    .get(provincePosition);
            String province = provinceBean.getP().getName();
            String provinceCode = provinceBean.getP().getCode();
            int cityPosition = wvCity.getCurrentItem();
            SelectAddressBean.CitylistBean.CBean cityBean = provinceBean.getC().get
                    (cityPosition);
            String city = cityBean.getN().getName();
            String cityCode = cityBean.getN().getCode();
            int areaPosition = wvArea.getCurrentItem();
            SelectAddressBean.CitylistBean.CBean.ABean areaBean = cityBean.getA()
                    .get(areaPosition);
            String area = areaBean.getName();
            String areaCode = areaBean.getCode();

            // The bean carries only names and one ad code. Fields such as country, coordinates and
            // street are left unset here, unlike the located result.
            AMapLocationBean locationBean = new AMapLocationBean();
            locationBean.setProvince(province);
            locationBean.setCity(city);
            locationBean.setDistrict(area);
            // The code checks run from province to area, so the most specific non-empty code wins.
            // For example, province code "P", an empty city code and area code "A" give "A"; with
            // only a province code, that one is kept.
            if (!TextUtils.isEmpty(provinceCode)) {
                locationBean.setAdCode(provinceCode);
            }
            if (!TextUtils.isEmpty(cityCode)) {
                locationBean.setAdCode(cityCode);
            }
            if (!TextUtils.isEmpty(areaCode)) {
                locationBean.setAdCode(areaCode);
            }
            onCitySelectedListener.onLocateSuc(locationBean);
        }

        // The overlay stays attached until the exit animation ends, and removal happens there.
        animationDismiss();
    }

    private void animationShow() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
        llWheel.startAnimation(animation);
    }

    private void animationDismiss() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.out_to_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the overlay from the parent stored by show. This is the only place it is
                // detached.
                parent.removeView(SelectAddressView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llWheel.startAnimation(animation);
    }

    /**
     * Resolves the saved names to wheel indices, then fills all three wheels. The lookups must run
     * in this order because each list comes from the entry picked one level up. A name that is not
     * found leaves its index at 0.
     */
    private void initData() {
        if (selectAddressBean == null || selectAddressBean.getCitylist() == null) return;
        if (!TextUtils.isEmpty(lastProvince) && !TextUtils.isEmpty(lastCity)
                && !TextUtils.isEmpty(lastArea)) {
            // All three indices restart at 0, so a name missing from the new tree does not keep an
            // index from an earlier show.
            indexProvince = indexCity = indexArea = 0;
            for (int i = 0; i < selectAddressBean.getCitylist().size(); i++) {
                if (TextUtils.equals(lastProvince, selectAddressBean.getCitylist().get(i).getP().getName())) {
                    indexProvince = i;
                    break;
                }
            }
            List<SelectAddressBean.CitylistBean.CBean> cities = selectAddressBean
                    .getCitylist().get(indexProvince).getC();
            for (int i = 0; i < cities.size(); i++) {
                if (TextUtils.equals(lastCity, cities.get(i).getN().getName())) {
                    indexCity = i;
                    break;
                }
            }
            List<SelectAddressBean.CitylistBean.CBean.ABean> areas = cities.get
                    (indexCity).getA();
            for (int i = 0; i < areas.size(); i++) {
                if (TextUtils.equals(lastArea, areas.get(i).getName())) {
                    indexArea = i;
                    break;
                }
            }
        } else {
            indexProvince = 0;
            indexCity = 0;
            indexArea = 0;
        }
        List<String> provinceNames = new ArrayList<>();
        for (SelectAddressBean.CitylistBean bean : selectAddressBean.getCitylist()) {
            provinceNames.add(bean.getP().getName());
        }

        // The province wheel is filled first. The city and area wheels are then filled from the
        // computed indices, not from positions read back from the wheels.
        wvProvince.setViewAdapter(new ArrayWheelAdapter<>(getContext(),
                provinceNames.toArray()));
        wvProvince.setCurrentItem(indexProvince);
        updateCities(indexProvince, indexCity);
        updateAreas(indexProvince, indexCity, indexArea);
    }

    /**
     * Rebuilds the city wheel from the cities of the given province and selects indexCity, which
     * must lie within that list.
     */
    private void updateCities(int indexProvince, int indexCity) {
        List<SelectAddressBean.CitylistBean.CBean> cities = selectAddressBean.getCitylist()
                .get(indexProvince).getC();
        List<String> cityNames = new ArrayList<>();
        for (SelectAddressBean.CitylistBean.CBean bean : cities) {
            cityNames.add(bean.getN().getName());
        }
        wvCity.setViewAdapter(new ArrayWheelAdapter<>(getContext(),
                cityNames.toArray()));
        wvCity.setCurrentItem(indexCity);
    }

    /**
     * Rebuilds the area wheel for the given province and city. Both indices must be valid in the
     * cached tree, and indexArea must lie within the area list.
     */
    private void updateAreas(int indexProvince, int indexCity, int indexArea) {
        List<SelectAddressBean.CitylistBean.CBean.ABean> areas = selectAddressBean.getCitylist()
                .get(indexProvince).getC().get(indexCity).getA();
        List<String> areaNames = new ArrayList<>();
        for (SelectAddressBean.CitylistBean.CBean.ABean bean : areas) {
            areaNames.add(bean.getName());
        }
        wvArea.setViewAdapter(new ArrayWheelAdapter<>(context, areaNames.toArray()));
        wvArea.setCurrentItem(indexArea);
    }

    /**
     * Overrides View.isShown. It reports the picker's own flag, not whether the view is attached
     * and visible.
     */
    @Override
    public boolean isShown() {
        return isShown;
    }

    public void requestLocation() {
        // Starts the client. The result comes back through onLocationChanged.
        locationClient.startLocation();
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // Releases the client created in the constructor. Nothing here creates a new client, and
        // requestLocation and stopLocation act on that same instance.
        locationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // On success, every address and position field of the fix is copied into the bean and
        // handed to onLocateSuc. Any other error code is logged and passed to onLocateFail with
        // its message.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if (onCitySelectedListener != null) {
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

                onCitySelectedListener.onLocateSuc(locationBean);
            }

        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            Logger.i(String.format("code: %d msg:%s", aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()));
            if (onCitySelectedListener != null) {
                onCitySelectedListener.onLocateFail(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * onLocateSuc receives both the address picked in dismiss and a located fix. onLocateFail is
     * called only for location errors.
     */
    public interface OnCitySelectedListener {
        void onLocateSuc(AMapLocationBean locationBean);

        void onLocateFail(int code, String msg);
    }

    /**
     * Holds the address tree from the CITY_LIST request. Each citylist entry has p, whose name
     * fills the province wheel, and a list c. Each c entry has n, whose name fills the city wheel,
     * and a list a, whose names fill the area wheel. The name and code at each level feed the bean
     * built in dismiss.
     */
    public static class SelectAddressBean {
        private List<CitylistBean> citylist;

        public List<CitylistBean> getCitylist() {
            return citylist;
        }

        public void setCitylist(List<CitylistBean> citylist) {
            this.citylist = citylist;
        }

        public static class CitylistBean {
            private List<CBean> c;
            private PBean p;

            public PBean getP() {
                return p;
            }

            public void setP(PBean p) {
                this.p = p;
            }

            public List<CBean> getC() {
                return c;
            }

            public void setC(List<CBean> c) {
                this.c = c;
            }

            public static class CBean {
                private NBean n;
                private List<ABean> a;

                public NBean getN() {
                    return n;
                }

                public void setN(NBean n) {
                    this.n = n;
                }

                public List<ABean> getA() {
                    return a;
                }

                public void setA(List<ABean> a) {
                    this.a = a;
                }

                public static class NBean {
                    private String name;
                    private String code;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }
                }

                public static class ABean {
                    private String name;
                    private String code;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }
                }
            }

            public static class PBean {
                private String name;
                private String code;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }
            }
        }
    }
}
