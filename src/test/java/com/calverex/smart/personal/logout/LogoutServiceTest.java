/*
 * Checks the AbsLogoutService found through MicroContext, first with a signed-in user and then
 * with nobody signed in. The test adds a user row to the CloudServer store, signs in through the
 * home SDK and waits for the answer, sets the terms flag and opens two activities. It then calls
 * logout on one of them and waits for that page to finish. A second call, made after the sign-out,
 * must leave its page open.
 */
package com.calverex.smart.personal.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.logout.api.AbsLogoutService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * Signing out (the module table's AbsLogoutService): the cloud forgets the session, the terms flag
 * is reset, the app's pages close and the launcher page opens again; with nobody signed in the pages stay.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutServiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Polls up to 1500 times, sleeping 20 ms and idling the main looper each round; it returns
     * without failing on timeout, so the callers assert afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signingOutForgetsTheUserAndClosesThePages() throws InterruptedException {
        CloudServer.startOnce();
        AbsLogoutService service = MicroContext.findServiceByInterface(AbsLogoutService.class.getName());
        JSONObject row = CloudServer.store().add("user", new JSONObject().fluentPut("userName", "out@example.com")
                .fluentPut("countryCode", "1").fluentPut("password", "secret"));
        // uid is copied from the id the store gave the row.
        row.put("uid", row.get("id"));
        List<String> answers = new ArrayList<>();
        ThingHomeSdk.getUserInstance().loginWithUserName("1", "out@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                answers.add("ok");
            }

            @Override
            public void onError(String code, String error) {
                answers.add(code);
            }
        });
        // answers gets ok on success or the error code on failure, so the equality check tells the
        // two apart.
        waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("ok"), answers);
        PreferencesUtil.set("user_agree_terms", true);
        // Two open pages; only settings is passed to logout, yet both must be finishing
        // afterwards.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();

        service.logout(settings);
        // Returns once the page passed to logout is finishing, or after about 30 seconds.
        waitFor(settings::isFinishing);
        assertFalse(ThingHomeSdk.getUserInstance().isLogin());
        assertFalse(PreferencesUtil.getBoolean("user_agree_terms"));
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        // The login module sends the user back to the launcher page, which signs in.
        android.content.Intent next = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(com.evteria.smart.MainActivity.class.getName(), next.getComponent().getClassName());

        // Nobody signed in: the cloud's refusal is shown and the page stays.
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        service.logout(again);
        // Idling runs the main-thread work that follows the refusal before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());
    }
}
