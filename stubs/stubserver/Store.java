/*
 * Part of the stand-in backend server (see StubServer): the in-memory data. Each table is a list of
 * Gson JsonObjects, loaded from the seed file /stubserver/seed.json on the class path ("config" is
 * one object of settings and texts, every other key a table). Small helpers for reading fields,
 * building answers and paging live here too.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.function.Predicate;

final class Store {
    /** Rows per page of every list the app pages with `page` (1-based): 10, or the system property stubserver.pageSize. */
    static int pageSize() {
        return Integer.getInteger("stubserver.pageSize", 10);
    }

    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Settings and texts of the seed's "config". */
    static JsonObject cfg = new JsonObject();
    /** Uploaded files by path ("/files/up/1.jpg"). */
    static final Map<String, byte[]> files = new HashMap<>();

    private Store() {
    }

    static synchronized void load() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("/stubserver/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tables.clear();
        files.clear();
        cfg = seed.getAsJsonObject("config");
        for (Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().equals("config")) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
    }

    /** The user whose user_id and anycode are given and who is logged in, else the 1006 answer. */
    static JsonObject login(String userId, String anycode) {
        for (JsonObject u : t("users")) {
            if (!s(u, "anycode").isEmpty() && s(u, "anycode").equals(anycode) && String.valueOf(l(u, "user_id")).equals(userId)) return u;
        }
        throw new StubServer.Fail(1006, "登录已失效，请重新登录");
    }

    static StubServer.Fail fail(String text) {
        return new StubServer.Fail(1001, text);
    }

    // ---- tables ----

    static List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) if (keep.test(o)) out.add(o);
        return out;
    }

    /** The rows of the logged-in user (field user_id), newest first. */
    static List<JsonObject> mine(String table, Req r) {
        List<JsonObject> out = rows(table, o -> l(o, "user_id") == r.uid());
        out.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
        return out;
    }

    static JsonObject row(String table, long id) {
        for (JsonObject o : t(table)) if (l(o, "id") == id) return o;
        return null;
    }

    /** Row `id` of the table if it belongs to the logged-in user, else a refusal "{what}不存在". */
    static JsonObject mine(String table, long id, Req r, String what) {
        JsonObject o = row(table, id);
        if (o == null || l(o, "user_id") != r.uid()) throw fail(what + "不存在");
        return o;
    }

    /** Appends the row with the next free id and returns it. */
    static JsonObject add(String table, JsonObject o) {
        long id = 0;
        for (JsonObject x : t(table)) id = Math.max(id, l(x, "id"));
        o.addProperty("id", id + 1);
        t(table).add(o);
        return o;
    }

    // ---- answers ----

    /** All rows, each turned into its answer shape. */
    static <T> JsonArray list(List<T> rows, Function<T, JsonElement> shape) {
        JsonArray out = new JsonArray();
        for (T row : rows) out.add(shape.apply(row));
        return out;
    }

    /** Page `page` of the rows (pageSize() a page) when the request has one, else all rows. */
    static <T> JsonArray page(List<T> rows, Req r, Function<T, JsonElement> shape) {
        int page = r.num("page", 0);
        if (page <= 0) return list(rows, shape);
        int from = Math.min(rows.size(), (page - 1) * pageSize());
        return list(rows.subList(from, Math.min(rows.size(), from + pageSize())), shape);
    }

    /** An object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    /** A copy of the fields named that the row has. */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (row.has(k)) o.add(k, row.get(k).deepCopy());
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return new JsonPrimitive("");
        if (v instanceof JsonElement) return ((JsonElement) v).isJsonNull() ? new JsonPrimitive("") : (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    // ---- fields ----

    private static JsonElement f(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = f(o, key);
        return e == null ? "" : e.getAsString();
    }

    static long l(JsonObject o, String key) {
        JsonElement e = f(o, key);
        return e == null || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    static double d(JsonObject o, String key) {
        JsonElement e = f(o, key);
        return e == null || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = f(o, key);
        return e != null && e.getAsBoolean();
    }

    /** Money as the app shows it: "12.50". */
    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
