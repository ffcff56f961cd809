/*
 * Holds one page of goods together with the paging values and the per-status counts.
 * CategoryGoodsItemFragment keeps only first pages and passes the three counts to its activity's
 * title. In each row, checked is the only value the app changes.
 */
package com.renvatra.flylamp.goodsManage.categorygoods.categorygoodsitem;

import java.util.List;

/**
 * One page of the goods of one category and sale status, with the counts of each status.
 */
public class CategoryGoodsItemBean {
    private boolean isEnd;
    private String wp;
    /**
     * The counts are strings, and they are read only when a first page arrives, never from an
     * appended page.
     */
    private ItemCountBean itemCount;
    private List<ListBean> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public ItemCountBean getItemCount() {
        return itemCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ItemCountBean {
        private String onSale;
        private String sellOut;
        private String offSale;

        public String getOnSale() {
            return onSale;
        }

        public String getSellOut() {
            return sellOut;
        }

        public String getOffSale() {
            return offSale;
        }
    }

    public static class ListBean {
        private String itemId;
        private String title;
        private String image;
        private String ar;
        private String price;
        private String quantity;
        private String sales;
        private String link;
        /**
         * This is the only field with a setter. It holds the row's selection for batch actions, so
         * it is changed here and not in a separate set.
         */
        private boolean checked;

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getAr() {
            return ar;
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

        public String getLink() {
            return link;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
