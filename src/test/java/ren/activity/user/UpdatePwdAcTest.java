/*
 * Changes the password of the logged-in user. A mismatched confirmation is refused on the screen,
 * then a matching one succeeds, logs out and opens login, and the new password works.
 */
package ren.activity.user;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ren.activity.user.ForgotAcTest.type;

public class UpdatePwdAcTest extends JobTest {

    /** Changing the password logs out and opens login; the new password then logs in. */
    @Test
    public void changePasswordLogsOut() {
        login();
        UpdatePwdAc ac = Robolectric.buildActivity(UpdatePwdAc.class).setup().get();
        final ShadowActivity shadow = shadowOf(ac);

        // The old password typed is PASSWORD, the one MOBILE logs in with elsewhere in these
        // tests.
        type(ac, R.id.extPwd, PASSWORD);
        type(ac, R.id.extPwd1, "654321");
        type(ac, R.id.extPwd2, "654322");
        ac.findViewById(R.id.btnOk).performClick();
        assertEquals("新密码和确认新密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // Only the confirmation changes; the old and new passwords typed above stay in their
        // fields.
        type(ac, R.id.extPwd2, "654321");
        ac.findViewById(R.id.btnOk).performClick();
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(LoginAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(KApp.isLogin());
        assertNotNull(login(MOBILE, "654321").getAnycode());
    }
}
