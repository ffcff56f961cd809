/* Test helper for the stand-in shop server (stands in for the shop backend): start it, wait for network results. */
package shopserver;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Standin {
    private static ShopServer server;

    private Standin() {
    }

    /** A fresh server with fresh data; the app is pointed at it through flylamp.server. */
    public static ShopServer up() {
        if (server != null) server.stop();
        server = ShopServer.start();
        System.setProperty("flylamp.server", server.baseUrl());
        return server;
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("not done within 10 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
