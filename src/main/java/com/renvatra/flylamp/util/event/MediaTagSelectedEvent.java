package com.renvatra.flylamp.util.event;

/**
 * Posted by the tag editor when a tag of the new media feed was chosen.
 */
public class MediaTagSelectedEvent {

    public String tagId;

    public MediaTagSelectedEvent(String tagId) {
        this.tagId = tagId;
    }
}
