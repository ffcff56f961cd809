/*
 * Holds one page of goods offered for adding to a category, with paging values. isSelected marks
 * the goods already chosen, and it is the only value in each row with a setter, so it can be
 * toggled locally.
 */
package com.renvatra.flylamp.goodsManage.choosecategorygoods;

import java.util.List;

/**
 * One page of the shop's goods to choose from for a category; isSelected tells which are in it.
 */
public class CategoryGoodsBean {
    private List<ListBean> list;
    /**
     * Passed through unchanged; this bean gives it no meaning.
     */
    private String wp;
    /**
     * Read through isIsEnd, a name that follows the field name, not the usual is-prefix form.
     */
    private boolean isEnd;

    public List<ListBean> getList() {
        return list;
    }

    public String getWp() {
        return wp;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public static class ListBean {
        /**
         * Toggling this changes the choice held in memory only; sending it anywhere is up to the
         * caller.
         */
        private boolean isSelected;
        private String itemId;
        private String ar;
        private String image;
        private String title;
        private String price;
        private String quantity;
        private String sales;

        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public String getItemId() {
            return itemId;
        }

        public String getAr() {
            return ar;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSales() {
            return sales;
        }
    }
}
