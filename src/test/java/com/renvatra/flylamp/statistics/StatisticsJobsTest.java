package com.renvatra.flylamp.statistics;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;
import shopserver.Standin;

import static com.renvatra.flylamp.SignedInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StatisticsJobsTest {

    @Test
    public void statisticsTabsShowTheirFiguresRefreshAndRelease() {
        ShopServer s = signedIn();
        // Opening with type=income selects the sales header; this check is the only use of that
        // screen.
        assertTrue(open("flylamp://statistics?type=income").findViewById(R.id.tv_sales).isSelected());
        // The controller is kept so that the same screen can be destroyed at the end.
        ActivityController<? extends Activity> screen = opened("flylamp://statistics");
        FragmentActivity a = (FragmentActivity) screen.get();
        View visitors = tab(a, "ONE");
        Standin.await(() -> count(visitors, R.id.rv_list) == 5);
        assertEquals("近7日访客 549    最近一日 86", text(visitors, R.id.tv_figures));
        assertEquals("2026-12-17", text(row(visitors, R.id.rv_list, 0), R.id.tv_date));
        pullUp(visitors, R.id.rv_list);
        Standin.await(() -> count(visitors, R.id.rv_list) == 7);

        a.findViewById(R.id.tv_browse).performClick();
        View orders = tab(a, "TWO");
        Standin.await(() -> text(orders, R.id.tv_figures).startsWith("近7日订单 30"));
        a.findViewById(R.id.tv_sales).performClick();
        View revenue = tab(a, "THREE");
        Standin.await(() -> count(revenue, R.id.rv_list) == 4);
        assertEquals("近4日收益 123.25    最近一日 36.75", text(revenue, R.id.tv_figures));

        // back on visitors: the shown tab reloads
        JsonObject today = new JsonObject();
        // A visitor metric for a day after the shown ones turns the figures into 549 + 11 = 560
        // over eight days, which only a fresh request can show.
        today.addProperty("shopId", "s1");
        today.addProperty("kind", "visitor");
        today.addProperty("date", "2026-12-18");
        today.addProperty("value", "11");
        s.table("metrics").add(today);
        a.findViewById(R.id.tv_exposure).performClick();
        Standin.await(() -> text(visitors, R.id.tv_figures).startsWith("近8日访客 560"));

        screen.pause().stop().destroy();
        // After destroy the visitors view is still held here, and its list must have no rows.
        assertEquals(0, count(visitors, R.id.rv_list));
    }

    @Test
    public void recreatedStatisticsKeepOneFragmentPerTab() {
        signedIn();
        ActivityController<? extends Activity> screen = opened("flylamp://statistics");
        Standin.await(() -> count(tab((FragmentActivity) screen.get(), "ONE"), R.id.rv_list) == 5);
        FragmentActivity again = (FragmentActivity) screen.recreate().get();
        // Exactly one fragment after recreation: the restored ONE fragment is used, and no second
        // one is added beside it.
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        Standin.await(() -> count(tab(again, "ONE"), R.id.rv_list) == 5);
    }

    @Test
    public void revenueDetailTabsShowSumsAndPagedRows() {
        signedIn();
        Activity a = open("flylamp://statisticsRevenue");
        View v = a.getWindow().getDecorView();
        Standin.await(() -> count(v, R.id.rv_list) == 5);
        // The sums line covers the whole default tab, including rows past the first page.
        assertEquals("销售额 ¥1081.00 收益 ¥140.15", text(v, R.id.tv_sum));
        pullUp(v, R.id.rv_list);
        Standin.await(() -> count(v, R.id.rv_list) == 7);
        v.findViewById(R.id.tv_private).performClick();
        Standin.await(() -> count(v, R.id.rv_list) == 4);
        assertEquals("销售额 ¥809.00 收益 ¥112.95", text(v, R.id.tv_sum));
        // In the tv_private tab, row 3 hides its profit field as GONE.
        assertEquals(View.GONE, row(v, R.id.rv_list, 3).findViewById(R.id.tv_profit).getVisibility());
        v.findViewById(R.id.tv_distribute).performClick();
        Standin.await(() -> count(v, R.id.rv_list) == 3);
        assertEquals("销售额 ¥272.00 收益 ¥27.20", text(v, R.id.tv_sum));
    }

    private static View tab(FragmentActivity a, String tag) {
        // findFragmentByTag gives null until the fragment transaction has run, so the helper waits
        // for it first.
        Standin.await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }
}
