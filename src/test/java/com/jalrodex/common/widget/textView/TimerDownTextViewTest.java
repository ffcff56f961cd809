/*
 * Checks TimerDownTextView, whose setTimes takes four values, likely days, hours, minutes and
 * seconds. Right after beginRun, one day shows as 23:59:59.9 and one second as 00:00:00.9. Idling
 * 3 s lets the second run reach 00:00:00.0 and stop there. The expected 11 ticks are one from the
 * first run and ten from the second.
 */
package com.jalrodex.common.widget.textView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TimerDownTextViewTest {

    @Test
    public void countsDownInTenthsAndStopsAtZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimerDownTextView view = new TimerDownTextView(activity);
        activity.setContentView(view);
        AtomicInteger ticks = new AtomicInteger();
        view.setOnTimerTickListener((d, h, m, s, ms) -> ticks.incrementAndGet());

        view.setTimes(new long[]{1, 0, 0, 0});
        view.beginRun();
        assertEquals("23:59:59.9", view.getText().toString());

        view.setTimes(new long[]{0, 0, 0, 1});
        view.beginRun();
        assertEquals("00:00:00.9", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:00.0", view.getText().toString());
        assertEquals(1 + 10, ticks.get());
    }
}
