/* Stands in for Umeng push (com.umeng.message, whose AAR fails under Robolectric): handles a tap on a message's notification. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Called with the message whose notification was tapped; the message's action is the app's own. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
