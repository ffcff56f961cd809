/*
 * Plain holder for the shop revenue response, with one getter and setter pair per amount. Amounts
 * stay strings and are displayed or forwarded exactly as received, with no parsing.
 */
package com.renvatra.flylamp.assets.shoprevenue;

public class ShopRevenueBean {

    /**
     * ShopRevenueActivity both displays this value and forwards it as the cashMoney query
     * parameter of the withdrawal route.
     */
    private String withdrawAmount;//实际可提现
    private String disableAmount;
    private String settledAmount;
    private String unsettledAmount;
    /**
     * Shown by ShopRevenueActivity in the view it calls unsettled.
     */
    private String withdrawingAmount;//待提现
    /**
     * Shown by ShopRevenueActivity in the view it calls settled.
     */
    private String withdrawnAmount;//已提现

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getDisableAmount() {
        return disableAmount;
    }

    public void setDisableAmount(String disableAmount) {
        this.disableAmount = disableAmount;
    }

    public String getSettledAmount() {
        return settledAmount;
    }

    public void setSettledAmount(String settledAmount) {
        this.settledAmount = settledAmount;
    }

    public String getUnsettledAmount() {
        return unsettledAmount;
    }

    public void setUnsettledAmount(String unsettledAmount) {
        this.unsettledAmount = unsettledAmount;
    }

    public String getWithdrawingAmount() {
        return withdrawingAmount;
    }

    public void setWithdrawingAmount(String withdrawingAmount) {
        this.withdrawingAmount = withdrawingAmount;
    }

    public String getWithdrawnAmount() {
        return withdrawnAmount;
    }

    public void setWithdrawnAmount(String withdrawnAmount) {
        this.withdrawnAmount = withdrawnAmount;
    }
}
