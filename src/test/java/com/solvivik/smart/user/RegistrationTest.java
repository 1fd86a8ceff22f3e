/*
 * Drives sign-up from the launch screen's register button to the home screen and checks what the
 * cloud server and the SDK's user then hold. The helpers build each screen from the intent the
 * screen before it started: codePage reaches the code page, and passwordPage enters the code the
 * cloud stored and fills both password fields. started drains the application's started intents
 * until one of the wanted class appears, and next builds that screen. Menu rows and the static app
 * type set by a test are reset after each test.
 */
package com.solvivik.smart.user;

import static com.solvivik.smart.NativeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.user.user.activity.CodeInputActivity;
import com.solvivik.smart.user.user.activity.InputPasswordActivity;
import com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity;
import com.solvivik.smart.user.user.activity.RegisterFinishActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.view.TitleBar;
import com.solvivik.sq_home.activity.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The gate's register button: a code, the code's input, a password, the profile page (when the menu has it), then home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RegistrationTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * JUnit creates a new instance for each test, so each test registers its own address, and rows
     * left from earlier tests or runs do not match it.
     */
    private final String email = "new" + System.nanoTime() + "@d.example";

    /** The cloud stand-in is shared by the test classes: the menu goes again (and the build's variant is the plain one). */
    @After
    public void dropTheMenu() {
        // The menu rows are removed here because only some tests add them. The test without a menu
        // row expects none to be left over.
        CloudServer.store().remove("appMenu", null, null);
        // appType is a static field. The first test sets it to 10, and without this reset the
        // other tests would run as that variant.
        Constants.appType = 0;
    }

    /** The next screen of the class that the app starts. */
    private static Intent started(Class<?> screen) throws InterruptedException {
        // Intents of other classes are taken off the queue and dropped. When the queue runs empty
        // the lambda yields null, so await tries again until the wanted screen has been started.
        return await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (started != null && !screen.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return started;
        });
    }

    private static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = started(screen);
        // The screen's simple name is the failure message when no intent for it is found.
        assertNotNull(screen.getSimpleName(), intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the gate's register button to the code page, with a code sent to the new address. */
    private CodeInputActivity codePage() throws InterruptedException {
        CloudServer.startOnce();
        // ARouter holds the first test's application in its statics, so it is started anew on this
        // test's application before any route is used.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        FlashActivity gate = Robolectric.buildActivity(FlashActivity.class).setup().get();
        gate.binding.tvRegister.performClick();

        RegisterAndCodeLoginActivity account = next(RegisterAndCodeLoginActivity.class);
        assertEquals("I have read and agree to the User Agreement and Privacy Policy", account.binding.tvPrivacy.getText().toString());
        // The address is entered and the agreement box ticked before Next, as on the real form.
        account.binding.resgisterFirst.etEmail.setText(email);
        account.binding.ivAgree.setChecked(true);
        account.binding.btnNext.performClick();
        return next(CodeInputActivity.class);
    }

    /** The password page once its menu answer has come. */
    private InputPasswordActivity passwordPage() throws InterruptedException {
        CodeInputActivity codeInput = codePage();
        // The code is read from the cloud's code row for this address, which is the code that was
        // sent. Filling the code view is enough to move on, with no button click.
        codeInput.binding.codeView.setText(CloudServer.store().find("code", "account", email).getString("code"));
        InputPasswordActivity password = next(InputPasswordActivity.class);
        // The password page's menu answer is awaited before anything is typed, because
        // personalPageEnabled is read after it and is only settled once the answer has come.
        assertNotNull(await(() -> password.mViewModel.getMenuListLiveData().getValue()));
        password.binding.etPwd.setText("abc12345");
        password.binding.etConfirmPwd.setText("abc12345");
        return password;
    }

    private static void assertToast(String text) throws InterruptedException {
        // The lambda yields the text only once the latest toast shows it, so an older toast with
        // other text keeps await polling. contentEquals compares the view's CharSequence directly.
        assertEquals(text, await(() -> ShadowToast.getLatestToast() != null
                && text.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()) ? text : null));
    }

    private void assertSignedInAtHome() throws InterruptedException {
        // Sign-in is judged in two places. The home screen must have started, and the SDK must
        // report a login under the new address.
        assertNotNull(started(MainActivity.class));
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(email, TuyaHomeSdk.getUserInstance().getUser().getEmail());
        // The cloud's user row must hold the password typed on the page, and a row in the app's
        // own user table must exist under the SDK's uid.
        assertEquals("abc12345", CloudServer.store().find("user", "userName", email).getString("password"));
        assertNotNull(CloudServer.store().find("appUser", "userid", TuyaHomeSdk.getUserInstance().getUser().getUid()));
    }

    @Test
    public void theGatesRegisterButtonRegistersAnAccountWithItsProfileAndSignsIn() throws InterruptedException {
        // The menu turns the profile page on (personal_page not 0); the variant 10 offers a skip as its toolbar's right text.
        CloudServer.store().add("appMenu", new JSONObject().fluentPut("menuCode", "personal_page").fluentPut("sort", 1).fluentPut("status", 1));
        // Variant 10 stays set for this test only, and the @After method sets it back to 0.
        Constants.appType = 10;
        InputPasswordActivity password = passwordPage();
        // With the personal_page row in the menu, personalPageEnabled is false, and Finish leads
        // to the profile page. The next test has no menu row, reads true, and goes straight home.
        assertFalse(password.personalPageEnabled);
        password.binding.btnLogin.performClick();

        RegisterFinishActivity finish = next(RegisterFinishActivity.class);
        TitleBar bar = (TitleBar) finish.toolBar;
        // The right text must be "Skip" and the back icon must be visible at the same time. A
        // failure does not tell which of the two was missing.
        assertTrue("Skip".contentEquals(bar.tvRight.getText()) && bar.ivBack.isShown());
        finish.binding.userName.setText("Ann");
        finish.binding.btnFinish.performClick();
        assertSignedInAtHome();
        // The name typed on the profile page is stored locally under the nickname key.
        assertEquals("Ann", SharedPreferenceUtil.getInstance().get(Constant.userNickNameKey, ""));
    }

    @Test
    public void withoutTheProfilePageInTheMenuThePasswordPageRegistersAndSignsIn() throws InterruptedException {
        InputPasswordActivity password = passwordPage();
        assertTrue(password.personalPageEnabled);
        password.binding.btnLogin.performClick();
        assertSignedInAtHome();
    }

    /** Registration asks for the password once: a valid one alone enables Finish. */
    @Test
    public void aValidPasswordAloneEnablesTheRegistrationsFinish() throws InterruptedException {
        // Here the menu answer is not awaited and the confirm field stays empty, yet one valid
        // password alone must enable the button.
        codePage().binding.codeView.setText(CloudServer.store().find("code", "account", email).getString("code"));
        InputPasswordActivity password = next(InputPasswordActivity.class);
        password.binding.etPwd.setText("abc12345");
        assertTrue(password.binding.btnLogin.isEnabled());
    }

    @Test
    public void anAddressThatHasAnAccountIsNotRegisteredAgain() throws InterruptedException {
        // An account under this address already exists with another password. Registering it must
        // neither overwrite that password nor sign in.
        CloudServer.store().add("user", new JSONObject().fluentPut("userName", email).fluentPut("password", "old12345"));
        passwordPage().binding.btnLogin.performClick();
        // The cloud's answer (IS_EXISTS) offers the login instead, which its route (/setting/login) opens.
        com.lxj.xpopup.impl.ConfirmPopupView offer = await(() -> {
            // While no dialog is shown, or the latest dialog holds some other view, the lambda
            // yields null and await keeps polling.
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            Object content = shown == null ? null : ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
            return content instanceof com.lxj.xpopup.impl.ConfirmPopupView ? (com.lxj.xpopup.impl.ConfirmPopupView) content : null;
        });
        offer.tv_confirm.performClick();
        assertNotNull(started(com.example.setting.view.LoginActivity.class));
        // The old password is still in the user row, so the existing account was not registered
        // again.
        assertEquals("old12345", CloudServer.store().find("user", "userName", email).getString("password"));
        // The check fails only if the SDK is signed in under this very address. A sign-in under
        // another account left from elsewhere would not count.
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin() && email.equals(TuyaHomeSdk.getUserInstance().getUser().getEmail()));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodePageStays() throws InterruptedException {
        CodeInputActivity codeInput = codePage();
        String code = CloudServer.store().find("code", "account", email).getString("code");
        // The wrong code is chosen so that it always differs from the sent one. If the cloud sent
        // 000000, the test types 111111, and for any other code it types 000000.
        codeInput.binding.codeView.setText(code.equals("000000") ? "111111" : "000000");
        assertToast("Wrong verification code");
        // Every intent started so far is taken off the queue, and none of them may be the password
        // page.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(InputPasswordActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
