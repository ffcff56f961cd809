/*
 * Holds one page of the followed platforms, each with id, name, description, logo and icon. It
 * also carries the instruction and shop links and the isEnd and wp paging pair.
 */
package com.renvatra.flylamp.platform.home;

import java.util.List;

/**
 * Followed platforms (platform/index), one page.
 */
public class PlatformHomeBean {

    private boolean isEnd;
    private String wp;
    private List<ListBean> list;
    private String instructionLink;
    private String shopLink;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getInstructionLink() {
        return instructionLink;
    }

    public String getShopLink() {
        return shopLink;
    }

    /**
     * A followed platform; platform is its id.
     */
    public static class ListBean {

        /**
         * The id field is named platform here but platformId in PlatformMoreBean, so code moving
         * ids between the two beans must map the names.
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
