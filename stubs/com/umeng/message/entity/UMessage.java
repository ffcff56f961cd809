/* Stands in for Umeng push (com.umeng.message, whose AAR fails under Robolectric): a pushed message. */
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    /** The app's own JSON payload. */
    public String custom;
}
