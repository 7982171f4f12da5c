/*
 * An empty submit only shows a prompt and leaves the feedback screen open. A filled one is sent,
 * and the screen closes.
 */
package ren.activity.center;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SuggestAcTest extends JobTest {

    @Test
    public void sendsFeedbackAndCloses() {
        login();
        SuggestAc ac = Robolectric.buildActivity(SuggestAc.class).setup().get();

        click(ac, R.id.btn_sure);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());

        ((EditText) ac.findViewById(R.id.edit_content)).setText("希望增加夜间配送");
        click(ac, R.id.btn_sure);
        // The screen finishes once the send succeeds, so the success toast is checked only after
        // this wait.
        waitFor(ac::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
