/*
 * Holds one page of the current user's shops, each with logo, id, name, description and a selected
 * flag. It also carries the isEnd and wp paging pair that StatisticsBean has, which the statistics
 * presenter stores and sends back as the wp parameter for the next page.
 */
package com.renvatra.flylamp.mine.switchShop;

import java.util.List;

/**
 * @desc 当前用户的店铺，一页：{"list":[{"logo","shopId","name","desc","selected"}],"wp","isEnd"}
 */
public class SwitchShopBean {

    private List<ListBean> list;
    private String wp;
    private boolean isEnd;

    public List<ListBean> getList() {
        return list;
    }

    public String getWp() {
        return wp;
    }

    /**
     * The getter is named isEnd here, while the other page beans use isIsEnd for the same field.
     */
    public boolean isEnd() {
        return isEnd;
    }

    public static class ListBean {
        private String logo;
        private String shopId;
        private String name;
        private String desc;
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }
    }
}
