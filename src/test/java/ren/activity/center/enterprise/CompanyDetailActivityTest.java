/*
 * Opens a company news item by its id extra and checks the title, the time label and the HTML body
 * handed to the WebView.
 */
package ren.activity.center.enterprise;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyDetailActivityTest extends JobTest {

    @Test
    public void showsTheCompanyNewsItem() {
        login();
        CompanyDetailActivity ac = Robolectric.buildActivity(CompanyDetailActivity.class, new Intent().putExtra("id", 5L)).setup().get();
        TextView title = (TextView) ac.findViewById(R.id.txt_title);

        // The title starts empty. A non-empty title is taken as the sign that the answer, and with
        // it the body, has been applied.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("茅台集团来访", title.getText().toString());
        assertEquals("2026-09-10", ((TextView) ac.findViewById(R.id.txt_time)).getText().toString());
        assertTrue(shadowOf((WebView) ac.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("战略合作协议"));
    }
}
