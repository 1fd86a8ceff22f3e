package com.example.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.example.setting.databinding.ActivityLoginBinding;
import com.example.setting.databinding.ActivityRegisterBinding;
import com.example.setting.databinding.ActivityResetPwdBinding;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The current login screen signs in against the cloud stand-in and goes home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginActivityTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static final String HOME = "com.solvivik.sq_home.activity.MainActivity";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private LoginActivity openLogin() {
        return open(LoginActivity.class, null);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    @Before
    public void consentGiven() {
        CloudServer.startOnce();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        SharedPreferenceUtil.getInstance().put(Constant.showFirstPrivacyKey, true);
    }

    private static String account(String password) {
        String phone = "139" + String.format("%08d", (int) (Math.random() * 1e8));
        if (password != null) {
            CloudServer.store().add("user", new JSONObject().fluentPut("userName", phone).fluentPut("password", password));
        }
        return phone;
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(25);
        }
        return null;
    }

    /** The next screen of the given class that the app starts (screens sharing a result all react). */
    private static Intent started(Activity from, String screen) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            while (next != null && !screen.equals(next.getComponent().getClassName())) {
                next = shadowOf(from).getNextStartedActivity();
            }
            return next;
        });
    }

    private static ActivityLoginBinding binding(LoginActivity activity) {
        return (ActivityLoginBinding) activity.getBinding();
    }

    @Test
    public void passwordLoginGoesHome() throws InterruptedException {
        String phone = account("abc12345");
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        view.verifyCodeLogin.performClick();
        view.countInput.editText.setText(phone);
        view.pwdInput.editText.setText("abc12345");
        view.privacy.checkBox.setChecked(true);
        view.loginBtn.performClick();

        Intent home = started(login, HOME);
        assertNotNull(home);
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void codeLoginSendsACodeWhichSignsIn() throws InterruptedException {
        String phone = account("abc12345");
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        assertEquals(login.getString(R.string.get_code), view.loginBtn.getText().toString());
        view.countInput.editText.setText(phone);
        view.privacy.checkBox.setChecked(true);
        view.loginBtn.performClick();

        Intent codeScreen = started(login, InputVerifyCodeActivity.class.getName());
        assertNotNull(codeScreen);
        String code = CloudServer.store().find("code", "account", phone).getString("code");
        InputVerifyCodeActivity entry = open(InputVerifyCodeActivity.class, codeScreen);
        typeCode(entry, code);
        Intent home = started(entry, HOME);
        assertNotNull(home);
    }

    private static void typeCode(Activity entry, String code) {
        for (char digit : code.toCharArray()) {
            ((EditText) entry.getWindow().getCurrentFocus()).setText(String.valueOf(digit));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewUserRegistersWithACodeThenSetsAPassword() throws InterruptedException {
        String phone = account(null);
        LoginActivity login = openLogin();
        binding(login).register.performClick();
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        ActivityRegisterBinding form = (ActivityRegisterBinding) register.getBinding();
        form.countInput.editText.setText(phone);
        form.privacy.checkBox.setChecked(true);
        form.nextButton.performClick();

        Intent codeScreen = started(register, InputVerifyCodeActivity.class.getName());
        assertNotNull(codeScreen);
        InputVerifyCodeActivity entry = open(InputVerifyCodeActivity.class, codeScreen);
        typeCode(entry, CloudServer.store().find("code", "account", phone).getString("code"));
        Intent passwordScreen = started(entry, ResetPwdActivity.class.getName());
        assertNotNull(passwordScreen);

        ResetPwdActivity setPassword = open(ResetPwdActivity.class, passwordScreen);
        ActivityResetPwdBinding fields = (ActivityResetPwdBinding) setPassword.getBinding();
        fields.pwd1Layout.getEditText().setText("abc12345");
        fields.pwd2Layout.getEditText().setText("abc12345");
        fields.doneButton.performClick();
        assertNotNull(started(setPassword, HOME));
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void theButtonWaitsForAnAccountAndThePasswordForItsRules() {
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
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
    public void withoutConsentTheButtonAsksAndAgreeingGoesOn() throws InterruptedException {
        String phone = account("abc12345");
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        view.countInput.editText.setText(phone);
        view.loginBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        dialog.findViewById(R.id.dlg_btn_confirm).performClick();
        assertTrue(view.privacy.checkBox.isChecked());
        Intent codeScreen = started(login, InputVerifyCodeActivity.class.getName());
        assertNotNull(codeScreen);
    }

    @Test
    public void aWrongPasswordStaysAndSaysWhy() throws InterruptedException {
        String phone = account("abc12345");
        LoginActivity login = openLogin();
        ActivityLoginBinding view = binding(login);
        view.verifyCodeLogin.performClick();
        view.countInput.editText.setText(phone);
        view.pwdInput.editText.setText("wrong123");
        view.privacy.checkBox.setChecked(true);
        view.loginBtn.performClick();

        String wrong = "Wrong account or password";
        assertEquals(wrong, await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()) ? wrong : null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndSignsIn() throws InterruptedException {
        String phone = account("old12345");
        LoginActivity login = openLogin();
        binding(login).forgetPwd.performClick();
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, started(login, ForgetPwdActivity.class.getName()));
        ActivityForgetPwdBinding form = (ActivityForgetPwdBinding) forget.getBinding();
        form.countInput.editText.setText(phone);
        form.codeButton.performClick();

        Intent codeScreen = started(forget, InputVerifyCodeActivity.class.getName());
        assertNotNull(codeScreen);
        InputVerifyCodeActivity entry = open(InputVerifyCodeActivity.class, codeScreen);
        typeCode(entry, CloudServer.store().find("code", "account", phone).getString("code"));
        Intent passwordScreen = started(entry, ResetPwdActivity.class.getName());
        assertNotNull(passwordScreen);

        ResetPwdActivity setPassword = open(ResetPwdActivity.class, passwordScreen);
        ActivityResetPwdBinding fields = (ActivityResetPwdBinding) setPassword.getBinding();
        fields.pwd1Layout.getEditText().setText("new12345");
        fields.pwd2Layout.getEditText().setText("new12345");
        fields.doneButton.performClick();
        assertNotNull(started(setPassword, HOME));
        assertEquals("new12345", CloudServer.store().find("user", "userName", phone).getString("password"));
        assertEquals(phone, TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        LoginActivity login = openLogin();
        TextView text = binding(login).privacy.privacyText;
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        WebActivity page = open(WebActivity.class, shadowOf(login).getNextStartedActivity());
        String shown = shadowOf(((ActivityWebBinding) page.getBinding()).web).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("http://localhost:8080/protocol.html?t="));
    }

    @Test
    public void agreeingToTheFirstPrivacyDialogIsRemembered() {
        SharedPreferenceUtil.getInstance().put(Constant.showFirstPrivacyKey, false);
        openLogin();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof FirstPrivacyDlg);
        first.findViewById(R.id.dlg_btn_agree).performClick();
        assertFalse(first.isShowing());
        assertTrue(SharedPreferenceUtil.getInstance().get(Constant.showFirstPrivacyKey, false));
    }
}
