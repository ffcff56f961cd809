/*
 * Holds one page of platforms matching a keyword, each with id, name, description, logo and icon,
 * plus the isEnd and wp paging pair.
 */
package com.renvatra.flylamp.platform.search;

import java.util.List;

/**
 * Platforms matching the keyword (platform/index), one page.
 */
public class PlatformSearchBean {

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
     * A platform found; platform is its id.
     */
    public static class ListBean {

        /**
         * Like PlatformHomeBean, it names the id platform rather than platformId.
         */
        private String platform;
        private String name;
        private String desc;
        private String logo;
        private String icon;

        public String getPlatform() {
            return platform;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getLogo() {
            return logo;
        }

        public String getIcon() {
            return icon;
        }
    }
}
