/*
 * Robolectric tests for the platform tab, platform search, recommended platforms and platform
 * detail, all run with u1 signed in by setUp. followEleven adds followed platforms so a list runs
 * past its first page of 10, and pullUpAfterTen then loads the second page. Switching platform is
 * checked through HttpConnection's platform and shop and through the next link launched. One test
 * holds the server's lock to delay a page request and checks that the late page is dropped once a
 * new search has replaced the list.
 */
package com.renvatra.flylamp.platform;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.util.UserConfig;
import com.renvatra.flylamp.MainActivity;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.widgets.DialogShareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import shopserver.ShopServer;
import shopserver.Standin;

import static com.renvatra.flylamp.SignedInScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PlatformJobsTest {
    private ShopServer s;

    @Before
    public void setUp() {
        s = signedIn();
    }

    /** u1 follows 11 platforms: a first page of 10 and one more. */
    private void followEleven() {
        // i runs from 6 to 13, eight platforms; with the three u1 already follows this makes 11,
        // one more than a page.
        for (int i = 6; i <= 13; i++) {
            s.table("platform_details").add(JsonParser.parseString("{\"id\":\"p" + i + "\",\"name\":\"平台" + i + "\"}"));
            s.table("platform_follows").add(JsonParser.parseString("{\"userId\":\"u1\",\"platformId\":\"p" + i + "\"}"));
        }
    }

    /** Pulls up once the first page of 10 is in. */
    private static void pullUpAfterTen(View v) {
        // Waits for the full first page, so the pull-up asks for page two and not page one again.
        Standin.await(() -> count(v, R.id.rv_list) == 10);
        row(v, R.id.rv_list, 9);
        pullUp(v, R.id.rv_list);
    }

    @Test
    public void platformTabListsFollowedPlatformsTipAndSwitchesPlatform() {
        followEleven();
        MainActivity a = open("flylamp://index");
        View v = a.getSupportFragmentManager().findFragmentByTag("平台").getView();
        pullUpAfterTen(v);
        // The eleventh platform, 平台13, arrives on the second page.
        Standin.await(() -> count(v, R.id.rv_list) == 11);
        assertEquals("节庆集市", text(row(v, R.id.rv_list, 2), R.id.tv_name));
        assertEquals("平台13", text(row(v, R.id.rv_list, 10), R.id.tv_name));
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_cover).getVisibility());
        v.findViewById(R.id.tv_tip).performClick();
        assertTrue(next(a).contains("/page/platform-guide"));
        // Opening the tip link hides the cover and stores new_media_cover_key as 1, the same key
        // the new-media feed uses.
        assertEquals(View.GONE, v.findViewById(R.id.fl_cover).getVisibility());
        assertEquals(1, Preferences.getInt("new_media_cover_key"));
        tapWhereDrawn(v.findViewById(R.id.iv_search)); // reaches the icon only if it has a width
        assertEquals("flylamp://platformSearch", next(a));

        row(v, R.id.rv_list, 1).findViewById(R.id.ll_item).performClick();
        // Choosing row 1 switches to p2 and gives u1 a new sign; the app keeps it in UserConfig
        // and clears the shop.
        Standin.await(() -> "p2".equals(HttpConnection.getInstance().get_platformId()));
        String sign = s.byId("users", "u1").get("sign").getAsString();
        assertNotEquals("sg-u1", sign);
        assertEquals(sign, UserConfig.getSign());
        assertEquals("", HttpConnection.getInstance().get_shopId());
        assertEquals("flylamp://platform?platformId=p2", next(a));
    }

    @Test
    public void platformSearchFiltersClearsAndSwitches() {
        Activity a = open("flylamp://platformSearch");
        View v = a.getWindow().getDecorView();
        Standin.await(() -> count(v, R.id.rv_list) == 3);
        EditText et = v.findViewById(R.id.et_search);
        et.setText("灯饰");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Standin.await(() -> count(v, R.id.rv_list) == 1);
        assertEquals("灯饰联盟", text(row(v, R.id.rv_list, 0), R.id.tv_name));
        v.findViewById(R.id.iv_clear).performClick();
        Standin.await(() -> count(v, R.id.rv_list) == 3);
        row(v, R.id.rv_list, 2).findViewById(R.id.ll_item).performClick();
        Standin.await(() -> "p3".equals(HttpConnection.getInstance().get_platformId()));
        assertEquals("", HttpConnection.getInstance().get_shopId());
        assertEquals("flylamp://platform?platformId=p3", next(a));
    }

    @Test
    public void platformSearchPagesTheListShownWhileTypedTextWaitsForTheSearchKey() {
        followEleven();
        Activity a = open("flylamp://platformSearch");
        View v = a.getWindow().getDecorView();
        ((EditText) v.findViewById(R.id.et_search)).setText("平台1");
        pullUpAfterTen(v);
        Standin.await(() -> count(v, R.id.rv_list) == 11);
    }

    @Test
    public void platformSearchDropsAPageAskedForBeforeANewSearch() {
        followEleven();
        Activity a = open("flylamp://platformSearch");
        View v = a.getWindow().getDecorView();
        Standin.await(() -> count(v, R.id.rv_list) == 10);
        // A second server is started to answer the new search while s holds the next page back.
        ShopServer other = ShopServer.start(); // answers the new search while s holds the next page back
        other.byId("users", "u1").addProperty("sign", "sg-u1");
        // Holding s's lock blocks its server thread, named shopserver, so the page-two request
        // cannot be answered until this block ends.
        synchronized (s) {
            pullUpAfterTen(v);
            Standin.await(() -> Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().equals("shopserver") && t.getState() == Thread.State.BLOCKED));
            // Once the page-two request is stuck, the app is pointed at the second server for the
            // search that follows.
            System.setProperty("flylamp.server", other.baseUrl());
            EditText et = v.findViewById(R.id.et_search);
            et.setText("灯饰");
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Standin.await(() -> count(v, R.id.rv_list) == 1);
        }
        // Leaving the block releases the held page; waiting until OkHttp has no running calls and
        // idling the looper lets its answer arrive before the list is checked again.
        Standin.await(() -> HttpConnection.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The late page must not be added to the one-row search result.
        assertEquals(1, count(v, R.id.rv_list));
        other.stop();
    }

    @Test
    public void recommendedPlatformsHelpSearchAndSubscribeShare() {
        // Screen keeps the activity so its share dialog can be looked up after a tap.
        Screen h = new Screen(open("flylamp://platformRecommend"));
        View v = h.a.getWindow().getDecorView();
        Standin.await(() -> count(v, R.id.rv_list) == 3);
        assertEquals("帮助说明", text(v, R.id.tv_right));
        // the title bar button ignores taps within 1 s of the last (a static of FastClickUtil): let the clock run on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        v.findViewById(R.id.tv_right).performClick();
        assertTrue(next(h.a).contains("/page/platform-recommend-help"));
        ((EditText) v.findViewById(R.id.et_search)).setText("联盟");
        ((EditText) v.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Standin.await(() -> count(v, R.id.rv_list) == 2);
        View p4 = row(v, R.id.rv_list, 1);
        assertEquals("灯会联盟", text(p4, R.id.tv_name));
        // Row 0 is already subscribed and shows its subscribed label.
        assertEquals(View.VISIBLE, row(v, R.id.rv_list, 0).findViewById(R.id.tv_subscribed).getVisibility());
        // Subscribing to 灯会联盟 opens the share dialog with a prompt to share through WeChat and an
        // invitation title naming the platform.
        p4.findViewById(R.id.tv_subscribe).performClick();
        Standin.await(() -> h.dialog() != null);
        View d = h.dialog().getView();
        assertEquals("请分享到微信，在微信打开申请页面，完成相关操作", text(d, R.id.tv_message));
        assertEquals("邀请你加入灯会联盟", text(d, R.id.tv_share_title));
    }

    @Test
    public void platformDetailListsGoodsAndOpensThemFromPlatform() {
        Activity a = open("flylamp://platformDetail?platformId=p1");
        View v = a.getWindow().getDecorView();
        Standin.await(() -> count(v, R.id.rv_list) == 4);
        View first = row(v, R.id.rv_list, 0);
        assertEquals("手工兔子灯", text(first, R.id.tv_name));
        assertEquals("库存：120", text(first, R.id.tv_stock));
        first.performClick();
        // Tapping a good opens its item page with fromPlatform=fromPlatform in the link.
        assertTrue(next(a).contains("/page/item?id=i1&fromPlatform=fromPlatform"));
    }

    /** A screen and the share dialog it shows. */
    static class Screen {
        final Activity a;

        Screen(Activity a) {
            this.a = a;
        }

        /**
         * Returns the share dialog fragment, or null until it has been added; the cast requires
         * the activity to be a FragmentActivity.
         */
        DialogShareFragment dialog() {
            return (DialogShareFragment) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager()
                    .findFragmentByTag("DialogShareFragment");
        }
    }
}
