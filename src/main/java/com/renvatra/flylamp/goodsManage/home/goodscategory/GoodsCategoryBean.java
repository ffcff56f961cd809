/*
 * Holds a parsed list of goods categories. Each ListBean pairs a groupId and a name with
 * itemCount, which is kept as text, not a number. The classes have only getters, so nothing in
 * them writes a field.
 */
package com.renvatra.flylamp.goodsManage.home.goodscategory;

import java.util.List;

/**
 * The shop's goods categories with the number of goods in each.
 */
public class GoodsCategoryBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String groupId;
        private String name;
        private String itemCount;

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getItemCount() {
            return itemCount;
        }
    }
}
