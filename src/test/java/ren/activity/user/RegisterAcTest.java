/*
 * Registers a new phone number. The screen sends the code, smsCode fetches the valid one with
 * code_type 2, and the register tap opens login. The new account then logs in with its password.
 */
package ren.activity.user;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.model.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.user.ForgotAcTest.smsCode;
import static ren.activity.user.ForgotAcTest.type;

public class RegisterAcTest extends JobTest {

    /** Register a new phone with its SMS code: the screen goes to login and the new account logs in. */
    @Test
    public void registerNewPhone() {
        String phone = "13900009999";
        RegisterAc ac = Robolectric.buildActivity(RegisterAc.class).setup().get();
        final ShadowActivity shadow = shadowOf(ac);

        type(ac, R.id.extAccount, phone);
        ac.findViewById(R.id.txtSendCode).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        type(ac, R.id.extCode, smsCode(phone, 2));
        type(ac, R.id.extPwd, "abc123");
        ac.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(LoginAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in through the test helper rather than the screen shows that the account exists
        // on the server with this password.
        User user = login(phone, "abc123");
        assertEquals(phone, user.getMobile());
    }
}
