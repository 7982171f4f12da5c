/*
 * Checks that the about page loads the server's HTML into the WebView once logged in, with images
 * widened to the screen width.
 */
package ren.activity.center;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutMeAcTest extends JobTest {
    @Test
    public void showsTheAboutPageFromTheServer() {
        login();
        AboutMeAc ac = Robolectric.buildActivity(AboutMeAc.class).setup().get();
        WebView web = ac.findViewById(R.id.webview);
        // Waits until loadDataWithBaseURL has been called; the shadow keeps only the last call's
        // data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>关于我们</h3>"));
        assertTrue("images are fitted to the width", html.contains("<img width=\"100%\""));
    }
}
