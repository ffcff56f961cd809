/*
 * Holds the shop's goods categories for one item. isSelected is the only field with a setter, so a
 * screen can tick or untick a category in place while groupId and name stay as received.
 */
package com.renvatra.flylamp.market.categorysettings;

import java.util.List;

/**
 * The shop's goods categories; isSelected marks those the item is in.
 */
public class CategorySettingsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String groupId;
        private String name;
        /**
         * As a Java boolean field, isSelected is false until something sets it.
         */
        private boolean isSelected;

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
