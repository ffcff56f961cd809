/*
 * Holds one page of a platform's goods, each with image, title, price, quantity, sales and link,
 * plus the isEnd and wp paging pair that StatisticsBean also carries.
 */
package com.renvatra.flylamp.platform.detail;

import java.util.List;

/**
 * Goods of a platform (platform_item/item), one page.
 */
public class PlatformDetailBean {

    private boolean isEnd;
    private String wp;
    private List<ListBean> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String image;
        private String title;
        /**
         * price, quantity and sales are strings, so any formatting arrives with them and nothing
         * here compares or adds them.
         */
        private String price;
        private String quantity;
        private String sales;
        private String link;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSales() {
            return sales;
        }

        public String getLink() {
            return link;
        }
    }
}
