package com.calverex.smart.personal.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityService;
import com.calverex.smart.personal_menu_config_api.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** Account and security: the signed-in user's region, from the account's dial code and the country list. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityRegionTest {

    @Test
    public void regionOfTheSignedInAccount() throws InterruptedException {
        CloudServer.startOnce();
        IPlugPersonalAccountSecurityService service =
                MicroContext.findServiceByInterface(IPlugPersonalAccountSecurityService.class.getName());
        // Signed out (another test may have left its account signed in) there is no dial code and no country.
        if (ThingHomeSdk.getUserInstance().isLogin()) signOut(new ArrayList<>());
        assertEquals(new RegionBean("", ""), service.getRegion());

        JSONObject row = CloudServer.store().add("user", new JSONObject().fluentPut("userName", "region@example.com")
                .fluentPut("countryCode", "44").fluentPut("password", "secret"));
        row.put("uid", row.get("id"));
        List<String> answers = new ArrayList<>();
        ThingHomeSdk.getUserInstance().loginWithUserName("1", "region@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                answers.add("ok");
            }

            @Override
            public void onError(String code, String error) {
                answers.add(code);
            }
        });
        for (int i = 0; i < 1500 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("ok"), answers);
        // The account's own dial code counts, not the one it signed in with.
        assertEquals(new RegionBean("44", "United Kingdom"), service.getRegion());

        signOut(answers);
        assertEquals(List.of("ok", "out"), answers);
        assertEquals(new RegionBean("", ""), service.getRegion());
    }

    /** Signs out and waits for the answer, which comes after the user is forgotten. */
    private static void signOut(List<String> answers) throws InterruptedException {
        int before = answers.size();
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                answers.add("out");
            }

            @Override
            public void onError(String code, String error) {
                answers.add(code);
            }
        });
        for (int i = 0; i < 1500 && answers.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
