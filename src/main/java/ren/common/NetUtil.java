/*
 * Sends HTTP requests and turns each JSON answer into a JsonModel for an INetCallBack. A caller
 * builds the url with spellUrl, sets the call back, then starts TransferData_Get,
 * TransferData_PostForm or TransferData_Post. Each runs on a new thread, reads the body through
 * read and hands it to answer, or on any exception to fail. Both post a Runnable to the main
 * looper, so postExec and postError run on the UI thread. All requests started from one instance
 * share its callBack.
 */
package ren.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import ren.app.KApp;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.User;

/**
 * Requests to the server (the url root is the json_root setting). The request runs on its own
 * thread; the answer reaches the call back on the main thread.
 */
public class NetUtil {
    /**
     * Bound to the main looper, so answers reach the call back on the UI thread whatever thread
     * made the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Separates the parts of a multipart body, so it must not occur inside any uploaded file.
     */
    private static final String BOUNDARY = "----ninetyCenterBoundary";
    private final boolean log;
    /**
     * Read only when an answer is delivered, so whichever call back is set at that moment receives
     * it.
     */
    private INetCallBack callBack;

    public NetUtil() {
        this(true);
    }

    /**
     * @param log false keeps the request and its answer out of the log
     */
    public NetUtil(boolean log) {
        this.log = log;
    }

    public void setCallBack(INetCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * root + endpoint + query; a List or Map value is sent as JSON text. withUser adds the
     * logged-in user's user_id and anycode (KApp's null values when nobody is logged in).
     */
    public String spellUrl(Context ctx, boolean withUser, int rootRes, int urlRes, Map<String, Object> params) {
        // Root and path come from string resources; the '?' is always added and, if nothing
        // follows it, removed at the end.
        StringBuilder url = new StringBuilder(ctx.getString(rootRes)).append(ctx.getString(urlRes)).append('?');
        try {
            if (withUser) {
                User user = KApp.getLoginUser();
                // user_id is appended as it is, while anycode is URL-encoded.
                url.append("user_id=").append(user == null ? KApp.null_user_id : user.getUser_id())
                        .append("&anycode=").append(URLEncoder.encode(user == null ? KApp.null_anycode : user.getAnycode(), "UTF-8"))
                        .append('&');
            }
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    Object v = e.getValue();
                    // Other values go through String.valueOf, so null is sent as the text "null";
                    // keys are appended unencoded. For example, a list [1,2] under ids becomes
                    // ids=%5B1%2C2%5D.
                    String text = v instanceof List || v instanceof Map ? new Gson().toJson(v) : String.valueOf(v);
                    url.append(e.getKey()).append('=').append(URLEncoder.encode(text, "UTF-8")).append('&');
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        // Drops the last character, a trailing '&' or the lone '?'. With no user and no params
        // "root/path?" becomes "root/path"; with a=1 "root/path?a=1&" becomes "root/path?a=1".
        url.setLength(url.length() - 1);
        return url.toString();
    }

    /**
     * Returns at once; the GET runs on a new thread and its result comes back through the call
     * back.
     */
    public void TransferData_Get(Context ctx, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    answer(read(conn));
                } catch (Exception e) {
                    fail(e);
                }
            }
        }).start();
    }

    /**
     * As TransferData_Get, but the query of the spellUrl url goes in the body of a POST
     * (application/x-www-form-urlencoded), so that a password in it stays out of the request line.
     */
    public void TransferData_PostForm(Context ctx, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Splits at the first '?': "root/login?user=a&pw=b" posts "user=a&pw=b" to
                    // "root/login"; with no '?' the whole url is used and the body is empty.
                    int q = url.indexOf('?');
                    HttpURLConnection conn = (HttpURLConnection) new URL(q < 0 ? url : url.substring(0, q)).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    // The pairs were already URL-encoded by spellUrl, so they are written
                    // unchanged as the form body.
                    out.write((q < 0 ? "" : url.substring(q + 1)).getBytes("UTF-8"));
                    out.flush();
                    answer(read(conn));
                } catch (Exception e) {
                    fail(e);
                }
            }
        }).start();
    }

    /**
     * Uploads the files as multipart/form-data, each under its map key.
     */
    public void TransferData_Post(Context ctx, final Map<String, File> files, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // Each map entry becomes one part: a boundary line, its headers, a blank line,
                    // the whole file read into memory, then CRLF.
                    for (Map.Entry<String, File> e : files.entrySet()) {
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"; filename=\"" + e.getValue().getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        out.write(Files.readAllBytes(e.getValue().toPath()));
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    // The boundary with two trailing dashes closes the body.
                    out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                    out.flush();
                    answer(read(conn));
                } catch (Exception e) {
                    fail(e);
                }
            }
        }).start();
    }

    private String read(HttpURLConnection conn) throws Exception {
        // Set just before the answer is read: 10 s to connect, 20 s of silence while reading.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        // For an HTTP status of 400 or above getInputStream throws, so such answers go to fail
        // rather than answer.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Copies 8 KB at a time until read returns -1 at end of stream, then decodes all bytes as
        // UTF-8 at once.
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }

    private void answer(String body) throws Exception {
        if (log) LogTM.L("soask", body);
        // Text that is not a JSON object throws here; the request thread catches it and calls
        // fail.
        JSONObject json = new JSONObject(body);
        final JsonModel model = new JsonModel();
        // Missing fields take the opt defaults: resultCode 0, message and error "".
        model.setResultCode(json.optInt("resultCode"));
        model.setMessage(json.optString("message"));
        model.setError(json.optString("error"));
        // A missing or JSON null data becomes ""; otherwise the parsed value (JSONObject,
        // JSONArray, string or number) is stored as it is.
        model.setData(json.isNull("data") ? "" : json.get("data"));
        model.setDataReserve1(json.isNull("dataReserve1") ? "" : json.get("dataReserve1"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.postExec(model);
            }
        });
    }

    private void fail(Exception e) {
        if (log) LogTM.L("soask", "request failed: " + e);
        final JsonModel model = new JsonModel();
        // Every failure, whether no connection, a timeout, an HTTP error status or an unparseable
        // body, arrives with resultCode -1 through postError and never postExec.
        model.setResultCode(-1);
        model.setMessage("网络连接失败，请稍后重试");
        model.setError("网络连接失败，请稍后重试");
        model.setData("");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.postError(model);
            }
        });
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives false; only the device's link is checked,
        // not whether the server answers.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
