/*
 * Event that holds the text read by a scan. The constructor sets it once, and getResultString
 * returns it unchanged.
 */
package com.jalrodex.common.eventBus;

/**
 * <p/>
 * 扫码结果
 */
public class ScanCodeEvent {
    private String resultString;

    public ScanCodeEvent(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
