/*
 * Drives the settings screen after a login. The first test writes a file into the cache directory,
 * reads the version and size labels, confirms the clear dialog and then logs out. The second test
 * lowers the installed version code so that the update check offers the server's release and opens
 * the download dialog. Both tests use waitFor so that background answers can reach the main thread
 * before the asserts run.
 */
package ren.activity.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.activity.user.LoginAc;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingAcTest extends JobTest {

    /** Shows the version and the cache size, clears the cache, and logs out to the login screen. */
    @Test
    public void cacheVersionAndLogout() throws IOException {
        login();
        // Four kilobytes go into the cache directory before the activity starts, so the size label
        // filled during setup cannot read 0B.
        try (FileOutputStream out = new FileOutputStream(new File(KApp.ctx.getCacheDir(), "img.cache"))) {
            out.write(new byte[4096]);
        }
        SettingAc ac = Robolectric.buildActivity(SettingAc.class).setup().get();
        final ShadowActivity shadow = shadowOf(ac);

        assertEquals("V1.0", text(ac, R.id.txt_version));
        assertNotEquals("0B", text(ac, R.id.txt_size));

        ac.findViewById(R.id.btn_clear).performClick();
        // The clear button only opens a confirmation. The cache is emptied once that dialog's
        // positive button is pressed, and the toast then reports it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0B", text(ac, R.id.txt_size));

        ac.findViewById(R.id.btn_login_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife's click debounce resets on the looper
        assertEquals(LoginAc.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(KApp.isLogin());
    }

    /** With an older install, the update check offers the server's release and downloads it. */
    @Test
    public void updateCheckShowsNewerRelease() {
        login();
        SettingAc ac = Robolectric.buildActivity(SettingAc.class).setup().get();
        // A version code of 0 is below any release the server lists, so the check must treat that
        // release as newer. This is set after setup and before the button is pressed.
        shadowOf(ac.getPackageManager()).getInternalMutablePackageInfo(ac.getPackageName()).versionCode = 0;

        ac.findViewById(R.id.btn_update).performClick();
        // The settings screen and the update dialog each have a txt_version view, so the wait
        // checks the latest dialog's view and not the activity's.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_version) != null);

        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1.0", ((TextView) update.findViewById(R.id.txt_version)).getText().toString());
        assertEquals("首个版本", ((TextView) update.findViewById(R.id.txt_content)).getText().toString().trim());
        update.findViewById(R.id.btn_update).performClick();
        assertFalse(update.isShowing());
        // The update dialog has closed, so the download dialog is now the latest alert dialog.
        final AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件下载中", shadowOf(download).getTitle().toString());

        // the server's file is no APK signed like this app: it is deleted and nothing is installed
        waitFor(() -> !download.isShowing());
        assertFalse(new File(ac.getFilesDir(), "text/UpdateCenterRelease.apk").exists());
    }
}
