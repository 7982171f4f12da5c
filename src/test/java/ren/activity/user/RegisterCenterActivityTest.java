/*
 * Tests centre sign-up. The form's checks fire one after another on the pay button, and pictures
 * are added through upload, which answers the picker with a small temporary file and waits for the
 * upload. Payment goes through PayTask's switch, which is reset after each test. The second test
 * feeds a permission result with the camera denied straight to onRequestPermissionsResult.
 */
package ren.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KAc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterCenterActivityTest extends JobTest {

    private static void type(Activity ac, int id, String text) {
        ((EditText) ac.findViewById(id)).setText(text);
    }

    /** Taps the picture, picks "从相册选择图片" and hands back a picture file; waits for its upload. */
    private static void upload(RegisterCenterActivity ac, int id) throws IOException {
        click(ac, id);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the chooser dialog is the gallery choice; clicking it starts a GET_CONTENT
        // picker for a result.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Intent pick = shadowOf(ac).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("cert", ".png");
        // A tiny file is enough, since the screen only has to read and upload something.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(ac).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Captured right after the result, while it is the latest dialog, so the wait tracks this
        // upload's dialog and not an earlier one.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    /**
     * Signs a centre up: the form's checks, the logo and a licence uploaded, the higher plan paid by
     * Alipay; unpaid it stays, paid it goes on to the review page.
     */
    @Test
    public void signsUpAndPaysByAlipay() throws IOException {
        RegisterCenterActivity ac = Robolectric.buildActivity(RegisterCenterActivity.class).setup().get();
        click(ac, R.id.layout_alipay);
        click(ac, R.id.btn_pay);
        assertEquals("请输入用户名称", ShadowToast.getTextOfLatestToast());

        type(ac, R.id.edit_user, "绍兴运营中心");
        type(ac, R.id.edit_brief, "绍兴中心");
        type(ac, R.id.edit_pwd, "654321");
        type(ac, R.id.edit_mobile, "13900000009");
        type(ac, R.id.edit_email, "sx@center.example");
        // Granting storage and camera up front lets the picture taps go straight to the chooser
        // instead of asking for permissions.
        shadowOf(ac.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        upload(ac, R.id.logo_upload);
        click(ac, R.id.btn_pay);
        // With the logo uploaded but no licence picture, the checks move on to name the missing
        // upload.
        assertEquals("请上传营业执照或者法人身份证", ShadowToast.getTextOfLatestToast());
        upload(ac, R.id.img_upload_2);
        click(ac, R.id.layout_price_2);

        // Reset so that the wait below sees this payment's toast, not the earlier refusal.
        ShadowToast.reset();
        click(ac, R.id.btn_pay);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());

        PayTask.setPaidForTest(true);
        click(ac, R.id.btn_pay);
        waitFor(ac::isFinishing);
        assertEquals(VerifyRegisterActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }

    /** Storage granted but the camera denied: the denial is shown and nothing is asked again. */
    @Test
    public void deniedCameraIsNotAskedAgain() {
        RegisterCenterActivity ac = Robolectric.buildActivity(RegisterCenterActivity.class).setup().get();
        click(ac, R.id.logo_upload);
        ShadowActivity.PermissionsRequest asked = shadowOf(ac).getLastRequestedPermission();
        shadowOf(ac.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Results for the three permissions asked: 0 means granted and -1 denied, so storage
        // passes and the camera, third in the request, is refused.
        ac.onRequestPermissionsResult(KAc.REQUESTCODE, asked.requestedPermissions, new int[]{0, 0, -1});
        // The same request object means that no new permission request was made after the denial.
        assertSame(asked, shadowOf(ac).getLastRequestedPermission());
        assertEquals("权限被拒绝： " + Manifest.permission.CAMERA, ShadowToast.getTextOfLatestToast());
    }
}
