/*
 * Carries the path of a recorded video as a string set by the constructor.
 */
package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 提交录制视频事件
 */
public class MediaVideoSubmitEvent {
    public String videoPath;
    
    public MediaVideoSubmitEvent(String videoPath) {
        this.videoPath = videoPath;
    }
}
