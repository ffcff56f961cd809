/*
 * Holds one page of the distributor ranking, each row with name, description, avatar and icon. It
 * also carries the user's own ranking and the isEnd and wp paging pair.
 */
package com.renvatra.flylamp.rank;

import java.util.List;

/**
 * Distributor ranking of a day or month (distribute_rank/day|month), one page.
 */
public class RankListBean {

    private boolean isEnd;
    private String wp;
    /**
     * ownRanking is a single string beside the list, not part of any row.
     */
    private String ownRanking;
    private List<ListBean> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public String getOwnRanking() {
        return ownRanking;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String desc;
        private String avatar;
        private String icon;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIcon() {
            return icon;
        }
    }
}
