/*
 * Holds one page of shops for a phone number, and wp with isEnd describe paging. Its flag getter
 * is named isEnd(), not isIsEnd() as in the group-buying and coupon beans. The class has no
 * setters.
 */
package com.renvatra.flylamp.login.platform;

import java.util.List;

/**
 * @desc 手机号名下的店铺，一页：{"list":[{"logo","shopId","name","desc"}],"wp","isEnd"}
 */
public class PlatformBean {

    private List<ListBean> list;
    private String wp;
    private boolean isEnd;

    public List<ListBean> getList() {
        return list;
    }

    public String getWp() {
        return wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public static class ListBean {
        private String logo;
        private String shopId;
        private String name;
        private String desc;

        public String getLogo() {
            return logo;
        }

        public String getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
