/*
 * Holds one page of a shop's new media feed: tag filters, a tip line split into coloured pieces,
 * the shop name, the instruction link and the articles, plus the isEnd and wp paging pair. Nested
 * types carry the tags, tip pieces and articles, and every field is exposed through getters only.
 */
package com.renvatra.flylamp.newmedia.home;

import java.util.List;

/**
 * New media feed of the shop (media/list), one page.
 */
public class NewMediaBean {

    private boolean isEnd;
    private String wp;
    private List<TagsBean> tags;
    private String shopName;
    private String instructionLink;
    /**
     * Each TipBean holds one piece of text with its own colour, and the list order gives the order
     * of the pieces in the line.
     */
    private List<TipBean> tip;
    private List<ListBean> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public String getWp() {
        return wp;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getShopName() {
        return shopName;
    }

    public String getInstructionLink() {
        return instructionLink;
    }

    public List<TipBean> getTip() {
        return tip;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class TagsBean {

        private String name;
        /**
         * As with isEnd, the getter doubles the prefix and is called isIsSelected.
         */
        private boolean isSelected;
        private String tagId;

        public String getName() {
            return name;
        }

        public boolean isIsSelected() {
            return isSelected;
        }

        public String getTagId() {
            return tagId;
        }
    }

    /**
     * A part of the tip line in its colour (#RRGGBB).
     */
    public static class TipBean {

        private String content;
        private String color;

        public String getContent() {
            return content;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * An article of the shop.
     */
    public static class ListBean {

        private String title;
        private String date;
        /**
         * profit and profitDesc are strings, so they are shown as received and never parsed or
         * summed here.
         */
        private String profit;
        private String profitDesc;
        private String desc;
        private String icon;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getProfit() {
            return profit;
        }

        public String getProfitDesc() {
            return profitDesc;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }
}
