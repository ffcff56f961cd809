package com.jalrodex.common.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.renvatra.flylamp.R;
import com.renvatra.flylamp.mine.switchShop.SwitchShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pull-down reloads page 1, pull-up sends wp and appends, and stops at isEnd (the shop list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PtrJobTest {

    @Test
    public void shopListPagesByPullUpAndReloadsByPullDown() {
        ShopServer server = Standin.up();
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        // The shops endpoint is expected to accept this sign, since the same value is set on the
        // connection before the screen opens.
        user.addProperty("sign", "sg-u1");
        for (int i = 1; i <= 5; i++) {
            JsonObject shop = new JsonObject();
            shop.addProperty("id", "t" + i);
            shop.addProperty("name", "店" + i);
            shop.addProperty("platformId", "p1");
            server.table("shops").add(shop);
            // Adding the id to the user's shops array is what links each new shop row to this
            // user.
            user.getAsJsonArray("shops").add("t" + i);
        }
        HttpConnection.getInstance().setSign("sg-u1");
        Activity from = Robolectric.setupActivity(Activity.class);
        UriDispatcherUtil.jump(from, "flylamp://switchShop");
        Intent intent = shadowOf(from).getNextStartedActivity();
        SwitchShopActivity screen = Robolectric.buildActivity(SwitchShopActivity.class, intent).setup().get();
        PtrRecyclerView list = (PtrRecyclerView) screen.findViewById(R.id.ptr_list);
        final RecyclerView rows = list.getRefreshContentView();
        // The first page must be in before any gesture, or the pull-up would act on an empty list.
        Standin.await(() -> rows.getAdapter().getItemCount() == 5);

        pullUp(list, rows);
        Standin.await(() -> rows.getAdapter().getItemCount() == 8);
        // the last page came with isEnd: a pull-up adds nothing, and a pull-down still reloads page 1
        pullUp(list, rows);
        Standin.await(() -> rows.getAdapter().getItemCount() == 8);
        rows.scrollToPosition(0);
        // A pull-down only reloads when the list is already at its top; otherwise the drag would
        // just scroll rows back into view.
        Standin.await(() -> !rows.canScrollVertically(-1));
        // The drag goes from 100 to 500, a finger moving down 400 px, which is the refresh
        // gesture.
        drag(list, 100, 500);
        Standin.await(() -> rows.getAdapter().getItemCount() == 5);
    }

    private static void pullUp(View list, final RecyclerView rows) {
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Waiting until the list can no longer scroll down makes the following upward drag a
        // load-more gesture rather than a scroll.
        Standin.await(() -> !rows.canScrollVertically(1));
        drag(list, 500, 100);
    }

    /**
     * This sends DOWN, ten evenly spaced MOVEs 10 ms apart, and an UP at 120 ms. For a drag from
     * 500 to 100, the MOVE y values run 460, 420, and so on to 100.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
