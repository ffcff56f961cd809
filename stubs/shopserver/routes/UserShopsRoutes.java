/* Stands in for the shop backend (stand-in server, stubs/): a user's interest tags and shops (the shop choice, the
 * apply form, the shop hub's modules, the shop picker lists). */
package shopserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import shopserver.ApiException;
import shopserver.Req;
import shopserver.ShopServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static shopserver.routes.CommonRoutes.str;

public class UserShopsRoutes {
    public static void register(ShopServer s) {
        s.route("user_interest_tag_list", r -> {
            JsonObject u = r.user();
            JsonArray chosen = u.has("tags") ? u.getAsJsonArray("tags") : new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("interest_tags")) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                tag.addProperty("isSelected", chosen.contains(tag.get("tagId")));
                tag.addProperty("editable", true);
                list.add(tag);
            }
            return Collections.singletonMap("list", list);
        });
        s.route("user_interest_tag_select", r -> {
            JsonObject u = r.user();
            JsonArray tags = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.param("tags") == null ? "[]" : r.param("tags")).getAsJsonArray()) {
                String id = str(e.getAsJsonObject(), "tagId");
                for (JsonElement t : s.table("interest_tags")) {
                    if (str(t.getAsJsonObject(), "tagId").equals(id)) tags.add(id);
                }
            }
            if (tags.size() == 0) throw new ApiException(1000, "请至少选择一个标签");
            u.add("tags", tags);
            u.addProperty("isNew", false);
            if (str(u, "platformId").isEmpty()) u.addProperty("platformId", platformFor(s, tags));
            return Collections.singletonMap("list", new JsonArray());
        });
        s.route("user_user/shops", r -> {
            JsonObject u = userOf(r);
            JsonArray rows = new JsonArray();
            for (JsonElement id : u.getAsJsonArray("shops")) {
                JsonObject shop = s.byId("shops", id.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("shopId", str(shop, "id"));
                row.addProperty("logo", str(shop, "logo"));
                row.addProperty("name", str(shop, "name"));
                row.addProperty("desc", str(shop, "desc"));
                row.addProperty("selected", str(shop, "id").equals(str(u, "shopId")));
                rows.add(row);
            }
            return s.page(rows, r, 5);
        });
        s.route("user_user/select_shop", r -> {
            JsonObject u = userOf(r);
            String shopId = r.param("shopId");
            if (shopId == null || !u.getAsJsonArray("shops").contains(new JsonPrimitive(shopId))) {
                throw new ApiException(1000, "店铺不存在");
            }
            u.addProperty("shopId", shopId);
            u.addProperty("platformId", str(s.byId("shops", shopId), "platformId"));
            JsonObject result = new JsonObject();
            result.addProperty("userId", str(u, "id"));
            result.addProperty("sign", str(u, "sign"));
            result.addProperty("shopId", shopId);
            result.addProperty("platformId", str(u, "platformId"));
            return result;
        });
        s.route("user_user/apply", r -> {
            String name = r.param("name"), phone = r.param("phone"), address = r.param("address");
            if (name == null || name.trim().isEmpty()) throw new ApiException(1000, "请输入姓名");
            if (phone == null || !phone.trim().matches("\\d{11}")) throw new ApiException(1000, "手机号码格式错误");
            if (address == null || address.trim().isEmpty()) throw new ApiException(1000, "请输入地址");
            JsonObject apply = new JsonObject();
            apply.addProperty("name", name.trim());
            apply.addProperty("phone", phone.trim());
            apply.addProperty("address", address.trim());
            apply.addProperty("words", r.param("words"));
            s.table("applies").add(apply);
            return "申请已提交，我们会尽快与您联系";
        });
        s.route("index/shop", r -> {
            r.user();
            return Collections.singletonMap("modules", s.table("shop_functions"));
        });
        s.route("distribute_item/shops", r -> nearShops(s, r));
        s.route("mall_pintuan/shops", r -> nearShops(s, r));
    }

    /** The first platform that holds one of the chosen tags, else the first platform. */
    private static String platformFor(ShopServer s, JsonArray tags) {
        for (JsonElement e : s.table("platforms")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement t : tags) if (p.getAsJsonArray("tags").contains(t)) return str(p, "id");
        }
        return str(s.table("platforms").get(0).getAsJsonObject(), "id");
    }

    /** The signed-in user; a phone sent along must be that user's. */
    private static JsonObject userOf(Req r) {
        JsonObject u = r.user();
        String phone = r.param("phone");
        if (phone != null && !phone.isEmpty() && !phone.equals(str(u, "phone"))) throw new ApiException(1000, "手机号不匹配");
        return u;
    }

    /** Shops whose name holds keyword, nearest first to latitude/longitude when sent; shopId is the current choice. */
    private static Object nearShops(ShopServer s, Req r) {
        r.user();
        String keyword = r.param("keyword");
        final double lat = number(r.param("latitude")), lng = number(r.param("longitude"));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : s.table("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (keyword == null || str(shop, "name").contains(keyword)) shops.add(shop);
        }
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lng);
        if (located) shops.sort(Comparator.comparingDouble(x -> km(lat, lng, x)));
        JsonArray rows = new JsonArray();
        for (JsonObject shop : shops) {
            JsonObject row = new JsonObject();
            row.addProperty("shopId", str(shop, "id"));
            row.addProperty("logo", str(shop, "logo"));
            row.addProperty("name", str(shop, "name"));
            row.addProperty("desc", str(shop, "desc"));
            double d = located ? km(lat, lng, shop) : Double.NaN;
            row.addProperty("distance", !located ? "" : d < 1 ? Math.round(d * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", d));
            rows.add(row);
        }
        JsonObject page = s.page(rows, r, 10);
        String shopId = r.param("shopId");
        if (shopId != null && !shopId.isEmpty()) {
            for (JsonElement e : s.table("shops")) {
                if (str(e.getAsJsonObject(), "id").equals(shopId)) page.add("shopInfo", nameOf(e.getAsJsonObject()));
            }
        }
        page.addProperty("showClean", shopId != null && !shopId.isEmpty());
        return page;
    }

    private static JsonObject nameOf(JsonObject shop) {
        JsonObject o = new JsonObject();
        o.addProperty("name", str(shop, "name"));
        return o;
    }

    private static double number(String v) {
        try {
            return v == null ? Double.NaN : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lat, double lng, JsonObject shop) {
        double la = Math.toRadians(shop.get("latitude").getAsDouble()), lo = Math.toRadians(shop.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin((la - Math.toRadians(lat)) / 2), 2)
                + Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin((lo - Math.toRadians(lng)) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
