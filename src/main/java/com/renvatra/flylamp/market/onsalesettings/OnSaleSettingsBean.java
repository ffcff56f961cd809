/*
 * Holds an item to put on sale or edit. Only four values have setters: the chosen groupIds, the
 * goods type, and each SKU's sale price and profit. Everything else stays as received. skus pairs
 * one ratio with the whole SKU list.
 */
package com.renvatra.flylamp.market.onsalesettings;

import java.util.List;

/**
 * An item to put on sale or edit: its info, its categories, the distribution policy and its SKUs
 * with the profit ratio.
 */
public class OnSaleSettingsBean {
    private ItemInfoBean itemInfo;
    private List<String> groupIds;
    private SkusBean skus;
    private List<PolicyBean> policy;

    public ItemInfoBean getItemInfo() {
        return itemInfo;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * bean.
     */
    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public SkusBean getSkus() {
        return skus;
    }

    public List<PolicyBean> getPolicy() {
        return policy;
    }

    public static class ItemInfoBean {
        private String itemId;
        private String goodsType;
        private CoverImageBean coverImage;
        private String title;
        private String desc;

        public String getItemId() {
            return itemId;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public CoverImageBean getCoverImage() {
            return coverImage;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class CoverImageBean {
        private String ar;
        private List<String> src;

        public String getAr() {
            return ar;
        }

        public List<String> getSrc() {
            return src;
        }
    }

    public static class PolicyBean {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class SkusBean {
        /**
         * ratio is a single value for the whole SKU list, not one per SKU.
         */
        private double ratio;
        private List<ListBean> list;

        public double getRatio() {
            return ratio;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String skuId;
            /**
             * salePrice has both a getter and a setter, while price has only a getter, so
             * salePrice is the price a screen can change.
             */
            private String salePrice;
            /**
             * profit has a setter but no getter, so it can be written here but not read back
             * through this class.
             */
            private String profit;
            private String price;
            private String spec;
            private String quantity;

            public String getSkuId() {
                return skuId;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public String getPrice() {
                return price;
            }

            public String getSpec() {
                return spec;
            }

            public String getQuantity() {
                return quantity;
            }
        }
    }
}
