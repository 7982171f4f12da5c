/*
 * Part of the stand-in backend server (see StubServer): the catalogue (categories, brands,
 * products, local shops, activity floors), product search and the user's favourites.
 *
 * Products carry the ProductInfo fields; "local" products (地方商品) have a center_id (and shop_id)
 * and are offered to the users of that centre. Prices filter and sort on purchase_price.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.Store.b;
import static stubserver.Store.d;
import static stubserver.Store.fail;
import static stubserver.Store.l;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.pick;
import static stubserver.Store.row;
import static stubserver.Store.rows;
import static stubserver.Store.s;

final class ProductApi {
    private ProductApi() {
    }

    static void register() {
        StubServer.on("category_cate", r -> categories(r.lng("parent_id", 0)));
        StubServer.on("category_cate_3", r -> categories(r.lng("parent_id", -1)));
        StubServer.on("category_brand", r -> Store.list(rows("brands", x -> r.lng("id", -1) <= 0 || l(x, "category_id") == r.lng("id", -1)),
                x -> pick(x, "id", "name", "sort", "img")));
        StubServer.on("home_recommend_category", r -> Store.list(rows("categories", c -> l(c, "parent_id") == 0 && l(c, "id") > 0),
                c -> obj("id", l(c, "id"), "category_id", l(c, "id"), "name", s(c, "name"), "photo", s(c, "img"))));
        StubServer.on("recommend_category", r -> Store.list(Store.t("recommendCategories"), c -> pick(c, "id", "name", "img")));
        StubServer.on("home_base_data", r -> Store.list(List.of(
                obj("name", "品牌", "data", String.valueOf(Store.t("brands").size())),
                obj("name", "运营中心", "data", String.valueOf(Store.t("centers").size())),
                obj("name", "会员", "data", String.valueOf(Store.t("users").size()))), x -> x));

        StubServer.on("category_cate_product", r -> products(r, filter(r)));
        StubServer.on("home_goods_sort_list", r -> products(r, filter(r)));
        StubServer.on("search", r -> products(r, p -> s(p, "name").toLowerCase().contains(r.str("name").toLowerCase())));
        StubServer.on("hot_product", r -> products(r, p -> b(p, "hot")));
        StubServer.on("home_hot_list", r -> products(r, p -> b(p, "hot")));
        StubServer.on("sample_product", r -> products(r, p -> b(p, "sample")));
        StubServer.on("home_goods_list", r -> products(r, p -> b(p, "recommend")));
        StubServer.on("recommend_product", r -> products(r, p -> b(p, "recommend")));
        StubServer.on("local_product", r -> products(r, local(r)));
        StubServer.on("category_centerproduct", r -> products(r, local(r).and(filter(r))));
        StubServer.on("recommend_local", r -> {
            List<JsonObject> local = rows("products", local(r));
            return Store.list(local.subList(0, Math.min(3, local.size())), p -> pick(p, "id", "name", "img"));
        });
        StubServer.on("recommend_lbs", r -> Store.list(Store.t("shops"), x -> pick(x, "id", "name", "img")));
        StubServer.on("local_shop_product", ProductApi::shopProducts);
        StubServer.on("platform_activity", r -> page(Store.t("activities"), r, a -> {
            JsonObject o = pick(a, "id", "name", "img");
            o.add("products", Store.list(a.getAsJsonArray("product_ids").asList(), id -> info(product(id.getAsLong()), r)));
            return o;
        }));
        StubServer.on("platform_activity_products", r -> {
            JsonObject a = row("activities", r.lng("id", -1));
            if (a == null) throw fail("活动不存在");
            return page(a.getAsJsonArray("product_ids").asList(), r, id -> info(product(id.getAsLong()), r));
        });

        StubServer.on("product_info", r -> info(product(r.lng("product_id", -1)), r));
        StubServer.on("local_product_info", r -> info(product(r.lng("product_id", -1)), r));
        StubServer.on("product_content", r -> info(product(r.lng("product_id", -1)), r));
        StubServer.on("product_photo", r -> {
            JsonObject p = product(r.lng("product_id", -1));
            return Store.list(p.getAsJsonArray("photos").asList(), img -> obj("title", s(p, "name"), "img", img, "ref_id", l(p, "id")));
        });

        StubServer.on("product_favorite_check", r -> favorite(r) != null ? (Object) true : "");
        StubServer.on("product_favorite_add", ProductApi::favoriteToggle);
        StubServer.on("product_favorite_del", r -> Store.t("favorites").remove(Store.mine("favorites", r.lng("id", -1), r, "收藏")));
        StubServer.on("favorite_list", r -> page(Store.mine("favorites", r), r, f -> {
            JsonObject p = product(l(f, "product_id"));
            JsonObject o = pick(p, "name", "describe", "model", "img", "current_price", "purchase_price", "original_price");
            o.addProperty("id", l(f, "id"));
            o.addProperty("productid", l(p, "id"));
            o.addProperty("product_id", l(p, "id"));
            o.addProperty("productPhoto", s(p, "img"));
            return o;
        }));
    }

    /** The categories under `parent` (0 = top level), with the picture as both photo and image. */
    private static Object categories(long parent) {
        return Store.list(rows("categories", c -> l(c, "parent_id") == parent),
                c -> obj("id", l(c, "id"), "name", s(c, "name"), "photo", s(c, "img"), "image", s(c, "img")));
    }

    static JsonObject product(long id) {
        JsonObject p = row("products", id);
        if (p == null) throw fail("商品不存在");
        return p;
    }

    /** The products kept, sorted by sort_type and paged, as ProductInfo. */
    private static Object products(Req r, Predicate<JsonObject> keep) {
        return page(sorted(rows("products", keep), r.num("sort_type", -1)), r, p -> info(p, r));
    }

    /** category_id (top or sub), category2_id, brand_id, price_start, price_end; -1 or absent = any. */
    static Predicate<JsonObject> filter(Req r) {
        long cat = r.lng("category_id", -1), cat2 = r.lng("category2_id", -1), brand = r.lng("brand_id", -1);
        double from = r.dbl("price_start", -1), to = r.dbl("price_end", -1);
        return p -> (cat <= 0 || l(p, "category_id") == cat || l(p, "category2_id") == cat)
                && (cat2 <= 0 || l(p, "category2_id") == cat2)
                && (brand <= 0 || l(p, "brand_id") == brand)
                && (from < 0 || d(p, "purchase_price") >= from)
                && (to < 0 || d(p, "purchase_price") <= to);
    }

    /** The local products of the user's centre. */
    private static Predicate<JsonObject> local(Req r) {
        return p -> l(p, "center_id") > 0 && l(p, "center_id") == l(r.user, "centerId");
    }

    /**
     * sort_type 1 = 综合 (catalogue order), 2 = price down, 3 = price up, as CategoryAc (the live
     * screen) sends them; 4 = price down, as the older MainTab_2_New sends it (its 2, 销量, then
     * sorts by price too: the two screens' codes can't both be kept).
     */
    static List<JsonObject> sorted(List<JsonObject> list, int sortType) {
        Comparator<JsonObject> byId = Comparator.comparingLong(p -> l(p, "id"));
        switch (sortType) {
            case 3 -> list.sort(Comparator.comparingDouble((JsonObject p) -> d(p, "purchase_price")).thenComparing(byId));
            case 2, 4 -> list.sort(Comparator.comparingDouble((JsonObject p) -> d(p, "purchase_price")).reversed().thenComparing(byId));
            default -> list.sort(byId);
        }
        return list;
    }

    /** A product as ProductInfo (also fits RecommendProduct and LocalShopProductInfo); inventory = the user's stock. */
    static JsonObject info(JsonObject p, Req r) {
        JsonObject o = pick(p, "id", "name", "img", "current_price", "purchase_price", "original_price", "model", "content",
                "describe", "inventoryFactory", "factoryBaseNumber", "shopBaseNumber", "minNumber");
        o.addProperty("product_id", l(p, "id"));
        o.addProperty("productName", s(p, "name"));
        int stock = OrderApi.stock(r.uid(), l(p, "id"));
        o.addProperty("inventory", stock);
        o.addProperty("inventory_status", OrderApi.STOCK_TEXT.get(OrderApi.stockLevel(stock)));
        return o;
    }

    /** The products of one local shop; dataReserve1 = the shop's banner picture. */
    private static Object shopProducts(Req r) {
        JsonObject shop = row("shops", r.lng("shop_id", -1));
        if (shop == null) throw fail("店铺不存在");
        r.reserve = s(shop, "banner");
        return products(r, p -> l(p, "shop_id") == l(shop, "id"));
    }

    private static JsonObject favorite(Req r) {
        long pid = l(product(r.lng("product_id", -1)), "id");
        for (JsonObject f : Store.t("favorites")) if (l(f, "user_id") == r.uid() && l(f, "product_id") == pid) return f;
        return null;
    }

    /** Adds the product to the favourites, or takes it out when it is there; data = whether it is a favourite now. */
    private static Object favoriteToggle(Req r) {
        JsonObject f = favorite(r);
        if (f != null) {
            Store.t("favorites").remove(f);
            return false;
        }
        Store.add("favorites", obj("user_id", r.uid(), "product_id", r.lng("product_id", -1), "create_at", Store.now()));
        return true;
    }
}
