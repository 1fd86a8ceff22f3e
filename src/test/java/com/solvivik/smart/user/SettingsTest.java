package com.solvivik.smart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.user.accout.activity.AccountActivity;
import com.solvivik.smart.user.accout.activity.AccountSecurityActivity;
import com.solvivik.smart.user.accout.activity.DeleteAccountActivity;
import com.solvivik.smart.user.accout.activity.TimeZoneActivity;
import com.solvivik.smart.user.fragment.UserFragment;
import com.solvivik.smart.user.settings.activity.NetworkDiagnosticActivity;
import com.solvivik.smart.user.settings.activity.SettingActivity;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkResult;
import com.solvivik.smart.user.settings.fragment.FragmentNetworkStart;
import com.solvivik.smart.user.user.activity.AboutAppActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.view.MaterialItemView;
import com.solvivik.sq_home.activity.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/** The Me tab's settings: log out, the about page, the time zone, account security and deletion, and the account's nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingsTest {
    @Before
    public void signedIn() {
        CloudServer.startOnce();
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userid", "set-1").fluentPut("userName", "cy@d.example").fluentPut("nickname", "Cy"));
        CloudServer.store().add("user", new JSONObject().fluentPut("uid", "set-1").fluentPut("userName", "cy@d.example"));
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.getSharedPreferences("tuya_sdk", Context.MODE_PRIVATE).edit()
                .putString("tuya_user", "{\"uid\":\"set-1\",\"username\":\"cy@d.example\",\"phoneCode\":\"86\",\"sid\":\"s\"}").commit();
        app.initConfig();
        app.initModules();
        UserInfoBean user = new UserInfoBean();
        user.setUserid("set-1");
        user.setUserName("cy@d.example");
        user.setNickname("Cy");
        user.setCheckType(1);
        UserInfoManager.getInstance().saveUserInfo(user);
    }

    @After
    public void removeTheRows() {
        CloudServer.store().remove("appUser", "userid", "set-1");
        CloudServer.store().remove("user", "uid", "set-1");
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(25);
        }
        return null;
    }

    private static ConfirmPopupView popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (ConfirmPopupView) content;
    }

    /** The view of the latest dialog that shows the text. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The Me tab's settings row opens the settings screen. */
    private static SettingActivity openSettings() {
        Intent next = shadowOf(Robolectric.buildActivity(FlashActivity.class).setup().get()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ActivityMainBinding view = (ActivityMainBinding) home.binding;
        for (int i = 0; i < view.navigation.getChildCount(); i++) {
            if ("Me".equals(((MaterialItemView) view.navigation.getChildAt(i)).getTitle())) view.navigation.getChildAt(i).performClick();
        }
        UserFragment me = (UserFragment) home.mViewModel.getFragmentList().get(view.viewPager.getCurrentItem());
        me.binding.recyclerView.measure(0, 0);
        me.binding.recyclerView.layout(0, 0, 1080, 1920);
        me.binding.recyclerView.getChildAt(0).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void loggingOutFromTheSettingsSignsTheUserOut() throws InterruptedException {
        SettingActivity settings = openSettings();
        settings.binding.btnLogout.performClick();
        popup().tv_confirm.performClick();
        assertEquals(Boolean.TRUE, await(() -> TuyaHomeSdk.getUserInstance().isLogin() ? null : true));
        assertTrue(settings.isFinishing());
    }

    /** A language picked in the settings is stored and the screen closes so the app takes it. */
    @Test
    public void aLanguagePickedInTheSettingsIsStored() {
        SharedPreferenceUtil.getInstance().put("language", "en");
        SettingActivity settings = openSettings();
        assertEquals("English", settings.binding.tvLanguage.getText().toString());
        settings.binding.llLanguage.performClick();
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "简体中文").performClick();
        assertEquals("zh", SharedPreferenceUtil.getInstance().get("language", ""));
        assertTrue(settings.isFinishing());
        assertEquals(100000, shadowOf(settings).getResultCode());
        SharedPreferenceUtil.getInstance().put("language", "");
    }

    @Test
    public void clearingTheCacheInTheSettingsEmptiesIt() throws java.io.IOException {
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = openSettings();
        assertFalse(settings.binding.tvCache.getText().toString().isEmpty());
        settings.binding.rlCache.performClick();
        popup().tv_confirm.performClick();
        assertFalse(cached.exists());
        assertEquals("", settings.binding.tvCache.getText().toString());
    }

    /** Network diagnostics from the settings: with no Wi-Fi the check ends on the no-signal result. */
    @Test
    public void networkDiagnosticsWithoutWifiReportNoSignal() throws InterruptedException {
        SettingActivity settings = openSettings();
        settings.binding.rlNetDiagnostics.performClick();
        NetworkDiagnosticActivity check = next(settings, NetworkDiagnosticActivity.class);
        FragmentNetworkStart start = null;
        FragmentNetworkResult result = null;
        for (Object page : check.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentNetworkStart) start = (FragmentNetworkStart) page;
            if (page instanceof FragmentNetworkResult) result = (FragmentNetworkResult) page;
        }
        start.binding.btnStart.performClick();
        FragmentNetworkResult shown = result;
        assertEquals("No network signal", await(() -> "No network signal".contentEquals(shown.binding.tvDes.getText()) ? "No network signal" : null));
        assertFalse(shown.isHidden());
    }

    @Test
    public void theAboutPageShowsTheVersion() {
        SettingActivity settings = openSettings();
        settings.binding.llUpdate.performClick();
        AboutAppActivity about = next(settings, AboutAppActivity.class);
        assertEquals("Version " + CheckUpdateUtil.getLocalVersionName(), about.binding.versionText.getText().toString());
    }

    /** With no time zones in the cloud the bundled list is offered; the chosen one is the account's. */
    @Test
    public void aTimeZoneChosenInTheSettingsIsTheAccounts() throws InterruptedException {
        SettingActivity settings = openSettings();
        settings.binding.llTimeZone.performClick();
        TimeZoneActivity zones = next(settings, TimeZoneActivity.class);
        assertNotNull(await(() -> zones.timeZoneListAdapter.getData().isEmpty() ? null : true));
        int tokyo = -1;
        for (int i = 0; i < zones.timeZoneListAdapter.getData().size(); i++) {
            if ("Asia/Tokyo".equals(zones.timeZoneListAdapter.getData().get(i).getTimezoneId())) tokyo = i;
        }
        zones.binding.rcv.measure(0, 0);
        zones.binding.rcv.layout(0, 0, 1080, 20000);
        zones.binding.rcv.getChildAt(tokyo).performClick();
        assertEquals(Boolean.TRUE, await(() -> zones.isFinishing() ? true : null));
        assertEquals("Asia/Tokyo", TuyaHomeSdk.getUserInstance().getUser().getTimezoneId());
        assertEquals("Asia/Tokyo", CloudServer.store().find("user", "uid", "set-1").getString("timezoneId"));
    }

    /** Account security shows the account; deleting it ends the account in both clouds and opens the login. */
    @Test
    public void anAccountDeletedFromAccountSecurityIsGoneAndTheLoginOpens() throws InterruptedException {
        SettingActivity settings = openSettings();
        settings.binding.llAccountSecurity.performClick();
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        assertEquals("cy@d.example", security.binding.tvPhone.getText().toString());
        assertEquals("cy@d.example", security.binding.tvEmail.getText().toString());

        security.binding.rlDeleteAccount.performClick();
        DeleteAccountActivity delete = next(security, DeleteAccountActivity.class);
        delete.binding.deleteAccountButton.performClick();
        Intent login = await(() -> shadowOf(delete).getNextStartedActivity());
        assertEquals("com.example.setting.view.LoginActivity", login.getComponent().getClassName());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(null, CloudServer.store().find("user", "uid", "set-1"));
    }

    /** The account screen (route /user/account) sends a new nickname to the user service and shows it. */
    @Test
    public void aNicknameEditedOnTheAccountScreenIsKeptAndShown() throws InterruptedException {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("Cy", account.binding.tvNickname.getText().toString());
        account.binding.rlNickname.performClick();
        popup().et_input.setText("Bea");
        popup().tv_confirm.performClick();
        assertEquals("Bea", await(() -> "Bea".equals(account.binding.tvNickname.getText().toString()) ? "Bea" : null));
        assertEquals("Bea", CloudServer.store().find("appUser", "userid", "set-1").getString("nickname"));
        assertFalse(account.isFinishing());
    }
}
