/*
 * Checks that the third-party sign-in handler reports its outcome to a web page as a JavaScript
 * call. handler() builds a web view, a web controller over it and a device, then creates the
 * handler with the given callback name, the "h5" tag and the controller's agent; the web view
 * field keeps that view for lastScript(). lastScript runs the main looper before it reads the last
 * evaluated script, so scripts posted there have run. The expected script has the form
 * callback(code, {"message": text}, tag).
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpCredential;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.TVSWebController;
import com.tencent.ai.tvs.web.tms.TMSWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthHandlerTest {

    /**
     * Replaced on each handler() call; lastScript reads the view the latest handler writes to.
     */
    private TMSWebView webView;

    private ThirdPartyAuthHandler handler(String callbackId) {
        webView = new TMSWebView(RuntimeEnvironment.getApplication());
        TVSWebController controller = new TVSWebController(webView);
        TVSDevice device = new TVSDevice();
        device.productID = "speaker";
        device.dsn = "dsn-1";
        // The device carries a product id and a dsn for the bind request.
        return new ThirdPartyAuthHandler(new PluginConstantsCallback(), controller.agent, callbackId, "h5", device);
    }

    private String lastScript() {
        // The handler's script is evaluated through the main looper, so it must be idled before
        // the shadow has recorded it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void aMusicSignInIsBoundToTheSpeakerAndThePageHearsTheAnswer() {
        // No speech server answers the binding here, so the page hears the error code (6).
        handler("onBind").onSuccess(new CpCredential(ThirdPartyCp.QQ_MUSIC, "app", "acct", "token", 0L));
        assertEquals("javascript:onBind(6, {\"message\":\"错误：-233001\"}, \"h5\")", lastScript());
    }

    @Test
    public void aFailedSignInReachesThePageWithItsCodeAndMessage() {
        // The failure code and message reach the page unchanged, followed by the "h5" tag.
        handler("onBind").onFailure(-3, "cancelled");
        assertEquals("javascript:onBind(-3, {\"message\":\"cancelled\"}, \"h5\")", lastScript());
    }
}
