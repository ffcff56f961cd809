/*
 * Holds one page of selectable shops along with the current shop's name, a showClean flag and the
 * paging fields; all fields are read through getters only.
 */
package com.renvatra.flylamp.chooseShop;

import java.util.List;

/**
 * @desc 可选店铺，一页：{"list":[{"shopId","logo","name","desc","distance"}],"shopInfo":{"name"},"showClean","wp","isEnd"}
 */
public class Bean {

    private List<ListBean> list;
    /**
     * Carries only a name.
     */
    private ShopInfoBean shopInfo;
    private boolean showClean;
    private String wp;
    private boolean isEnd;

    public List<ListBean> getList() {
        return list;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfo;
    }

    public boolean isShowClean() {
        return showClean;
    }

    public String getWp() {
        return wp;
    }

    /**
     * Unlike the other page beans, this getter is named isEnd rather than isIsEnd.
     */
    public boolean isEnd() {
        return isEnd;
    }

    public static class ShopInfoBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class ListBean {
        private String shopId;
        private String logo;
        private String name;
        private String desc;
        /**
         * Distance is ready-to-show text, not a number, so it cannot be compared numerically
         * without parsing.
         */
        private String distance;

        public String getShopId() {
            return shopId;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getDistance() {
            return distance;
        }
    }
}
