/* Stands in for the shop backend (stand-in server, stubs/): user, session, upload, region and version paths. */
package shopserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ApiException;
import shopserver.Req;
import shopserver.ShopServer;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.UUID;

public class CommonRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(ShopServer s) {
        s.route("user_user/code", r -> sendCode(s, r));
        s.route("utils_sms/getcode", r -> sendCode(s, r));
        s.route("user_user/validate", r -> checkCode(s, r, false));
        s.route("utils_sms/check", r -> checkCode(s, r, false));
        s.route("user_user/login", r -> {
            JsonObject u = userByPhone(s, r.param("phone"));
            String code = r.param("code");
            if (u == null || code == null || code.isEmpty()
                    || !code.equals(str(u, "password")) && !codeMatches(s, r, true)) {
                throw new ApiException(1000, "账号或密码错误");
            }
            return session(u);
        });
        s.route("user_user/register", r -> {
            if (userByPhone(s, r.param("phone")) != null) throw new ApiException(1000, "该手机号已注册");
            checkCode(s, r, true);
            JsonArray users = s.table("users");
            JsonObject u = new JsonObject();
            u.addProperty("id", "u" + (users.size() + 1));
            u.addProperty("phone", r.param("phone"));
            u.addProperty("password", "");
            u.addProperty("nickName", r.param("name") == null ? "" : r.param("name").trim());
            u.addProperty("avatar", local(s, r.param("avatar")));
            u.addProperty("gender", r.param("gender"));
            u.addProperty("account", r.param("phone"));
            u.add("shops", new JsonArray());
            u.addProperty("shopId", "");
            u.addProperty("platformId", "");
            u.addProperty("isNew", true);
            u.addProperty("vip", false);
            users.add(u);
            return session(u);
        });
        s.route("forgetpassword", r -> {
            JsonObject u = userByPhone(s, r.param("phone"));
            if (u == null) throw new ApiException(1000, "该手机号未注册");
            if (r.param("password") == null || r.param("password").isEmpty()) throw new ApiException(1000, "请输入密码");
            checkCode(s, r, true);
            u.addProperty("password", r.param("password"));
            return null;
        });
        s.route("user_me", r -> {
            JsonObject u = r.user();
            JsonObject me = new JsonObject();
            me.addProperty("avatar", str(u, "avatar"));
            me.addProperty("nickName", str(u, "nickName"));
            me.addProperty("account", str(u, "account"));
            String shopId = str(u, "shopId");
            me.addProperty("shopName", shopId.isEmpty() ? "" : str(s.byId("shops", shopId), "name"));
            me.addProperty("gender", str(u, "gender"));
            me.addProperty("supportLink", "/page/support");
            me.addProperty("aboutLink", "/page/about");
            me.addProperty("protocolLink", "/page/protocol");
            // the recharge offer goes to users who are not VIP yet
            me.addProperty("vipLink", u.has("vip") && u.get("vip").getAsBoolean() ? "" : "flylamp://vipRecharge");
            return me;
        });
        s.route("user_me/changeavatar", r -> {
            JsonObject u = r.user();
            u.addProperty("avatar", s.store(r.file("image")));
            return Collections.singletonMap("url", u.get("avatar").getAsString());
        });
        s.route("user_me/changename", r -> {
            JsonObject u = r.user();
            if (r.param("name") == null || r.param("name").trim().isEmpty()) throw new ApiException(1000, "请输入名称");
            u.addProperty("nickName", r.param("name"));
            return null;
        });
        s.route("user_me/changegender", r -> {
            JsonObject u = r.user();
            if (!"1".equals(r.param("gender")) && !"2".equals(r.param("gender"))) throw new ApiException(1000, "性别错误");
            u.addProperty("gender", r.param("gender"));
            return null;
        });
        s.route("upload/img", r -> Collections.singletonMap("url", s.store(r.file("image"))));
        s.route("user_me/config", r -> {
            boolean vip = r.user().has("vip") && r.user().get("vip").getAsBoolean();
            JsonObject share = new JsonObject();
            share.addProperty("wxTimeline", vip);
            share.addProperty("wxSession", vip);
            share.addProperty("xcx", vip);
            JsonObject config = new JsonObject();
            config.addProperty("isVip", vip);
            config.add("shareAbilities", share);
            return config;
        });
        s.route("user_user/setpushtoken", r -> {
            String token = r.param("deviceToken");
            if (token == null || token.isEmpty()) throw new ApiException(1000, "deviceToken missing");
            JsonObject device = null;
            for (JsonElement e : s.table("devices")) {
                if (str(e.getAsJsonObject(), "id").equals(r.param("did"))) device = e.getAsJsonObject();
            }
            if (device == null) {
                device = new JsonObject();
                device.addProperty("id", r.param("did") == null ? "" : r.param("did"));
                s.table("devices").add(device);
            }
            device.addProperty("pushToken", token);
            try {
                JsonObject u = r.user();
                u.addProperty("pushToken", token);
                device.addProperty("userId", str(u, "id"));
            } catch (ApiException notSignedIn) {
                device.addProperty("userId", "");
            }
            return null;
        });
        s.route("version", r -> {
            JsonObject v = s.db.getAsJsonObject("version").deepCopy();
            String sent = r.param("versionCode");
            v.addProperty("update", sent != null && sent.matches("\\d+")
                    && Integer.parseInt(sent) < v.get("versionCode").getAsInt());
            return v;
        });
        s.route("utils_region", r -> {
            JsonArray citylist = new JsonArray();
            for (JsonObject p : regions(s, "")) {
                JsonArray cities = new JsonArray();
                for (JsonObject c : regions(s, str(p, "code"))) {
                    JsonArray areas = new JsonArray();
                    for (JsonObject a : regions(s, str(c, "code"))) areas.add(nameCode(a));
                    JsonObject city = new JsonObject();
                    city.add("n", nameCode(c));
                    city.add("a", areas);
                    cities.add(city);
                }
                JsonObject province = new JsonObject();
                province.add("p", nameCode(p));
                province.add("c", cities);
                citylist.add(province);
            }
            return Collections.singletonMap("citylist", citylist);
        });
    }

    /** Makes a code for the phone, keeps it and sends it (printed, as an SMS gateway would send it). */
    private static Object sendCode(ShopServer s, Req r) {
        String phone = r.param("phone");
        if (phone == null || !phone.trim().matches("\\d{11}")) throw new ApiException(1000, "手机号码格式错误");
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone.trim());
        sms.addProperty("type", r.param("type") == null ? "" : r.param("type"));
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        s.table("sms").add(sms);
        System.out.println("SMS to " + sms.get("phone").getAsString() + ": 验证码 " + sms.get("code").getAsString());
        return null;
    }

    /** Checks the phone's code (and type when sent); a used code is dropped. */
    private static Object checkCode(ShopServer s, Req r, boolean use) {
        if (!codeMatches(s, r, use)) throw new ApiException(1000, "验证码错误");
        return null;
    }

    private static boolean codeMatches(ShopServer s, Req r, boolean use) {
        JsonArray sms = s.table("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            JsonObject c = sms.get(i).getAsJsonObject();
            if (str(c, "phone").equals(r.param("phone")) && str(c, "code").equals(r.param("code"))
                    && (r.param("type") == null || str(c, "type").equals(r.param("type")))) {
                if (use) sms.remove(i);
                return true;
            }
        }
        return false;
    }

    /** A fresh sign for the user, answered as LoginBean: user{userId,sign}, link, shopId, platformId. */
    private static Object session(JsonObject u) {
        u.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
        JsonObject user = new JsonObject();
        user.addProperty("userId", str(u, "id"));
        user.addProperty("sign", str(u, "sign"));
        JsonObject login = new JsonObject();
        login.add("user", user);
        // a user new to the app is sent through the onboarding (interest tags, then the shop choice); one who may
        // apply gets the apply form; one with shops but none chosen gets the shop list of the phone
        login.addProperty("link", u.has("isNew") && u.get("isNew").getAsBoolean() ? "flylamp://tags"
                : u.has("mayApply") && u.get("mayApply").getAsBoolean() ? "flylamp://apply"
                : str(u, "shopId").isEmpty() && u.getAsJsonArray("shops").size() > 0
                ? "flylamp://loginShops?phone=" + str(u, "phone") : "");
        login.addProperty("shopId", str(u, "shopId"));
        login.addProperty("platformId", str(u, "platformId"));
        return login;
    }

    private static JsonObject userByPhone(ShopServer s, String phone) {
        for (JsonElement e : s.table("users")) {
            if (phone != null && str(e.getAsJsonObject(), "phone").equals(phone.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static java.util.List<JsonObject> regions(ShopServer s, String parent) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.table("regions")) {
            if (str(e.getAsJsonObject(), "parent").equals(parent)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject nameCode(JsonObject region) {
        JsonObject o = new JsonObject();
        o.addProperty("name", str(region, "name"));
        o.addProperty("code", str(region, "code"));
        return o;
    }

    /** A URL of this server sent back by the app is kept as its path, like the seeded data. */
    private static String local(ShopServer s, String url) {
        return url != null && url.startsWith(s.baseUrl()) ? url.substring(s.baseUrl().length()) : url == null ? "" : url;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
