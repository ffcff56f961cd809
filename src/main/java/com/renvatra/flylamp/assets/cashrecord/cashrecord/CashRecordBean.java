/*
 * Holds one page of withdrawal rows beside the paging fields isEnd and wp. Every field is private
 * with a getter and no setter, so the rest of the code only reads it.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecord;

import java.util.List;

/**
 * One page of the withdrawal history.
 */
public class CashRecordBean {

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

    /**
     * One withdrawal; link opens its detail.
     */
    public static class ListBean {

        private String title;
        private String time;
        /**
         * Amount, time and status are strings, so any formatting or wording comes with the data
         * and is not computed here.
         */
        private String amount;
        private String status;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getLink() {
            return link;
        }
    }
}
