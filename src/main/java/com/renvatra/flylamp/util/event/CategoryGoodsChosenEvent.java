package com.renvatra.flylamp.util.event;

import java.util.List;

/**
 * The goods chosen for a category.
 */
public class CategoryGoodsChosenEvent {
    public List<String> itemIds;

    public CategoryGoodsChosenEvent(List<String> itemIds) {
        this.itemIds = itemIds;
    }
}
