package com.jalrodex.common.util;

import com.google.gson.JsonObject;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import shopserver.ShopServer;
import shopserver.Standin;

import static org.junit.Assert.assertEquals;

/** The signed-in state survives a restart. */
@RunWith(RobolectricTestRunner.class)
public class UserConfigJobTest {

    @Test
    public void signedInUserStaysSignedInAfterRestart() {
        ShopServer server = Standin.up();
        server.table("users").get(0).getAsJsonObject().addProperty("sign", "sg-u1");
        // signing in, as the login screen does
        UserConfig.setUserInfo("u1", "sg-u1");
        UserConfig.setPlatform("s1", "p1");
        // a restart: the new process's connection knows nothing until MyApplication starts
        HttpConnection connection = HttpConnection.getInstance();
        // These three nulls stand for a new process, whose connection has not been given any state
        // yet.
        connection.setSign(null);
        connection.set_shopId(null);
        connection.set_platformId(null);
        // onCreate runs again on the same Application object, the only place that can put the
        // values back before the request.
        RuntimeEnvironment.getApplication().onCreate();

        // This holds the callback's result; a non-null value means one of the two callbacks has
        // run.
        final AtomicReference<JsonObject> me = new AtomicReference<>();
        new NetworkRequest().get(UrlName.ME, null, true, new NetworkCallback<JsonObject>() {
            @Override
            protected void onSuccess(JsonObject data) {
                me.set(data);
            }

            @Override
            protected void onFail(int code, String message) {
                // An empty object ends the wait, and the nickName read then throws, so a failed
                // request fails the test instead of hanging it.
                me.set(new JsonObject());
            }
        });
        Standin.await(() -> me.get() != null);
        assertEquals("王店主", me.get().get("nickName").getAsString());
        assertEquals("sg-u1", UserConfig.getSign());
        // The ids come back in the opposite order to setPlatform's arguments: s1 is the shop id
        // and p1 the platform id.
        assertEquals("p1", connection.get_platformId());
        assertEquals("s1", connection.get_shopId());
    }
}
