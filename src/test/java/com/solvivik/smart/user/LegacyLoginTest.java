/*
 * Covers the user module's legacy login screen against the shared cloud store: password login,
 * code login, a password change, and the failing and mode-switching paths. Each test starts from a
 * fresh login screen, built after the privacy flag is set, app start-up has run and the router has
 * been reset. Account names are made unique with System.nanoTime, so rows from earlier tests in
 * the shared store cannot match. After a tap that navigates, the tests poll the application's
 * started activities, dropping intents for other screens until one for the wanted screen turns up.
 * One-time codes are read straight from the store's code table.
 */
package com.solvivik.smart.user;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.open;
import static com.solvivik.smart.NativeScreens.shows;
import static com.solvivik.smart.NativeScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityLoginBinding;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.user.activity.CodeInputActivity;
import com.solvivik.smart.user.user.activity.LoginActivity;
import com.solvivik.smart.user.user.activity.modify.ChangePasswordActivity;
import com.solvivik.smart.user.user.activity.modify.ModifyCodeInputActivity;
import com.solvivik.smart.user.user.activity.modify.ModifyInputPasswordActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.sq_home.activity.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The user module's legacy login: a password login signs in and goes home; an unknown account fails; the code mode wants a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LegacyLoginTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private App app;
    private LoginActivity login;
    private ActivityLoginBinding view;

    @Before
    public void consentGiven() {
        CloudServer.startOnce();
        app = (App) RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.initConfig();
        app.initModules();
        // The router is reset after module start-up so its statics refer to this test's
        // application.
        ARouter.getInstance().destroy();
        ARouter.init(app);
        login = start(new Intent(app, LoginActivity.class), LoginActivity.class);
        view = login.binding;
    }

    @Test
    public void aPasswordLoginSignsInAndGoesHome() {
        // The screen names its title and button; the password field asks for it and masks it.
        assertEquals("Log in with a password", view.tvLoginTitle.getText().toString());
        assertTrue(shows(view.tvLogin, "Log in"));
        assertEquals("Password", view.etPassword.getEditText().getHint().toString());
        assertTrue(view.etPassword.getEditText().getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        // nanoTime keeps the address unique so an account from an earlier test cannot match.
        String email = "legacy" + System.nanoTime() + "@d.example";
        CloudServer.store().add("user", new JSONObject().fluentPut("userName", email).fluentPut("password", "abc12345"));
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userName", email).fluentPut("userid", "legacy-1"));
        view.etAccount.setText(email);
        // A five-character password leaves the button disabled and the full eight enable it; the
        // exact threshold between them is not fixed here.
        view.etPassword.setText("abc12");
        assertFalse(view.tvLogin.isEnabled());
        view.etPassword.setText("abc12345");
        assertTrue(view.tvLogin.isEnabled());
        view.tvLogin.performClick();

        // Intents for other screens started on the way are drained and dropped; the lambda returns
        // null while no MainActivity start has been made.
        Intent home = await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(app).getNextStartedActivity();
            return next;
        });
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The signed-in SDK user and the stored AccountName must both hold the address typed in.
        assertEquals(email, TuyaHomeSdk.getUserInstance().getUser().getEmail());
        assertEquals(email, SharedPreferenceUtil.getInstance().get("AccountName", ""));
    }

    /** The code mode sends a code to the phone and its code page (route /user/codeInput) signs in with it and goes home. */
    @Test
    public void aCodeLoginSignsInWithTheCodeSentToThePhone() {
        // 139 plus the first eight digits of nanoTime gives an eleven-digit number; substring
        // needs nanoTime to have at least eight digits.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        CloudServer.store().add("user", new JSONObject().fluentPut("userName", phone).fluentPut("password", "abc12345"));
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userName", phone).fluentPut("userid", "legacy-2"));
        // Code mode hides the password field, so only the phone number is typed before the tap.
        view.tvChangeLoginByCode.performClick();
        view.etAccount.setText(phone);
        view.tvLogin.performClick();

        // Waits for the tap to start the next screen, which must be the code input page.
        Intent codePage = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(CodeInputActivity.class.getName(), codePage.getComponent().getClassName());
        CodeInputActivity codeInput = start(codePage, CodeInputActivity.class);
        // The code stored for this phone is typed in, and entering it alone leads on to the home
        // screen with no confirm tap.
        codeInput.binding.codeView.setText(CloudServer.store().find("code", "account", phone).getString("code"));

        Intent home = await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(app).getNextStartedActivity();
            return next;
        });
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // For a phone account, the SDK user's mobile field holds the number.
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    /** A signed-in user changes the password (route /user/change_password): a code to the account, then the new password, which signs in again. */
    @Test
    public void aPasswordChangedWithTheCodeSentToTheAccountSignsInWithIt() {
        String email = "change" + System.nanoTime() + "@d.example";
        // The row returned by add is kept so its password can be read after the change.
        JSONObject account = CloudServer.store().add("user", new JSONObject().fluentPut("userName", email).fluentPut("password", "abc12345"));
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userName", email).fluentPut("userid", "legacy-3"));
        view.etAccount.setText(email);
        view.etPassword.setText("abc12345");
        view.tvLogin.performClick();
        // The password login must reach home before the change screen is opened.
        next(MainActivity.class);

        ChangePasswordActivity change = open("/user/change_password", ChangePasswordActivity.class);
        // Requesting a code must start the modify flow's code input page.
        change.binding.codeBtn.performClick();
        ModifyCodeInputActivity code = start(next(ModifyCodeInputActivity.class), ModifyCodeInputActivity.class);
        code.binding.codeView.setText(CloudServer.store().find("code", "account", email).getString("code"));
        // A correct code must start the new-password page.
        ModifyInputPasswordActivity password = start(next(ModifyInputPasswordActivity.class), ModifyInputPasswordActivity.class);
        password.binding.etPwd.setText("newpass99");
        password.binding.btnConfirm.performClick();

        next(MainActivity.class);
        // The check reads the password field of the row object kept from add.
        assertEquals("newpass99", account.getString("password"));
    }

    /** The next screen of the class that the app starts. */
    private Intent next(Class<?> screen) {
        return await(() -> {
            // Intents for other classes are drained and dropped; null is returned while none of
            // the wanted class has been started.
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && !screen.getName().equals(next.getComponent().getClassName())) next = shadowOf(app).getNextStartedActivity();
            return next;
        });
    }

    @Test
    public void anUnknownAccountFailsAndTheCodeModeWantsAPhone() {
        view.etAccount.setText("nobody" + System.nanoTime() + "@d.example");
        view.etPassword.setText("abc12345");
        view.tvLogin.performClick();
        // The null check comes first because no toast exists until the reply arrives, and the
        // toast's text must then be the wrong-account-or-password string.
        await(() -> ShadowToast.getLatestToast() != null
                && login.getString(R.string.count_or_password_error).contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));

        view.tvChangeLoginByCode.performClick();
        // Switching to code mode hides the password field and keeps the button disabled until an
        // account is typed.
        assertEquals(View.GONE, view.etPassword.getVisibility());
        assertFalse(view.tvLogin.isEnabled());
        view.etAccount.setText("13912345678");
        // An eleven-digit phone number is enough to enable the button.
        assertTrue(view.tvLogin.isEnabled());
        // Back in the code mode returns to the password mode.
        view.ivBack.performClick();
        assertEquals(View.VISIBLE, view.etPassword.getVisibility());
        assertFalse(login.isFinishing());
    }
}
