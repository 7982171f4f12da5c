/*
 * Shows the service agreement's HTML in a WebView with no login, since it is read before sign-up.
 */
package ren.activity.center;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgreementActivityTest extends JobTest {
    /** Nobody needs to be logged in: the agreement is shown before sign-up. */
    @Test
    public void showsTheServiceAgreement() {
        AgreementActivity ac = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView web = ac.findViewById(R.id.webview);
        // The agreement arrives by loadDataWithBaseURL, so a recorded call means the answer came.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>服务协议</h3>"));
    }
}
