package com.jalrodex.common.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrodex.common.TestScreens;
import com.jalrodex.common.network.HttpConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: pull-down reloads page 1, pull-up sends wp and appends, and stops at isEnd. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestScreens.App.class, qualifiers = "w360dp-h640dp")
public class PtrJobTest {

    @Test
    public void listPagesByPullUpAndReloadsByPullDown() {
        final ShopServer server = Standin.up();
        HttpConnection.getInstance().setSign(null);
        TestScreens.ListActivity.url = "https://api.example/test/list";
        final JsonArray rows = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", "r" + i);
            rows.add(row);
        }
        final AtomicInteger requests = new AtomicInteger();
        server.route("test/list", r -> {
            requests.incrementAndGet();
            return server.page(rows, r, 2);
        });
        final TestScreens.ListActivity a = Robolectric.setupActivity(TestScreens.ListActivity.class);
        Standin.await(() -> a.rows.size() == 2);

        drag(a.list, 500, 100);
        Standin.await(() -> a.rows.size() == 4);
        drag(a.list, 500, 100);
        Standin.await(() -> a.rows.size() == 5);
        assertTrue(a.lastPage.isEnd);
        assertEquals(Arrays.asList("r1", "r2", "r3", "r4", "r5"), a.rows);

        // at the end a pull-up sends nothing; a pull-down still reloads the first page
        drag(a.list, 500, 100);
        drag(a.list, 100, 500);
        Standin.await(() -> a.rows.size() == 2);
        assertEquals(4, requests.get());
    }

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
