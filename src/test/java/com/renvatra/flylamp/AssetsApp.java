package com.renvatra.flylamp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrodex.common.application.BaseApplication;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UserConfig;
import com.jalrodex.common.widget.PtrRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts like the app (BaseApplication, then the session) with the endpoints MyApplication gives the assets, customer and friend screens. */
public class AssetsApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        UserConfig.init();
        // a fresh process has no Picasso yet: the one of an earlier test's application is dropped and its stats thread ended
        try {
            // Picasso keeps its instance in a private static field, so it is read and cleared by
            // reflection; a later use then builds a new one for this application.
            java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            com.squareup.picasso.Picasso old = (com.squareup.picasso.Picasso) singleton.get(null);
            // The old instance is read before the field is cleared, so its stats can still be shut
            // down afterwards.
            singleton.set(null, null);
            if (old != null) {
                java.lang.reflect.Field stats = old.getClass().getDeclaredField("stats");
                stats.setAccessible(true);
                // shutdown is looked up on the stats field's declared type and made accessible,
                // because it is not public.
                java.lang.reflect.Method quit = stats.getType().getDeclaredMethod("shutdown");
                quit.setAccessible(true);
                quit.invoke(stats.get(old));
            }
        } catch (ReflectiveOperationException e) {
            // If the field or method can't be found, the start fails loudly instead of going on
            // with the old instance.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected HashMap<UrlName, String> getUrls() {
        // Only these four names are mapped here.
        HashMap<UrlName, String> urls = new HashMap<>();
        urls.put(UrlName.MALL_ORDER_CANCEL, "https://api.mall.example/mall_order/cancel");
        urls.put(UrlName.MALL_ORDER_DELETE, "https://api.mall.example/mall_order/delete");
        urls.put(UrlName.MALL_ORDER_RECEIVE, "https://api.mall.example/mall_order/receive");
        urls.put(UrlName.USER_CONFIG_INFO, "https://api.mall.example/user_me/config");
        return urls;
    }

    /** u1 signed in, shop s1. */
    public static void signIn(ShopServer s) {
        ((JsonObject) s.table("users").get(0)).addProperty("sign", "sg-u1");
        UserConfig.setUserInfo("u1", "sg-u1");
        UserConfig.setPlatform("s1", "p1");
        // init runs after both setters, so it picks up the sign and ids just stored.
        UserConfig.init();
    }

    /** The screen the link opens, started with the intent UriDispatcher builds for it. */
    public static <T extends Activity> T open(Class<T> screen, String link) {
        // getUriIntent only builds the intent. The assertion catches a link that resolves to
        // another screen before that screen is built.
        Intent intent = UriDispatcher.getInstance().getUriIntent(RuntimeEnvironment.getApplication(), Uri.parse(link));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten MOVEs 10 ms apart, then an UP at 120 ms. From 500 to 100 the y values go 460, 420,
        // and so on down to 100.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Scrolls the list to its end and pulls up. */
    public static void pullUp(PtrRecyclerView list) {
        RecyclerView content = list.getRefreshContentView();
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        // Idling applies the scroll before the drag, so the swipe starts with the last row in
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 500, 100);
    }
}
