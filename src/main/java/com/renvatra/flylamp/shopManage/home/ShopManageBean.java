/*
 * Holds the current shop's editable profile and its share data, read through getters only.
 * Location comes both as province, city and district names and as a districtCode.
 */
package com.renvatra.flylamp.shopManage.home;

import com.renvatra.flylamp.widgets.DialogShareFragment;

/**
 * The current shop's profile: name, logo, description, contacts, location, link and share.
 */
public class ShopManageBean {
    private String name;
    private String desc;
    private String serviceQq;
    private String contactQq;
    private String contactName;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * districtCode sits beside the district name, so a change to the location has to keep both in
     * step.
     */
    private String districtCode;
    private String logo;
    private String business;
    private String shopLink;
    /**
     * Share data for DialogShareFragment, read together with shopLink.
     */
    private DialogShareFragment.ShareInfo share;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    public String getContactQq() {
        return contactQq;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getLogo() {
        return logo;
    }

    public String getBusiness() {
        return business;
    }

    public String getShopLink() {
        return shopLink;
    }

    public DialogShareFragment.ShareInfo getShare() {
        return share;
    }
}
