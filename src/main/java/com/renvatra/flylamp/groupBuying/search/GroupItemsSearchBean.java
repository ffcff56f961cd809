/*
 * Holds one page of group-buying activities found by a search. list carries the entries, and isEnd
 * with wp describe paging. Its entries have the same fields as those of GroupItemsBean, but there
 * is no shopId or selectShop.
 */
package com.renvatra.flylamp.groupBuying.search;

import java.util.List;

/**
 * One page of the group-buying activities found by a search.
 */
public class GroupItemsSearchBean {
    private List<ListBean> list;
    private boolean isEnd;
    private String wp;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public static class ListBean {
        private String activityId;
        /**
         * ar is a double, as in GroupItemsBean, while price and pinQuantity stay as text.
         */
        private double ar;
        private String cover;
        private String title;
        private String price;
        private String pinQuantity;
        private String link;

        public String getActivityId() {
            return activityId;
        }

        public double getAr() {
            return ar;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getPinQuantity() {
            return pinQuantity;
        }

        public String getLink() {
            return link;
        }
    }
}
