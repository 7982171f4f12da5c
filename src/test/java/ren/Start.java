/*
 * Starts StubServer, then brings the app up from its launcher intent and follows every screen it
 * opens, printing each screen's visible texts. The flow is a chain: show builds an activity and
 * prints it, follow waits for the next started intent and hands it to show, and idle keeps the
 * main looper moving against real time so network answers arrive. On the intro it pages to the end
 * and taps start. It also fills in the login form whenever the login property holds a slash.
 */
package ren;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.bian.ninety.center.R;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stand-in server, then the app as its host brings it up: the manifest's
 * Application (KApp) and launcher, following every screen that opens and printing its texts. On the
 * intro it turns to the last page and taps the start button; with -Dlogin=phone/password it also signs
 * in on the login screen, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The server is started before the app is built so that the first requests the app makes
        // already get an answer.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity, and show builds it and
        // prints its texts.
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ViewPager intro = screen.findViewById(R.id.vp_test);
        // The last page index is count minus one; with 3 intro pages this is item 2, the page that
        // carries btn_to.
        intro.setCurrentItem(intro.getAdapter().getCount() - 1);
        // Lets the page change settle before the tap, so the button is on the shown page.
        idle(200);
        screen.findViewById(R.id.btn_to).performClick();
        // The loop ends when follow sees no new start for 5 s, that is, when the app stays on one
        // screen.
        while ((screen = follow(app)) != null) {
            String login = System.getProperty("login", "");
            // Only a screen with btnLogin is filled, and only when the property has a slash:
            // "phone/pw" splits into "phone" for the account and "pw" for the password.
            if (screen.findViewById(R.id.btnLogin) != null && login.contains("/")) {
                ((EditText) screen.findViewById(R.id.extAccount)).setText(login.split("/")[0]);
                ((EditText) screen.findViewById(R.id.extPwd)).setText(login.split("/")[1]);
                screen.findViewById(R.id.btnLogin).performClick();
            }
        }
    }

    /** The next screen the app starts within 5 s, shown; null when none comes. */
    private static Activity follow(Application app) throws Exception {
        // Polls for 50 rounds of 100 ms, which is the 5 s limit.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component is one for the system, such as a dial or view action;
            // show needs a class name, so it is only printed and polling goes on.
            if (next != null && next.getComponent() == null) System.out.println("(asks the system: " + next.getAction() + ")");
            else if (next != null) return show(next);
            idle(100);
        }
        return null;
    }

    private static Activity show(Intent intent) throws Exception {
        // The target class comes from the explicit component, so only intents that name an
        // activity reach here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate and resume, as a real launch would.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        System.out.println("== " + type.getSimpleName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(View view) {
        // A hidden view is skipped along with its whole subtree, so only texts a person could see
        // are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }

    /** Lets the app's requests answer and its timers run for the given time, the main clock moving with it. */
    private static void idle(long ms) throws InterruptedException {
        // Real time and the looper's clock move together in 20 ms steps, so idle(200) runs about
        // 10 rounds. Sleeping lets network threads deliver answers while the paused main looper
        // advances its own clock by the same amount.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
