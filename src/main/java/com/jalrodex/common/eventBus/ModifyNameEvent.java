/*
 * Event that carries the new nickname to subscribers once a nickname change has succeeded.
 */
package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 修改昵称成功
 */
public class ModifyNameEvent {
    public String newName;

    public ModifyNameEvent(String newName) {
        this.newName = newName;
    }
}
