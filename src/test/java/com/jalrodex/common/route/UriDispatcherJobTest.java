/*
 * Checks which screen each link starts, by calling UriDispatcherUtil.jump from a bare Activity and
 * reading the started intents through Robolectric's shadow. The user is signed in on both sides
 * before any jump, because MainActivity is then built from the captured intent and fully set up.
 * An unknown flylamp host starts nothing. An https link goes to WebViewActivity with an added
 * versionName parameter. A dispatch from the Application context adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalrodex.common.route;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalrodex.common.activity.WebViewActivity;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.UserConfig;
import com.renvatra.flylamp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A flylamp link opens the screen whose intent filter names its host; tab hosts open the tab host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UriDispatcherJobTest {

    @Test
    public void linksOpenTheirScreens() {
        ShopServer server = Standin.up();
        server.table("users").get(0).getAsJsonObject().addProperty("sign", "sg-u1");
        UserConfig.setUserInfo("u1", "sg-u1");
        HttpConnection.getInstance().setSign("sg-u1");
        Activity from = Robolectric.setupActivity(Activity.class);

        UriDispatcherUtil.jump(from, "flylamp://mine");
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // intent from its own jump.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我的");
        assertTrue(mine.isAdded() && !mine.isHidden());
        // A null lookup by tag means the other tab's fragment was never added, not merely hidden.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("平台"));

        UriDispatcherUtil.jump(from, "flylamp://nowhere");
        // An unmatched host leaves the started-activity queue empty.
        assertNull(shadowOf(from).getNextStartedActivity());

        UriDispatcherUtil.jump(from, "https://shop.example/page?id=7");
        intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getData().getQueryParameter("id"));
        // The link's own id survives and the dispatcher adds versionName beside it.
        assertEquals("1.0", intent.getData().getQueryParameter("versionName"));

        UriDispatcher.getInstance().dispatch(from.getApplication(), "https://shop.example/page");
        intent = shadowOf(from.getApplication()).getNextStartedActivity();
        // This is read from the application's shadow, not from the activity's, because the start
        // came through the Application context.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
