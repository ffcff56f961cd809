/*
 * Robolectric tests of MainActivity's tab bar, link routing, double-back exit, signed-out redirect
 * to login and the avatar upload from the Mine tab. Each test takes the ShopServer that
 * Standin.up() returns. signIn gives the server's u1 record and UserConfig the same sign before a
 * screen opens. Screens are built from the intent UriDispatcher makes for a link, and tab
 * fragments are found by their tab label used as tag. The main looper is idled by hand so that
 * posted work, such as a fragment switch, runs before each check.
 */
package com.renvatra.flylamp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ShopServer server;
    private Context app;

    @Before
    public void up() {
        server = Standin.up();
        app = RuntimeEnvironment.getApplication();
    }

    /** The four tabs in order, a tap shows its fragment, flylamp://mine opens Mine, back twice leaves. */
    @Test
    public void tabsRouteAndBack() {
        signIn();
        ActivityController<MainActivity> controller = open("flylamp://main").setup();
        MainActivity main = controller.get();
        ViewGroup bar = (ViewGroup) main.findViewById(com.jalrodex.common.R.id.common_tab_bar);
        String[] names = {"平台", "排行榜", "好友", "我的"};
        assertEquals(names.length, bar.getChildCount());
        for (int i = 0; i < names.length; i++) {
            // Each tab is a ViewGroup whose child at index 1 holds the label, so the labels must
            // come out in the order of names.
            assertEquals(names[i], ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertTrue(tab(main, "平台").isVisible());
        // Index 1 is the 排行榜 tab; idle() lets the fragment switch run before the visibility
        // checks.
        bar.getChildAt(1).performClick();
        idle();
        assertTrue(tab(main, "排行榜").isVisible());
        // tab() still finds 平台 after the switch (a null here would throw), so the old tab stays in
        // the fragment manager and is only hidden.
        assertFalse(tab(main, "平台").isVisible());

        // newIntent hands the link to the running screen, which has to pick the tab from it
        // instead of a new screen starting.
        controller.newIntent(UriDispatcher.getInstance().getUriIntent(main, Uri.parse("flylamp://mine")));
        idle();
        assertTrue(tab(main, "我的").isVisible());

        // The interval is measured from the last back press or guarded click anywhere (an earlier test's too):
        // take one now and let it pass.
        com.jalrodex.common.util.FastClickUtil.isFastClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows this toast and leaves the screen open.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press inside the interval finishes the screen.
        assertTrue(main.isFinishing());
    }

    /** Signed out, a tab tap opens login instead. */
    @Test
    public void signedOutTabOpensLogin() {
        MainActivity main = open("flylamp://main").setup().get();
        ViewGroup bar = (ViewGroup) main.findViewById(com.jalrodex.common.R.id.common_tab_bar);
        // Drop what started before the tap (a signed-out request answered 1002 also opens login).
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Index 3 is the 我的 tab, by the order that tabsRouteAndBack checks.
        bar.getChildAt(3).performClick();
        assertEquals("flylamp://login", shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(tab(main, "我的"));
    }

    /** A photo picked for the Mine tab's avatar reaches that fragment once: one upload. */
    @Test
    public void avatarResultUploadsOnce() throws Exception {
        signIn();
        AtomicInteger uploads = new AtomicInteger();
        server.route("user_me/changeavatar", r -> {
            uploads.incrementAndGet();
            return Collections.singletonMap("url", server.imageUrl("avatar-new"));
        });
        MainActivity main = open("flylamp://mine").setup().get();
        idle();
        Fragment mine = tab(main, "我的");
        // The tap starts the photo picker; its intent is kept so the result can be delivered
        // against it.
        mine.getView().findViewById(R.id.ll_setting_photo).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();

        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG written to a temp file gives the upload a real image to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // The result goes to the activity with the paths under extra_result, and the activity has
        // to pass it on to the Mine fragment.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result", paths));
        Standin.await(() -> uploads.get() > 0);
        // Once one upload is seen, another 500 ms of main-looper time lets a repeated delivery
        // show up before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, uploads.get());
    }

    /**
     * Puts the same sign on the server's u1 record and in UserConfig, so requests made after init
     * carry a sign the server accepts.
     */
    private void signIn() {
        server.byId("users", "u1").addProperty("sign", "sign-u1");
        UserConfig.setUserInfo("u1", "sign-u1");
        UserConfig.setPlatform("s1", "p1");
        UserConfig.init();
    }

    private ActivityController<MainActivity> open(String link) {
        return Robolectric.buildActivity(MainActivity.class, UriDispatcher.getInstance().getUriIntent(app, Uri.parse(link)));
    }

    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
