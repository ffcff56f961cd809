/*
 * Drives SelectAddressView through its listener, which writes into the chosen and failed fields.
 * The test clears or waits on these between steps. Slow drags turn the province and city wheels,
 * and a click on the view reports the selected province, city, district and adCode. Calling show
 * with names presets the wheels; a city that doesn't belong to the given province gives that
 * province's only city. requestLocation fails with code 12 until ACCESS_FINE_LOCATION is granted.
 * After that it reports the shadow LocationManager's last known GPS fix.
 */
package com.jalrodex.common.widget;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.jalrodex.common.LibraryApp;
import com.jalrodex.common.R;
import com.jalrodex.common.bean.AMapLocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Province, city and district from utils_region; the wheels follow each other; location fix or error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryApp.class)
public class SelectAddressViewJobTest {
    private AMapLocationBean chosen;
    private String failed;

    @Test
    public void chooseAddressAndLocate() {
        Standin.up();
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        final SelectAddressView view = new SelectAddressView(activity);
        view.setOnCitySelectedListener(new SelectAddressView.OnCitySelectedListener() {
            @Override
            public void onLocateSuc(AMapLocationBean bean) {
                chosen = bean;
            }

            @Override
            public void onLocateFail(int code, String msg) {
                failed = code + " " + msg;
            }
        });
        view.show(activity.getWindow());
        // The view is attached to the window asynchronously, so the drags wait for a parent.
        Standin.await(() -> view.getParent() != null);
        // Idling the main looper runs posted layout work, so the wheels have real heights before
        // the drags read getHeight.
        shadowOf(Looper.getMainLooper()).idle();

        dragUpOneItem(view.findViewById(R.id.wv_province)); // 上海市 -> 浙江省 (cities 杭州市, 宁波市)
        dragUpOneItem(view.findViewById(R.id.wv_city));     // 杭州市 -> 宁波市 (area 海曙区)
        view.performClick();
        assertEquals("浙江省 宁波市 海曙区 330203", chosen.getProvince() + " " + chosen.getCity() + " "
                + chosen.getDistrict() + " " + chosen.getAdCode());
        view.show(activity.getWindow(), "浙江省", "宁波市", "海曙区");
        // The result keeps 上海市 as the city and not the requested 苏州市, so this call overrides the
        // preset from the call just before it.
        view.show(activity.getWindow(), "上海市", "苏州市", "黄浦区"); // its province holds one city
        view.performClick();
        assertEquals("上海市 黄浦区", chosen.getCity() + " " + chosen.getDistrict());

        // Clearing chosen makes the later wait end only on the location result, not on the earlier
        // click.
        chosen = null;
        view.requestLocation();
        Standin.await(() -> failed != null);
        assertEquals("12 缺少定位权限", failed);

        // Only after this grant, and the enabled provider with a fix, does requestLocation reach
        // onLocateSuc.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        view.requestLocation();
        Standin.await(() -> chosen != null);
        // The 1e-9 tolerance checks that the reported coordinates are the fix's own values, not
        // rounded ones.
        assertEquals(30.27, chosen.getLatitude(), 1e-9);
        assertEquals(120.15, chosen.getLongitude(), 1e-9);
    }

    /** A slow drag, one item height (40dp) up. */
    private static void dragUpOneItem(View wheel) {
        // The drag covers 45dp, a little more than one 40dp item, in five steps. At density 1.0
        // each step is 9 px and the drag ends 45 px above the centre.
        float step = 45 * wheel.getResources().getDisplayMetrics().density / 5;
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 5; i++) {
            // The moves are 1000 ms apart so the gesture has almost no velocity, and the wheel
            // turns without a fling.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 20, y - i * step, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 20, y - 5 * step, 0));
    }
}
