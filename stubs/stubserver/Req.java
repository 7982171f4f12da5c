/*
 * Part of the stand-in backend server (see StubServer): one request as the handlers see it, i.e.
 * the query parameters and those of a url-encoded form POST (URL-decoded UTF-8; a List or Map
 * value arrives as JSON text), the file parts of a multipart/form-data POST, the logged-in user
 * and the answer's dataReserve1.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    final Map<String, String> params = new HashMap<>();
    /** Uploaded files by part name, and their file names. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    /** The logged-in user (null on the endpoints open to everyone). */
    JsonObject user;
    /** The answer's dataReserve1. */
    Object reserve = "";

    Req(HttpExchange ex) throws IOException {
        form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            multipart(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
                    type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
        }
    }

    /** name=value pairs joined by &, as in a query or a url-encoded form body. */
    private void form(String pairs) {
        if (pairs == null) return;
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The body is read as ISO-8859-1 so that each char is one byte; file parts keep their bytes. */
    private void multipart(String body, String boundary) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            Matcher m = DISPOSITION.matcher(part.substring(0, end));
            if (!m.find()) continue;
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            if (m.group(2) != null) {
                files.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                fileNames.put(m.group(1), m.group(2));
            } else {
                params.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The trimmed value, "" when absent. */
    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The value, or a refusal with the text given when it is empty. */
    String need(String key, String whenEmpty) {
        String v = str(key);
        if (v.isEmpty()) throw Store.fail(whenEmpty);
        return v;
    }

    long lng(String key, long absent) {
        String v = str(key);
        if (v.isEmpty()) return absent;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Store.fail("参数错误: " + key);
        }
    }

    int num(String key, int absent) {
        return (int) lng(key, absent);
    }

    double dbl(String key, double absent) {
        String v = str(key);
        if (v.isEmpty()) return absent;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Store.fail("参数错误: " + key);
        }
    }

    /** A list value (JSON text such as [{"product_id":1,"type":1}]); empty when absent. */
    JsonArray list(String key) {
        String v = str(key);
        if (v.isEmpty()) return new JsonArray();
        try {
            return JsonParser.parseString(v).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw Store.fail("参数错误: " + key);
        }
    }

    /** The logged-in user's id (0 when nobody is). */
    long uid() {
        return user == null ? 0 : Store.l(user, "id");
    }
}
