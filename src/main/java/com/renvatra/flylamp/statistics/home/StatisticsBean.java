package com.renvatra.flylamp.statistics.home;

import java.util.List;

/**
 * Statistics of one tab (distribute_metrics/visitor|orders|earnings): figures and dated values, one page.
 */
public class StatisticsBean {

    private boolean isEnd;
    private String wp;
    private List<FigureBean> figures;
    private List<ListBean> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<FigureBean> getFigures() {
        return figures;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A figure of the period, e.g. 累计访客.
     */
    public static class FigureBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The value of one day (the date is an x value).
     */
    public static class ListBean {

        private String date;
        private String value;

        public String getDate() {
            return date;
        }

        public String getValue() {
            return value;
        }
    }
}
