/*
 * Starts WXPayEntryActivity under Robolectric with a WeChat pay reply for a given error code. Each
 * test checks the toast, the events posted and that the activity finishes. Before each test, the
 * test object registers on the default EventBus and records both event types in the order they
 * arrive.
 */
package app.bian.ninety.center.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ren.JobTest;
import ren.app.KApp;
import ren.event.IndexRedChangedEvent;
import ren.event.PaySecuessEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WXPayEntryActivityTest extends JobTest {
    /**
     * Each test gets a new, empty list, because JUnit creates a new instance for every test
     * method.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Default posting mode delivers on the posting thread, so each event is in the list as soon as
     * the activity posts it.
     */
    @Subscribe
    public void paid(PaySecuessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void red(IndexRedChangedEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistered so that this instance stops receiving events after its test.
        EventBus.getDefault().unregister(this);
    }

    /** The Intent WeChat starts the callback with: the PayResp's bundle plus the SDK's message keys. */
    static Intent payResponse(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx_prepay_1";
        resp.extData = "app data";
        Bundle bundle = new Bundle();
        // The reply fields go into the bundle under the SDK's own keys, so that the SDK can read
        // them back.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        String pkg = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        Intent intent = new Intent(KApp.ctx, WXPayEntryActivity.class);
        intent.putExtras(bundle);
        // These extras make the SDK treat the Intent as a reply message from the WeChat package.
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        intent.putExtra(ConstantsAPI.CONTENT, content);
        intent.putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        intent.putExtra(ConstantsAPI.APP_PACKAGE, pkg);
        intent.putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, pkg));
        return intent;
    }

    @Test
    public void paidResponsePostsTheEventsAndCloses() {
        // setup takes the activity through create, start and resume, and by then both events have
        // been posted, pay first.
        WXPayEntryActivity ac = Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(BaseResp.ErrCode.ERR_OK)).setup().get();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof PaySecuessEvent);
        assertTrue(events.get(1) instanceof IndexRedChangedEvent);
        assertTrue(ac.isFinishing());
    }

    @Test
    public void cancelledResponsePostsNothing() {
        // A cancelled payment still finishes the activity, but it posts neither event.
        WXPayEntryActivity ac = Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertEquals("取消支付!", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertTrue(ac.isFinishing());
    }
}
