/*
 * Opens the account screen for a signed-in user and checks that two of its settings reach rows in
 * the shared cloud store. Setup seeds a matching appUser row and user row, then resets the router
 * and marks the privacy prompt as accepted. It also writes a cached SDK user, runs the app's
 * config and module start-up, and saves the local user before opening the screen by route. Each
 * test taps a row, finds the wanted entry in the newest dialog by its text, then polls until the
 * change shows in the store.
 */
package com.solvivik.smart.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.user.accout.activity.AccountActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/** The account screen (route /user/account): the temperature unit and the profile photo reach the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountProfileTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private AccountActivity account;

    @Before
    public void signedInOnTheAccountScreen() {
        CloudServer.startOnce();
        // Both tables get the same id, keyed as userid in appUser and uid in user; the removal
        // after each test uses the same keys.
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userid", "acc-1").fluentPut("userName", "di@e.example").fluentPut("checkType", 1));
        CloudServer.store().add("user", new JSONObject().fluentPut("uid", "acc-1").fluentPut("userName", "di@e.example"));
        App app = (App) RuntimeEnvironment.getApplication();
        // ARouter keeps the first test's application in its statics; each test's App starts it anew.
        ARouter.getInstance().destroy();
        ARouter.init(app);
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        // commit rather than apply, so the cached user is written before initConfig runs.
        app.getSharedPreferences("tuya_sdk", Context.MODE_PRIVATE).edit()
                .putString("tuya_user", "{\"uid\":\"acc-1\",\"username\":\"di@e.example\",\"phoneCode\":\"86\",\"sid\":\"s\"}").commit();
        app.initConfig();
        app.initModules();
        UserInfoBean user = new UserInfoBean();
        user.setUserid("acc-1");
        user.setUserName("di@e.example");
        user.setCheckType(1);
        UserInfoManager.getInstance().saveUserInfo(user);
        // The screen is opened only after the local user is saved, so it starts with that user in
        // place.
        account = NativeScreens.open("/user/account", AccountActivity.class);
    }

    /** The cloud stand-in is shared by the test classes: this user's rows go again. */
    @After
    public void removeTheRows() {
        CloudServer.store().remove("appUser", "userid", "acc-1");
        CloudServer.store().remove("user", "uid", "acc-1");
    }

    /** The latest dialog's entry that shows the text. */
    private static View entry(View view, String text) {
        // Depth-first: a matching TextView is returned before its children or later siblings are
        // searched, and contentEquals compares any CharSequence, so styled text matches too. With
        // no match the method returns null, and the caller's performClick then throws
        // NullPointerException.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = entry(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aTemperatureUnitChosenOnTheAccountScreenIsTheAccounts() {
        account.binding.rlTemperatureUnit.performClick();
        entry(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "℉").performClick();

        // The label changing is the signal to read the store; the user row must then hold tempUnit
        // 2 for the ℉ choice.
        NativeScreens.await(() -> "℉".contentEquals(account.binding.tvTemperatureUnit.getText()));
        assertEquals(2, CloudServer.store().find("user", "uid", "acc-1").getIntValue("tempUnit"));
    }

    @Test
    public void aPhotoTakenOnTheAccountScreenBecomesTheProfilePhoto() throws Exception {
        // A file in the public DCIM folder serves as the photo; three bytes are enough because
        // only its address is compared.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        File photo = new File(dcim, "face.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Storage and camera permissions are granted first so the photo flow is not held at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        account.binding.rlProfilePhoto.performClick();
        entry(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Camera").performClick();

        // The file URI string is what both the appUser avatar and the user headPic must end up
        // holding.
        String address = photo.toURI().toString();
        // Only the appUser row is polled; once its avatar is set, the user row's headPic is
        // checked without a further wait.
        NativeScreens.await(() -> address.equals(CloudServer.store().find("appUser", "userid", "acc-1").getString("avatar")));
        assertEquals(address, CloudServer.store().find("user", "uid", "acc-1").getString("headPic"));
    }
}
