/*
 * Stand-in for the shop app's backend server, which can't be had here: a small working HTTP server
 * on the loopback address that answers every endpoint the app names (R.string.json_X -> /api/X)
 * from in-memory tables seeded from stubserver/seed.json. Uploaded files are kept in memory and
 * served back under /files/.
 *
 * Every answer is {"resultCode","message","error","data","dataReserve1"}: 1000 = success,
 * 1001 = refused (the reason in message and error), 1006 = the user_id/anycode pair of the query
 * is not a live login, 1404 = unknown endpoint, 1500 = the server failed. The seed's users start
 * logged in with anycode "seed-anycode-<user_id>"; json_user_login issues a fresh one.
 *
 * For the tests' error paths, the system properties stubserver.down and stubserver.refuse each name
 * endpoints (comma-separated): a down endpoint answers HTTP 503, so the client's request fails as on a
 * broken network; a refused one answers code 1001.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class StubServer {
    public static final int PORT = 18765;

    /** One endpoint: returns the answer's data (a JsonElement, String, Number or Boolean). */
    interface Handler {
        Object handle(Req r);
    }

    /** Thrown by a handler: the answer gets this code and text instead of 1000. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String text) {
            super(text, null, false, false);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> handlers = new HashMap<>();
    /** Endpoints the app calls without user_id/anycode (spellUrl withUser=false). */
    private static final Set<String> open = new HashSet<>();
    /**
     * The running server's reset, kept in the system properties so that every class loader sees it
     * (Robolectric loads this class again in each sandbox, which must not start a second server).
     */
    private static final String RESET = "stubserver.reset";

    static {
        UserApi.register();
        ProductApi.register();
        OrderApi.register();
        MoneyApi.register();
        MiscApi.register();
    }

    private StubServer() {
    }

    /** An endpoint that needs a live login. */
    static void on(String name, Handler h) {
        handlers.put(name, h);
    }

    /** An endpoint open to everyone. */
    static void open(String name, Handler h) {
        handlers.put(name, h);
        open.add(name);
    }

    /** Starts the server on PORT; when it already runs, only puts the data back to the seed. */
    public static synchronized void start() {
        if (System.getProperties().get(RESET) instanceof Runnable) {
            reset();
            return;
        }
        serve(PORT);
        System.getProperties().put(RESET, (Runnable) Store::load);
    }

    /** Reloads the seed data into the running server (uploads are dropped, logins back to the seed's). */
    public static void reset() {
        Object running = System.getProperties().get(RESET);
        if (running instanceof Runnable) ((Runnable) running).run();
        else Store.load();
    }

    /** Runs the server alone until killed; the port is args[0] if given. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        serve(port);
        System.out.println("stub server on port " + port);
    }

    private static void serve(int port) {
        Store.load();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/api/", StubServer::api);
            s.createContext("/files/", StubServer::file);
            s.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        if (listed("stubserver.down", name)) {
            send(ex, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        int code = 1000;
        String text = "";
        JsonElement data = new JsonPrimitive("");
        JsonElement reserve = new JsonPrimitive("");
        try {
            Req r = new Req(ex);
            synchronized (Store.class) {
                Handler h = handlers.get(name);
                if (h == null) throw new Fail(1404, "接口不存在: " + name);
                if (listed("stubserver.refuse", name)) throw new Fail(1001, "暂停服务: " + name);
                if (!open.contains(name)) r.user = Store.login(r.str("user_id"), r.str("anycode"));
                data = absolute(Store.json(h.handle(r)), host);
                reserve = absolute(Store.json(r.reserve), host);
            }
        } catch (Fail f) {
            code = f.code;
            text = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 1500;
            text = "服务器错误: " + e;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("message", code == 1000 ? "成功" : text);
        answer.addProperty("error", text);
        answer.add("data", data);
        answer.add("dataReserve1", reserve);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Whether the system property names the endpoint in its comma-separated list. */
    private static boolean listed(String property, String name) {
        return ("," + System.getProperty(property, "") + ",").contains("," + name + ",");
    }

    /** Stored paths "/files/..." (also in comma lists and HTML attributes) become URLs on the host the client used. */
    private static JsonElement absolute(JsonElement e, String host) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.contains("/files/") ? new JsonPrimitive(s.replaceAll("(^|[,\"'])/files/", "$1http://" + host + "/files/")) : e;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(absolute(x, host));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) out.add(x.getKey(), absolute(x.getValue(), host));
            return out;
        }
        return e;
    }

    private static void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] b;
        synchronized (Store.class) {
            b = Store.files.get(path);
        }
        if (b == null && path.startsWith("/files/seed/")) b = picture(path);
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        send(ex, 200, type == null ? "application/octet-stream" : type, b);
    }

    /** A plain coloured square standing for a picture the seed names (the seed ships no image files). */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, path.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
