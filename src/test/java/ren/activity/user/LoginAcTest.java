/*
 * Tests the login screen. start builds it and drains the activities it starts at launch, and fill
 * types the phone and password and taps login. The tests cover a successful login that stores the
 * user and opens IndexAc, the checks made on the screen, a wrong password, and the sign-up link.
 * They also check that the password never appears in a request URL and that a double tap leaves no
 * loading dialog showing.
 */
package ren.activity.user;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.root.IndexAc;
import ren.data.UserDM;
import ren.model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginAcTest extends JobTest {

    private LoginAc start() {
        LoginAc ac = Robolectric.buildActivity(LoginAc.class).setup().get();
        // Pops every start intent queued so far, so each test's first getNextStartedActivity sees
        // only what its own actions started.
        while (shadowOf(ac).getNextStartedActivity() != null) {
            // the runtime permission requests it makes at start
        }
        return ac;
    }

    /**
     * The click comes right after typing, so the checks and any request run from that tap; callers
     * wait only when a server answer is involved.
     */
    private void fill(LoginAc ac, String phone, String password) {
        ((EditText) ac.findViewById(R.id.extAccount)).setText(phone);
        ((EditText) ac.findViewById(R.id.extPwd)).setText(password);
        ac.findViewById(R.id.btnLogin).performClick();
    }

    /** The right phone and password store the user the server returns and open the shell. */
    @Test
    public void loginStoresUserAndOpensShell() {
        LoginAc ac = start();
        final ShadowActivity shadow = shadowOf(ac);

        fill(ac, MOBILE, PASSWORD);
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(IndexAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The user is read back from the app's database, not from the screen, so this checks what
        // was stored.
        User user = UserDM.getInstanct().getDataFromAppDB();
        assertEquals(Long.valueOf(1), user.getUser_id());
        assertEquals(MOBILE, user.getMobile());
        assertFalse(user.getAnycode().isEmpty());
        assertTrue(ac.isFinishing());
    }

    /** Without a login the screen opens the centre sign-up. */
    @Test
    public void opensTheCentreSignUp() {
        LoginAc ac = start();
        ac.findViewById(R.id.txtRegister).performClick();
        assertEquals(RegisterCenterActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }

    /** Empty phone, empty password and a phone that isn't one are refused before any request. */
    @Test
    public void checksRefuseBadInput() {
        LoginAc ac = start();

        fill(ac, "", PASSWORD);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        fill(ac, MOBILE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // 1380000 has only 7 digits, so it fails the phone-number check while the password is
        // filled in.
        fill(ac, "1380000", PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(ac).getNextStartedActivity());
        assertNull(UserDM.getInstanct().getDataFromAppDB());
    }

    /** A wrong password shows the server's reason and logs nobody in. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginAc ac = start();

        fill(ac, MOBILE, "000000");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(ac).getNextStartedActivity());
        assertNull(UserDM.getInstanct().getDataFromAppDB());
    }

    /** The password goes in the request's body, not in its URL (which servers and proxies log). */
    @Test
    public void passwordStaysOutOfTheUrl() {
        // A copy-on-write list, so adds from whichever thread sends the request don't clash with
        // the reads on the test thread.
        List<URI> sent = new CopyOnWriteArrayList<>();
        CookieHandler.setDefault(new CookieHandler() {   // sees each request's URL
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                sent.add(uri);
                // An empty map adds no cookie headers, so the requests go out unchanged while
                // their URIs are recorded.
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        try {
            LoginAc ac = start();
            fill(ac, MOBILE, PASSWORD);
            waitFor(() -> shadowOf(ac).peekNextStartedActivity() != null);
            assertTrue(sent.toString().contains("user_login"));
            // Matches the word password anywhere in the recorded URLs, so a query parameter of
            // that name fails the test.
            assertFalse(sent.toString().contains("password"));
        } finally {
            // Reset in finally, so the handler never stays installed for later tests, even when an
            // assertion fails.
            CookieHandler.setDefault(null);
        }
    }

    /** Two taps before the answer: once both answers are in, no loading dialog is left up. */
    @Test
    public void doubleTapLeavesNoLoadingDialog() {
        LoginAc ac = start();
        // Clears earlier toasts so that the count below covers only the answers to this test's two
        // taps.
        ShadowToast.reset();
        fill(ac, MOBILE, "000000");
        ac.findViewById(R.id.btnLogin).performClick();
        // Two toasts mean both wrong-password requests have answered; only then must no shown
        // dialog still be showing.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
