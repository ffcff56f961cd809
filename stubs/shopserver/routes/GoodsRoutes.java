/*
 * Stands in for the shop backend (stand-in server, stubs/): a shop's goods
 * (distribute_item), its goods categories (mall_group), the market and putting its goods on sale
 * (mall_marketing), group buying (mall_pintuan), coupons (mall_coupon) and the shop profile (mall_shop).
 * Tables: shop_goods (a shop's goods), goods_groups, market_goods, market_categories, market_sorts,
 * pintuan_activities, tuans, coupons, shop_profiles.
 */
package shopserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import shopserver.ApiException;
import shopserver.Req;
import shopserver.ShopServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoodsRoutes {
    private static final int PAGE = 5;

    public static void register(ShopServer s) {
        // ---- the shop's goods ----
        s.route("distribute_item/item", r -> {
            JsonObject u = r.user();
            String shopId = shopOf(r, u);
            String status = r.param("status"), groupId = r.param("groupId");
            int[] counts = new int[4];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : goodsOf(s, shopId)) {
                if (!empty(groupId) && !has(g.getAsJsonArray("groupIds"), groupId)) continue;
                int st = Integer.parseInt(str(g, "status"));
                counts[st]++;
                if (str(g, "status").equals(status)) rows.add(g);
            }
            // stuck goods first (the latest stick on top), then in the order they were added
            rows.sort(Comparator.comparingLong((JsonObject g) -> -g.get("stick").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject g : rows) list.add(goodsRow(g));
            JsonObject page = s.page(list, r, PAGE);
            JsonObject itemCount = new JsonObject();
            itemCount.addProperty("onSale", String.valueOf(counts[1]));
            itemCount.addProperty("sellOut", String.valueOf(counts[2]));
            itemCount.addProperty("offSale", String.valueOf(counts[3]));
            page.add("itemCount", itemCount);
            page.addProperty("shopId", shopId);
            page.addProperty("selectShop", u.getAsJsonArray("shops").size() > 1);
            return page;
        });
        s.route("distribute_item/stick", r -> {
            long top = 0;
            for (JsonElement e : s.table("shop_goods")) top = Math.max(top, e.getAsJsonObject().get("stick").getAsLong());
            for (JsonObject g : items(s, r)) g.addProperty("stick", ++top);
            return null;
        });
        s.route("distribute_item/delete", r -> {
            List<JsonObject> gone = items(s, r);
            JsonArray table = s.table("shop_goods");
            for (int i = table.size() - 1; i >= 0; i--) {
                if (gone.contains(table.get(i).getAsJsonObject())) table.remove(i);
            }
            return null;
        });
        s.route("distribute_item/offsale", r -> {
            for (JsonObject g : items(s, r)) g.addProperty("status", "3");
            return null;
        });
        s.route("distribute_item/onsale", r -> {
            for (JsonObject g : items(s, r)) g.addProperty("status", quantity(g) > 0 ? "1" : "2");
            return null;
        });
        s.route("distribute_item/share_info", r -> {
            JsonObject g = item(s, r, r.param("itemId"));
            return Collections.singletonMap("share", share(str(g, "title"), "好物推荐，快来看看", str(g, "image"),
                    "/page/goods-" + str(g, "id")));
        });
        // a good of the shop to edit on the on-sale settings screen
        s.route("distribute_item", r -> {
            JsonObject g = item(s, r, r.param("itemId"));
            JsonObject m = s.byId("market_goods", str(g, "marketId"));
            return saleSettings(g, m, g.getAsJsonArray("groupIds"), g.getAsJsonArray("skus"));
        });
        s.route("distribute_item/edit", r -> {
            JsonObject g = item(s, r, r.param("itemId"));
            setPrices(g.getAsJsonArray("skus"), r.param("skus"));
            if (r.param("groupIds") != null) g.add("groupIds", groupIds(s, r, str(g, "shopId")));
            return null;
        });

        // ---- goods categories ----
        s.route("mall_group/list", r -> {
            String shopId = shopOf(r, r.user());
            JsonObject g = empty(r.param("itemId")) ? null : item(s, r, r.param("itemId"));
            JsonArray list = new JsonArray();
            for (JsonObject group : groupsOf(s, shopId)) {
                int n = 0;
                for (JsonObject x : goodsOf(s, shopId)) if (has(x.getAsJsonArray("groupIds"), str(group, "id"))) n++;
                JsonObject row = new JsonObject();
                row.addProperty("groupId", str(group, "id"));
                row.addProperty("name", str(group, "name"));
                row.addProperty("itemCount", String.valueOf(n));
                row.addProperty("isSelected", g != null && has(g.getAsJsonArray("groupIds"), str(group, "id")));
                list.add(row);
            }
            return Collections.singletonMap("list", list);
        });
        s.route("mall_group/items", r -> {
            String shopId = shopOf(r, r.user());
            String groupId = r.param("groupId"), keyword = r.param("keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : goodsOf(s, shopId)) {
                if (!empty(keyword) && !str(g, "title").contains(keyword.trim())) continue;
                JsonObject row = goodsRow(g);
                row.addProperty("isSelected", !empty(groupId) && has(g.getAsJsonArray("groupIds"), groupId));
                rows.add(row);
            }
            // the category's goods first
            rows.sort(Comparator.comparing((JsonObject row) -> !row.get("isSelected").getAsBoolean()));
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) list.add(row);
            return s.page(list, r, PAGE);
        });
        s.route("mall_group/edit", r -> {
            JsonObject group = s.byId("goods_groups", r.param("groupId"));
            String shopId = str(group, "shopId");
            if (!r.user().getAsJsonArray("shops").contains(group.get("shopId"))) throw new ApiException(1001, "not found");
            if (!empty(r.param("name"))) group.addProperty("name", r.param("name").trim());
            JsonArray chosen = r.param("itemIds") == null ? new JsonArray() : JsonParser.parseString(r.param("itemIds")).getAsJsonArray();
            for (JsonObject g : goodsOf(s, shopId)) {
                JsonArray ids = g.getAsJsonArray("groupIds");
                ids.remove(group.get("id"));
                if (chosen.contains(g.get("id"))) ids.add(group.get("id"));
            }
            return null;
        });
        s.route("mall_group/change_item_groups", r -> {
            JsonObject g = item(s, r, r.param("itemId"));
            g.add("groupIds", groupIds(s, r, str(g, "shopId")));
            return null;
        });

        // ---- the market ----
        s.route("mall_marketing/ready", r -> {
            r.user();
            return Collections.singletonMap("list", s.table("market_categories"));
        });
        s.route("mall_marketing", r -> {
            String shopId = shopOf(r, r.user());
            String categoryId = r.param("categoryId"), general = empty(r.param("general")) ? "" : r.param("general");
            String key = r.param("key");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("market_goods")) {
                JsonObject m = e.getAsJsonObject();
                if (!empty(categoryId) && !str(m, "categoryId").equals(categoryId)) continue;
                if (!empty(key) && !str(m, "title").contains(key)) continue;
                rows.add(m);
            }
            if (general.equals("sales")) rows.sort(Comparator.comparingInt((JsonObject m) -> -m.get("sales").getAsInt()));
            if (general.equals("profit")) rows.sort(Comparator.comparing((JsonObject m) -> profit(m)).reversed());
            if (general.equals("price")) rows.sort(Comparator.comparing((JsonObject m) -> price(m)));
            JsonArray list = new JsonArray();
            for (JsonObject m : rows) {
                JsonObject row = new JsonObject();
                row.addProperty("itemId", str(m, "id"));
                row.addProperty("ar", "1");
                row.addProperty("image", str(m, "image"));
                row.addProperty("title", str(m, "title"));
                row.addProperty("desc", m.get("sales").getAsInt() + "人已购买");
                row.addProperty("profit", profit(m).toPlainString());
                row.addProperty("price", price(m).toPlainString());
                row.addProperty("isDistributed", distributed(s, shopId, str(m, "id")) == null ? "0" : "1");
                row.addProperty("link", "/page/market-" + str(m, "id"));
                list.add(row);
            }
            JsonObject page = s.page(list, r, PAGE);
            JsonArray options = new JsonArray();
            for (JsonElement e : s.table("market_sorts")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("selected", str(o, "value").equals(general));
                options.add(o);
            }
            JsonObject sift = new JsonObject();
            sift.add("options", options);
            JsonArray sifts = new JsonArray();
            sifts.add(sift);
            page.add("sifts", sifts);
            return page;
        });
        // a market good to put on sale, no price set yet
        s.route("mall_marketing/item", r -> {
            r.user();
            JsonObject m = s.byId("market_goods", r.param("itemId"));
            JsonArray skus = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.addProperty("salePrice", "");
                skus.add(k);
            }
            return saleSettings(null, m, new JsonArray(), skus);
        });
        // puts a market good on sale in the user's current shop
        s.route("mall_marketing/fork", r -> {
            JsonObject u = r.user();
            String shopId = str(u, "shopId");
            JsonObject m = s.byId("market_goods", r.param("itemId"));
            if (distributed(s, shopId, str(m, "id")) != null) throw new ApiException(1000, "该商品已上架");
            JsonArray skus = m.getAsJsonArray("skus").deepCopy();
            setPrices(skus, r.param("skus"));
            JsonArray table = s.table("shop_goods");
            JsonObject g = new JsonObject();
            g.addProperty("id", "d" + (table.size() + 100));
            g.addProperty("shopId", shopId);
            g.addProperty("marketId", str(m, "id"));
            g.addProperty("title", str(m, "title"));
            g.addProperty("image", str(m, "image"));
            g.add("skus", skus);
            g.addProperty("status", quantity(g) > 0 ? "1" : "2");
            g.addProperty("stick", 0);
            g.addProperty("sales", 0);
            g.add("groupIds", r.param("groupIds") == null ? new JsonArray() : groupIds(s, r, shopId));
            table.add(g);
            return Collections.singletonMap("itemId", str(g, "id"));
        });

        // ---- group buying ----
        s.route("mall_pintuan/activities", r -> {
            JsonObject u = r.user();
            String shopId = r.param("shopId"), keywords = r.param("keywords");
            final double lat = number(r.param("latitude")), lng = number(r.param("longitude"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("pintuan_activities")) {
                JsonObject a = e.getAsJsonObject();
                if (!empty(shopId) && !str(a, "shopId").equals(shopId)) continue;
                if (!empty(keywords) && !str(a, "title").contains(keywords.trim())) continue;
                rows.add(a);
            }
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) { // the nearest shops' activities first
                rows.sort(Comparator.comparingDouble((JsonObject a) -> {
                    JsonObject shop = s.byId("shops", str(a, "shopId"));
                    double dy = shop.get("latitude").getAsDouble() - lat, dx = shop.get("longitude").getAsDouble() - lng;
                    return dx * dx + dy * dy;
                }));
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : rows) {
                JsonObject row = a.deepCopy();
                row.addProperty("activityId", str(a, "id"));
                row.addProperty("link", "/page/pintuan-" + str(a, "id"));
                list.add(row);
            }
            JsonObject page = s.page(list, r, PAGE);
            page.addProperty("shopId", empty(shopId) ? "" : shopId);
            page.addProperty("selectShop", u.getAsJsonArray("shops").size() > 1);
            return page;
        });
        s.route("mall_pintuan/create_tuan", r -> {
            JsonObject u = r.user();
            JsonObject a = s.byId("pintuan_activities", r.param("activityId"));
            JsonArray tuans = s.table("tuans");
            JsonObject t = new JsonObject();
            t.addProperty("id", "t" + (tuans.size() + 1));
            t.addProperty("activityId", str(a, "id"));
            t.addProperty("userId", str(u, "id"));
            tuans.add(t);
            return Collections.singletonMap("shareInfo", share("我发起了拼团：" + str(a, "title"),
                    str(a, "pinQuantity") + "，" + str(a, "price") + "一起拼", str(a, "cover"), "/page/tuan-" + str(t, "id")));
        });

        // ---- coupons ----
        s.route("mall_coupon/index", r -> {
            String shopId = str(r.user(), "shopId");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "shopId").equals(shopId) || !str(c, "status").equals(r.param("status"))) continue;
                JsonObject row = c.deepCopy();
                row.addProperty("couponId", str(c, "id"));
                row.addProperty("remainderNum", "剩余" + (c.get("totalNum").getAsInt() - c.get("sendNum").getAsInt()) + "张");
                row.add("share", couponShare(c));
                list.add(row);
            }
            return s.page(list, r, PAGE);
        });
        s.route("mall_coupon/send", r -> {
            JsonObject c = s.byId("coupons", r.param("promotionId"));
            if (!str(c, "shopId").equals(str(r.user(), "shopId"))) throw new ApiException(1001, "not found");
            if (!"1".equals(str(c, "status"))) throw new ApiException(1000, "优惠券已失效");
            return Collections.singletonMap("share", couponShare(c));
        });

        // ---- the shop profile (the user's current shop) ----
        s.route("mall_shop", r -> {
            JsonObject shop = s.byId("shops", str(r.user(), "shopId"));
            JsonObject p = profile(s, str(shop, "id")).deepCopy();
            p.remove("id");
            p.addProperty("name", str(shop, "name"));
            p.addProperty("desc", str(shop, "desc"));
            p.addProperty("logo", str(shop, "logo"));
            p.add("share", share(str(shop, "name"), str(shop, "desc"), str(shop, "logo"), "/page/shop-" + str(shop, "id")));
            return p;
        });
        s.route("mall_shop/logo", r -> {
            String logo = r.param("logo");
            if (empty(logo)) throw new ApiException(1000, "请选择图片");
            s.byId("shops", str(r.user(), "shopId")).addProperty("logo",
                    logo.startsWith(s.baseUrl()) ? logo.substring(s.baseUrl().length()) : logo);
            return null;
        });
        s.route("mall_shop/name", r -> {
            String name = r.param("name") == null ? "" : r.param("name").trim();
            if (name.isEmpty()) throw new ApiException(1000, "店铺名称不能为空");
            s.byId("shops", str(r.user(), "shopId")).addProperty("name", name);
            return null;
        });
        s.route("mall_shop/desc", r -> {
            String desc = r.param("desc") == null ? "" : r.param("desc");
            if (desc.length() > 40) throw new ApiException(1000, "字数超过最大限制");
            s.byId("shops", str(r.user(), "shopId")).addProperty("desc", desc);
            return null;
        });
    }

    /** The shop a request is for: its shopId when the user owns it, else the user's current shop. */
    private static String shopOf(Req r, JsonObject u) {
        String shopId = r.param("shopId");
        return !empty(shopId) && has(u.getAsJsonArray("shops"), shopId) ? shopId : str(u, "shopId");
    }

    private static List<JsonObject> goodsOf(ShopServer s, String shopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("shop_goods")) {
            if (str(e.getAsJsonObject(), "shopId").equals(shopId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> groupsOf(ShopServer s, String shopId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("goods_groups")) {
            if (str(e.getAsJsonObject(), "shopId").equals(shopId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** A good of one of the user's shops; 1001 otherwise. */
    private static JsonObject item(ShopServer s, Req r, String itemId) {
        JsonObject g = s.byId("shop_goods", itemId);
        if (!has(r.user().getAsJsonArray("shops"), str(g, "shopId"))) throw new ApiException(1001, "not found");
        return g;
    }

    /** The goods named by the JSON array "items", e.g. ["d1","d2"]. */
    private static List<JsonObject> items(ShopServer s, Req r) {
        if (empty(r.param("items"))) throw new ApiException(1000, "请选择商品");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(r.param("items")).getAsJsonArray()) list.add(item(s, r, id.getAsString()));
        return list;
    }

    /** The JSON array "groupIds", each a category of the shop. */
    private static JsonArray groupIds(ShopServer s, Req r, String shopId) {
        JsonArray ids = JsonParser.parseString(r.param("groupIds")).getAsJsonArray();
        for (JsonElement id : ids) {
            if (!str(s.byId("goods_groups", id.getAsString()), "shopId").equals(shopId)) throw new ApiException(1001, "not found");
        }
        return ids;
    }

    /** Sets each SKU's salePrice from the JSON array [{"skuId","price"}]; every SKU needs a price. */
    private static void setPrices(JsonArray skus, String sent) {
        if (empty(sent)) throw new ApiException(1000, "请检查是否设置零售价");
        JsonArray prices = JsonParser.parseString(sent).getAsJsonArray();
        for (JsonElement e : skus) {
            JsonObject k = e.getAsJsonObject();
            String price = null;
            for (JsonElement p : prices) {
                if (str(p.getAsJsonObject(), "skuId").equals(str(k, "skuId"))) price = str(p.getAsJsonObject(), "price");
            }
            if (empty(price) || Double.isNaN(number(price))) throw new ApiException(1000, "请检查是否设置零售价");
            k.addProperty("salePrice", new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
    }

    /** A good as a list row: its lowest sale price, total stock and sales. */
    private static JsonObject goodsRow(JsonObject g) {
        BigDecimal low = null;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            BigDecimal p = new BigDecimal(str(e.getAsJsonObject(), "salePrice"));
            if (low == null || p.compareTo(low) < 0) low = p;
        }
        JsonObject row = new JsonObject();
        row.addProperty("itemId", str(g, "id"));
        row.addProperty("title", str(g, "title"));
        row.addProperty("image", str(g, "image"));
        row.addProperty("ar", "1");
        row.addProperty("price", low == null ? "" : low.toPlainString());
        row.addProperty("quantity", String.valueOf(quantity(g)));
        row.addProperty("sales", str(g, "sales"));
        row.addProperty("link", "/page/goods-" + str(g, "id"));
        return row;
    }

    /** The answer of the on-sale settings screen (OnSaleSettingsBean). */
    private static JsonObject saleSettings(JsonObject g, JsonObject m, JsonArray groupIds, JsonArray skus) {
        JsonObject cover = new JsonObject();
        cover.addProperty("ar", "1");
        JsonArray src = new JsonArray();
        src.add(str(m, "image"));
        cover.add("src", src);
        JsonObject info = new JsonObject();
        info.addProperty("itemId", str(g != null ? g : m, "id"));
        info.addProperty("goodsType", "");
        info.add("coverImage", cover);
        info.addProperty("title", str(m, "title"));
        info.addProperty("desc", m.get("sales").getAsInt() + "人已购买");
        JsonObject skusBean = new JsonObject();
        skusBean.add("ratio", m.get("ratio"));
        skusBean.add("list", skus);
        JsonArray policy = new JsonArray();
        for (String text : new String[]{"收益比例 " + Math.round(m.get("ratio").getAsDouble() * 100) + "%",
                "买家确认收货后结算", "平台统一发货"}) {
            JsonObject p = new JsonObject();
            p.addProperty("content", text);
            policy.add(p);
        }
        JsonObject bean = new JsonObject();
        bean.add("itemInfo", info);
        bean.add("groupIds", groupIds);
        bean.add("skus", skusBean);
        bean.add("policy", policy);
        return bean;
    }

    private static JsonObject distributed(ShopServer s, String shopId, String marketId) {
        for (JsonObject g : goodsOf(s, shopId)) if (str(g, "marketId").equals(marketId)) return g;
        return null;
    }

    private static BigDecimal price(JsonObject m) {
        BigDecimal low = null;
        for (JsonElement e : m.getAsJsonArray("skus")) {
            BigDecimal p = new BigDecimal(str(e.getAsJsonObject(), "price"));
            if (low == null || p.compareTo(low) < 0) low = p;
        }
        return low;
    }

    private static BigDecimal profit(JsonObject m) {
        return price(m).multiply(m.get("ratio").getAsBigDecimal()).setScale(2, BigDecimal.ROUND_DOWN);
    }

    private static int quantity(JsonObject g) {
        int n = 0;
        for (JsonElement e : g.getAsJsonArray("skus")) n += e.getAsJsonObject().get("quantity").getAsInt();
        return n;
    }

    private static JsonObject profile(ShopServer s, String shopId) {
        for (JsonElement e : s.table("shop_profiles")) {
            if (str(e.getAsJsonObject(), "id").equals(shopId)) return e.getAsJsonObject();
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", shopId);
        s.table("shop_profiles").add(p);
        return p;
    }

    private static JsonObject couponShare(JsonObject c) {
        return share(str(c, "name"), str(c, "faceWorth") + " " + str(c, "condition"), "/img/coupon-" + str(c, "id") + ".png",
                "/page/coupon-" + str(c, "id"));
    }

    /** Share data (DialogShareFragment.ShareInfo). */
    private static JsonObject share(String title, String desc, String image, String link) {
        JsonObject share = new JsonObject();
        share.addProperty("title", title);
        share.addProperty("content", desc);
        share.addProperty("image", image);
        share.addProperty("link", link);
        return share;
    }

    private static boolean has(JsonArray ids, String id) {
        for (JsonElement e : ids) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static double number(String text) {
        try {
            return text == null ? Double.NaN : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return CommonRoutes.str(o, key);
    }
}
