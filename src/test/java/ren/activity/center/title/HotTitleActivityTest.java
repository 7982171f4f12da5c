/*
 * Opens the hot-title screen with int id 7, as its caller does. It then waits for the title to
 * load and checks the title and time shown for that seeded entry.
 */
package ren.activity.center.title;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;

public class HotTitleActivityTest extends JobTest {

    @Test
    public void showsTheHotTitle() {
        login();
        // MainTab_1 starts it with the int id of the first hot title
        HotTitleActivity ac = Robolectric.buildActivity(HotTitleActivity.class, new Intent().putExtra("id", 7)).setup().get();
        TextView title = (TextView) ac.findViewById(R.id.txt_title);

        // An empty title means the reply has not yet arrived, and any text at all ends the wait.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("年货节爆款清单", title.getText().toString());
        assertEquals("2026-12-01", ((TextView) ac.findViewById(R.id.txt_time)).getText().toString());
    }
}
