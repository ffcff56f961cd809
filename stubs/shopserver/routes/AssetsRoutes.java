/* Stands in for the shop backend (stand-in server, stubs/): shop revenue and withdrawals (assets), customers and
 * their orders, friends. Data are kept per shop: the signed user's current shop. */
package shopserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ApiException;
import shopserver.Req;
import shopserver.ShopServer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

public class AssetsRoutes {
    private static final String[] METHODS = {"", "支付宝", "微信", "银行卡"};
    private static final String[] ORDER_STATUS = {"", "待付款", "待发货", "待收货", "已完成", "已关闭"};

    public static void register(ShopServer s) {
        s.route("assets", r -> {
            String shop = shop(r);
            JsonObject o = new JsonObject();
            o.addProperty("withdrawAmount", balance(s, shop));
            o.addProperty("withdrawnAmount", sum(s.table("withdrawals"), w -> mine(w, shop) && processed(w)));
            o.addProperty("withdrawingAmount", sum(s.table("withdrawals"), w -> mine(w, shop) && !processed(w)));
            return o;
        });
        s.route("assets/apply_withdraw", r -> {
            String shop = shop(r);
            String type = r.param("accountType");
            int t = "1".equals(type) ? 1 : "2".equals(type) ? 2 : "3".equals(type) ? 3 : 0;
            if (t == 0) throw new ApiException(1000, "请选择提现方式");
            if (blank(r.param("accountName")) || blank(r.param("accountNumber")) || t == 3 && blank(r.param("accountBankName"))) {
                throw new ApiException(1000, "请补充账号信息");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.param("amount")).setScale(2, BigDecimal.ROUND_DOWN);
            } catch (RuntimeException e) {
                throw new ApiException(1000, "请填写提现金额");
            }
            BigDecimal left = new BigDecimal(balance(s, shop));
            if (amount.compareTo(new BigDecimal("0.01")) < 0 || amount.compareTo(left) > 0) {
                throw new ApiException(1000, "您的提现金额不足");
            }
            s.byId("balances", shop).addProperty("withdrawAmount", left.subtract(amount).toPlainString());
            JsonArray all = s.table("withdrawals");
            JsonObject w = new JsonObject();
            w.addProperty("id", "w" + (all.size() + 1));
            w.addProperty("shopId", shop);
            w.addProperty("accountType", type);
            w.addProperty("accountName", r.param("accountName"));
            w.addProperty("accountNumber", r.param("accountNumber"));
            w.addProperty("bankName", t == 3 ? r.param("accountBankName") : "");
            w.addProperty("amount", amount.toPlainString());
            w.addProperty("status", "pending");
            w.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            w.addProperty("desc", "");
            w.add("images", new JsonArray());
            JsonArray withNew = new JsonArray();
            withNew.add(w);
            withNew.addAll(all);
            s.db.add("withdrawals", withNew);
            return null;
        });
        s.route("assets/withdraw_processed", r -> {
            String shop = shop(r);
            JsonArray rows = new JsonArray();
            for (JsonObject w : rows(s, "withdrawals", x -> mine(x, shop) && processed(x))) {
                JsonObject o = pick(w, "accountType", "desc", "time", "accountName", "accountNumber", "bankName", "amount");
                o.add("images", w.get("images"));
                o.addProperty("statusDesc", "已到账");
                rows.add(o);
            }
            JsonObject p = s.page(rows, r, 5);
            p.addProperty("amount", sum(s.table("withdrawals"), w -> mine(w, shop) && processed(w)));
            return p;
        });
        s.route("assets/withdraw_pendings", r -> {
            String shop = shop(r);
            JsonArray rows = new JsonArray();
            for (JsonObject w : rows(s, "withdrawals", x -> mine(x, shop) && !processed(x))) {
                rows.add(pick(w, "accountType", "amount", "accountName", "accountNumber", "time", "bankName"));
            }
            JsonObject p = s.page(rows, r, 5);
            p.addProperty("amount", sum(s.table("withdrawals"), w -> mine(w, shop) && !processed(w)));
            return p;
        });
        s.route("assets/incomes", r -> money(s, r, "incomes"));
        s.route("assets/refunds", r -> money(s, r, "refunds"));
        s.route("distribute_withdraw/history", r -> {
            String shop = shop(r);
            JsonArray rows = new JsonArray();
            for (JsonObject w : rows(s, "withdrawals", x -> mine(x, shop))) {
                JsonObject o = new JsonObject();
                o.addProperty("title", "提现到" + METHODS[Integer.parseInt(str(w, "accountType"))]);
                o.addProperty("time", str(w, "time"));
                o.addProperty("amount", str(w, "amount"));
                o.addProperty("status", processed(w) ? "已到账" : "处理中");
                o.addProperty("link", "flylamp://cashRecordDetail?id=" + str(w, "id"));
                rows.add(o);
            }
            return s.page(rows, r, 10);
        });
        s.route("distribute_withdraw/detail", r -> {
            JsonObject w = s.byId("withdrawals", r.param("id"));
            if (!mine(w, shop(r))) throw new ApiException(1001, "not found");
            JsonObject o = new JsonObject();
            o.addProperty("amount", str(w, "amount"));
            o.addProperty("method", METHODS[Integer.parseInt(str(w, "accountType"))]);
            o.addProperty("status", processed(w) ? "已到账" : "处理中");
            o.addProperty("time", str(w, "time"));
            String bank = str(w, "bankName");
            o.addProperty("account", str(w, "accountName") + " " + (bank.isEmpty() ? "" : bank + " ") + str(w, "accountNumber"));
            return o;
        });
        s.route("distribute_client/clients", r -> {
            String shop = shop(r);
            JsonArray rows = new JsonArray();
            for (JsonObject c : rows(s, "clients", x -> mine(x, shop) && matches(x, r.param("keyword")))) {
                JsonObject o = pick(c, "avatar", "name", "desc");
                o.addProperty("userId", str(c, "id"));
                rows.add(o);
            }
            JsonObject p = s.page(rows, r, 5);
            p.add("share", share(s, shop, "邀请你来逛逛"));
            return p;
        });
        s.route("distribute_client/info", r -> {
            JsonObject c = person(s, r, "clients");
            JsonObject info = pick(c, "avatar", "name", "phone", "consume");
            String id = str(c, "id");
            info.addProperty("order", String.valueOf(rows(s, "orders", o -> id.equals(str(o, "userId"))).length));
            JsonArray list = new JsonArray();
            list.add(linkRow("/img/ic-orders.png", "全部订单", "flylamp://customerOrders?userId=" + id));
            info.add("list", list);
            return java.util.Collections.singletonMap("userInfo", info);
        });
        s.route("distribute_client/orders", r -> {
            String shop = shop(r);
            String status = r.param("status");
            String user = r.param("userId");
            JsonArray rows = new JsonArray();
            for (JsonObject o : rows(s, "orders", x -> mine(x, shop) && str(x, "userId").equals(user)
                    && (status == null || "0".equals(status) || status.equals(str(x, "status"))))) {
                JsonObject row = pick(o, "title", "image", "amount", "time", "status");
                row.addProperty("orderId", str(o, "id"));
                row.addProperty("statusDesc", ORDER_STATUS[Integer.parseInt(str(o, "status"))]);
                rows.add(row);
            }
            return java.util.Collections.singletonMap("orders", s.page(rows, r, 10));
        });
        s.route("mall_order/cancel", r -> {
            order(s, r, "1").addProperty("status", "5");
            return null;
        });
        s.route("mall_order/receive", r -> {
            order(s, r, "3").addProperty("status", "4");
            return null;
        });
        s.route("mall_order/delete", r -> {
            JsonObject o = order(s, r, "4", "5");
            s.table("orders").remove(o);
            return null;
        });
        s.route("distribute_distributor/distributors", r -> {
            String shop = shop(r);
            JsonArray rows = new JsonArray();
            for (JsonObject d : rows(s, "distributors", x -> mine(x, shop) && matches(x, r.param("keyword")))) {
                JsonObject o = pick(d, "avatar", "name", "desc");
                o.addProperty("userId", str(d, "id"));
                boolean vip = d.get("vip").getAsBoolean();
                o.addProperty("vipIcon", vip ? "/img/ic-vip.png" : "");
                o.addProperty("urgeIcon", vip ? "" : "/img/ic-urge.png");
                rows.add(o);
            }
            JsonObject p = s.page(rows, r, 10);
            p.add("share", share(s, shop, "邀请你一起开店赚钱"));
            return p;
        });
        s.route("distribute_distributor/info", r -> {
            JsonObject d = person(s, r, "distributors");
            JsonObject info = pick(d, "avatar", "name", "phone", "consume", "commission", "order");
            JsonArray list = new JsonArray();
            list.add(linkRow("/img/ic-shop.png", "TA的小店", "/page/friend-shop-" + str(d, "id")));
            info.add("list", list);
            return java.util.Collections.singletonMap("userInfo", info);
        });
    }

    /** The signed user's current shop. */
    private static String shop(Req r) {
        String shop = CommonRoutes.str(r.user(), "shopId");
        if (shop.isEmpty()) throw new ApiException(1000, "请先选择店铺");
        return shop;
    }

    /** What the shop may withdraw; a shop with no income yet has no account and answers zero. */
    private static String balance(ShopServer s, String shop) {
        for (JsonObject a : rows(s, "balances", x -> shop.equals(str(x, "id")))) return str(a, "withdrawAmount");
        return "0.00";
    }

    private static JsonObject money(ShopServer s, Req r, String table) {
        String shop = shop(r);
        JsonArray rows = new JsonArray();
        for (JsonObject m : rows(s, table, x -> mine(x, shop))) rows.add(pick(m, "icon", "name", "time", "amount", "link"));
        JsonObject p = s.page(rows, r, 10);
        p.addProperty("amount", sum(s.table(table), m -> mine(m, shop)));
        return p;
    }

    /** A customer or friend of the signed user's shop, by the userId sent. */
    private static JsonObject person(ShopServer s, Req r, String table) {
        JsonObject p = s.byId(table, r.param("userId"));
        if (!mine(p, shop(r))) throw new ApiException(1001, "not found");
        return p;
    }

    /** An order of the signed user's shop in one of the given states. */
    private static JsonObject order(ShopServer s, Req r, String... states) {
        JsonObject o = s.byId("orders", r.param("orderId"));
        if (!mine(o, shop(r))) throw new ApiException(1001, "not found");
        for (String st : states) if (st.equals(str(o, "status"))) return o;
        throw new ApiException(1000, "订单状态已变化");
    }

    private static JsonObject share(ShopServer s, String shop, String what) {
        JsonObject sh = s.byId("shops", shop);
        JsonObject o = new JsonObject();
        o.addProperty("title", str(sh, "name") + what);
        o.addProperty("content", str(sh, "desc"));
        o.addProperty("image", str(sh, "logo"));
        o.addProperty("link", "/page/shop-" + shop);
        return o;
    }

    private static JsonObject linkRow(String icon, String desc, String link) {
        JsonObject o = new JsonObject();
        o.addProperty("icon", icon);
        o.addProperty("desc", desc);
        o.addProperty("link", link);
        return o;
    }

    private static JsonObject[] rows(ShopServer s, String table, Predicate<JsonObject> keep) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.table(table)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out.toArray(new JsonObject[0]);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.has(k) ? from.get(k) : null);
        return o;
    }

    private static String sum(JsonArray rows, Predicate<JsonObject> keep) {
        BigDecimal total = new BigDecimal("0.00");
        for (JsonElement e : rows) {
            if (keep.test(e.getAsJsonObject())) total = total.add(new BigDecimal(str(e.getAsJsonObject(), "amount")));
        }
        return total.setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    private static boolean mine(JsonObject row, String shop) {
        return shop.equals(str(row, "shopId"));
    }

    private static boolean processed(JsonObject w) {
        return "processed".equals(str(w, "status"));
    }

    private static boolean matches(JsonObject row, String keyword) {
        return keyword == null || keyword.trim().isEmpty() || str(row, "name").contains(keyword.trim());
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return CommonRoutes.str(o, key);
    }
}
