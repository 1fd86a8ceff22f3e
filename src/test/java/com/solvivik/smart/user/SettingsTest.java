/*
 * Signs in user set-1 before each test and drives the Me tab's settings and service screens. The
 * setup adds the user's rows to the cloud, writes the SDK's stored user to the app's preferences,
 * reruns the app's config and module init, and saves the same user locally. The helpers reach the
 * Me tab, open one of its rows, and build each next screen from the intent the screen before it
 * started. Results are read from bindings, the latest dialog or toast, the SDK's user, and the
 * cloud store. After each test the account observers are cleared and the rows are removed.
 */
package com.solvivik.smart.user;

import static com.solvivik.smart.NativeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.module.user.R;
import com.solvivik.smart.user.bean.workorder.WorkorderBean;
import com.solvivik.smart.user.other.activity.ServiceCenterActivity;
import com.solvivik.smart.user.settings.activity.AfterSalesActivity;
import com.solvivik.smart.user.settings.activity.SelectProductActivity;
import com.solvivik.smart.user.settings.fragment.AppoimentResultFragment;
import com.solvivik.smart.user.settings.fragment.SaleChannelFragment;
import com.solvivik.smart.user.user.activity.CompleteAccountActivity;
import com.solvivik.smart.user.user.activity.CodeInputActivity;
import com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity;
import org.robolectric.shadows.ShadowToast;
import widget.AfterSalesItem;

import java.util.ArrayDeque;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.user.accout.activity.AccountActivity;
import com.solvivik.smart.user.user.activity.WebViewActivity;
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


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.cloud.CloudServer;

