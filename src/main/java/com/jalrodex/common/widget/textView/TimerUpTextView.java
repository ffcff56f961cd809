/*
 * Counts minutes and seconds up in a text view at one tick a second, using the view itself as the
 * Runnable it reposts with postDelayed. beginRun starts the loop and stopRun lets the next tick
 * end it. Counting stops by itself once minutes reach 30.
 */
package com.jalrodex.common.widget.textView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TimerUpTextView extends AppCompatTextView implements Runnable{

    /**
     * Static, so setMaxDuration changes it for every instance.
     */
    private static long MAX_DURATION = 300;

    private long min = 0,second = 0;
    private boolean run = false;

    private OnTimerTickListener onTimerTickListener;

    public static long getMaxDuration() {
        return MAX_DURATION;
    }

    public static void setMaxDuration(long maxDuration) {
        MAX_DURATION = maxDuration;
    }

    public TimerUpTextView(Context context) {
        super(context);
    }

    public TimerUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerUpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ComputeTime(){
        second += 1;
        if(second > 59){
            min += 1;
            second = 0;
        }
    };

    public boolean isRun(){
        return run;
    }

    public void beginRun(){
        run = true;
        // Removing pending callbacks first keeps repeated beginRun calls from stacking parallel
        // loops.
        removeCallbacks(this);
        run();
    }

    public void stopRun(){
        run = false;
    }

    /**
     * Does not touch the run flag, so if the timer is running the next tick shows 00:01.
     */
    public void resetTime(){
        second = min = 0;
        setText("00:00");
    }

    /**
     * Increments before drawing, so beginRun shows 00:01 at once, and 00:59 becomes 01:00. The
     * tick showing 30:00 still reposts, and the next call stops. The listener is called on every
     * call, including the ones that stop.
     */
    public void run(){
        if(run){
            if(min < 30){
                ComputeTime();
                String minString = String.valueOf(min);
                if(min < 10){
                    minString = "0" + minString;
                }

                String secondString = String.valueOf(second);
                if(second < 10){
                    secondString = "0" + secondString;
                }

                String strTime = minString +":"+ secondString;
                setText(strTime);
                postDelayed(this,1000);
            }else{
                removeCallbacks(this);
            }
        }else{
            removeCallbacks(this);
        }
        if (onTimerTickListener != null) {
            onTimerTickListener.onTimerTick(min, second);
        }
    }

    public void setOnTimerTickListener(OnTimerTickListener onTimerTickListener) {
        this.onTimerTickListener = onTimerTickListener;
    }

    public interface OnTimerTickListener {
        void onTimerTick(long min, long second);
    }
}
