/*
 * Holds the shop's function entries, each with image, name, link and an int badge.
 */
package com.renvatra.flylamp.shop;

import java.util.List;

/**
 * @desc 店铺功能模块：{"modules":[{"image","name","link","badge"}]}
 */
public class ShopBean {

    private List<ModulesBean> modules;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public static class ModulesBean {
        private String image;
        private String name;
        private String link;
        /**
         * A primitive int, so an entry without a badge reads 0.
         */
        private int badge;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public int getBadge() {
            return badge;
        }
    }
}
