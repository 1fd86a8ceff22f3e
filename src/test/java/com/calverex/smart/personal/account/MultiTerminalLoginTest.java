/*
 * Checks that MultiTerminalLoginViewModel loads the signed-in account's terminals from the
 * CloudServer store. The test seeds a user row and one loginTerminal row tied to it by uid, then
 * signs in through ThingHomeSdk. It loads the view model and reads the first terminal's name.
 * Sign-out runs in finally, so a later test does not start signed in to this account.
 */
package com.calverex.smart.personal.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.account.security.plug.viewmodel.MultiTerminalLoginViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The account's sign-ins on other terminals (MultiTerminalLoginViewModel), as the cloud keeps them. */
@RunWith(RobolectricTestRunner.class)
public class MultiTerminalLoginTest {
    /**
     * Tries up to 1500 times, 20 ms apart (about 30 seconds), idling the main looper each round so
     * that callbacks posted to it run; it returns quietly if the condition never holds, and the
     * following assertion then fails.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAccountsTerminalsAreLoaded() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject row = CloudServer.store().add("user", new JSONObject().fluentPut("userName", "terminals@example.com")
                .fluentPut("countryCode", "1").fluentPut("password", "secret"));
        // uid is set to the id the store assigned, and the terminal row below refers to that same
        // id.
        row.put("uid", row.get("id"));
        CloudServer.store().add("loginTerminal", new JSONObject().fluentPut("uid", row.get("id"))
                .fluentPut("terminalName", "Kitchen tablet").fluentPut("platform", "Android").fluentPut("lastLoginTime", 1700000000000L));
        List<String> answers = new ArrayList<>();
        ThingHomeSdk.getUserInstance().loginWithUserName("1", "terminals@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                answers.add("ok");
            }

            @Override
            public void onError(String code, String error) {
                answers.add(code);
            }
        });
        // Waits for any answer, "ok" or an error code; which one it was is not checked.
        waitFor(() -> !answers.isEmpty());
        try {
            MultiTerminalLoginViewModel model = new MultiTerminalLoginViewModel();
            model.loadUserLoginData();
            // The data stays null until the load answers, so the test waits before reading the
            // terminals.
            waitFor(() -> model.getUserLoginData().getValue() != null);
            assertEquals("Kitchen tablet", model.getUserLoginData().getValue().getTerminals().get(0).getTerminalName());
        } finally {
            // Both callbacks add "out", so the wait below ends whether or not sign-out succeeds.
            ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                @Override
                public void onSuccess() {
                    answers.add("out");
                }

                @Override
                public void onError(String code, String error) {
                    answers.add("out");
                }
            });
            waitFor(() -> answers.contains("out"));
        }
    }
}
