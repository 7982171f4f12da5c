/*
 * Opens one message's detail screen by id and checks its title, time and body HTML.
 */
package ren.activity.center;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;
import ren.app.KApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageDetailAcTest extends JobTest {
    /** Started as the message list's row starts it, with the message id as a Long. */
    @Test
    public void showsTheMessage() {
        login();
        // The id is put as a boxed Long, as the list row puts it; an int extra would not be read
        // back by getLongExtra.
        Intent intent = new Intent(KApp.ctx, MessageDetailAc.class).putExtra("id", Long.valueOf(2));
        MessageDetailAc ac = Robolectric.buildActivity(MessageDetailAc.class, intent).setup().get();
        WebView web = ac.findViewById(R.id.webview);
        // The body arrives by loadDataWithBaseURL, so this call shows the answer has been applied.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("订单PO20261101001已发货", ((TextView) ac.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("2026-11-03 14:20:00", ((TextView) ac.findViewById(R.id.txt_create_at)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("您的采购订单已发货"));
    }
}
