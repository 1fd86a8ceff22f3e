/*
 * Drives LoginActivity and the screens it starts under Robolectric, with CloudServer holding users
 * and sent codes. A @Before step starts the server and marks privacy consent as given. account
 * makes a random phone number, optionally stored as a user, and binding exposes the login layout.
 * The flows are built from helpers that run in a fixed order: passwordLogin fills and submits the
 * password form; codeEntered opens the code screen a form started and types the code the server
 * recorded; codeThenPassword follows that with the password screen and expects HOME. Other tests
 * cover the button's enabling, the consent dialog, a wrong password, the agreement link and the
 * first-run dialog.
 */
package com.example.setting.view;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.common.databinding.ActivityWebBinding;
import com.example.common.view.WebActivity;
import com.example.setting.R;
import com.example.setting.databinding.ActivityForgetPwdBinding;
import com.example.setting.databinding.ActivityInputVerifyCodeBinding;
import com.example.setting.databinding.ActivityLoginBinding;
import com.example.setting.databinding.ActivityRegisterBinding;
import com.example.setting.databinding.ActivityResetPwdBinding;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The current login screen signs in against the cloud stand-in and goes home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The home screen is given as a class-name string and passed to started as the component
     * expected to launch.
     */
    private static final String HOME = "com.solvivik.sq_home.activity.MainActivity";

    /**
     * setup takes the activity through create, start and resume before get returns the live
     * instance.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private LoginActivity openLogin() {
        return open(LoginActivity.class, null);
    }

    @Before
    public void consentGiven() {
        // Both privacy flags are set before each test so the screens start past the first-run
        // prompt. agreeingToTheFirstPrivacyDialogIsRemembered turns one back off to get that
        // dialog.
        CloudServer.startOnce();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        SharedPreferenceUtil.getInstance().put(Constant.showFirstPrivacyKey, true);
    }

    /**
     * Builds an 11-character number from "139" and the random fraction times 1e8, cut to an int
     * and zero-padded to eight digits. For example, 0.0123 gives 1230000 and so 13901230000. With
     * a password, the number is also stored as a user in CloudServer. With null it stays
     * unregistered, as the registration test needs. A fresh number each call keeps tests apart in
     * the store the tests share.
     */
    private static String account(String password) {
        String phone = "139" + String.format("%08d", (int) (Math.random() * 1e8));
        if (password != null) {
            CloudServer.store().add("user", new JSONObject().fluentPut("userName", phone).fluentPut("password", password));
        }
        return phone;
    }

    private static ActivityLoginBinding binding(LoginActivity activity) {
        return (ActivityLoginBinding) activity.getBinding();
    }

    /** The login screen in its password mode asked to sign in with the phone and password, consent given. */
    private LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        // The screen starts in code mode, and this click switches it to password mode, as
        // theButtonWaitsForAnAccountAndThePasswordForItsRules also shows.
        view.verifyCodeLogin.performClick();
        view.countInput.editText.setText(phone);
        view.pwdInput.editText.setText(password);
        // Ticking the box before the tap keeps the consent dialog from catching it, which
        // withoutConsentTheButtonAsksAndAgreeingGoesOn shows happening otherwise.
        view.privacy.checkBox.setChecked(true);
        view.loginBtn.performClick();
        return login;
    }

    @Test
    public void passwordLoginGoesHome() {
        String phone = account("abc12345");
        // started asserts that the login screen launched HOME; the SDK's login state is read after
        // that.
        started(passwordLogin(phone, "abc12345"), HOME);
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
        // The Me tab reads the user's profile (name, account, the picture's page): synced to the user service and kept.
        // (an earlier test's signed-in user may still be kept until this user's profile comes)
        await((java.util.function.BooleanSupplier) () -> UserInfoManager.getInstance().getUserInfo() != null && phone.equals(UserInfoManager.getInstance().getUserInfo().getUserName()));
        // Signing in also leaves an appUser record under the Tuya user's uid whose userName is the
        // phone.
        assertEquals(phone, CloudServer.store().find("appUser", "userid", TuyaHomeSdk.getUserInstance().getUser().getUid()).getString("userName"));
    }

    @Test
    public void codeLoginSendsACodeWhichSignsIn() {
        String phone = account("abc12345");
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        // With the screen still in code mode, the button reads get_code, so this tap sends a code
        // instead of signing in.
        assertEquals(login.getString(R.string.get_code), view.loginBtn.getText().toString());
        view.countInput.editText.setText(phone);
        view.privacy.checkBox.setChecked(true);
        view.loginBtn.performClick();

        // codeEntered types the code CloudServer recorded for this phone, and the code screen is
        // then expected to launch HOME.
        started(codeEntered(login, phone), HOME);
    }

    @Test
    public void aSixLetterWordOnTheClipboardIsNotTakenForTheCode() {
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        view.countInput.editText.setText(account("abc12345"));
        view.privacy.checkBox.setChecked(true);
        view.loginBtn.performClick();
        ((ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "Hello!"));

        // started yields the intent the login screen launched, and open builds it into the code
        // screen.
        InputVerifyCodeActivity entry = open(InputVerifyCodeActivity.class, started(login, InputVerifyCodeActivity.class.getName()));
        assertEquals("", ((ActivityInputVerifyCodeBinding) entry.getBinding()).etCode1.getText().toString());
    }

    /**
     * Types one character at a time into whichever EditText holds focus, idling after each so the
     * screen can move focus to the next box. Every digit lands in the same box unless focus
     * advances, and an empty code types nothing.
     */
    private static void typeCode(Activity entry, String code) {
        for (char digit : code.toCharArray()) {
            ((EditText) entry.getWindow().getCurrentFocus()).setText(String.valueOf(digit));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The code screen that the form opens, given the code sent to the phone. */
    private InputVerifyCodeActivity codeEntered(Activity form, String phone) {
        InputVerifyCodeActivity entry = open(InputVerifyCodeActivity.class, started(form, InputVerifyCodeActivity.class.getName()));
        // The code is the one CloudServer keeps in its code collection under this phone as
        // account.
        typeCode(entry, CloudServer.store().find("code", "account", phone).getString("code"));
        return entry;
    }

    /** After the code, the password screen takes the password twice; then the app goes home. */
    private void codeThenPassword(Activity form, String phone, String password) {
        // Chains three steps: the code screen the form opened, the code typed into it, then the
        // ResetPwdActivity that screen starts.
        ResetPwdActivity setPassword = open(ResetPwdActivity.class, started(codeEntered(form, phone), ResetPwdActivity.class.getName()));
        ActivityResetPwdBinding fields = (ActivityResetPwdBinding) setPassword.getBinding();
        fields.pwd1Layout.getEditText().setText(password);
        fields.pwd2Layout.getEditText().setText(password);
        fields.doneButton.performClick();
        // The password screen, not the form, is expected to start HOME.
        started(setPassword, HOME);
    }

    @Test
    public void aNewUserRegistersWithACodeThenSetsAPassword() {
        // A null password leaves the number without a stored user, so this is a first sign-up.
        String phone = account(null);
        LoginActivity login = openLogin();
        binding(login).register.performClick();
        // The register screen's intent is taken straight from the shadow's next started activity
        // instead of through started.
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        ActivityRegisterBinding form = (ActivityRegisterBinding) register.getBinding();
        form.countInput.editText.setText(phone);
        form.privacy.checkBox.setChecked(true);
        form.nextButton.performClick();

        codeThenPassword(register, phone, "abc12345");
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void theButtonWaitsForAnAccountAndThePasswordForItsRules() {
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        // The button stays off until an account is typed. In password mode it goes off again until
        // the password passes the screen's rule: "abc12" (five characters) is refused and "abc123"
        // (six) is accepted.
        assertFalse(view.loginBtn.isEnabled());
        view.countInput.editText.setText("13912345678");
        assertTrue(view.loginBtn.isEnabled());
        view.verifyCodeLogin.performClick();
        assertFalse(view.loginBtn.isEnabled());
        view.pwdInput.editText.setText("abc12");
        assertFalse(view.loginBtn.isEnabled());
        view.pwdInput.editText.setText("abc123");
        assertTrue(view.loginBtn.isEnabled());
        // Back in password mode returns to the code mode.
        login.onBackPressed();
        assertEquals(login.getString(R.string.get_code), view.loginBtn.getText().toString());
    }

    @Test
    public void withoutConsentTheButtonAsksAndAgreeingGoesOn() {
        String phone = account("abc12345");
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        view.countInput.editText.setText(phone);
        // Without the box ticked, the tap opens a dialog and starts nothing.
        view.loginBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Confirming ticks the box and carries out the tap that asked, so the code screen starts
        // without a second tap.
        dialog.findViewById(R.id.dlg_btn_confirm).performClick();
        assertTrue(view.privacy.checkBox.isChecked());
        started(login, InputVerifyCodeActivity.class.getName());
    }

    @Test
    public void agreeingRepeatsTheTapThatAskedLast() {
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        // The WeChat tap asks first and is cancelled. The later login tap asks again, and
        // confirming must start the code screen, which shows that only the latest request is
        // replayed.
        view.btnLoginByWechat.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_cancel).performClick();
        view.countInput.editText.setText(account("abc12345"));
        view.loginBtn.performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_confirm).performClick();
        started(login, InputVerifyCodeActivity.class.getName());
    }

    @Test
    public void aWrongPasswordStaysAndSaysWhy() {
        LoginActivity login = passwordLogin(account("abc12345"), "wrong123");
        // The error toast follows the cloud's answer, so await waits until the latest toast's text
        // matches.
        await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndSignsIn() {
        String phone = account("old12345");
        LoginActivity login = openLogin();
        binding(login).forgetPwd.performClick();
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, started(login, ForgetPwdActivity.class.getName()));
        ActivityForgetPwdBinding form = (ActivityForgetPwdBinding) forget.getBinding();
        form.countInput.editText.setText(phone);
        // The forget form asks for a code through codeButton and then goes through the same
        // code-and-password steps as registration.
        form.codeButton.performClick();

        codeThenPassword(forget, phone, "new12345");
        // CloudServer now holds the new password for the phone, so the old one has been replaced.
        assertEquals("new12345", CloudServer.store().find("user", "userName", phone).getString("password"));
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        LoginActivity login = openLogin();
        TextView text = binding(login).privacy.privacyText;
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("I have read and agree to the User Agreement and Privacy Policy"));
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        WebActivity page = open(WebActivity.class, shadowOf(login).getNextStartedActivity());
        String shown = shadowOf(((ActivityWebBinding) page.getBinding()).web).getLastLoadedUrl();
        // Only the prefix is compared, so any value of the t parameter passes.
        assertTrue(shown, shown.startsWith("http://localhost:8080/protocol.html?t="));
    }

    @Test
    public void agreeingToTheFirstPrivacyDialogIsRemembered() {
        // Turns the first-run flag off again, undoing the @Before setting, so opening the screen
        // shows FirstPrivacyDlg.
        SharedPreferenceUtil.getInstance().put(Constant.showFirstPrivacyKey, false);
        openLogin();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof FirstPrivacyDlg);
        first.findViewById(R.id.dlg_btn_agree).performClick();
        assertFalse(first.isShowing());
        // Agreeing closes the dialog and writes the flag back to true, the same state the other
        // tests start from.
        assertTrue(SharedPreferenceUtil.getInstance().get(Constant.showFirstPrivacyKey, false));
    }
}
