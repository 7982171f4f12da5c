/*
 * Opens the category page with long ref_id 2 and waits for the WebView to receive the server's
 * HTML. It then checks that the seeded category text is in it.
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

public class CustomizedCategoryActivityTest extends JobTest {

    /** The category's customization page shows the server's HTML. */
    @Test
    public void showsTheCategorysPage() {
        login();
        // CustomizedAc puts the category's Long ref_id
        CustomizedCategoryActivity ac = Robolectric.buildActivity(CustomizedCategoryActivity.class,
                new Intent().putExtra("ref_id", 2L)).setup().get();
        WebView web = (WebView) ac.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // Only a substring is checked, so any markup around the seeded text does not affect the
        // result.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("婚宴用酒与喜糖定制。"));
    }
}
