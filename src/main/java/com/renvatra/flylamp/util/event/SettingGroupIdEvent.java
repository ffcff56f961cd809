package com.renvatra.flylamp.util.event;

import java.util.List;

/**
 * The categories chosen for an item: their ids, and the one name (or the count when several).
 */
public class SettingGroupIdEvent {
    public List<String> groupIds;
    public String groupName;

    public SettingGroupIdEvent(List<String> groupIds, String groupName) {
        this.groupIds = groupIds;
        this.groupName = groupName;
    }
}
