/*
 * Robolectric tests that run a presenter's request through the shared HTTP layer against a local
 * ShopServer whose routes each test sets. setUp starts the server and stores the sign, shop id and
 * platform id on the HttpConnection singleton, and requests then carry them. Each test opens a
 * screen and waits with Standin.await until a field set on the main thread changes. It then checks
 * the view, the toast or the next started activity.
 */
package com.jalrodex.common;

import android.net.Uri;
import android.content.Intent;

import com.jalrodex.common.network.HttpConnection;
import com.renvatra.flylamp.login.login.LoginActivity;
import com.renvatra.flylamp.mine.switchShop.SwitchShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import shopserver.ApiException;
import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A presenter's request, its result in the view, a failure's toast, 1002 to login. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobTest {
    private ShopServer server;

    @Before
    public void setUp() {
        // Runs before each test, so these three values are set again even after a test clears the
        // sign.
        server = Standin.up();
        HttpConnection.getInstance().setSign("sg-test");
        HttpConnection.getInstance().set_shopId("s1");
        HttpConnection.getInstance().set_platformId("p1");
    }

    @Test
    public void requestCarriesDefaultsAndResultReachesViewOnMainThread() {
        final Map<String, String> sent = new HashMap<>();
        // The handler copies every request parameter, then answers with a page of two rows from
        // the test_rows table.
        server.route("test/list", r -> {
            sent.putAll(r.params());
            return server.page(server.table("test_rows"), r, 2);
        });
        TestScreens.ListActivity a = Robolectric.setupActivity(TestScreens.ListActivity.class);
        Standin.await(() -> a.data != null);
        // The callback ran on the main looper, though the request itself ran elsewhere.
        assertTrue(a.onMainThread);
        assertFalse(sent.get("did").isEmpty());
        assertEquals("sg-test", sent.get("sign"));
        assertEquals("android", sent.get("platform"));
        assertEquals("1", sent.get("versionCode"));
        assertEquals("1.0", sent.get("versionName"));
        assertEquals("p1", sent.get("_platformId"));
        assertEquals("s1", sent.get("_shopId"));
    }

    @Test
    public void failureIsToastedAndUnknownSignOpensLogin() throws Exception {
        server.route("test/list", r -> {
            // The server answers with this code and message; the presenter's onFail passes 1000 to
            // onError, and the message appears as a toast.
            throw new ApiException(1000, "库存不足");
        });
        TestScreens.ListActivity a = Robolectric.setupActivity(TestScreens.ListActivity.class);
        Standin.await(() -> a.errorCode == 1000);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // An ordinary error code leaves the screen open, unlike the 1002 case below.
        assertFalse(a.isFinishing());

        // signed out, the shop list answers 1002: login opens and the screen closes
        HttpConnection.getInstance().setSign(null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("flylamp://switchShop"));
        SwitchShopActivity b = Robolectric.buildActivity(SwitchShopActivity.class, link).setup().get();
        // The screen finishes on its own once the 1002 answer arrives, and the activity it started
        // is login.
        Standin.await(b::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheScreenDropsItsPendingRequest() throws Exception {
        final CountDownLatch leave = new CountDownLatch(1);
        final AtomicBoolean reached = new AtomicBoolean();
        // The handler marks its arrival and then holds its answer until the latch opens, so the
        // screen can be destroyed while the call is in flight.
        server.route("test/list", r -> {
            reached.set(true);
            try {
                leave.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new ApiException(1000, "库存不足");
        });
        ActivityController<TestScreens.ListActivity> screen = Robolectric.buildActivity(TestScreens.ListActivity.class).setup();
        Standin.await(reached::get);
        screen.pause().stop().destroy();
        leave.countDown();
        // The sleep gives the released handler time to send its error before the final await.
        Thread.sleep(200);
        Standin.await(() -> true);
        // An errorCode still at 0 and no toast show that the late failure reached neither the view
        // nor the toast.
        assertEquals(0, screen.get().errorCode);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
