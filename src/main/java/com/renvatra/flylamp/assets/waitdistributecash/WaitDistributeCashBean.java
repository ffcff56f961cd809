/*
 * Holds a page of pending withdrawals with their overall total and the paging fields isEnd and wp.
 * Each row carries the target account's type, holder, number and bank name as strings.
 */
package com.renvatra.flylamp.assets.waitdistributecash;

import java.util.List;

/**
 * One page of pending withdrawals; amount is their total.
 */
public class WaitDistributeCashBean {

    /**
     * Separate from the row amounts; nothing here adds them up.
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
     * A pending withdrawal; accountType "1" Alipay, "2" WeChat, "3" bank card.
     */
    public static class ListBean {

        private String accountType;
        private String amount;
        private String accountName;
        private String accountNumber;
        private String time;
        /**
         * Sits beside accountType in every row, whatever the type.
         */
        private String bankName;

        public String getAccountType() {
            return accountType;
        }

        public String getAmount() {
            return amount;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getTime() {
            return time;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
