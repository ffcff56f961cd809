/* Stands in for the shop backend (stand-in server, stubs/): platforms, platform and shop home, platform goods,
 * ranking, new media feed, revenue and statistics. */
package shopserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ApiException;
import shopserver.Req;
import shopserver.ShopServer;

import java.math.BigDecimal;
import java.util.UUID;

import static shopserver.routes.CommonRoutes.str;

/**
 * Registers route handlers on the ShopServer that read and change its in-memory JSON tables and
 * return JsonObjects, most of them paged through s.page with a fixed page size per route. Platform
 * lookups merge the platforms row with its platform_details row and throw ApiException 1001 when
 * neither has an id. The platform_follows table is written by follow and unfollow and read by
 * index and recommend. Shop-scoped routes use the _shopId parameter and fall back to the user's
 * shopId. select_platform changes the user object itself, setting its platformId and a new random
 * sign.
 */
public class PlatformRoutes {

    public static void register(ShopServer s) {
        // the platforms the user follows, filtered by keyword (platform tab and platform search)
        s.route("platform/index", r -> {
            JsonObject u = r.user();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("platform_follows")) {
                JsonObject f = e.getAsJsonObject();
                if (!str(f, "userId").equals(str(u, "id"))) continue;
                JsonObject p = platform(s, str(f, "platformId"));
                if (!matches(p, r.param("keyword"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("platform", str(p, "id"));
                for (String k : new String[]{"name", "desc", "logo", "icon"}) row.addProperty(k, str(p, k));
                rows.add(row);
            }
            JsonObject page = s.page(rows, r, 10);
            page.addProperty("instructionLink", "/page/platform-guide");
            page.addProperty("shopLink", "flylamp://shop");
            return page;
        });
        s.route("platform/recommend", r -> {
            JsonObject u = r.user();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("platform_details")) {
                JsonObject p = platform(s, str(e.getAsJsonObject(), "id"));
                if (!matches(p, r.param("keyword"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("platformId", str(p, "id"));
                for (String k : new String[]{"name", "desc", "logo", "icon"}) row.addProperty(k, str(p, k));
                row.addProperty("isFollow", follow(s, u, str(p, "id")) == null ? 0 : 1);
                row.add("share", share(p));
                rows.add(row);
            }
            JsonObject page = s.page(rows, r, 3);
            page.addProperty("helpLink", "/page/platform-recommend-help");
            return page;
        });
        s.route("platform/follow", r -> {
            JsonObject u = r.user();
            String id = str(platform(s, r.param("platformId")), "id");
            if (follow(s, u, id) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", str(u, "id"));
                f.addProperty("platformId", id);
                s.table("platform_follows").add(f);
            }
            return null;
        });
        s.route("platform/unfollow", r -> {
            JsonObject f = follow(s, r.user(), r.param("platformId"));
            if (f == null) throw new ApiException(1000, "未关注该平台");
            s.table("platform_follows").remove(f);
            return null;
        });
        // switching platform gives the user a new session on that platform
        s.route("user_user/select_platform", r -> {
            JsonObject u = r.user();
            String id = str(platform(s, r.param("platformId")), "id");
            u.addProperty("platformId", id);
            u.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
            JsonObject res = new JsonObject();
            res.addProperty("userId", str(u, "id"));
            res.addProperty("sign", str(u, "sign"));
            res.addProperty("platformId", id);
            return res;
        });
        // platform home of the platform the request names (_platformId), else the user's
        s.route("index/index", r -> {
            JsonObject u = r.user();
            String id = r.param("_platformId") == null || r.param("_platformId").isEmpty()
                    ? str(u, "platformId") : r.param("_platformId");
            JsonObject p = platform(s, id);
            JsonObject home = figures(s, id);
            home.addProperty("shopName", shopOf(s, u, r).isEmpty() ? "" : str(s.byId("shops", shopOf(s, u, r)), "name"));
            home.add("share", share(p));
            home.add("modules", modules(s, "platform", id));
            home.add("config", config(p));
            JsonObject info = new JsonObject();
            for (String k : new String[]{"logo", "icon", "name", "systemDesc"}) info.addProperty(k, str(p, k));
            home.add("platformInfo", info);
            return home;
        });
        // shop home of the shop the request names (_shopId), else the user's
        s.route("index", r -> {
            JsonObject shop = s.byId("shops", shopOf(s, r.user(), r));
            JsonObject home = figures(s, str(shop, "id"));
            home.addProperty("shopLink", "flylamp://shop");
            home.addProperty("shopName", str(shop, "name"));
            home.addProperty("instructionLink", "/page/shop-guide");
            JsonObject share = new JsonObject();
            share.addProperty("title", str(shop, "name"));
            share.addProperty("content", str(shop, "desc"));
            share.addProperty("image", str(shop, "logo"));
            share.addProperty("link", "/page/shop-" + str(shop, "id"));
            home.add("share", share);
            home.add("modules", modules(s, "shop", str(shop, "id")));
            home.add("config", config(platform(s, str(shop, "platformId"))));
            return home;
        });
        s.route("platform_item/item", r -> {
            r.user();
            return s.page(rows(s, "platform_goods", "platformId", r.param("platformId")), r, 10);
        });
        s.route("distribute_rank/day", r -> rank(s, r, "day"));
        s.route("distribute_rank/month", r -> rank(s, r, "month"));
        s.route("media/list", r -> {
            String shopId = shopOf(s, r.user(), r);
            String tagId = r.param("tagId") == null ? "" : r.param("tagId");
            JsonArray tags = new JsonArray();
            for (JsonElement e : s.table("media_tags")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("isSelected", str(t, "tagId").equals(tagId));
                tags.add(t);
            }
            JsonArray list = new JsonArray();
            BigDecimal profit = BigDecimal.ZERO;
            for (JsonElement e : rows(s, "media_articles", "shopId", shopId)) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "profit").isEmpty()) profit = profit.add(new BigDecimal(str(m, "profit")));
                if (tagId.isEmpty() || str(m, "tagId").equals(tagId)) list.add(m);
            }
            JsonObject page = s.page(list, r, 3);
            page.add("tags", tags);
            page.addProperty("shopName", str(s.byId("shops", shopId), "name"));
            page.addProperty("instructionLink", "/page/media-guide");
            JsonArray tip = new JsonArray();
            tip.add(tipPart("文章累计收益 ", "#333333"));
            tip.add(tipPart("¥" + profit.toPlainString(), "#FF6A3C"));
            page.add("tip", tip);
            return page;
        });
        s.route("distribute_earnings", r -> earnings(s, r, ""));
        s.route("distribute_earnings/self", r -> earnings(s, r, "self"));
        s.route("distribute_earnings/distribute", r -> earnings(s, r, "distribute"));
        s.route("distribute_metrics/visitor", r -> metrics(s, r, "visitor", "访客", 5));
        s.route("distribute_metrics/orders", r -> metrics(s, r, "orders", "订单", 5));
        s.route("distribute_metrics/earnings", r -> metrics(s, r, "earnings", "收益", 100));
    }

    /** The platform row of the shared table joined with its details (icon, systemDesc, distributionItemRange). */
    private static JsonObject platform(ShopServer s, String id) {
        JsonObject p = new JsonObject();
        for (JsonElement e : s.table("platforms")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) p = e.getAsJsonObject().deepCopy();
        }
        for (JsonElement e : s.table("platform_details")) {
            if (!str(e.getAsJsonObject(), "id").equals(id)) continue;
            for (java.util.Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) p.add(x.getKey(), x.getValue());
        }
        if (!p.has("id")) throw new ApiException(1001, "平台不存在");
        return p;
    }

