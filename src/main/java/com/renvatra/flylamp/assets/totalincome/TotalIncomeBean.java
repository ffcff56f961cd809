/*
 * Holds a page of income or refund rows with their overall total and the paging fields isEnd and
 * wp, all read through getters only.
 */
package com.renvatra.flylamp.assets.totalincome;

import java.util.List;

/**
 * One page of incomes or refunds; amount is their total.
 */
public class TotalIncomeBean {

    /**
     * The total is a separate string, not derived from the row amounts by this class.
     */
    private String amount;
    private boolean isEnd;
    private String wp;
    private List<ListBean> list;

    public String getAmount() {
        return amount;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One row: icon and name to show, its time and amount as strings, and a link string.
     */
    public static class ListBean {

        private String icon;
        private String name;
        private String time;
        private String amount;
        private String link;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getLink() {
            return link;
        }
    }
}
