/*
 * Opens the banner page with long ref_id 8 and waits until the WebView is given data through
 * loadDataWithBaseURL. It then checks that the HTML holds the seeded banner text.
 */
package ren.activity.product;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomizedBannerActivityTest extends JobTest {

    /** The banner's customization page shows the server's HTML. */
    @Test
    public void showsTheBannersPage() {
        login();
        // CustomizedAc puts the banner's Long ref_id
        CustomizedBannerActivity ac = Robolectric.buildActivity(CustomizedBannerActivity.class,
                new Intent().putExtra("ref_id", 8L)).setup().get();
        WebView web = (WebView) ac.findViewById(R.id.webview);
        // The shadow records the last loadDataWithBaseURL call, and null means the reply has not
        // been shown yet.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("为企业定制专属酒标与包装，50箱起订。"));
    }
}
