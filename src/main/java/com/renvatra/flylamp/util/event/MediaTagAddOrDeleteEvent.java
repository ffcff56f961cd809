package com.renvatra.flylamp.util.event;

/**
 * Posted by the tag editor after a tag of the new media feed was added (isAddTag true) or deleted.
 */
public class MediaTagAddOrDeleteEvent {

    public boolean isAddTag;

    public MediaTagAddOrDeleteEvent(boolean isAddTag) {
        this.isAddTag = isAddTag;
    }
}
