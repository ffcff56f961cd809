/*
 * A single Robolectric test that builds the intent for a tap on a withdrawal's picture and opens
 * BrowserImageActivity with it. It then checks the start page, the position counter, and that a
 * single tap on a page closes the browser.
 */
package com.jalrodex.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalrodex.common.LibraryApp;
import com.jalrodex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The processed-withdrawals list opens BrowserImageActivity at the tapped picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryApp.class)
public class BrowserImageJobTest {

    @Test
    public void opensAtTheTappedPicture() {
        // the intent TotalDistributeCashAdapter builds for a tap on the second picture
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserImageActivity.class);
        intent.putExtra("filePath", new ArrayList<>(Arrays.asList("http://127.0.0.1:1/img/a.png",
                "http://127.0.0.1:1/img/b.png", "http://127.0.0.1:1/img/c.png")));
        // The cast makes Java choose putExtra(String, Serializable), storing a boxed Integer,
        // instead of the int overload.
        intent.putExtra("position", (Integer) 1);
        BrowserImageActivity browser = Robolectric.buildActivity(BrowserImageActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) browser.findViewById(R.id.vp_browser_image);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based, so position 1 of 3 shows "2/3", and it updates on every page
        // change.
        assertEquals("2/3", ((TextView) browser.findViewById(R.id.tv_browser_image_count)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) browser.findViewById(R.id.tv_browser_image_count)).getText().toString());

        // a tap on the black above a 10x10 picture, which is fitted to the page's width
        PhotoView page = (PhotoView) pager.getChildAt(0);
        page.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling a second lets the tap outlast the double-tap wait and count as a single tap,
        // which the activity answers by finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(browser.isFinishing());
    }
}
