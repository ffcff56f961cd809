package com.renvatra.flylamp.rank;

import android.view.View;

import com.jalrodex.common.TestScreens;
import com.renvatra.flylamp.FragmentHost;
import com.renvatra.flylamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.Standin;

import static com.renvatra.flylamp.PmTest.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestScreens.App.class, qualifiers = "w360dp-h640dp")
public class RankListJobTest {

    @Test
    public void dayRankingPagesInWithOwnRankAndMonthReloads() {
        signedIn();
        FragmentHost.fragment = new RankListFragment();
        Robolectric.buildActivity(FragmentHost.class).setup();
        View v = FragmentHost.fragment.getView();
        Standin.await(() -> count(v, R.id.rv_list) == 6);
        assertEquals("排行榜", text(v, R.id.tv_title));
        assertEquals("我的排名：第2名", text(row(v, R.id.rv_list, 0), R.id.tv_rank_mine));
        assertEquals("2", text(row(v, R.id.rv_list, 2), R.id.tv_position));
        pullUp(v, R.id.rv_list);
        Standin.await(() -> count(v, R.id.rv_list) == 7);
        assertEquals("周店主", text(row(v, R.id.rv_list, 6), R.id.tv_name));

        row(v, R.id.rv_list, 0).findViewById(R.id.fl_current_month).performClick();
        Standin.await(() -> count(v, R.id.rv_list) == 4);
        assertEquals("我的排名：未上榜", text(row(v, R.id.rv_list, 0), R.id.tv_rank_mine));
        assertEquals("赵店主", text(row(v, R.id.rv_list, 1), R.id.tv_name));
    }
}
