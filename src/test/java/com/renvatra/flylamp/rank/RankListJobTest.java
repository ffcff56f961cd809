/*
 * Walks the ranking tab of the main screen. Tapping the second tab-bar child shows the fragment
 * tagged 排行榜, whose list holds a header row with the user's own rank followed by ranked rows. The
 * test then checks three things: a month reload that fails leaves the day list in place and shows
 * a network-error toast; pulling up appends one more row; and a later month reload replaces the
 * list.
 */
package com.renvatra.flylamp.rank;

import android.view.View;
import android.view.ViewGroup;

import com.renvatra.flylamp.MainActivity;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import shopserver.Standin;

import static com.renvatra.flylamp.SignedInScreens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RankListJobTest {

    @Test
    public void dayRankingPagesInWithOwnRankAndMonthReloads() {
        ShopServer s = signedIn();
        MainActivity a = open("flylamp://index");
        ((ViewGroup) a.findViewById(R.id.common_tab_bar)).getChildAt(1).performClick();
        Standin.await(() -> a.getSupportFragmentManager().findFragmentByTag("排行榜") != null);
        View v = a.getSupportFragmentManager().findFragmentByTag("排行榜").getView();
        // Row 0 is the header with the own-rank line, so ranked rows start at index 1 and row 2
        // shows position 2.
        Standin.await(() -> count(v, R.id.rv_list) == 6);
        assertEquals("排行榜", text(v, R.id.tv_title));
        assertEquals("我的排名：第2名", text(row(v, R.id.rv_list, 0), R.id.tv_rank_mine));
        assertEquals("2", text(row(v, R.id.rv_list, 2), R.id.tv_position));
        System.setProperty("flylamp.server", "http://127.0.0.1:9"); // the month reload fails: the day list stays
        row(v, R.id.rv_list, 0).findViewById(R.id.fl_current_month).performClick();
        Standin.await(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        // The real base URL must be back before the pull-up, or the next-page request would fail
        // too and the count would stay at six.
        System.setProperty("flylamp.server", s.baseUrl());
        pullUp(v, R.id.rv_list);
        Standin.await(() -> count(v, R.id.rv_list) == 7);
        assertEquals("周店主", text(row(v, R.id.rv_list, 6), R.id.tv_name));

        row(v, R.id.rv_list, 0).findViewById(R.id.fl_current_month).performClick();
        // Four rows after the month reload means the seven day rows were replaced, not added to.
        Standin.await(() -> count(v, R.id.rv_list) == 4);
        assertEquals("我的排名：未上榜", text(row(v, R.id.rv_list, 0), R.id.tv_rank_mine));
        assertEquals("赵店主", text(row(v, R.id.rv_list, 1), R.id.tv_name));
    }
}
