package com.renvatra.flylamp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the screen tests: a signed-in user u1 on the stand-in, screens opened by their links. */
public final class SignedInScreens {

    private SignedInScreens() {
    }

    /** u1 signed in (shop s1, platform p1), as after login. */
    public static ShopServer signedIn() {
        ShopServer s = Standin.up();
        s.byId("users", "u1").addProperty("sign", "sg-u1");
        UserConfig.setUserInfo("u1", "sg-u1");
        UserConfig.setPlatform("s1", "p1");
        HttpConnection.getInstance().setSign("sg-u1");
        HttpConnection.getInstance().set_shopId("s1");
        HttpConnection.getInstance().set_platformId("p1");
        return s;
    }

    /** The screen the link opens, started with the intent UriDispatcher builds. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String link) {
        return (T) opened(link).get();
    }

    /** The screen the link opens, set up, with its controller (to take it through its end). */
    public static ActivityController<? extends Activity> opened(String link) {
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(link));
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The data of the next screen the activity started. */
    public static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : String.valueOf(i.getData());
    }

    public static RecyclerView list(View root, int id) {
        RecyclerView rv = ((PtrRecyclerView) root.findViewById(id)).getRefreshContentView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    public static int count(View root, int id) {
        RecyclerView.Adapter a = ((PtrRecyclerView) root.findViewById(id)).getRefreshContentView().getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** The view of row i of the list (laid out tall enough to hold every row). */
    public static View row(View root, int id, int i) {
        return list(root, id).findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Pulls the list up (load more) as a finger does. */
    public static void pullUp(View root, int id) {
        View v = root.findViewById(id);
        drag(v, v.getHeight() * 0.9f, v.getHeight() * 0.1f);
    }

    /** A finger's tap on the middle of the view, dispatched through its window as a touch is. */
    public static void tapWhereDrawn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static void drag(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, toY, 0));
    }
}
