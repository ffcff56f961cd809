/*
 * Counts a day/hour/minute/second time down in a text view at ten ticks a second, showing a
 * trailing tenths digit. setTimes normalizes the start values into shared fields but does not
 * start counting, so beginRun must follow it. Each TimerRunnable tick calls computeTime to
 * decrement those fields, formats them and reposts itself with postDelayed.
 */
package com.jalrodex.common.widget.textView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TimerDownTextView extends AppCompatTextView {

    private long day = 0;
    private long hour = 0;
    private long min = 0;
    private long second = 0;
    private boolean run = false;
    /**
     * Holds tenths of a second, from 9 down to 0, since each tick is 100 ms.
     */
    private long millisecond = 0;
    private TimerRunnable runnable = null;

    private OnTimerTickListener onTimerTickListener;

    public TimerDownTextView(Context context) {
        super(context);
    }

    public TimerDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TimerDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zeroes all fields first, so a null array gives a zero time without stopping a run. Otherwise
     * it stops any run, reads up to four entries and carries overflow upward. For example, {0, 25,
     * 70, 125} gives 125 s = 2 min 5 s, then 72 min = 1 h 12 min, then 26 h = 1 day 2 h.
     */
    public void setTimes(long[] times) {
        day = hour = min = second = millisecond = 0;
        if (times != null) {
            if (isRun()) {
                stopRun();
            }

            if (times.length > 0) {
                day = times[0];
            }

            if (times.length > 1) {
                hour = times[1];
            }

            if (times.length > 2) {
                min = times[2];
            }

            if (times.length > 3) {
                second = times[3];
            }

            //校验合法性，并进位，使数字范围使用数字电子钟定义的范围
            long minMore = 0;
            // Negative values clamp to 0 only after any carry from below; day is never clamped.
            if (second > 60) {
                minMore = second / 60;
                second %= 60;
            } else if (second < 0) {
                second = 0;
            }

            min += minMore;
            long hourMore = 0;
            if (min > 59) {
                hourMore = min / 60;
                min %= 60;
            } else if (min < 0) {
                min = 0;
            }

            hour += hourMore;
            long dayMore = 0;
            if (hour > 23) {
                dayMore = hour / 24;
                hour %= 24;
            } else if (hour < 0) {
                hour = 0;
            }

            day += dayMore;
        }
    }

    /**
     * Borrows one tenth at a time and wraps each unit to its top value. Once day would drop below
     * 0, the other fields become -1, which run treats as finished. Example: 00:00:05.0 becomes
     * 00:00:04.9.
     */
    private void computeTime() {
        millisecond -= 1;
        if (millisecond < 0) {
            second -= 1;
            millisecond = 9;
            if (second < 0) {
                min -= 1;
                second = 59;
                if (min < 0) {
                    min = 59;
                    hour -= 1;
                    if (hour < 0) {
                        hour = 23;
                        day -= 1;
                        if (day < 0) {
                            hour = min = second = millisecond = -1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reflects the last beginRun or stopRun call, so reaching zero leaves it true.
     */
    public boolean isRun() {
        return run;
    }

    /**
     * Stopping the old runnable makes its pending post exit instead of reposting; the first tick
     * then runs synchronously.
     */
    public void beginRun() {
        run = true;
        if (runnable != null) {
            runnable.stop();
        }
        runnable = new TimerRunnable();
        runnable.begin();
    }

    /**
     * Only clears flags; an already posted tick runs once more and stops without changing the
     * text.
     */
    public void stopRun() {
        run = false;
        if (runnable != null) {
            runnable.stop();
        }
    }

    public void setOnTimerTickListener(OnTimerTickListener onTimerTickListener) {
        this.onTimerTickListener = onTimerTickListener;
    }

    private class TimerRunnable implements Runnable {

        private boolean run = false;

        public void stop() {
            run = false;
        }

        public void begin() {
            run = true;
            run();
        }

        @Override
        public void run() {
            if (run) {
                computeTime();
                // Formats text such as 1天 02:05:09.3, with the day prefix only when day is above
                // 0; the listener gets this tick's decremented values.
                if (day >= 0 && hour >= 0 && min >= 0 && second >= 0 && millisecond >= 0) {
                    String hourString = String.valueOf(hour);
                    if (hour < 10) {
                        hourString = "0" + hourString;
                    }

                    String minString = String.valueOf(min);
                    if (min < 10) {
                        minString = "0" + minString;
                    }

                    String secondString = String.valueOf(second);
                    if (second < 10) {
                        secondString = "0" + secondString;
                    }

                    String strTime = hourString + ":" + minString + ":" + secondString;
                    if (day > 0) {
                        strTime = day + "天 " + strTime;
                    }

                    String millisecondStr = String.valueOf(millisecond);

                    strTime += ("." + millisecondStr);
                    setText(strTime);
                    if (onTimerTickListener != null) {
                        onTimerTickListener.onTimerTick(day, hour, min, second, millisecond);
                    }
                    postDelayed(this, 100);
                } else {
                    removeCallbacks(this);
                }
            } else {
                removeCallbacks(this);
            }
        }
    }

    public interface OnTimerTickListener {
        void onTimerTick(long day, long hour, long min, long second, long millisecond);
    }
}
