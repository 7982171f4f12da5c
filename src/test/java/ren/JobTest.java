/*
 * Base for Robolectric tests that drive the app. Before each test it starts StubServer, logs out,
 * sets the unpaid state and turns ButterKnife taps back on. After each test it waits until no
 * thread is in NetUtil and clears the server settings. The static helpers wait for answers, make
 * endpoints fail, pull lists, tap views, read text and log in.
 */
package ren;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.bian.ninety.center.R;
import butterknife.internal.DebouncingOnClickListener;
import ren.app.KApp;
import ren.common.GsonUtil;
import ren.common.NetUtil;
import ren.data.UserDM;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;
import ren.model.User;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in server runs with its seed data, nobody is logged in, and the
 * billing stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * The default credentials used by login().
     */
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    @Before
    public void startServer() {
        StubServer.start();
        // Every test starts with no stored user, whatever an earlier test logged in as.
        UserDM.getInstanct().clearFromAppDB();
        PayTask.setPaidForTest(false);
        // ButterKnife lets one tap through per main-looper turn; a test that ended right after a tap
        // would leave taps off for the next test.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target is null; a missing field throws and fails the
            // test.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app's requests that are still running answer inside the test that started them; an answer
     * left over would reach the main looper in the next test (an answer may start a further request).
     */
    @After
    public void finishRequests() {
        // Loops because an answer delivered by idle may start a new request; it ends only when no
        // request is running after the looper has gone idle.
        do {
            waitFor(() -> !requestRunning());
            shadowOf(Looper.getMainLooper()).idle();
        } while (requestRunning());
        // System properties last for the whole JVM, so they must be cleared or the next test would
        // inherit them.
        System.clearProperty("stubserver.down");
        System.clearProperty("stubserver.refuse");
        System.clearProperty("stubserver.pageSize");
    }

    /** From now on in this test, the stand-in's lists come in pages of this many rows. */
    public static void pageSize(int rows) {
        System.setProperty("stubserver.pageSize", String.valueOf(rows));
    }

    /** From now on in this test, these endpoints (the values of the json_X strings) fail as on a broken network. */
    public static void down(String... endpoints) {
        // Endpoints are joined with commas, so down("a", "b") stores "a,b", and each later call
        // replaces the list.
        System.setProperty("stubserver.down", String.join(",", endpoints));
    }

    /** From now on in this test, these endpoints answer code 1001 instead of their data. */
    public static void refuse(String... endpoints) {
        // Joined the same way, and also replaced by each call.
        System.setProperty("stubserver.refuse", String.join(",", endpoints));
    }

    /** Whether a live thread is inside NetUtil (a request on its way, or its answer being posted). */
    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                String name = frame.getClassName();
                // Matching by class name also catches NetUtil's inner and anonymous classes, whose
                // names add a $ part.
                if (name.equals(NetUtil.class.getName()) || name.startsWith(NetUtil.class.getName() + "$")) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on their own threads). */
    public static void waitFor(BooleanSupplier condition) {
        // After ten seconds of wall time, the assert fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first, so answers already posted run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep lets the request threads make progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** As waitFor, with the main clock moving as well, so layout passes and timers run. */
    public static void waitWithClock(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check advances the main clock by 20 ms, so delayed posts become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** A pull as the user starts it: the list shows its spinner and the screen's pull listener runs. */
    @SuppressWarnings("unchecked")
    public static <V extends View> void pull(PullToRefreshBase<V> list, boolean down) {
        try {
            // The listener field is private, so it is read by reflection, and the cast is
            // unchecked.
            Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            // Puts the list into its refreshing state without scrolling, so callers can wait for
            // isRefreshing to turn false.
            list.setRefreshing(false);
            PullToRefreshBase.OnRefreshListener2<V> l = (PullToRefreshBase.OnRefreshListener2<V>) f.get(list);
            if (down) l.onPullDownToRefresh(list);
            else l.onPullUpToRefresh(list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A pull whose answer the endpoint refuses, then one that fails on the network: each ends its spinner. */
    public static void refusedAndFailedPullsEnd(PullToRefreshBase<?> list, String endpoint, boolean down) {
        refuse(endpoint);
        pull(list, down);
        // Fails with a timeout if the screen never ends the spinner after a refused answer.
        waitFor(() -> !list.isRefreshing());
        // Calling refuse with no endpoints replaces the refused list, so the second pull meets
        // only the network failure.
        refuse();
        down(endpoint);
        pull(list, down);
        waitFor(() -> !list.isRefreshing());
    }

    /** A tap; the looper then runs so ButterKnife's debounce lets the next tap through. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity ac, int id) {
        // findViewById returns null for an id missing from the layout, and the tap then throws.
        click(ac.findViewById(id));
    }

    public static String text(Activity ac, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in as the app does (json_user_login, then UserDM) and returns the stored user. */
    public static User login(String mobile, String password) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("name", mobile);
        para.put("password", password);
        NetUtil net = new NetUtil();
        // A one-element array lets the anonymous callback store the answer, because captured
        // locals must be effectively final.
        final JsonModel[] answer = new JsonModel[1];
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                answer[0] = jsonModel;
            }

            @Override
            public void postError(JsonModel jsonModel) {
                // An error answer is kept too, so waitFor ends either way.
                answer[0] = jsonModel;
            }
        });
        net.TransferData_Get(KApp.ctx, net.spellUrl(KApp.ctx, false, R.string.json_root, R.string.json_user_login, para));
        waitFor(() -> answer[0] != null);
        // toString of the org.json payload gives JSON text for GsonUtil to read.
        User user = new GsonUtil<>(User.class).analyzeObject(answer[0].getData().toString());
        // Stored through UserDM, which also updates KApp's cached user.
        UserDM.getInstanct().setToAppDB(user);
        return user;
    }

    public static User login() {
        return login(MOBILE, PASSWORD);
    }
}
