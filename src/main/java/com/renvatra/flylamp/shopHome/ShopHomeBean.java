/*
 * Holds everything the shop home shows: shop and instruction links, the shop name, share data for
 * DialogShareFragment, function entries, a config value and three figures. turnover, order and
 * pageView share FigureBean, so each has the same today, yesterday, title and link fields.
 * ModulesBean entries add a badge count and an action that decides between the link and the share
 * dialog.
 */
package com.renvatra.flylamp.shopHome;

import com.renvatra.flylamp.widgets.DialogShareFragment;
import java.util.List;

/**
 * Shop home (index).
 */
public class ShopHomeBean {

    private String shopLink;
    private String shopName;
    private String instructionLink;
    private DialogShareFragment.ShareInfo share;
    private List<ModulesBean> modules;
    private ConfigBean config;
    private FigureBean turnover;
    private FigureBean order;
    private FigureBean pageView;

    public String getShopLink() {
        return shopLink;
    }

    public String getShopName() {
        return shopName;
    }

    public String getInstructionLink() {
        return instructionLink;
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

    /**
     * A function entry; action "invite" opens the share dialog instead of the link.
     */
    public static class ModulesBean {

        /**
         * badge is a primitive int, so it reads 0 when never set.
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
         * The range is kept as received text, and nothing here parses it.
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
         * today and yesterday are strings, so values keep their formatting and are not computed
         * here.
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
}
