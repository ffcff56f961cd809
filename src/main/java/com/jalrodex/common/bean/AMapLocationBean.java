/*
 * Plain data holder for a location or a picked address. It covers administrative areas and codes,
 * street details, coordinates, an error code with its text, and a few fix details. There is no
 * logic: every field has a matching getter and setter, with no checks on the values. Fields that
 * were never set keep Java defaults. Strings are null, latitude and longitude are 0.0, errorCode,
 * satellites and locationType are 0, and offset is false. A caller therefore cannot tell an unset
 * coordinate from a real 0.0, or an unset errorCode from 0, without other information.
 */
package com.jalrodex.common.bean;

/**
 * @desc 定位结果（或地址选择结果）
 */
public class AMapLocationBean {

    private String country;
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String address;
    private String adCode;
    /**
     * Latitude and longitude are stored as given, with no range check or conversion.
     */
    private double latitude;
    private double longitude;
    /**
     * errorCode and errorInfo are carried as given. Nothing here reads them or decides on their
     * meaning.
     */
    private int errorCode;
    private String errorInfo;
    private String street;
    private String streetNum;
    private int satellites;
    private String aoiName;
    private int locationType;
    private String locationDetail;
    /**
     * False unless set.
     */
    private boolean offset;
    private String poiName;
    private String road;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public boolean isOffset() {
        return offset;
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }
}
