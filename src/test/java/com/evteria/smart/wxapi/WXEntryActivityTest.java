/*
 * Tests how WXEntryActivity handles WeChat's answer, which the helper posts as a WXAuthResp on the
 * EventBus after building the screen. Before each test the cloud server is started and both
 * privacy consents are stored. signInByWeChat makes the login screen's WeChat button available by
 * installing a package under WeChat's name, clicks it, and posts a success answer with a given
 * code. The user and social records in the cloud store decide whether that code belongs to a phone
 * user.
 */
package com.evteria.smart.wxapi;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.common.bean.WXAuthResp;
import com.example.setting.databinding.ActivityLoginBinding;
import com.example.setting.view.LoginActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.accout.activity.AccountSecurityActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * WeChat's answer to a sign-in or a binding reaches the entry screen: a refusal closes it, an unlinked
 * account is offered a phone binding, a linked one signs its user in, and account security links one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WXEntryActivityTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static final String HOME = "com.solvivik.sq_home.activity.MainActivity";

    /**
     * Consent is stored before any screen is built in a test.
     */
    @Before
    public void consentGiven() {
        CloudServer.startOnce();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        SharedPreferenceUtil.getInstance().put(Constant.showFirstPrivacyKey, true);
    }

    /** WeChat opens the entry screen and hands it its answer (WXAuthManager posts it on the event bus). */
    private static ActivityController<WXEntryActivity> weChatAnswers(int errCode, String code) {
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup();
        // The fifth argument is true only when errCode is 0, so any nonzero code is posted as
        // unsuccessful.
        EventBus.getDefault().post(new WXAuthResp(errCode, code, "s", "", errCode == 0, "", ""));
        return entry;
    }

    /** The login screen's WeChat button asks WeChat for a sign-in, and WeChat answers with the account's code. */
    private static WXEntryActivity signInByWeChat(String code) {
        // An app under WeChat's name shows the button (its signature isn't WeChat's, so the SDK sends it nothing).
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding view = (ActivityLoginBinding) login.getBinding();
        view.privacy.checkBox.setChecked(true);
        view.btnLoginByWechat.performClick();
        return weChatAnswers(0, code).get();
    }

    private static String user(String password) {
        // Makes an 11-digit phone number from 137 and eight random digits, padded with zeros. For
        // example, 0.00012345 times 1e8 gives 12345, which becomes 13700012345. A user with that
        // name and password is then stored in the cloud.
        String phone = "137" + String.format("%08d", (int) (Math.random() * 1e8));
        CloudServer.store().add("user", new JSONObject().fluentPut("userName", phone).fluentPut("password", password));
        return phone;
    }

    @Test
    public void aRefusedSignInClosesTheEntry() {
        // A nonzero errCode with an empty code must leave the entry screen finishing.
        assertTrue(weChatAnswers(-4, "").get().isFinishing());
    }

    @Test
    public void aWeChatAccountWithoutAUserIsOfferedAPhoneBinding() {
        // A fresh random code has no social record, so the cloud finds no user; a binding dialog
        // shows and the entry stays open.
        WXEntryActivity entry = signInByWeChat("wx-" + UUID.randomUUID());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void aLinkedWeChatAccountSignsItsUserInAndGoesHome() {
        String phone = user("abc12345");
        String code = "wx-" + UUID.randomUUID();
        // The social record ties the code, under source wechat_open, to the phone user, so the
        // WeChat sign-in finds that user.
        CloudServer.store().add("social", new JSONObject().fluentPut("source", "wechat_open").fluentPut("authId", code).fluentPut("userName", phone));

        started(signInByWeChat(code), HOME);
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void weChatBoundFromAccountSecuritySignsTheUserIn() {
        String phone = user("abc12345");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ActivityLoginBinding view = (ActivityLoginBinding) login.get().getBinding();
        view.verifyCodeLogin.performClick();
        view.countInput.editText.setText(phone);
        view.pwdInput.editText.setText("abc12345");
        view.privacy.checkBox.setChecked(true);
        view.loginBtn.performClick();
        started(login.get(), HOME);
        login.destroy(); // the home clears the task

        ActivityController<AccountSecurityActivity> security = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        // Clicking the WeChat row starts a binding, and the answer posted next goes to the account
        // that is signed in.
        security.get().binding.rlWechat.performClick();
        String code = "wx-" + UUID.randomUUID();
        ActivityController<WXEntryActivity> entry = weChatAnswers(0, code);
        // After binding, the entry returns to account security, and the cloud store holds a social
        // record that links the code to the phone.
        started(entry.get(), AccountSecurityActivity.class.getName());
        assertEquals(phone, CloudServer.store().find("social", "authId", code).getString("userName"));
        entry.destroy();
        security.destroy();

        // Removing the user first means the later WeChat sign-in must find the user through the
        // new social record.
        TuyaHomeSdk.getUserInstance().removeUser();
        started(signInByWeChat(code), HOME);
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }
}
