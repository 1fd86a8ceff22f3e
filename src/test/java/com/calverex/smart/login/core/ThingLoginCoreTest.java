/*
 * Tests ThingLoginCore's factories with nobody signed in. The social login instance lists no
 * networks, fails a request with an empty country, and fails with not-implemented for each network
 * type tried. The password instance accepts or rejects sample passwords, there is no anonymous
 * user, and the login config gives the hub page's button style. socialLogin collects whatever its
 * callback reports.
 */
package com.calverex.smart.login.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.core.api.IThingPassword;
import com.calverex.smart.login.core.api.IThingSocialLogin;
import com.calverex.smart.login.core.callback.ISocialLoginSdkCallback;
import com.calverex.smart.login.core.entity.SocialLoginEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login core (ThingLoginCore): third-party sign-in refuses a request without a country and a
 * network whose plug-in this app lacks, and offers no network; passwords must be strong; nobody is
 * an anonymous user without the login module's word; the hub page's button style is the app's.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingLoginCoreTest {

    /**
     * The list is returned as soon as socialLoginWithType returns, and the tests read it at once,
     * so any callback they check must come before the call returns.
     */
    private static List<Object> socialLogin(Activity activity, String type, String country) {
        List<Object> answers = new ArrayList<>();
        IThingSocialLogin login = ThingLoginCore.newSocialLoginInstance();
        login.socialLoginWithType(activity, new SocialLoginEntity(type, country), new ISocialLoginSdkCallback<User>() {
            @Override
            public void onCancel() {
                answers.add("cancel");
            }

            @Override
            public void onSuccess(User result) {
                answers.add(result);
            }

            @Override
            public void onFailure(ThingLoginSdkException exception) {
                answers.add(exception);
            }
        });
        return answers;
    }

    @Test
    public void thirdPartySignInNeedsACountryAndAnInstalledNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with false, the instance offers no social networks at all.
        assertTrue(ThingLoginCore.newSocialLoginInstance().loadSocialLogins(false).isEmpty());
        List<Object> noCountry = socialLogin(activity, "social_google", "");
        // An empty country fails with the code "COUNTRY_CODE IS NULL" before any network is tried.
        assertEquals("COUNTRY_CODE IS NULL", ((ThingLoginSdkException) noCountry.get(0)).getCode());
        // An unknown type is included to show it fails the same way as the named networks.
        for (String type : new String[] {"social_google", "social_facebook", "social_wechat", "unknown"}) {
            List<Object> answers = socialLogin(activity, type, "1");
            // The type is the assertion's message, and there must be exactly one callback per
            // request.
            assertEquals(type, 1, answers.size());
            assertTrue(type, answers.get(0) instanceof ThingLoginSdkNotImplementException);
        }
    }

    @Test
    public void passwordsAndAccountsFollowTheAppsRules() {
        IThingPassword password = ThingLoginCore.newPasswordInstance();
        // "abc12345" (eight characters, letters and digits) is strong, with an empty message.
        assertTrue(password.isStrongPassword("abc12345").getFirst());
        assertEquals("", password.isStrongPassword("abc12345").getSecond());
        // "12345@!?" (digits and symbols, no letters) also counts as strong.
        assertTrue(password.isStrongPassword("12345@!?").getFirst());
        // Seven characters ("abc1234") fail, letters alone ("abcdefgh") fail, and a space ("abc
        // 12345") fails.
        assertFalse(password.isStrongPassword("abc1234").getFirst());
        assertFalse(password.isStrongPassword("abcdefgh").getFirst());
        assertFalse(password.isStrongPassword("abc 12345").getFirst());
        // A rejected password comes with a non-empty message.
        assertFalse(password.isStrongPassword("abcdefgh").getSecond().isEmpty());
        // Nobody is signed in: no password to set, and nobody is an anonymous user.
        assertFalse(password.checkGotoPasswordSetting());
        assertFalse(ThingLoginCore.newAnonymousInstance().isAnonymousLogin());
        // The hub page's button style is "default".
        assertEquals("default", ThingLoginCore.newLoginConfig().getHubPageButtonStyle());
    }
}
