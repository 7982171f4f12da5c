/*
 * Tests password recovery. The code is sent from the screen, then smsCode calls the server's
 * send-code request directly and returns the code it answers. That code is typed with a new
 * password; success opens login, and the new password logs in. A second test checks the refusals
 * made on the screen. smsCode and type are also used by the register and update-password tests.
 */
package ren.activity.user;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;
import ren.common.NetUtil;
import ren.icallBack.INetCallBack;
import ren.model.JsonModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ForgotAcTest extends JobTest {

    /** The SMS code the stand-in server hands back (it has no SMS gateway); a new one replaces the last. */
    static String smsCode(String mobile, int codeType) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("mobile", mobile);
        para.put("code_type", codeType);
        NetUtil net = new NetUtil();
        // A one-element array lets the anonymous callback hand the answer back to this method;
        // both success and error fill it, so the wait below ends either way.
        final JsonModel[] answer = new JsonModel[1];
        net.setCallBack(new INetCallBack() {
            @Override
            public void postExec(JsonModel jsonModel) {
                answer[0] = jsonModel;
            }

            @Override
            public void postError(JsonModel jsonModel) {
                answer[0] = jsonModel;
            }
        });
        net.TransferData_Get(KApp.ctx, net.spellUrl(KApp.ctx, false, R.string.json_root, R.string.json_user_sendCode, para));
        waitFor(() -> answer[0] != null);
        // codeType picks the code's purpose: 3 for the reset here, 2 in registration.
        return answer[0].getData().toString();
    }

    static void type(android.app.Activity ac, int id, String text) {
        ((EditText) ac.findViewById(id)).setText(text);
    }

    /** Send the code, then reset the password with it: the new password logs in, the screen goes to login. */
    @Test
    public void resetPasswordWithSmsCode() {
        ForgotAc ac = Robolectric.buildActivity(ForgotAc.class).setup().get();
        final ShadowActivity shadow = shadowOf(ac);

        type(ac, R.id.extAccount, MOBILE);
        ac.findViewById(R.id.txtSendCode).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // code_type 3 matches the reset purpose; the returned code is typed along with a matching
        // pair of new passwords.
        type(ac, R.id.extCode, smsCode(MOBILE, 3));
        type(ac, R.id.extPwd, "654321");
        type(ac, R.id.extPwd2, "654321");
        ac.findViewById(R.id.btnForget).performClick();
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(LoginAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password must give a session code, proving the reset reached the
        // server and not just the screen.
        assertNotNull(login(MOBILE, "654321").getAnycode());
    }

    /** A password outside 6-20 characters, or a confirmation that differs, is refused before any request. */
    @Test
    public void shortPasswordIsRefused() {
        ForgotAc ac = Robolectric.buildActivity(ForgotAc.class).setup().get();

        type(ac, R.id.extAccount, MOBILE);
        type(ac, R.id.extCode, "123456");
        type(ac, R.id.extPwd, "123");
        type(ac, R.id.extPwd2, "123");
        ac.findViewById(R.id.btnForget).performClick();

        // Read at once with no wait, since the check runs within the click; 3 characters is below
        // the 6-character minimum.
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());

        type(ac, R.id.extPwd, "654321");
        type(ac, R.id.extPwd2, "654322");
        ac.findViewById(R.id.btnForget).performClick();
        // Passwords of valid length that differ in the last digit pass the length check and reach
        // the match check.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
