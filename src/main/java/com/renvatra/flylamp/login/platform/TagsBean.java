/*
 * Holds the interest tags. isSelected is the only field with a setter, so a screen can switch a
 * tag on or off in place while tagId, name and editable stay as received.
 */
package com.renvatra.flylamp.login.platform;

import java.util.List;

/**
 * @desc 兴趣标签列表：{"list":[{"tagId","name","isSelected","editable"}]}
 */
public class TagsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String tagId;
        private String name;
        /**
         * As a Java boolean field, isSelected is false until something sets it.
         */
        private boolean isSelected;
        private boolean editable;

        public String getTagId() {
            return tagId;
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

        public boolean isEditable() {
            return editable;
        }
    }
}
