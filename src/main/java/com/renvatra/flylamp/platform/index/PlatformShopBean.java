/*
 * Holds everything the platform home shows: the shop name, share data for DialogShareFragment, the
 * function entries, a config value, three figures and the platform's own info. turnover, order and
 * pageView share FigureBean, so each has the same today, yesterday, title and link fields.
 * ModulesBean entries add a badge count and an action that decides between the link and the share
 * dialog.
 */
package com.renvatra.flylamp.platform.index;

import com.renvatra.flylamp.widgets.DialogShareFragment;
import java.util.List;

/**
 * Platform home (index/index).
 */
public class PlatformShopBean {

    private String shopName;
    private DialogShareFragment.ShareInfo share;
    private List<ModulesBean> modules;
    private ConfigBean config;
    private FigureBean turnover;
    private FigureBean order;
    private FigureBean pageView;
    private PlatformInfoBean platformInfo;

    public String getShopName() {
        return shopName;
    }

    public DialogShareFragment.ShareInfo getShare() {
        return share;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public FigureBean getTurnover() {
        return turnover;
    }

    public FigureBean getOrder() {
        return order;
    }

    public FigureBean getPageView() {
        return pageView;
    }

    public PlatformInfoBean getPlatformInfo() {
        return platformInfo;
    }

    /**
     * A function entry; action "invite" opens the share dialog instead of the link.
     */
    public static class ModulesBean {

        /**
         * badge is a primitive int, so it reads 0 when never set and can't be null.
         */
        private int badge;
        private String image;
        private String name;
        private String action;
        private String link;

        public int getBadge() {
            return badge;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getAction() {
            return action;
        }

        public String getLink() {
            return link;
        }
    }

    public static class ConfigBean {

        /**
         * The range is kept as received text, and nothing in the class parses it.
         */
        private String distributionItemRange;

        public String getDistributionItemRange() {
            return distributionItemRange;
        }
    }

    /**
     * One figure of today and yesterday, with the link of its details.
     */
    public static class FigureBean {

        /**
         * today and yesterday are strings, so values keep their formatting and are not compared or
         * computed here.
         */
        private String today;
        private String yesterday;
        private String link;
        private String title;

        public String getToday() {
            return today;
        }

        public String getYesterday() {
            return yesterday;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Only this bean has platform info. ShopHomeBean has the same other fields but no
     * platformInfo, and adds shopLink and instructionLink instead.
     */
    public static class PlatformInfoBean {

        private String logo;
        private String icon;
        private String name;
        private String systemDesc;

        public String getLogo() {
            return logo;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getSystemDesc() {
            return systemDesc;
        }
    }
}
