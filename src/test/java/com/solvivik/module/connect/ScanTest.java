/*
 * Checks how ScanActivity handles decoded text. A @Before step starts CloudServer, initialises the
 * app and ARouter, grants the camera, makes sure an email user is stored and signs it in through
 * TuyaHomeSdk. The recipe test goes through the home: it opens the scanner for a result, feeds a
 * link to dealDecodeMsg, passes the scanner's result back to the home, and expects the recipe
 * screen with the link's menu id. The login test sets the current home, scans a login link, and
 * expects ScanExpireActivity, whose confirm makes CloudServer store the token with that home's id.
 */
package com.solvivik.module.connect;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.solvivik.module.connect.scane.ScanActivity;
import com.solvivik.module.connect.scane.ScanExpireActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.sq_home.activity.MainActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.cloud.CloudServer;

/** The home's QR scanner: a recipe's code opens the recipe, a login code is confirmed for the signed-in account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ScanTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Before
    public void signedIn() {
        CloudServer.startOnce();
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        // Config and modules are initialised, and ARouter is destroyed and set up again with this
        // test's application, so routing is bound to the application in use.
        app.initConfig();
        app.initModules();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The user is added only when it is missing, so repeated runs against the same store do
        // not add a second record.
        if (CloudServer.store().find("user", "userName", "scan@example.com") == null) {
            CloudServer.store().add("user", new JSONObject().fluentPut("userName", "scan@example.com").fluentPut("password", "secret"));
        }
        TuyaHomeSdk.getUserInstance().loginWithEmail("1", "scan@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                // A failed sign-in becomes an AssertionError in the callback.
                throw new AssertionError(error);
            }
        });
        // loginWithEmail answers through its callback, so await holds setup until the SDK reports
        // this email's user as signed in.
        await(() -> TuyaHomeSdk.getUserInstance().isLogin() && "scan@example.com".equals(TuyaHomeSdk.getUserInstance().getUser().getUsername()));
    }

    @Test
    public void aRecipesCodeScannedFromTheHomeOpensTheRecipe() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) home.binding).ivScan.performClick();
        // The home starts the scanner for a result. That request is kept so the result can be
        // returned later, and the same launch, taken from the plain started-activity list, is
        // built into ScanActivity.
        ShadowActivity.IntentForResult scanning = shadowOf(home).getNextStartedActivityForResult();
        ScanActivity scan = start(shadowOf(home).getNextStartedActivity(), ScanActivity.class);
        // A product none of the home's devices is: the recipe itself opens.
        scan.dealDecodeMsg("https://kd-h5.maker.example/recipe?menuId=12&pid=no-such-product");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // receiveResult hands the scanner's result code and intent back to the home, and the home
        // then starts the recipe.
        shadowOf(home).receiveResult(scanning.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The recipe launch is read from the application's record of started activities.
        Intent recipe = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        // The link's menuId=12 must arrive as "12" under menuIdKey.
        assertEquals("12", recipe.getStringExtra(Constant.menuIdKey));
    }

    @Test
    public void aLoginCodeIsConfirmedForTheCurrentHome() {
        // Home 77 is made current so the stored confirmation can be checked for that id.
        HomeBean current = new HomeBean();
        current.setHomeId(77);
        TuyaApiManager.getInstance().setCurrentHome(current);
        // The qrcodeAuth records are cleared before the scan, so the later finds for tv-42 only
        // meet this test's record.
        CloudServer.store().remove("qrcodeAuth", null, null);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The token=tv-42 in the link is what ends up as the stored record's token.
        scan.dealDecodeMsg("https://login.example/qrLogin?token=tv-42");
        ShadowActivity.IntentForResult confirm = shadowOf(scan).getNextStartedActivityForResult();
        ScanExpireActivity expire = start(confirm.intent, ScanExpireActivity.class);
        // The confirm screen's title bar must show icon_scan_back as its back icon.
        assertEquals(R.drawable.icon_scan_back, shadowOf(((com.solvivik.smart.view.TitleBar) expire.toolBar).ivBack.getDrawable()).getCreatedFromResId());

        expire.binding.tvConfirm.performClick();
        // Confirming reaches the server asynchronously, so await waits for the record first. The
        // test then checks homeId 77 and finally waits for the screen to finish.
        await(() -> CloudServer.store().find("qrcodeAuth", "token", "tv-42") != null);
        assertEquals(77L, CloudServer.store().find("qrcodeAuth", "token", "tv-42").getLongValue("homeId"));
        await(expire::isFinishing);
    }
}
