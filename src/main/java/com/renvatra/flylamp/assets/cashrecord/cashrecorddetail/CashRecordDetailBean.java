/*
 * Carries the strings of a single withdrawal's detail view, each read through a getter with no
 * setter.
 */
package com.renvatra.flylamp.assets.cashrecord.cashrecorddetail;

/**
 * One withdrawal, as the detail screen shows it.
 */
public class CashRecordDetailBean {

    private String amount;
    private String method;
    private String status;
    private String time;
    private String account;

    public String getAmount() {
        return amount;
    }

    public String getMethod() {
        return method;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getAccount() {
        return account;
    }
}
