package com.renvatra.flylamp.util.event;

/**
 * A goods category was added or renamed.
 */
public class AddCategoryEvent {
    private String categoryName;

    public AddCategoryEvent(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
