/*
 * Holds one page of revenue rows of one kind, each with time, amount and earning, plus sales
 * volume and profit sums and the isEnd and wp paging pair.
 */
package com.renvatra.flylamp.statistics.revenue;

import java.util.List;

/**
 * Revenue rows of one kind (distribute_earnings[/self|/distribute]), one page, with the sums.
 */
public class StatisticsRevenueBean {

    private boolean isEnd;
    private String wp;
    private List<ListBean> list;
    /**
     * The sums are strings beside the list and are not computed from its rows here.
     */
    private String salesVolume;
    private String profit;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public String getProfit() {
        return profit;
    }

    public static class ListBean {

        private String time;
        private String amount;
        private String earning;

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getEarning() {
            return earning;
        }
    }
}
