package com.renvatra.flylamp.market.home;

import java.util.List;

/**
 * The market's categories: a tab name and the value its page sends as categoryId.
 */
public class TabMarketBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
