/*
 * Holds one page of goods in a market category, together with the sort options shown above them.
 * sifts is a list of groups, and each group has options that carry desc, value and a selected
 * flag. list holds the goods, and wp with isEnd describe paging. Apart from the flags, every value
 * is text.
 */
package com.renvatra.flylamp.market.home.subcategory;

import java.util.List;

/**
 * One page of a market category's goods, with the sort options (sifts).
 */
public class SubCategoryBean {
    private String wp;
    private boolean isEnd;
    private List<SiftsBean> sifts;
    private List<ListBean> list;

    public String getWp() {
        return wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public List<SiftsBean> getSifts() {
        return sifts;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class SiftsBean {
        private List<OptionsBean> options;

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * Options sit two levels down: first the sifts list, then each SiftsBean's options.
         */
        public static class OptionsBean {
            private String desc;
            private String value;
            private boolean selected;

            public String getDesc() {
                return desc;
            }

            public String getValue() {
                return value;
            }

            public boolean isSelected() {
                return selected;
            }
        }
    }

    public static class ListBean {
        private String itemId;
        /**
         * ar is a String here, unlike the double used in the group-buying beans.
         */
        private String ar;
        private String image;
        private String title;
        private String desc;
        private String profit;
        private String price;
        /**
         * isDistributed is text, not a boolean, so reading it means comparing string values.
         */
        private String isDistributed;
        private String link;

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

        public String getDesc() {
            return desc;
        }

        public String getProfit() {
            return profit;
        }

        public String getPrice() {
            return price;
        }

        public String getIsDistributed() {
            return isDistributed;
        }

        public String getLink() {
            return link;
        }
    }
}
