package com.renvatra.flylamp.util.event;

/**
 * Posted with the instruction ("玩法说明") link of the screen that loaded it.
 */
public class MediaInstructionLinkEvent {

    public String link;

    public MediaInstructionLinkEvent(String link) {
        this.link = link;
    }
}
