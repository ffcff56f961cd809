package com.renvatra.flylamp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jalrodex.common.util.UserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import shopserver.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app started the way a launcher starts it, on the stand-in server. Each screen reached
 * is written to target/ as a PNG (splash, the three guide pages, then the screen the last page opens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Before
    public void up() {
        Standin.up();
    }

    /** The first start shows the splash, after 2 s the guide; a tap on its last page opens login. */
    @Test
    public void firstStart() throws Exception {
        Activity splash = launch();
        shot(splash, "start-1-splash");
        assertFalse(guideShown(splash));
        run(Duration.ofMillis(2500));
        ViewPager pager = (ViewPager) splash.findViewById(R.id.view_pager);
        assertTrue(guideShown(splash));
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            ImageView page = (ImageView) pager.getChildAt(i);
            await(() -> page.getDrawable() != null);
            shot(splash, "start-2-guide-" + (i + 1));
        }
        pager.getChildAt(2).performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("flylamp://login", next.getDataString());
        Activity login = start(next);
        run(Duration.ofMillis(500));
        shot(login, "start-3-login");
    }

    /** A second start with the same version skips the guide; a signed-in user goes to the main tabs. */
    @Test
    public void laterStarts() {
        launch();
        run(Duration.ofMillis(2500));
        Activity again = launch();
        run(Duration.ofMillis(2500));
        assertTrue(again.isFinishing());
        assertFalse(guideShown(again));
        assertEquals("flylamp://login", shadowOf(again).getNextStartedActivity().getDataString());

        UserConfig.setUserInfo("u1", "sign-u1");
        Activity signedIn = launch();
        run(Duration.ofMillis(2500));
        Intent main = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(guideShown(signedIn));
    }

    private static boolean guideShown(Activity splash) {
        return splash.findViewById(R.id.fl_ads).getVisibility() == View.VISIBLE;
    }

    /** The launcher intent, resolved through the PackageManager, started. */
    private static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void run(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Runs the clock (frames, image loads) until cond holds. */
    private static void await(java.util.function.BooleanSupplier cond) {
        Standin.await(() -> {
            run(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    private static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
