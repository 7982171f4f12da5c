/*
 * Starts the ad detail screen with an id extra and checks that its WebView is given the article's
 * HTML.
 */
package ren.activity.center.ad;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdDetailActivityTest extends JobTest {

    @Test
    public void showsTheBannersArticle() {
        login();
        // MainTab_1 starts it with the banner's ref_id
        AdDetailActivity ac = Robolectric.buildActivity(AdDetailActivity.class, new Intent().putExtra("id", 1L)).setup().get();
        WebView web = (WebView) ac.findViewById(R.id.mWebView);

        // The body is loaded through loadDataWithBaseURL once the answer arrives. The shadow keeps
        // the last such call and stays null until then.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("春季订货会将于3月举行"));
    }
}
