/*
 * Robolectric test of push handling: the token upload at app start, the notification a message
 * posts, and where tapping it leads when signed out and when signed in. The test registers itself
 * on the default EventBus to keep the last NotificationEvent. deliver() hands a UMessage to
 * PushAgent and reads back the newest posted notification. Started screens are consumed with
 * getNextStartedActivity, so each await sees only the start that followed the previous tap.
 */
package com.renvatra.flylamp;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.util.umeng.NotificationEvent;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ShopServer server;
    /**
     * Last NotificationEvent posted on the default bus; null until a message is delivered.
     */
    private NotificationEvent event;

    @Before
    public void up() {
        server = Standin.up();
        EventBus.getDefault().register(this);
    }

    @After
    public void down() {
        // Unregistered after each test so this instance stops receiving events from later ones.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(NotificationEvent e) {
        event = e;
    }

    /** The app's start uploads the push token; a message shows its notification; a tap follows its link once signed in. */
    @Test
    public void tokenNotificationAndTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start makes the device upload, so the test only waits for its single row.
        Standin.await(() -> server.table("devices").size() == 1);
        // A one-element array lets the anonymous callback write the token.
        String[] token = new String[1];
        PushAgent.getInstance(app).register(new com.umeng.message.IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                token[0] = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        Standin.await(() -> token[0] != null);
        JsonElement sent = server.table("devices").get(0).getAsJsonObject().get("pushToken");
        // The token the server stored must be the one the callback received.
        assertEquals(token[0], sent.getAsString());

        Notification n = deliver("新订单", "您有一笔新订单", "{\"link\":\"flylamp://home\"}");
        assertEquals("新订单", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一笔新订单", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("flylamp://home", event.msgCustomBean.getLink());

        n.contentIntent.send();
        Standin.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请登录后查看", ShadowToast.getTextOfLatestToast());
        // Before setUserInfo is called, the tap only shows the login toast and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        UserConfig.setUserInfo("u1", "sign-u1");
        n.contentIntent.send();
        // peek waits without consuming; the get below takes the start, so the next await waits for
        // a new one.
        Standin.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        deliver("排行", "本月排行已更新", "{\"link\":\"flylamp://mine\"}").contentIntent.send();
        Standin.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent mine = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        // Tab id 3 is index 3 of the tab bar, the 我的 tab.
        assertEquals(3, mine.getIntExtra("extra_tab_id", -1));
    }

    private Notification deliver(String title, String text, String custom) {
        UMessage msg = new UMessage();
        msg.title = title;
        msg.text = text;
        msg.ticker = title;
        msg.custom = custom;
        Context app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).deliver(msg);
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification is last. This relies on deliver posting before it returns, and
        // an empty list would throw on index -1.
        return all.get(all.size() - 1);
    }
}
