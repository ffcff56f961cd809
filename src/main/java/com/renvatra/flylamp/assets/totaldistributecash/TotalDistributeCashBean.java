/*
 * Holds a page of processed withdrawals beside one overall amount and the paging fields isEnd and
 * wp. Each row keeps the account it went to, a ready-made status text and a list of image strings.
 */
package com.renvatra.flylamp.assets.totaldistributecash;

import java.util.List;

/**
 * One page of processed withdrawals; amount is the total withdrawn.
 */
public class TotalDistributeCashBean {

    /**
     * Kept apart from the rows; this class does not sum the per-row amounts into it.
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
     * A processed withdrawal; accountType "1" Alipay, "2" WeChat, "3" bank card.
     */
    public static class ListBean {

        private String accountType;
        private String desc;
        private String time;
        /**
         * Any number of image strings for one withdrawal, as a list rather than a single value.
         */
        private List<String> images;
        private String accountName;
        private String accountNumber;
        private String bankName;
        /**
         * Display text only; unlike the order rows there is no status code beside it to compare
         * against.
         */
        private String statusDesc;
        private String amount;

        public String getAccountType() {
            return accountType;
        }

        public String getDesc() {
            return desc;
        }

        public String getTime() {
            return time;
        }

        public List<String> getImages() {
            return images;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getAmount() {
            return amount;
        }
    }
}
