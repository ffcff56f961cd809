/*
 * Keeps every value as text, gender included, and has only getters, so the page reads the data as
 * received. The four link fields are plain strings, not parsed URIs.
 */
package com.renvatra.flylamp.mine.home;

/**
 * @desc 我的：头像、昵称、账号、性别("1"男 "2"女)、当前店铺，以及客服、关于、协议、会员充值链接
 */
public class TabMineBean {

    private String avatar;
    private String nickName;
    private String account;
    /**
     * gender must be compared as the string "1" or "2", not as a number.
     */
    private String gender;
    private String shopName;
    private String supportLink;
    private String aboutLink;
    private String protocolLink;
    private String vipLink;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }

    public String getGender() {
        return gender;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSupportLink() {
        return supportLink;
    }

    public String getAboutLink() {
        return aboutLink;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public String getVipLink() {
        return vipLink;
    }
}
