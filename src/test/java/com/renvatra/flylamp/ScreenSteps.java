package com.renvatra.flylamp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.UserConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the tests on the app's screens: open screens by the app's links, type, tap, wait for the next screen. */
public final class ScreenSteps {
    private ScreenSteps() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the screen with the intent UriDispatcher builds for the link. */
    public static <T extends Activity> T open(Class<T> cls, String link) {
        return open(cls, UriDispatcher.getInstance().getUriIntent(app(), Uri.parse(link)));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the next screen the app starts and takes it. */
    public static Intent next() {
        Standin.await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static void awaitToast(String text) {
        Standin.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last code the stand-in sent to the phone by SMS. */
    public static String sms(ShopServer s, String phone) {
        Standin.await(() -> code(s, phone) != null);
        return code(s, phone);
    }

    private static String code(ShopServer s, String phone) {
        String code = null;
        for (JsonElement e : s.table("sms")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("phone").getAsString().equals(phone)) code = m.get("code").getAsString();
        }
        return code;
    }

    /** The session a login leaves: a sign the stand-in knows, kept by UserConfig and sent on every request. */
    public static void signIn(ShopServer s, String userId) {
        JsonObject u = s.byId("users", userId);
        u.addProperty("sign", "sg-" + userId);
        UserConfig.setUserInfo(userId, "sg-" + userId);
        UserConfig.setPlatform(u.get("shopId").getAsString(), u.get("platformId").getAsString());
        UserConfig.init();
    }

    /** A picked photo: a small PNG file. */
    public static String photo() throws IOException {
        File f = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    public static String sign() {
        return HttpConnection.getInstance().getSign();
    }
}
