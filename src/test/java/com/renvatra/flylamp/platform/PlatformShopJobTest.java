/*
 * Checks, under Robolectric on a 360×640 dp screen, that opening a platform link while signed in
 * shows the platform shop screen: a two-row list with income figures on top and a module grid
 * below, whose taps start links or show a dialog. The test registers itself on the default
 * EventBus before opening the screen, so every ShopHomeUnReadCountEvent posted while the screen
 * loads lands in badges. Unregistering in finally keeps a failed run from leaving this instance
 * subscribed for later tests.
 */
package com.renvatra.flylamp.platform;

import android.view.View;
import android.view.ViewGroup;

import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.ShopHomeUnReadCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import shopserver.Standin;

import static com.renvatra.flylamp.SignedInScreens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PlatformShopJobTest {
    /**
     * Every unread count posted while subscribed, kept in arrival order; the final assertion reads
     * only the last one.
     */
    private final List<Integer> badges = new ArrayList<>();

    @Subscribe
    public void onEvent(ShopHomeUnReadCountEvent e) {
        badges.add(e.unReadCount);
    }

    @Test
    public void platformHomeShowsFiguresModulesAndPostsBadges() {
        signedIn();
        EventBus.getDefault().register(this);
        try {
            PlatformJobsTest.Screen h = new PlatformJobsTest.Screen(open("flylamp://platform?platformId=p2"));
            assertEquals("PlatformShopActivity", h.a.getClass().getSimpleName());
            View v = h.a.getWindow().getDecorView();
            // The list fills only after the server's replies arrive, so await idles the main
            // looper until both rows are bound.
            Standin.await(() -> count(v, R.id.rv_list) == 2);
            assertEquals("花灯小铺", text(v, R.id.tv_title));
            View top = row(v, R.id.rv_list, 0);
            assertEquals("灯饰联盟", text(top, R.id.tv_name));
            assertEquals("430.00", text(top, R.id.tv_money_total));
            assertEquals("昨日 512.00", text(top, R.id.tv_money_total_old));
            top.findViewById(R.id.ll_income).performClick();
            assertEquals("flylamp://statistics?type=income", next(h.a));
            ViewGroup grid = row(v, R.id.rv_list, 1).findViewById(R.id.fl_func);
            assertEquals("3", text(grid.getChildAt(1), R.id.tv_count));
            // The fourth module shows the text 9+ rather than a number, while the first module's
            // count view is INVISIBLE, so it keeps its space in the cell.
            assertEquals("9+", text(grid.getChildAt(3), R.id.tv_count));
            assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.tv_count).getVisibility());
            grid.getChildAt(0).performClick();
            assertEquals("flylamp://platformDetail?platformId=p2", next(h.a));
            grid.getChildAt(4).performClick();
            Standin.await(() -> h.dialog() != null);
            assertEquals("拓展", text(h.dialog().getView(), R.id.tv_dialog_title));
            // Reading index size()-1 throws when no event came, so this line also proves that at
            // least one count was posted.
            assertEquals(15, (int) badges.get(badges.size() - 1));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
