/*
 * Checks the shop home fragment on its own. Once its list has both rows, the test checks the
 * title, the first row's money total and the visible cover. It also checks that the unread count 3
 * was posted on EventBus during loading. Taps on the module grid then either start a link or show
 * the share dialog, which is found by its fragment tag.
 */
package com.renvatra.flylamp.shopHome;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.renvatra.flylamp.FragmentHost;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.util.event.ShopHomeUnReadCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import shopserver.Standin;

import static com.renvatra.flylamp.SignedInScreens.*;
import static org.junit.Assert.assertEquals;

/** The shop home fragment that MainActivity builds but leaves out of its tabs, hosted in a plain screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShopHomeJobTest {
    /**
     * Starts at -1 so that a missing event cannot pass the check for 3; only the latest count is
     * kept.
     */
    private final AtomicInteger badges = new AtomicInteger(-1);

    @Subscribe
    public void onEvent(ShopHomeUnReadCountEvent e) {
        badges.set(e.unReadCount);
    }

    @Test
    public void shopHomeLoadsFiguresAndModules() {
        signedIn();
        EventBus.getDefault().register(this);
        // Set before the host activity is built, and read back from this same static for the
        // fragment's view.
        FragmentHost.fragment = new ShopHomeFragment();
        FragmentHost a = Robolectric.buildActivity(FragmentHost.class).setup().get();
        View v = FragmentHost.fragment.getView();
        Standin.await(() -> count(v, R.id.rv_list) == 2);
        // Unregistered right after loading and before any assertion, so a failing check cannot
        // leave this test subscribed; the count checked below must have arrived during loading.
        EventBus.getDefault().unregister(this);
        assertEquals("花灯小铺", text(v, R.id.tv_title));
        assertEquals("368.00", text(row(v, R.id.rv_list, 0), R.id.tv_money_total));
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_cover).getVisibility());
        assertEquals(3, badges.get());
        ViewGroup grid = row(v, R.id.rv_list, 1).findViewById(R.id.fl_func);
        assertEquals("新媒体", text(grid.getChildAt(0), R.id.tv_name));
        grid.getChildAt(0).performClick();
        assertEquals("flylamp://newMedia", next(a));
        grid.getChildAt(3).performClick();
        Standin.await(() -> a.getSupportFragmentManager().findFragmentByTag("DialogShareFragment") != null);
        Fragment d = a.getSupportFragmentManager().findFragmentByTag("DialogShareFragment");
        assertEquals("拓展", text(d.getView(), R.id.tv_dialog_title));
        assertEquals("花灯小铺", text(d.getView(), R.id.tv_share_title));
    }
}