/** The Me tab's settings: log out, the about page, the time zone, account security and deletion, and the account's nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingsTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Before
    public void signedIn() {
        CloudServer.startOnce();
        // The app's user table keeps the nickname, mobile and gender the tests check. The separate
        // "user" table, keyed by uid, keeps the password, time zone and mobile of the account.
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userid", "set-1").fluentPut("userName", "cy@d.example").fluentPut("nickname", "Cy")
                .fluentPut("checkType", 1));
        CloudServer.store().add("user", new JSONObject().fluentPut("uid", "set-1").fluentPut("userName", "cy@d.example"));
        App app = (App) RuntimeEnvironment.getApplication();
        // ARouter keeps the first test's application in its statics; each test's App starts it anew.
        ARouter.getInstance().destroy();
        ARouter.init(app);
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        // The SDK's stored user names uid set-1, the key of the user row above. commit writes it
        // at once, so the value is already stored when the init calls below run.
        app.getSharedPreferences("tuya_sdk", Context.MODE_PRIVATE).edit()
                .putString("tuya_user", "{\"uid\":\"set-1\",\"username\":\"cy@d.example\",\"phoneCode\":\"86\",\"sid\":\"s\"}").commit();
        app.initConfig();
        app.initModules();
        // The local user matches the cloud row, including nickname "Cy" and checkType 1, so the
        // screens start with the same values the cloud will answer.
        UserInfoBean user = new UserInfoBean();
        user.setUserid("set-1");
        user.setUserName("cy@d.example");
        user.setNickname("Cy");
        user.setCheckType(1);
        UserInfoManager.getInstance().saveUserInfo(user);
    }

    @After
    public void removeTheRows() {
        // The settings page stays the account manager's observer; later tests' account changes must not reach it.
        com.solvivik.smart.tuya.manager.TuyaApiManager.getInstance().clearObservers();
        // The social and token rows come from the link test, and the other rows come from the
        // setup.
        CloudServer.store().remove("appUser", "userid", "set-1");
        CloudServer.store().remove("user", "uid", "set-1");
        CloudServer.store().remove("social", "id", "so-1");
        CloudServer.store().remove("token", "token", "set-token");
    }

    /**
     * The latest dialog's content view is cast to the confirm popup. With no dialog shown, the
     * dialog is null and the lookup throws, so callers use it only right after a click that opens
     * one.
     */
    private static ConfirmPopupView popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (ConfirmPopupView) content;
    }

    /** The view of the latest dialog that shows the text. */
    private static View shown(View view, String text) {
        // The search is depth first and checks a view before its children. It returns the first
        // TextView whose whole text equals the given text, and null when none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The signed-in user's home screen, on its Me tab. */
    private static UserFragment meTab() {
        // The launch screen's next intent starts the home screen, whose navigation item "Me" is
        // clicked. The pager's current page is then the user fragment.
        Intent next = shadowOf(Robolectric.buildActivity(FlashActivity.class).setup().get()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ActivityMainBinding view = (ActivityMainBinding) home.binding;
        for (int i = 0; i < view.navigation.getChildCount(); i++) {
            if ("Me".equals(((MaterialItemView) view.navigation.getChildAt(i)).getTitle())) view.navigation.getChildAt(i).performClick();
        }
        return (UserFragment) home.mViewModel.getFragmentList().get(view.viewPager.getCurrentItem());
    }

    /** The Me tab's row (0 settings, 1 service center) opens its route. */
    private static Intent openMeRow(int row) {
        UserFragment me = meTab();
        // A RecyclerView has no row views until it is measured and laid out. The child index
        // matches the row index here because the list starts at its first row.
        me.binding.recyclerView.measure(0, 0);
        me.binding.recyclerView.layout(0, 0, 1080, 1920);
        me.binding.recyclerView.getChildAt(row).performClick();
        // Only the intent the fragment's own activity started is read, so a route started from the
        // application would not be seen here.
        return shadowOf(me.requireActivity()).getNextStartedActivity();
    }

    /** The Me tab's settings row opens the settings screen (route /user/setting). */
    private static SettingActivity openSettings() {
        Intent settings = openMeRow(0);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    }

    /**
     * The next intent from the given screen must name the expected class. If no intent was
     * started, the intent is null and the next line throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The settings screen names each row and its log-out button. */
    @Test
    public void theSettingsScreenNamesItsRows() {
        View screen = openSettings().getWindow().getDecorView();
        for (String word : new String[]{"Account and security", "App region", "App language", "Time zone", "Sound", "Cache",
                "Network diagnostics", "Check for updates", "Log out"}) {
            // The word is the failure message, so a missing row names itself.
            assertTrue(word, NativeScreens.shows(screen, word));
        }
    }

    /** A settings screen that was left no longer hears of account changes. */
    @Test
    public void aClosedSettingsScreenIsNoLongerTheAccountsObserver() {
        // The controller is kept so that the same instance can be driven through pause, stop and
        // destroy.
        org.robolectric.android.controller.ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, openMeRow(0)).setup();
        // A set-up settings screen is an observer of the account manager. After destroy it must be
        // gone from the list, or later account changes would reach a closed screen.
        assertTrue(com.solvivik.smart.tuya.manager.TuyaApiManager.getInstance().observers.contains(settings.get()));
        settings.pause().stop().destroy();
        assertFalse(com.solvivik.smart.tuya.manager.TuyaApiManager.getInstance().observers.contains(settings.get()));
    }

    @Test
    public void loggingOutFromTheSettingsSignsTheUserOut() throws InterruptedException {
        SettingActivity settings = openSettings();
        settings.binding.btnLogout.performClick();
        popup().tv_confirm.performClick();
        // The lambda yields null while the SDK still reports a login, so await returns true only
        // after the logout has taken effect.
        assertEquals(Boolean.TRUE, await(() -> TuyaHomeSdk.getUserInstance().isLogin() ? null : true));
        assertTrue(settings.isFinishing());
    }

    /** On a fresh install the settings offer the languages; one picked is stored and the screen closes so the app takes it. */
    @Test
    public void aLanguagePickedInTheSettingsIsStored() {
        // An empty stored language stands for a fresh install, on which the row is shown and reads
        // "English".
        SharedPreferenceUtil.getInstance().put("language", "");
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.binding.llLanguage.getVisibility());
        assertEquals("English", settings.binding.tvLanguage.getText().toString());
        settings.binding.llLanguage.performClick();
        // The language dialog's entry whose text matches is clicked, and the code stored for it
        // must be "zh".
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "简体中文").performClick();
        assertEquals("zh", SharedPreferenceUtil.getInstance().get("language", ""));
        assertTrue(settings.isFinishing());
        assertEquals(100000, shadowOf(settings).getResultCode());
        // The empty language is stored again so that later tests start without a chosen language.
        SharedPreferenceUtil.getInstance().put("language", "");
    }

    @Test
    public void clearingTheCacheInTheSettingsEmptiesIt() throws java.io.IOException {
        // 4096 bytes are written into the cache directory so that the cache label shows a size
        // before clearing.
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = openSettings();
        assertFalse(settings.binding.tvCache.getText().toString().isEmpty());
        settings.binding.rlCache.performClick();
        popup().tv_confirm.performClick();
        // After the confirm, the file must be deleted and the label emptied to "".
        assertFalse(cached.exists());
        assertEquals("", settings.binding.tvCache.getText().toString());
    }

    /** Network diagnostics from the settings, started: the result page. */
    private static FragmentNetworkResult diagnose() {
        SettingActivity settings = openSettings();
        settings.binding.rlNetDiagnostics.performClick();
        NetworkDiagnosticActivity check = next(settings, NetworkDiagnosticActivity.class);
        FragmentNetworkStart start = null;
        FragmentNetworkResult result = null;
        // The start and result pages are looked up by type among the screen's fragments. If the
        // start page is not attached after setup, start stays null and the click below throws.
        for (Object page : check.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentNetworkStart) start = (FragmentNetworkStart) page;
            if (page instanceof FragmentNetworkResult) result = (FragmentNetworkResult) page;
        }
        // Clicking start begins the check. The result page is returned right away, and callers
        // wait for its text.
        start.binding.btnStart.performClick();
        return result;
    }

    /** Network diagnostics from the settings: with no Wi-Fi the check ends on the no-signal result. */
    @Test
    public void networkDiagnosticsWithoutWifiReportNoSignal() throws InterruptedException {
        FragmentNetworkResult shown = diagnose();
        // No network has been set on the connectivity manager, so the check ends with the
        // no-signal text, and the result page must not be hidden.
        assertEquals("No network signal", await(() -> "No network signal".contentEquals(shown.binding.tvDes.getText()) ? "No network signal" : null));
        assertFalse(shown.isHidden());
    }

    /** With Wi-Fi the check asks the probe (at the cloud.url setting): reached, it reports the signal (here weak). */
    @Test
    public void networkDiagnosticsOnWifiReportTheSignalOnceTheProbeAnswers() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set on the connectivity manager, so the check goes on to
        // ask the probe.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FragmentNetworkResult shown = diagnose();
        String weak = "The network signal is weak";
        // The weak-signal text is awaited because it appears only once the probe has answered.
        assertEquals(weak, await(() -> weak.contentEquals(shown.binding.tvDes.getText()) ? weak : null));
    }

    @Test
    public void theAboutPageShowsTheVersion() {
        SettingActivity settings = openSettings();
        settings.binding.llUpdate.performClick();
        AboutAppActivity about = next(settings, AboutAppActivity.class);
        // The label is "Version " followed by the version name the update utility reads from the
        // app.
        assertEquals("Version " + CheckUpdateUtil.getLocalVersionName(), about.binding.versionText.getText().toString());

        // Its privacy policy opens in the web page of route /user/WebViewActivity.
        about.binding.privacyPolicyView.performClick();
        // The privacy row starts the web page through the application, not the about screen, so
        // the intent is read from the application's queue.
        WebViewActivity page = NativeScreens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), WebViewActivity.class);
        // Only the start of the loaded URL is checked, because the page appends a t query
        // parameter.
        assertTrue(shadowOf(page.binding.webview).getLastLoadedUrl().startsWith("http://localhost:8080/privacy.html?t="));
    }

    /** A link on the web page to its own site loads in it; one to another site opens in the browser, away from the page's app interface. */
    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() {
        // The page is opened by its route with a url extra that points at the local server's own
        // site.
        WebViewActivity page = NativeScreens.open(ARouter.getInstance().build("/user/WebViewActivity").withString("url", "http://localhost:8080/warranty.html"), WebViewActivity.class);
        android.webkit.WebView view = page.binding.webview;
        // The web view client is called directly, as the web view would call it for a link. A link
        // on the same site must be loaded into the view itself.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost:8080/terms.html");
        assertEquals("http://localhost:8080/terms.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page");
        // The last loaded URL is unchanged after the other site's link, so that link was not
        // loaded into the view.
        assertEquals("http://localhost:8080/terms.html", shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Instead, the page starts an ACTION_VIEW intent with the link as its data.
        assertEquals("https://other.example/page", browser.getDataString());
    }

    /** With no time zones in the cloud the bundled list is offered; the chosen one is the account's. */
    @Test
    public void aTimeZoneChosenInTheSettingsIsTheAccounts() throws InterruptedException {
        SettingActivity settings = openSettings();
        settings.binding.llTimeZone.performClick();
        TimeZoneActivity zones = next(settings, TimeZoneActivity.class);
        // The list is awaited until it is no longer empty. With no zones in the cloud, this is the
        // bundled list.
        assertNotNull(await(() -> zones.timeZoneListAdapter.getData().isEmpty() ? null : true));
        int tokyo = -1;
        // The index of Asia/Tokyo is searched in the adapter's data. If it is missing, tokyo stays
        // -1, getChildAt returns null, and the click throws.
        for (int i = 0; i < zones.timeZoneListAdapter.getData().size(); i++) {
            if ("Asia/Tokyo".equals(zones.timeZoneListAdapter.getData().get(i).getTimezoneId())) tokyo = i;
        }
        zones.binding.rcv.measure(0, 0);
        // The list is laid out 20000 pixels tall, so rows down to Tokyo get views. The child index
        // then equals the data index because the list starts at its first row.
        zones.binding.rcv.layout(0, 0, 1080, 20000);
        zones.binding.rcv.getChildAt(tokyo).performClick();
        assertEquals(Boolean.TRUE, await(() -> zones.isFinishing() ? true : null));
        // The chosen zone must reach both the SDK's user and the cloud's user row.
        assertEquals("Asia/Tokyo", TuyaHomeSdk.getUserInstance().getUser().getTimezoneId());
        assertEquals("Asia/Tokyo", CloudServer.store().find("user", "uid", "set-1").getString("timezoneId"));
        // The settings hear of the change and show the account's zone (no list in the cloud: its id).
        assertEquals("Asia/Tokyo", await(() -> "Asia/Tokyo".contentEquals(settings.binding.tvTimeZone.getText()) ? "Asia/Tokyo" : null));
    }

    /** Account security shows the account; deleting it ends the account in both clouds and opens the login. */
    @Test
    public void anAccountDeletedFromAccountSecurityIsGoneAndTheLoginOpens() throws InterruptedException {
        SettingActivity settings = openSettings();
        settings.binding.llAccountSecurity.performClick();
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        // The account's address fills both the phone and the email labels of account security.
        assertEquals("cy@d.example", security.binding.tvPhone.getText().toString());
        assertEquals("cy@d.example", security.binding.tvEmail.getText().toString());

        security.binding.rlDeleteAccount.performClick();
        DeleteAccountActivity delete = next(security, DeleteAccountActivity.class);
        delete.binding.deleteAccountButton.performClick();
        String loginScreen = "com.example.setting.view.LoginActivity";
        // Intents of other classes are taken off the queue and dropped until the login screen
        // appears. Its class belongs to another module, so it is matched by name.
        Intent login = await(() -> {
            Intent next = shadowOf(delete).getNextStartedActivity();
            while (next != null && !loginScreen.equals(next.getComponent().getClassName())) next = shadowOf(delete).getNextStartedActivity();
            return next;
        });
        assertNotNull(login);
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        // The cloud's user row is gone, and the SDK no longer reports a login.
        assertEquals(null, CloudServer.store().find("user", "uid", "set-1"));
    }

    /** A linked WeChat account shows on account security; its row unlinks it (the account service's unbind). */
    @Test
    public void aWechatLinkShownOnAccountSecurityIsUnlinkedThere() throws InterruptedException {
        CloudServer.store().add("social", new JSONObject().fluentPut("id", "so-1").fluentPut("source", "WECHAT_OPEN").fluentPut("nickName", "Cy W")
                .fluentPut("userName", "cy@d.example"));
        // The account service answers the links of the user its token names (the current login keeps it as "Authorization").
        CloudServer.store().add("token", new JSONObject().fluentPut("token", "set-token").fluentPut("userName", "cy@d.example"));
        // The token stored as "Authorization" is the one the token row links to this user, so the
        // social link above is this user's.
        SharedPreferenceUtil.getInstance().put("Authorization", "set-token");
        SettingActivity settings = openSettings();
        settings.binding.llAccountSecurity.performClick();
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        // The linked account's nickname arrives from the cloud and is awaited.
        assertEquals("Cy W", await(() -> "Cy W".contentEquals(security.binding.tvWechatNickname.getText()) ? "Cy W" : null));

        security.binding.rlWechat.performClick();
        // The confirm button of the unbind dialog is found by its id in the shared common module.
        security.unbindDialog.findViewById(com.example.common.R.id.dlg_btn_confirm).performClick();
        assertEquals("", await(() -> security.binding.tvWechatNickname.getText().length() == 0 ? "" : null));
        // After the confirm, the label empties and the social row is removed from the cloud.
        assertEquals(null, CloudServer.store().find("social", "id", "so-1"));
    }

    /** The account security's password row verifies the signed-in account by a code before a new password (the account fixed). */
    @Test
    public void thePasswordRowOfTheAccountSecurityVerifiesTheAccount() {
        SettingActivity settings = openSettings();
        settings.binding.llAccountSecurity.performClick();
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        security.binding.rlModifyPwd.performClick();
        com.example.setting.view.ForgetPwdActivity verify = next(security, com.example.setting.view.ForgetPwdActivity.class);
        com.example.setting.databinding.ActivityForgetPwdBinding form = (com.example.setting.databinding.ActivityForgetPwdBinding) verify.getBinding();
        // The form is filled with the signed-in address, its field cannot be edited, and the code
        // button can be pressed at once.
        assertEquals("cy@d.example", form.countInput.getText());
        assertFalse(form.countInput.editText.isEnabled());
        assertTrue(form.codeButton.isEnabled());
    }

    /**
     * The account security's phone row changes the mobile number: the signed-in account's password is
     * checked, a code goes to the new number, and the number with its code is kept (user/info/updatePhone).
     */
    @Test
    public void thePhoneRowOfTheAccountSecurityChangesTheMobileNumber() {
        com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity check = phoneCheck();
        // Its field, link and button are named; the password is masked.
        assertEquals("Enter the password", check.binding.etPassword.getEditText().getHint().toString());
        assertTrue(check.binding.etPassword.getEditText().getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        assertEquals("Forgot password", check.binding.tvForgetPassword.getText().toString());
        assertTrue(NativeScreens.shows(check.getWindow().getDecorView(), "Next"));
        // Its forgotten-password link opens the code page as a password reset.
        check.binding.tvForgetPassword.performClick();
        assertEquals(3, shadowOf(check).getNextStartedActivity().getIntExtra("ACCOUNT_TYPE", 0));

        // "secret1" is the password that phoneCheck stored on the cloud's user row, so the check
        // passes.
        check.binding.etPassword.setText("secret1");
        check.binding.btnNext.performClick();
        // The next screen starts only after the check has answered, so its intent is awaited.
        Intent newNumber = await(() -> shadowOf(check).getNextStartedActivity());
        com.solvivik.smart.user.accout.activity.InputNewAccountActivity input = Robolectric.buildActivity(
                com.solvivik.smart.user.accout.activity.InputNewAccountActivity.class, newNumber).setup().get();
        assertEquals("Enter the new mobile number", input.binding.etNewPhone.getEditText().getHint().toString());
        assertEquals("Enter the code", input.binding.etCode.getEditText().getHint().toString());
        assertEquals("Get code", input.binding.tvGetCode.getText().toString());
        assertEquals("Done", input.binding.btnDone.getText().toString());
        input.binding.etNewPhone.setText("13800138001");
        input.binding.tvGetCode.performClick();
        // The code row for the new number appears once the request has reached the cloud. The code
        // read from it is then typed as the user would type it.
        JSONObject code = await(() -> CloudServer.store().find("code", "account", "13800138001"));
        input.binding.etCode.setText(code.getString("code"));
        input.binding.btnDone.performClick();
        // The new number is awaited on the app's user row. The screen is then awaited until it
        // finishes.
        assertEquals("13800138001", await(() -> CloudServer.store().find("appUser", "userid", "set-1").getString("mobile")));
        await(input::isFinishing);
    }

    /** The account security's phone row, opened for the signed-in account (password "secret1"): its password check. */
    private static com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity phoneCheck() {
        // The stored password is set on the cloud's user row for this account, and the password
        // checks are compared with it.
        CloudServer.store().find("user", "uid", "set-1").put("password", "secret1");
        // The sign-in keeps the user the account screens read.
        com.solvivik.smart.common.AppManager.getInstance().onLoginSuccess(TuyaHomeSdk.getUserInstance().getUser());
        SettingActivity settings = openSettings();
        settings.binding.llAccountSecurity.performClick();
        AccountSecurityActivity security = next(settings, AccountSecurityActivity.class);
        security.binding.rlProfilePhone.performClick();
        com.solvivik.smart.user.accout.activity.AccountTipActivity tip = next(security, com.solvivik.smart.user.accout.activity.AccountTipActivity.class);
        // The tip screen's button leads on to the password check.
        tip.binding.btnLogin.performClick();
        return next(tip, com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity.class);
    }

    private static boolean toast(String text) {
        // The result is false while no toast has been shown, and otherwise true only if the latest
        // toast's whole text matches.
        return ShadowToast.getLatestToast() != null && text.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    /** On the phone row, a wrong password stays on the check with the login's error, and a wrong code tells the cloud's reason. */
    @Test
    public void aWrongPasswordOrCodeOnThePhoneRowShowsWhy() {
        com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity check = phoneCheck();
        check.binding.etPassword.setText("wrong1");
        check.binding.btnNext.performClick();
        // Waiting for Next to be enabled again as well makes sure the failed check has finished
        // before the assertions below.
        await(() -> toast("Wrong account or password") && check.binding.btnNext.isEnabled());
        // Nothing was started and the screen stays open, so a wrong password leaves the user on
        // the check.
        assertNull(shadowOf(check).getNextStartedActivity());
        assertFalse(check.isFinishing());

        check.binding.etPassword.setText("secret1");
        check.binding.btnNext.performClick();
        com.solvivik.smart.user.accout.activity.InputNewAccountActivity input = Robolectric.buildActivity(
                com.solvivik.smart.user.accout.activity.InputNewAccountActivity.class, await(() -> shadowOf(check).getNextStartedActivity())).setup().get();
        // This number differs from the one in the other phone test, so its code row cannot be
        // confused with a row left by that test.
        input.binding.etNewPhone.setText("13800138002");
        input.binding.tvGetCode.performClick();
        JSONObject code = await(() -> CloudServer.store().find("code", "account", "13800138002"));
        // A leading zero is added to the sent code, so what is typed never equals it. For example,
        // 123456 becomes 0123456.
        input.binding.etCode.setText("0" + code.getString("code"));
        input.binding.btnDone.performClick();
        await(() -> toast("Wrong verification code"));
        // The cloud's refusal is shown as a toast, and the screen stays open.
        assertFalse(input.isFinishing());
    }

    /**
     * The account screen (route /user/account, the edit text of the user's own forum profile, which the Me tab's
     * picture opens) sends a new nickname and a gender to the user service and shows them.
     */
    @Test
    public void aNicknameEditedOnTheAccountScreenIsKeptAndShown() throws InterruptedException {
        UserFragment me = meTab();
        // Clicking the Me tab's picture opens the user's forum profile from the home screen.
        me.binding.headImage.performClick();
        PersonCenterActivity profile = next(me.requireActivity(), PersonCenterActivity.class);
        // The profile's answer (bbs/users/center) tells it is the user's own: the follow button goes and the toolbar's right text opens the account screen.
        assertEquals(Boolean.TRUE, await(() -> profile.binding.tvFollow.getVisibility() == View.GONE ? true : null));
        com.solvivik.smart.view.TitleBar bar = (com.solvivik.smart.view.TitleBar) profile.toolBar;
        assertEquals("Edit info", bar.tvRight.getText().toString());
        // The back icon must be shown and have a drawable.
        assertTrue(bar.ivBack.isShown() && bar.ivBack.getDrawable() != null);
        bar.tvRight.performClick();
        // The edit text opens the account screen through the application, so the intent is read
        // from the application's queue.
        AccountActivity account = NativeScreens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), AccountActivity.class);
        // "Cy" comes from the setup's user.
        assertEquals("Cy", account.binding.tvNickname.getText().toString());
        account.binding.rlNickname.performClick();
        // popup() returns the latest dialog's view each time, which here is the nickname input
        // dialog.
        popup().et_input.setText("Bea");
        // The dialog offers its buttons (the library's texts, as no caller gives its own).
        assertEquals(View.VISIBLE, popup().tv_confirm.getVisibility());
        assertEquals(View.VISIBLE, popup().tv_cancel.getVisibility());
        popup().tv_confirm.performClick();
        // The new nickname is awaited on the screen and then read from the cloud row.
        assertEquals("Bea", await(() -> "Bea".equals(account.binding.tvNickname.getText().toString()) ? "Bea" : null));
        assertEquals("Bea", CloudServer.store().find("appUser", "userid", "set-1").getString("nickname"));

        // A gender picked is sent alone (2: female) and shown.
        account.binding.rlSex.performClick();
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Female").performClick();
        // The gender is awaited in the cloud row, where female is stored as 2, and the label shows
        // the picked text.
        assertEquals(Integer.valueOf(2), await(() -> CloudServer.store().find("appUser", "userid", "set-1").getInteger("gender")));
        assertEquals("Female", account.binding.tvSex.getText().toString());
        assertFalse(account.isFinishing());
    }

    /** A visitor account's security row opens the account completion, which leads to binding a mobile number. */
    @Test
    public void aVisitorIsOfferedToCompleteTheAccountByAMobileNumber() {
        SettingActivity settings = openSettings();
        // The settings screen is built while the user is a normal user. The user type is changed
        // afterwards, so the row reads the type at click time. The tests treat type 8 as a
        // visitor.
        TuyaHomeSdk.getUserInstance().getUser().setUserType(8);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        settings.binding.llAccountSecurity.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompleteAccountActivity.class.getName(), intent.getComponent().getClassName());
        CompleteAccountActivity complete = Robolectric.buildActivity(CompleteAccountActivity.class, intent).setup().get();
        complete.binding.tvComplete.performClick();
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterAndCodeLoginActivity.class.getName(), bind.getComponent().getClassName());
        // The registration screen is opened in mobile binding mode, carried by the ACCOUNT_TYPE
        // extra. The completion screen finishes behind it.
        assertEquals(ActionType.BIND_MOBILE.getType(), bind.getIntExtra("ACCOUNT_TYPE", 0));
        assertTrue(complete.isFinishing());
    }

    /** The visitor's mobile number, with the code sent to it, is bound to the account. */
    @Test
    public void aVisitorBindsAMobileNumberWithTheCodeSentToIt() {
        // The binding screen is built directly, with the same extra the completion screen gives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAndCodeLoginActivity.class)
                .putExtra("ACCOUNT_TYPE", ActionType.BIND_MOBILE.getType());
        RegisterAndCodeLoginActivity bind = Robolectric.buildActivity(RegisterAndCodeLoginActivity.class, intent).setup().get();
        // The mobile number goes into the same input field that the sign-up uses for an address.
        bind.binding.resgisterFirst.etEmail.setText("13900002222");
        bind.binding.btnNext.performClick();
        Intent codePage = com.solvivik.smart.NativeScreens.started(bind, CodeInputActivity.class.getName());
        CodeInputActivity code = Robolectric.buildActivity(CodeInputActivity.class, codePage).setup().get();
        // The code stored for this number in the cloud is typed into the code page.
        code.binding.codeView.setText(CloudServer.store().find("code", "account", "13900002222").getString("code"));
        // The bind is done when a shown dialog displays the success tip from the module's strings.
        // The cloud's user row then holds the number.
        com.solvivik.smart.NativeScreens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), code.getString(R.string.bind_mobile_success_tip)) != null);
        assertEquals("13900002222", CloudServer.store().find("user", "uid", "set-1").getString("mobile"));
    }

    private static EditText input(AfterSalesItem item) {
        // An AfterSalesItem keeps its input as child 1. If its layout differs, the cast fails.
        return (EditText) item.getChildAt(1);
    }

    /** The first view of the type in the dialog. */
    private static <T extends View> T find(Dialog dialog, Class<T> type) {
        // The search is breadth first from the dialog's decor view, returns the first view of the
        // type, and returns null when none is found.
        ArrayDeque<View> views = new ArrayDeque<>(java.util.Collections.singleton(dialog.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (type.isInstance(view)) return type.cast(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
        }
        return null;
    }

    /** The service center's repair row: a form without a product is not sent; a filled one becomes a work order. */
    @Test
    public void aRepairBookedFromTheServiceCenterIsAWorkOrder() throws InterruptedException {
        // One product and one sales channel are added, so each picker has a single entry at
        // position 0.
        CloudServer.store().add("workorderProduct", new JSONObject().fluentPut("productnumber", "P-1").fluentPut("name", "Oven X1")
                .fluentPut("new_productgroupidname", "Ovens").fluentPut("new_productmodule_idname", "X1"));
        CloudServer.store().add("salesChannel", new JSONObject().fluentPut("evteria_name", "Online shop"));
        // Row 1 of the Me tab is the service center.
        Intent intent = openMeRow(1);
        ServiceCenterActivity service = Robolectric.buildActivity(ServiceCenterActivity.class, intent).setup().get();
        service.binding.llReportForInstallationAndRepair.performClick();
        AfterSalesActivity form = next(service, AfterSalesActivity.class);
        // Tab 1 of the form is the repair form, whose product groups are awaited before any input.
        form.binding.tabLayout.getTabAt(1).select();
        assertNotNull(await(() -> form.mViewModel.getProductGroupsLiveData().getValue()));

        form.binding.btnSubmit.performClick();
        // Submitting without a product gives the toast, and no work order row is written.
        assertEquals("Please choose the product", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(CloudServer.store().list("workorder", null, null).isEmpty());

        form.binding.itemInstallProduct.performClick();
        SelectProductActivity products = next(form, SelectProductActivity.class);
        products.binding.rv.measure(0, 0);
        products.binding.rv.layout(0, 0, 1080, 1920);
        // The first and only product is picked. The looper is run until idle so that the product
        // screen can finish.
        products.binding.rv.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(products.isFinishing());
        form.binding.itemServerTime.performClick();
        // Position 1 of the time picker's list is chosen.
        find(form.pickerDialog, ListView.class).performItemClick(null, 1, 1);
        input(form.binding.itemContact).setText("Ann");
        input(form.binding.itemPhoneNumber).setText("13800138000");
        form.binding.itemAddress.performClick();
        ListView regions = find(form.addressDialog, ListView.class);
        // The same list is clicked at positions 1, 0 and 1. The province and county names checked
        // on the order come from these picks.
        regions.performItemClick(null, 1, 1);
        regions.performItemClick(null, 0, 0);
        regions.performItemClick(null, 1, 1);
        input(form.binding.itemDetailAddress).setText("Road 1");
        form.binding.etRemark.setText("It does not heat");
        form.binding.itemPurchaseStore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stores are the answer of their own call (the products' came first).
        RecyclerView stores = SaleChannelFragment.getInstance().binding.rv;
        // The list is laid out again on each poll until its first row exists, because the stores
        // come from their own call that answers after the products.
        await(() -> {
            stores.measure(0, 0);
            stores.layout(0, 0, 1080, 1920);
            return stores.getChildAt(0);
        }).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.binding.itemPurchaseDate.performClick();
        // The first button in the date dialog, found breadth first, is clicked to accept the date.
        find(form.dateDialog, Button.class).performClick();
        input(form.binding.itemOrderNumber).setText("NO-7");
        Thread.sleep(900);
        form.binding.btnSubmit.performClick();

        // The save state is awaited until it holds 1002, and only then is the order row read from
        // the cloud.
        await(() -> Integer.valueOf(1002).equals(form.mViewModel.getSaveStateLive().getValue()));
        // The order is found by the contact name typed in the form. Each field checked below is
        // one that the form filled.
        JSONObject order = CloudServer.store().find("workorder", "new_contact", "Ann");
        assertEquals("13800138000", order.getString("new_feedbacktel"));
        assertEquals("It does not heat", order.getString("new_memo"));
        assertEquals("黑龙江省", order.getJSONObject("new_province_id").getJSONObject("keyattributes").getString("new_name"));
        assertEquals("南岗区", order.getJSONObject("new_county_id").getJSONObject("keyattributes").getString("new_name"));
        assertEquals("Online shop", order.getJSONObject("evteria_sales_channels_id").getJSONObject("keyattributes").getString("evteria_name"));
        assertEquals(WorkorderBean.SERVICE_REPAIR, order.getIntValue("evteria_service_categories"));
        // The picked product is the first entry of the order's product line list, under its
        // product number.
        assertEquals("P-1", order.getJSONArray("lk_new_srv_workorder_new_srv_productline_new_workorder_id").getJSONObject(0)
                .getJSONObject("new_product_id").getJSONObject("keyattributes").getString("productnumber"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the save, the form's container shows the result page, whose text is checked.
        assertEquals("Appointment made", ((AppoimentResultFragment) form.getSupportFragmentManager().findFragmentById(R.id.fl_container)).binding.tvResult.getText().toString());
        // These rows are removed at the end of the test itself, not in the @After method.
        CloudServer.store().remove("workorder", "new_contact", "Ann");
        CloudServer.store().remove("workorderProduct", "productnumber", "P-1");
        CloudServer.store().remove("salesChannel", "evteria_name", "Online shop");
    }
}