    private static boolean matches(JsonObject p, String keyword) {
        return keyword == null || keyword.isEmpty() || str(p, "name").contains(keyword) || str(p, "desc").contains(keyword);
    }

    private static JsonObject follow(ShopServer s, JsonObject u, String platformId) {
        for (JsonElement e : s.table("platform_follows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userId").equals(str(u, "id")) && str(f, "platformId").equals(platformId)) return f;
        }
        return null;
    }

    private static JsonObject share(JsonObject p) {
        JsonObject share = new JsonObject();
        share.addProperty("title", "邀请你加入" + str(p, "name"));
        share.addProperty("content", str(p, "desc"));
        share.addProperty("image", str(p, "logo"));
        share.addProperty("link", "/page/join-" + str(p, "id"));
        return share;
    }

    private static JsonObject config(JsonObject p) {
        JsonObject config = new JsonObject();
        config.addProperty("distributionItemRange", str(p, "distributionItemRange"));
        return config;
    }

    private static String shopOf(ShopServer s, JsonObject u, Req r) {
        String shopId = r.param("_shopId");
        return shopId == null || shopId.isEmpty() ? str(u, "shopId") : shopId;
    }

    /** today/yesterday turnover, orders and page views of a platform or shop, with the links of their details. */
    private static JsonObject figures(ShopServer s, String id) {
        JsonObject home = new JsonObject();
        JsonObject f = null;
        for (JsonElement e : s.table("home_figures")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) f = e.getAsJsonObject();
        }
        String[][] kinds = {{"turnover", "今日销售额", "flylamp://statistics?type=income"},
                {"order", "今日订单", "flylamp://statistics"}, {"pageView", "今日浏览", "flylamp://statistics"}};
        for (String[] k : kinds) {
            JsonObject v = f != null && f.has(k[0]) ? f.getAsJsonObject(k[0]) : new JsonObject();
            JsonObject fig = new JsonObject();
            fig.addProperty("today", v.has("today") ? str(v, "today") : "0");
            fig.addProperty("yesterday", v.has("yesterday") ? str(v, "yesterday") : "0");
            fig.addProperty("title", k[1]);
            fig.addProperty("link", k[2]);
            home.add(k[0], fig);
        }
        return home;
    }

    private static JsonArray modules(ShopServer s, String scope, String id) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("home_modules")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "scope").equals(scope)) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"name", "image", "action"}) o.addProperty(k, str(m, k));
            o.addProperty("link", str(m, "link").replace("{id}", id));
            o.addProperty("badge", m.get("badge").getAsInt());
            list.add(o);
        }
        return list;
    }

    private static JsonArray rows(ShopServer s, String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) rows.add(e);
        }
        return rows;
    }

    private static Object rank(ShopServer s, Req r, String period) {
        JsonObject u = r.user();
        JsonArray rows = rows(s, "rankings", "period", period);
        String own = "未上榜";
        for (int i = 0; i < rows.size(); i++) {
            if (str(rows.get(i).getAsJsonObject(), "userId").equals(str(u, "id"))) own = "第" + (i + 1) + "名";
        }
        JsonObject page = s.page(rows, r, 5);
        page.addProperty("ownRanking", "我的排名：" + own);
        return page;
    }

    private static JsonObject tipPart(String content, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        o.addProperty("color", color);
        return o;
    }

    /** Revenue rows of the shop ("" all, "self" private sales, "distribute" distribution) with their sums. */
    private static Object earnings(ShopServer s, Req r, String kind) {
        JsonArray rows = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO, earning = BigDecimal.ZERO;
        for (JsonElement e : rows(s, "earnings", "shopId", shopOf(s, r.user(), r))) {
            JsonObject row = e.getAsJsonObject();
            if (!kind.isEmpty() && !str(row, "kind").equals(kind)) continue;
            amount = amount.add(new BigDecimal(str(row, "amount")));
            if (!str(row, "earning").isEmpty()) earning = earning.add(new BigDecimal(str(row, "earning")));
            rows.add(row);
        }
        JsonObject page = s.page(rows, r, 5);
        page.addProperty("salesVolume", "销售额 ¥" + amount.toPlainString());
        page.addProperty("profit", "收益 ¥" + earning.toPlainString());
        return page;
    }

    /** Dated values of one kind for the shop, newest first, with the period's total and latest day. */
    private static Object metrics(ShopServer s, Req r, String kind, String name, int size) {
        String shopId = shopOf(s, r.user(), r);
        JsonArray rows = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : rows(s, "metrics", "kind", kind)) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "shopId").equals(shopId)) continue;
            total = total.add(new BigDecimal(str(m, "value")));
            JsonObject row = new JsonObject();
            row.addProperty("date", str(m, "date"));
            row.addProperty("value", str(m, "value"));
            rows.add(row);
        }
        JsonObject page = s.page(rows, r, size);
        JsonArray figures = new JsonArray();
        figures.add(figure("近" + rows.size() + "日" + name, total.toPlainString()));
        figures.add(figure("最近一日", rows.size() == 0 ? "0" : str(rows.get(0).getAsJsonObject(), "value")));
        page.add("figures", figures);
        return page;
    }

    private static JsonObject figure(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", value);
        return o;
    }
}
