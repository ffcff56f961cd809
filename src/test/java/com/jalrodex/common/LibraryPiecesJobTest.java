/*
 * Robolectric tests that drive library widgets and helpers directly inside an activity built for
 * the test. They advance the main looper's clock with idleFor so timed behaviour happens at once.
 * One test runs the countdown and count-up text views, and one fills the mine list adapter and an
 * image pager and follows their clicks. The last fetches an image from the local ShopServer,
 * shrinks it, and checks the click listener's fast-click and no-network handling.
 */
package com.jalrodex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.adapter.BrowserImageTextAdapter;
import com.jalrodex.common.adapter.CommonMineAdapter;
import com.jalrodex.common.bean.BrowserImageTextBean;
import com.jalrodex.common.listener.OnCustomClickListener;
import com.jalrodex.common.share.DownLoadImageTask;
import com.jalrodex.common.widget.textView.TimerDownTextView;
import com.jalrodex.common.widget.textView.TimerUpTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library pieces no app screen uses yet, each started as a caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryApp.class)
public class LibraryPiecesJobTest {

    /**
     * Moves the paused main looper's clock on by whole seconds and runs every message that falls
     * due, so the timers tick without real waiting.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void timersCount() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        TimerDownTextView down = new TimerDownTextView(activity);
        TimerUpTextView up = new TimerUpTextView(activity);
        activity.addContentView(down, new android.view.ViewGroup.LayoutParams(-2, -2));
        activity.addContentView(up, new android.view.ViewGroup.LayoutParams(-2, -2));
        // Four fields ending in 2. Right after start the display already reads 01.9, so the
        // countdown shows tenths and starts just under the set time.
        down.setTimes(new long[]{0, 0, 0, 2});
        down.beginRun();
        up.beginRun();
        assertEquals("00:00:01.9", down.getText().toString());
        // The count-up view starts at "00:01" in mm:ss form and gains one for each idled second.
        assertEquals("00:01", up.getText().toString());
        idleFor(1);
        assertEquals("00:00:01", down.getText().toString().substring(0, 8));
        assertEquals("00:02", up.getText().toString());
        idleFor(60);
        // After 61 seconds the countdown rests at zero rather than going below it.
        assertEquals("00:00:00.0", down.getText().toString());
        String counted = up.getText().toString();
        assertTrue(counted, counted.startsWith("01:0"));
        up.beginRun(); // again while running: still one tick a second
        idleFor(10);
        // substring(3) takes the seconds after "01:". The minute stays 01 over these ten seconds
        // because counted began at 01:0x, so the difference counts ticks. A limit of 11 allows one
        // boundary tick, while a second, parallel ticker would give about 20.
        int ticks = Integer.parseInt(up.getText().toString().substring(3)) - Integer.parseInt(counted.substring(3));
        assertTrue("ticks " + ticks, ticks <= 11);
        counted = up.getText().toString();
        up.stopRun();
        idleFor(5);
        // After stopRun the text stays frozen through five idled seconds.
        assertEquals(counted, up.getText().toString());
    }

    @Test
    public void mineListAndImagePages() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        CommonMineAdapter adapter = new CommonMineAdapter(activity);
        adapter.setHeader(new CommonMineAdapter.CommonMineHeaderBean("", "小明", "1", "店主", "https://shop.example/setting", true, true));
        adapter.addOrders(Arrays.asList(new CommonMineAdapter.CommonMineOrderBean("待付款", 0, "https://shop.example/unpaid"),
                new CommonMineAdapter.CommonMineOrderBean("待发货", 0, "https://shop.example/unsent")));
        adapter.addItems(Arrays.asList(new CommonMineAdapter.CommonMineItemBean("帮助", 0,
                Uri.parse("https://shop.example/help"), true, true, true, true, "客服")));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // One header row, one orders row and one row for the single item make three children.
        assertEquals(3, list.getChildCount());
        assertEquals("小明", ((TextView) list.findViewById(R.id.tv_common_mine_name)).getText().toString());
        // Only two orders were given, so the third order slot stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.ll_common_mine_order_item_3).getVisibility());
        list.findViewById(R.id.tv_common_mine_setting).performClick();
        list.findViewById(R.id.ll_common_mine_order_item_2).performClick();
        list.getChildAt(2).performClick();
        // getNextStartedActivity hands back the newest start first, so the paths come in the
        // reverse of the click order: setting, then the second order, then the item.
        for (String path : new String[]{"/help", "/unsent", "/setting"}) {
            assertEquals(path, shadowOf(activity).getNextStartedActivity().getData().getPath());
        }
        // a refresh with fewer orders hides the slot left over
        adapter.setHeader(new CommonMineAdapter.CommonMineHeaderBean("", "小明", "1", "店主", null, true, true));
        adapter.addOrders(Arrays.asList(new CommonMineAdapter.CommonMineOrderBean("待付款", 0, "https://shop.example/unpaid")));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewById(R.id.ll_common_mine_order_item_2).getVisibility());

        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new BrowserImageTextAdapter(activity, Arrays.asList(
                new BrowserImageTextBean("http://127.0.0.1:1/img/a.png"), new BrowserImageTextBean("/nowhere.png"))));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        // With page 1 current and the pager's default offscreen limit of one, page 0 stays
        // attached beside it.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void thumbnailAndClicks() {
        ShopServer s = Standin.up();
        final AtomicReference<Bitmap> loaded = new AtomicReference<>();
        // The task loads the URL away from the main thread and hands the bitmap to loadImage;
        // await polls until it has arrived.
        new DownLoadImageTask(new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                loaded.set(bitmap);
            }
        }).execute(s.imageUrl("goods"));
        Standin.await(() -> loaded.get() != null);
        Bitmap thumb = DownLoadImageTask.compressBitmap(loaded.get());
        // compressBitmap yields a 120x120 thumbnail from the downloaded picture.
        assertEquals(120, thumb.getWidth());
        assertEquals(120, thumb.getHeight());

        final StringBuilder clicks = new StringBuilder();
        OnCustomClickListener listener = new OnCustomClickListener() {
            @Override
            public void onNormalClick(View v) {
                clicks.append("normal ");
            }

            @Override
            public void onFastClick(View v) {
                clicks.append("fast ");
            }
        };
        View button = new View(Robolectric.setupActivity(AppCompatActivity.class));
        button.setOnClickListener(listener);
        // Moves the clock on before the first click, which counts as normal; the second click,
        // with no time between, counts as fast.
        idleFor(2);
        button.performClick();
        button.performClick();
        // Two seconds later the next click is no longer fast, and with no active network it shows
        // the error toast.
        idleFor(2);
        ConnectivityManager cm = (ConnectivityManager) button.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        // The offline click reached neither callback; it only raised the toast.
        assertEquals("normal fast ", clicks.toString());
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
    }
}
