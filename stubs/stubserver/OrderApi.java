/*
 * Part of the stand-in backend server (see StubServer): the cart, the user's purchase orders
 * (采购订单, table "orders", json_master_* and json_center_so_add), the sales orders of the user's
 * customers (商户订单, table "sales", json_center_so_*) and the user's stock (table "stock").
 *
 * Purchase orders: created 1 待支付; master_upload (payment voucher) -> 6 待审核; the platform
 * moves them on to 2 待发货 and 3 待收货 (seeded only); complete 3 -> 4 已完成 adds the goods to the
 * stock; cancel 1 -> -1 已取消 gives the goods back to the factory stock; refund 2 -> 5 退款中.
 * Sales orders: 1 待处理, 2 待发货, send 2 -> 3 待收货 (takes the goods from the stock), finish
 * 3 -> 4 已完成 (credits the price to the seller's balance and income), cancel 1 -> 7 已取消, 8 退款.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import static stubserver.Store.d;
import static stubserver.Store.fail;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.money;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.pick;
import static stubserver.Store.rows;
import static stubserver.Store.s;

final class OrderApi {
    static final Map<Integer, String> PO_STATUS = Map.of(1, "待支付", 6, "待审核", 2, "待发货", 3, "待收货", 4, "已完成", 5, "退款中", -1, "已取消");
    static final Map<Integer, String> SO_STATUS = Map.of(1, "待处理", 2, "待发货", 3, "待收货", 4, "已完成", 7, "已取消", 8, "退款");
    /** Stock levels (inventory_status of json_center_inventory_list): 1 enough, 0 low, -1 none. */
    static final Map<Integer, String> STOCK_TEXT = Map.of(1, "充足", 0, "紧张", -1, "缺货");
    /** Below this many boxes the stock is low. */
    private static final int LOW_STOCK = 20;
    /** Cart line types: 1 from the factory, 2 a local product of the centre. */
    private static final int FACTORY = 1, LOCAL = 2;

    private OrderApi() {
    }

    static void register() {
        StubServer.on("shopping_list", r -> page(Store.mine("shopping", r), r, OrderApi::cartLine));
        StubServer.on("shopping_add", r -> toCart(r, r.lng("product_id", -1), r.num("number", 0)));
        StubServer.on("shopping_increase", OrderApi::cartIncrease);
        StubServer.on("shopping_delete", r -> {
            int removed = 0;
            for (JsonElement e : r.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                removed += Store.t("shopping").removeIf(c -> l(c, "user_id") == r.uid()
                        && l(c, "product_id") == l(g, "product_id") && l(c, "type") == l(g, "type")) ? 1 : 0;
            }
            if (removed == 0) throw fail("请选择商品");
            return removed;
        });
        StubServer.on("master_buy_again", r -> {
            for (JsonElement e : r.list("goods")) toCart(r, l(e.getAsJsonObject(), "product_id"), i(e.getAsJsonObject(), "number"));
            return "";
        });

        StubServer.on("center_so_add", OrderApi::createOrder);
        StubServer.on("master_list", r -> page(Store.mine("orders", r).stream().filter(o -> status(o, r)).toList(), r,
                o -> pick(o, "id", "number", "status", "totalPrice", "itemList")));
        StubServer.on("master_detail", r -> Store.list(List.of(po(r)), o -> shape(o, PO_STATUS)));
        StubServer.on("so_soNum", r -> obj("createorderNum", count(r, 1), "shippedNum", count(r, 2), "confirmreceiptNum", count(r, 3)));
        StubServer.on("master_order_cancel", r -> {
            JsonObject o = po(r, 1);
            for (JsonElement e : o.getAsJsonArray("itemList")) {
                JsonObject p = ProductApi.product(l(e.getAsJsonObject(), "productId"));
                p.addProperty("inventoryFactory", i(p, "inventoryFactory") + i(e.getAsJsonObject(), "number"));
            }
            return move(o, -1);
        });
        StubServer.on("master_order_del", r -> Store.t("orders").remove(po(r, 4, -1)));
        StubServer.on("master_notice_auth", r -> remind(po(r, 6), "remind_auth_at"));
        StubServer.on("master_notice_send", r -> remind(po(r, 2), "remind_send_at"));
        StubServer.on("master_apply_refund", r -> move(po(r, 2), 5));
        StubServer.on("master_complete", r -> {
            if (r.num("status", 4) != 4) throw fail("参数错误: status");
            JsonObject o = po(r, 3);
            for (JsonElement e : o.getAsJsonArray("itemList")) {
                JsonObject s = stockRow(r.uid(), l(e.getAsJsonObject(), "productId"));
                s.addProperty("inventory", i(s, "inventory") + i(e.getAsJsonObject(), "number"));
            }
            return move(o, 4);
        });
        StubServer.on("master_upload", r -> {
            JsonObject o = po(r, 1, 6);
            o.addProperty("voucher_img_url", r.need("voucher_img_url", "请上传凭证"));
            return move(o, 6);
        });

        StubServer.on("center_so_list", r -> page(Store.mine("sales", r).stream().filter(o -> status(o, r)).toList(), r,
                o -> shape(o, SO_STATUS)));
        StubServer.on("center_so_master_load", r -> Store.list(List.of(so(r, "so_id")), o -> shape(o, SO_STATUS)));
        StubServer.on("center_so_send", OrderApi::send);
        StubServer.on("center_so_del", r -> Store.t("sales").remove(so(r, "so_id", 4, 7)));
        StubServer.on("center_so_cancel", r -> move(so(r, "soid", 1), 7));
        StubServer.on("center_so_finish", r -> {
            JsonObject o = so(r, "soid", 3);
            r.user.addProperty("balance", money(d(r.user, "balance") + d(o, "tranPrice")));
            Store.add("incomes", obj("user_id", r.uid(), "user_name", s(o, "buyer_name"), "user_avatar", s(o, "buyer_avatar"),
                    "so_number", s(o, "number"), "commission_price", s(o, "tranPrice"), "date", Store.now()));
            return move(o, 4);
        });
        StubServer.on("center_so_logistics", r -> {
            long id = l(so(r, "so_id"), "id");
            return page(rows("logistics", x -> l(x, "so_id") == id), r, x -> pick(x, "id", "name", "note", "date"));
        });
        StubServer.on("express_list", r -> Store.list(Store.t("express"), x -> pick(x, "id", "name", "note")));

        StubServer.on("center_inventory_list", OrderApi::inventory);
    }

    // ---- cart ----

    private static JsonObject cartLine(JsonObject c) {
        JsonObject p = ProductApi.product(l(c, "product_id"));
        JsonObject o = pick(p, "name", "img", "model", "purchase_price", "factoryBaseNumber", "shopBaseNumber", "minNumber");
        o.addProperty("id", l(c, "id"));
        o.addProperty("product_id", l(p, "id"));
        o.addProperty("number", i(c, "number"));
        o.addProperty("type", i(c, "type"));
        o.addProperty("typeName", i(c, "type") == LOCAL ? "地方商品" : "厂家直供");
        o.addProperty("selected", 0);
        o.addProperty("inventory", i(p, "inventoryFactory"));
        return o;
    }

    /** Adds `number` of the product to the user's cart line of it (made when missing); data = the line's id. */
    private static Object toCart(Req r, long productId, int number) {
        JsonObject p = ProductApi.product(productId);
        if (number <= 0) throw fail("请选择数量");
        int type = l(p, "center_id") > 0 ? LOCAL : FACTORY;
        JsonObject line = null;
        for (JsonObject c : Store.t("shopping")) {
            if (l(c, "user_id") == r.uid() && l(c, "product_id") == productId && i(c, "type") == type) line = c;
        }
        int total = number + (line == null ? 0 : i(line, "number"));
        if (total > i(p, "inventoryFactory")) throw fail("库存不足");
        if (line == null) line = Store.add("shopping", obj("user_id", r.uid(), "product_id", productId, "number", 0, "type", type));
        line.addProperty("number", total);
        return l(line, "id");
    }

    /** Changes a cart line's number by `number` (+10 / -10). */
    private static Object cartIncrease(Req r) {
        JsonObject c = Store.mine("shopping", r.lng("shopping_id", -1), r, "购物车商品");
        int n = i(c, "number") + r.num("number", 0);
        if (n <= 0) throw fail("数量不能为0");
        if (n > i(ProductApi.product(l(c, "product_id")), "inventoryFactory")) throw fail("库存不足");
        c.addProperty("number", n);
        return n;
    }

    // ---- purchase orders ----

    /**
     * A purchase order from goods=[{product_id, number, type}], shipped to the user's address address_id
     * (else to the user's centre) by express option express_id (if given); data = its id.
     */
    private static Object createOrder(Req r) {
        JsonArray goods = r.list("goods");
        if (goods.isEmpty()) throw fail("请选择商品");
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject(), p = ProductApi.product(l(g, "product_id"));
            if (i(g, "number") <= 0 || i(g, "number") < i(p, "minNumber")) throw fail(i(p, "minNumber") + "箱起订，请修改数量");
            if (i(g, "number") > i(p, "inventoryFactory")) throw fail(s(p, "name") + "库存不足");
        }
        JsonObject center = UserApi.center(r);
        JsonObject a = r.lng("address_id", -1) < 0 ? null : Store.mine("user_addresses", r.lng("address_id", -1), r, "地址");
        JsonObject express = Store.row("express", r.lng("express_id", -1));
        JsonObject order = Store.add("orders", obj("user_id", r.uid(), "status", 1, "create_at", Store.now(),
                "contacts_name", a == null ? s(center, "name") : s(a, "contacts_name"),
                "contacts_phone", a == null ? s(center, "mobile") : s(a, "contacts_phone"),
                "contacts_address", a == null ? s(center, "address_detail") : s(a, "province") + s(a, "city") + s(a, "area") + s(a, "detail"),
                "express_name", express == null ? "" : s(express, "name"), "express_price", "0.00", "payType", "", "voucher_img_url", "", "img", ""));
        long id = l(order, "id");
        order.addProperty("number", "PO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + id);
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject(), p = ProductApi.product(l(g, "product_id"));
            int n = i(g, "number");
            p.addProperty("inventoryFactory", i(p, "inventoryFactory") - n);
            total += n * d(p, "purchase_price");
            items.add(obj("id", id * 100 + items.size() + 1, "soId", id, "productId", l(p, "id"), "number", n,
                    "purchasePrice", s(p, "purchase_price"), "currentPrice", s(p, "current_price"), "type", i(g, "type"),
                    "productName", s(p, "name"), "productPhoto", s(p, "img"), "model", s(p, "model")));
            Store.t("shopping").removeIf(c -> l(c, "user_id") == r.uid() && l(c, "product_id") == l(p, "id") && l(c, "type") == l(g, "type"));
        }
        order.add("itemList", items);
        order.addProperty("img", s(items.get(0).getAsJsonObject(), "productPhoto"));
        order.addProperty("totalPrice", money(total));
        order.addProperty("tranPrice", money(total));
        return id;
    }

    /** The user's purchase order po_id, refused unless its status is one of those given (any when none). */
    private static JsonObject po(Req r, int... allowed) {
        return allow(Store.mine("orders", r.lng("po_id", -1), r, "订单"), allowed);
    }

    private static int count(Req r, int status) {
        return rows("orders", o -> l(o, "user_id") == r.uid() && i(o, "status") == status).size();
    }

    private static Object remind(JsonObject o, String field) {
        o.addProperty(field, Store.now());
        return "";
    }

    // ---- sales orders ----

    /** The user's sales order (id in param `key`), refused unless its status is one of those given (any when none). */
    private static JsonObject so(Req r, String key, int... allowed) {
        return allow(Store.mine("sales", r.lng(key, -1), r, "订单"), allowed);
    }

    /** Ships: takes the goods from the stock and logs the shipment. */
    private static Object send(Req r) {
        JsonObject o = so(r, "so_id", 2);
        for (JsonElement e : o.getAsJsonArray("itemList")) {
            JsonObject item = e.getAsJsonObject();
            if (stock(r.uid(), l(item, "productId")) < i(item, "number")) throw fail(s(item, "productName") + "库存不足");
        }
        for (JsonElement e : o.getAsJsonArray("itemList")) {
            JsonObject s = stockRow(r.uid(), l(e.getAsJsonObject(), "productId"));
            s.addProperty("inventory", i(s, "inventory") - i(e.getAsJsonObject(), "number"));
        }
        String express = s(o, "express_name").isEmpty() ? "商家配送" : s(o, "express_name");
        Store.add("logistics", obj("so_id", l(o, "id"), "name", express, "note", "商家已发货", "date", Store.now()));
        return move(o, 3);
    }

    // ---- both ----

    /** status param: -100 or absent = all. */
    private static boolean status(JsonObject o, Req r) {
        int st = r.num("status", -100);
        return st == -100 || i(o, "status") == st;
    }

    private static JsonObject allow(JsonObject o, int... allowed) {
        if (allowed.length > 0 && IntStream.of(allowed).noneMatch(st -> st == i(o, "status"))) throw fail("订单当前状态不能进行此操作");
        return o;
    }

    private static Object move(JsonObject o, int status) {
        o.addProperty("status", status);
        return status;
    }

    /** An order as CenterSo: status as text, itemSize. */
    private static JsonObject shape(JsonObject o, Map<Integer, String> names) {
        JsonObject out = pick(o, "id", "number", "totalPrice", "tranPrice", "create_at", "contacts_phone", "contacts_name",
                "contacts_address", "express_name", "express_price", "img", "voucher_img_url", "payType", "itemList");
        out.addProperty("status", names.getOrDefault(i(o, "status"), ""));
        out.addProperty("itemSize", o.getAsJsonArray("itemList").size());
        return out;
    }

    // ---- stock ----

    static int stock(long userId, long productId) {
        for (JsonObject s : Store.t("stock")) if (l(s, "user_id") == userId && l(s, "product_id") == productId) return i(s, "inventory");
        return 0;
    }

    private static JsonObject stockRow(long userId, long productId) {
        for (JsonObject s : Store.t("stock")) if (l(s, "user_id") == userId && l(s, "product_id") == productId) return s;
        return Store.add("stock", obj("user_id", userId, "product_id", productId, "inventory", 0));
    }

    static int stockLevel(int stock) {
        return stock <= 0 ? -1 : stock < LOW_STOCK ? 0 : 1;
    }

    /** The user's stock, filtered like the catalogue plus inventory_status (1/0/-1), sorted and paged. */
    private static Object inventory(Req r) {
        Predicate<JsonObject> keep = ProductApi.filter(r);
        int level = r.num("inventory_status", -100);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : Store.t("stock")) {
            if (l(s, "user_id") != r.uid() || (level != -100 && stockLevel(i(s, "inventory")) != level)) continue;
            JsonObject p = ProductApi.product(l(s, "product_id"));
            if (keep.test(p)) list.add(p);
        }
        return page(ProductApi.sorted(list, r.num("sort_type", -1)), r, p -> {
            JsonObject o = ProductApi.info(p, r);
            o.addProperty("user_id", r.uid());
            return o;
        });
    }
}
