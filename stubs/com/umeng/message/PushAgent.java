/*
 * Stands in for Umeng push (com.umeng.message.PushAgent; the served AAR fails under Robolectric). Registering hands back
 * this device's token (made once and kept); deliver(UMessage) is how the push service hands a message to the app: the
 * app's message handler builds the notification, which is posted, and tapping it hands the message to the app's click handler.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private final String clickAction;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private boolean debugMode = true;
    private int lastId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        clickAction = this.context.getPackageName() + ".umeng.NOTIFICATION_CLICK";
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UMessage msg = new UMessage();
                msg.title = intent.getStringExtra("title");
                msg.text = intent.getStringExtra("text");
                msg.ticker = intent.getStringExtra("ticker");
                msg.custom = intent.getStringExtra("custom");
                clickHandler.dealWithCustomAction(PushAgent.this.context, msg);
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, new IntentFilter(clickAction), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, new IntentFilter(clickAction));
        }
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One agent per application (a test run starts a new application each time).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Hands back the device token (on the main thread, as the push service answers later). */
    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /** Counts an app start; only logged here. */
    public void onAppStart() {
        if (debugMode) {
            Log.d(TAG, "app start");
        }
    }

    /** A message arrives: the notification the message handler builds is posted; tapping it reaches the click handler. */
    public void deliver(UMessage msg) {
        Notification notification = messageHandler.getNotification(context, msg);
        if (notification == null) {
            return;
        }
        int id = ++lastId;
        Intent click = new Intent(clickAction).setPackage(context.getPackageName())
                .putExtra("title", msg.title).putExtra("text", msg.text)
                .putExtra("ticker", msg.ticker).putExtra("custom", msg.custom);
        notification.contentIntent = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
