package ren.activity.center;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.bian.ninety.center.R;
import ren.JobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SuggestAcTest extends JobTest {

    /** A tap; the looper then runs so ButterKnife's debounce lets the next tap through. */
    private static void click(Activity ac, int id) {
        ac.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsFeedbackAndCloses() {
        login();
        SuggestAc ac = Robolectric.buildActivity(SuggestAc.class).setup().get();

        click(ac, R.id.btn_sure);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isFinishing());

        ((EditText) ac.findViewById(R.id.edit_content)).setText("希望增加夜间配送");
        click(ac, R.id.btn_sure);
        waitFor(ac::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
