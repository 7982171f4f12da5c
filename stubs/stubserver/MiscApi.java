/*
 * Part of the stand-in backend server (see StubServer): the user's addresses and messages, banners
 * and notices (table "banners" by position), articles (table "articles" by kind: ad, dynamic,
 * company, hot_title, customized), the customization pages, texts and settings of the seed's
 * config, feedback, app releases and file uploads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Store.cfg;
import static stubserver.Store.fail;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.pick;
import static stubserver.Store.row;
import static stubserver.Store.rows;
import static stubserver.Store.s;

final class MiscApi {
    private static final String[] ADDRESS = {"id", "province", "city", "area", "detail", "contacts_name", "contacts_phone"};
    private static final String[] ARTICLE = {"id", "title", "img", "brief", "content", "date"};

    private MiscApi() {
    }

    static void register() {
        StubServer.on("user_address_list", r -> {
            List<JsonObject> list = Store.mine("user_addresses", r);
            list.sort(Comparator.comparingInt(a -> -i(a, "type")));
            return page(list, r, a -> {
                JsonObject o = pick(a, ADDRESS);
                o.addProperty("type", i(a, "type") == 1 ? "默认首选" : "");
                return o;
            });
        });
        StubServer.on("user_address_info", r -> {
            JsonObject a = Store.mine("user_addresses", r.lng("id", -1), r, "地址");
            JsonObject o = pick(a, ADDRESS);
            o.addProperty("type", String.valueOf(i(a, "type")));
            return o;
        });
        StubServer.on("user_address_add", r -> l(address(r, null), "id"));
        StubServer.on("user_address_update", r -> l(address(r, Store.mine("user_addresses", r.lng("id", -1), r, "地址")), "id"));
        StubServer.on("user_address_delete", r -> Store.t("user_addresses").remove(Store.mine("user_addresses", r.lng("userAddreass_id", -1), r, "地址")));

        StubServer.on("message_list", r -> page(messages(r), r, m -> pick(m, "id", "title", "create_at")));
        StubServer.on("message_detail", r -> {
            for (JsonObject m : messages(r)) if (l(m, "id") == r.lng("id", -1)) return pick(m, "id", "title", "create_at", "content");
            throw fail("消息不存在");
        });

        StubServer.on("banner_list", r -> banners("main"));
        StubServer.on("home_banner_list", r -> banners("home"));
        StubServer.on("notice_list2", r -> banners("notice"));
        StubServer.on("customized_banner_list", r -> banners("customized"));
        StubServer.on("category_top_img", r -> {
            JsonArray top = banners("category_top");
            return top.isEmpty() ? "" : top.get(0);
        });

        StubServer.on("home_dynamic", r -> Store.list(rows("articles", a -> s(a, "kind").equals("dynamic")), a -> pick(a, ARTICLE)));
        StubServer.on("home_company_list", r -> page(rows("articles", a -> s(a, "kind").equals("company")), r, a -> pick(a, ARTICLE)));
        StubServer.on("home_hot_title", r -> Store.list(rows("articles", a -> s(a, "kind").equals("hot_title")), a -> pick(a, "id", "img", "title")));
        StubServer.on("home_company_list_detail", r -> pick(article("company|dynamic", r.lng("id", -1)), ARTICLE));
        StubServer.on("home_hot_title_detail", r -> pick(article("hot_title", r.lng("id", -1)), ARTICLE));
        StubServer.on("home_banner_list_detail", r -> pick(article("ad", r.lng("ref_id", -1)), ARTICLE));
        StubServer.on("customized_banner_detail", r -> pick(article("customized", r.lng("ref_id", -1)), ARTICLE));
        StubServer.on("customized_category_list", r -> Store.list(Store.t("customizedCategories"), c -> pick(c, "ref_id", "name", "img")));
        StubServer.on("customized_category_detail", r -> {
            for (JsonObject c : Store.t("customizedCategories")) if (l(c, "ref_id") == r.lng("ref_id", -1)) return pick(c, "ref_id", "name", "img", "content");
            throw fail("内容不存在");
        });
        StubServer.on("customized_service_list", r -> Store.list(Store.t("customizedServices"), c -> pick(c, "id", "name", "title1", "title2", "img")));

        StubServer.on("home_video", r -> cfg.get("video"));
        StubServer.open("recommend_movie", r -> s(cfg, "splash"));
        StubServer.on("center_aboutme", r -> s(cfg, "aboutme"));
        StubServer.open("user_service_agree", r -> obj("content", s(cfg, "agreement")));
        StubServer.on("share_market", r -> {
            JsonObject share = cfg.getAsJsonObject("share");
            return obj("url", s(share, "url") + "?member_id=" + l(r.user, "member_id"), "img", s(share, "img"),
                    "title", s(share, "title"), "content", s(share, "content"));
        });
        StubServer.on("feedback", r -> l(Store.add("feedback", obj("user_id", r.uid(), "content", r.need("content", "请输入您的宝贵意见"),
                "create_at", Store.now())), "id"));
        StubServer.open("app_release", r -> Store.t("releases").stream().max(Comparator.comparingLong(x -> l(x, "version_code")))
                .<Object>map(x -> pick(x, "version_code", "update_url", "version_name", "version_note")).orElse(""));
        StubServer.on("file_upload", MiscApi::upload);
        StubServer.open("file_upload_no_login", MiscApi::upload);
    }

    /** Fills the address (a new one when null) from the form; type 1 makes it the user's one default address. */
    private static JsonObject address(Req r, JsonObject a) {
        JsonObject form = obj("contacts_name", r.need("contacts_name", "请输入联系人姓名"), "contacts_phone", r.need("contacts_phone", "请输入联系人电话"),
                "province", r.need("province", "请选择地区"), "city", r.need("city", "请选择地区"), "area", r.need("area", "请选择地区"),
                "detail", r.need("detail", "请输入详细地址"), "type", r.num("type", -1) == 1 ? 1 : -1, "status", r.num("status", 1));
        if (i(form, "type") == 1) for (JsonObject x : Store.mine("user_addresses", r)) x.addProperty("type", -1);
        if (a == null) a = Store.add("user_addresses", obj("user_id", r.uid()));
        for (Map.Entry<String, JsonElement> e : form.entrySet()) a.add(e.getKey(), e.getValue());
        return a;
    }

    /** The user's own messages and those to everybody (user_id 0), newest first. */
    private static List<JsonObject> messages(Req r) {
        List<JsonObject> list = rows("messages", m -> l(m, "user_id") == r.uid() || l(m, "user_id") == 0);
        list.sort(Comparator.comparingLong((JsonObject m) -> l(m, "id")).reversed());
        return list;
    }

    /** The banners of one position, as Banner. */
    private static JsonArray banners(String position) {
        return Store.list(rows("banners", b -> s(b, "position").equals(position)), b -> pick(b, "title", "img", "ref_id"));
    }

    /** The article with this id if its kind matches the pattern `kind` (such as "company|dynamic"), else 内容不存在. */
    private static JsonObject article(String kind, long id) {
        JsonObject a = row("articles", id);
        if (a == null || !s(a, "kind").matches(kind)) throw fail("内容不存在");
        return a;
    }

    /** Keeps the multipart part "file1"; data = its path, sent as the URL the file is served at. */
    private static Object upload(Req r) {
        byte[] bytes = r.files.get("file1");
        if (bytes == null) throw fail("请选择要上传的文件");
        String name = r.fileNames.get("file1");
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String path = "/files/up/" + (Store.files.size() + 1) + ext;
        Store.files.put(path, bytes);
        return path;
    }
}
