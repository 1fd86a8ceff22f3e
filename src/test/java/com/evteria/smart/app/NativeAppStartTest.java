/*
 * Drives the native start path under Robolectric, with App as the application. The splash screen
 * starts the FlashActivity gate once the main looper has been advanced by a second, and then
 * finishes. The gate shows a privacy popup, opens login when nobody is signed in, or opens the
 * home with a deep link's ids when a consenting user is signed in. Further tests check what
 * consent sets up: module services, the splash image fetched from the cloud store, push message
 * handling, vendor push metadata and the empty view of the loading states. Shared preferences and
 * the ARouter and service registries keep state in statics, so several tests reset it first.
 */
package com.evteria.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.feedback.activity.SelectQuestionTypeActivity;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.tuya.R;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.solvivik.smart.upush.mfr.MfrMessageActivity;
import com.solvivik.smart.upush.mfr.MfrMessageActivity2;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.ScreenActivity;
import com.solvivik.smart.user.manager.SpalshBgManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.sq_home.activity.MainActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The native app starts: the splash opens the login gate, which asks for consent and opens login
 * when signed out, or the home with the deep link's device when signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NativeAppStartTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void splashOpensTheGateWhichOpensLoginWhenSignedOut() {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // describe writes the view tree as text to the test log; no assert uses it.
        System.out.println("First screen: " + screen.getClass().getName() + "; views: " + describe(screen.getWindow().getDecorView()));
        // Advancing the main looper's clock by 1000 ms lets the splash's posted start of the gate
        // run; a plain idle runs only tasks that are due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent gate = shadowOf(screen).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The gate is built with the intent the splash started, so it sees the same extras.
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, gate).setup().get();
        // Idling runs any start the gate posted to the main looper before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Then: " + flash.getClass().getName() + "; views: " + describe(flash.getWindow().getDecorView()));
        Intent login = shadowOf(flash).getNextStartedActivity();
        // When signed out, the gate opens the login screen, which is checked by its class name as
        // a string.
        assertEquals("com.example.setting.view.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void consentInThePrivacyPopupStartsTheModulesOnce() {
        // The registry is static: an earlier test's App.initModules may have registered the service already.
        MicroServiceManager.getInstance().registerService(AbsBizBundleFamilyService.class.getName(), null);
        // Registering null under the name clears any earlier registration, and this check confirms
        // it before the popup is tested.
        assertNull(MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName()));
        Robolectric.buildActivity(FlashActivity.class).setup();
        // With no consent stored, setting up the gate leaves the privacy popup as the latest
        // dialog, and it is showing.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        // Tapping confirm dismisses the popup, stores showPrivacyKey as true and starts the
        // modules, which registers the family service again.
        popup.findViewById(R.id.tv_confirm).performClick();
        assertFalse(popup.isShowing());
        assertTrue(SharedPreferenceUtil.getInstance().get(Constant.showPrivacyKey, false));
        assertNotNull(MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName()));

        // With consent given, the gate no longer asks.
        Robolectric.buildActivity(FlashActivity.class).setup();
        // The second gate makes no new dialog, so the latest dialog is still the earlier popup.
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDeepLinkReachesTheHomeOfASignedInUserWhoConsented() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Stored consent and a stored user in the tuya_sdk preferences make the app treat the user
        // as signed in once initConfig runs.
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.getSharedPreferences("tuya_sdk", Context.MODE_PRIVATE).edit()
                .putString("tuya_user", "{\"uid\":\"u1\",\"username\":\"a@b.example\"}").commit();
        app.initConfig();

        // The bind link carries pid=p1 and id=v1. The splash passes id on as the virtualId extra,
        // and the gate passes both values to the home as pid and virtualId.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://nfc.app-one.example/bind?pid=p1&id=v1"));
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent gate = shadowOf(screen).getNextStartedActivity();
        assertEquals("v1", gate.getStringExtra("virtualId"));

        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, gate).setup().get();
        Intent home = shadowOf(flash).getNextStartedActivity();
        assertEquals("com.solvivik.sq_home.activity.MainActivity", home.getComponent().getClassName());
        assertEquals("p1", home.getStringExtra("pid"));
        assertEquals("v1", home.getStringExtra("virtualId"));
        // The default here is true, so the check passes only if isFromCiotNfc is present and set
        // to false.
        assertFalse(home.getBooleanExtra("isFromCiotNfc", true));
    }

    /** A recipe's link (its menuId) is kept by the splash; the home it leads to opens that recipe. */
    @Test
    public void aRecipeLinkOpensTheRecipeOnceTheHomeIsUp() {
        // ARouter keeps its state in statics, so it is destroyed and started again on this test's
        // application before the recipe is routed.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        standin.cloud.CloudServer.startOnce();
        // signedIn returns the App, and the recipe start is read from that App at the end of the
        // test.
        App app = NativeScreens.signedIn("u1", "a@b.example");

        // menuId=12 in the link is the value the recipe screen must receive under menuIdKey.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://nfc.app-one.example/recipe?menuId=12"));
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent gate = shadowOf(screen).getNextStartedActivity();
        Intent home = shadowOf(Robolectric.buildActivity(FlashActivity.class, gate).setup().get()).getNextStartedActivity();
        // Setting up the home is what leads to the recipe start, which is recorded on the
        // application rather than on the home activity.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        Intent recipe = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals("12", recipe.getStringExtra(Constant.menuIdKey));
    }

    /** With consent, the start fetches the splash image the cloud names and keeps it for the next start's splash. */
    @Test
    public void theStartFetchesTheSplashImageAndKeepsItForTheNextSplash() {
        standin.cloud.CloudServer.startOnce();
        // An appSplash record with sort 1 is added to the cloud store, and its url is the one the
        // test waits for.
        standin.cloud.CloudServer.store().add("appSplash", new com.alibaba.fastjson.JSONObject()
                .fluentPut("url", "http://localhost/splash-new.png").fluentPut("sort", 1));
        try {
            ((App) RuntimeEnvironment.getApplication()).initModules();
            NativeScreens.await(() -> SpalshBgManager.getInstance().getSplashBean() != null
                    && "http://localhost/splash-new.png".equals(SpalshBgManager.getInstance().getSplashBean().getUrl()));
            // The bean is also written to preferences under cacheKey, where the next start's
            // splash reads it.
            assertTrue(SharedPreferenceUtil.getInstance().get(SpalshBgManager.getInstance().cacheKey, "").contains("splash-new.png"));
        } finally {
            // The splash of later tests shows no image.
            standin.cloud.CloudServer.store().remove("appSplash", null, null);
            SpalshBgManager.getInstance().splashBean = null;
        }
    }

    @Test
    public void afterConsentAPushMessageShowsANotificationThatOpensTheApp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Consent is stored first, so initConfig and initModules set up push the way they do after
        // consent.
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.initConfig();
        app.initModules();
        // Push starts off the main thread: its handlers are set once it has run.
        for (int i = 0; i < 3000 && PushAgent.getInstance(app).getMessageHandler().getClass() == UmengMessageHandler.class; i++) {
            Thread.sleep(10);
        }
        // The loop ends quietly when it runs out of rounds, so this assert is what fails if the
        // handler never changed.
        assertFalse(PushAgent.getInstance(app).getMessageHandler().getClass() == UmengMessageHandler.class);

        // The notification message is given straight to the handler, without a push service; its
        // title and text must show on the posted notification.
        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app,
                new UMessage(new JSONObject().put("title", "Oven").put("text", "Your bread is ready")));
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Oven", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your bread is ready", shadowOf(shown).getContentText().toString());
        // The notification's PendingIntent holds an intent for FlashActivity, so tapping the
        // notification goes through the gate.
        assertEquals(FlashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void afterConsentTheAppsOwnInfoCarriesTheVendorPushEntries() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.initConfig();
        app.initModules();
        // After consent, the application info's metadata must hold both vendor push app id keys;
        // only the presence of the keys is checked.
        assertTrue(app.getApplicationInfo().metaData.containsKey("com.huawei.hms.client.appid"));
        assertTrue(app.getApplicationInfo().metaData.containsKey("com.vivo.push.app_id"));
    }

    @Test
    public void aTappedVendorNotificationOpensTheSplashAndTheTesterPageShowsTheMessage() {
        // ARouter keeps the first test's application in its statics: it starts anew on this one.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        // The body extra is a JSON message with a title and a text, as a tapped vendor
        // notification delivers it.
        Intent tap = new Intent().putExtra("body", "{\"title\":\"Oven\",\"text\":\"Your bread is ready\"}");
        MfrMessageActivity click = Robolectric.buildActivity(MfrMessageActivity.class, tap).setup().get();
        // The splash start is recorded on the application, not on the click activity.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), splash.getComponent().getClassName());
        // The default 0 makes this check fail unless typeKey was set to 1.
        assertEquals(1, splash.getIntExtra(Constant.typeKey, 0));
        assertTrue(click.isFinishing());

        // The second click activity gets the same tap intent and shows the message body in its tv
        // view once the looper idles.
        MfrMessageActivity2 tester = Robolectric.buildActivity(MfrMessageActivity2.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) tester.findViewById(com.solvivik.smart.upush.R.id.tv)).getText().toString();
        assertTrue(shown, shown.contains("Your bread is ready"));
    }

    /** The loading states App sets up (Gloading): a list that comes back empty shows the app's status view. */
    @Test
    public void aListThatComesBackEmptyShowsTheAppsEmptyView() {
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        standin.cloud.CloudServer.startOnce();
        // Removing the feedbackType records makes the question-type list come back empty.
        standin.cloud.CloudServer.store().remove("feedbackType", null, null);
        SelectQuestionTypeActivity types = NativeScreens.open("/feedback/selectQuestion", SelectQuestionTypeActivity.class);
        // The app's empty status view shows the text No data, and awaitText waits until it
        // appears.
        NativeScreens.awaitText(types, "No data");
        // The adapter holds no items, so the text comes from the status view and not from a list
        // row.
        assertEquals(0, types.questionTypeAdapter.getItemCount());
    }

    /**
     * Builds a one-line outline of a view tree, depth first: each view's simple class name, a
     * TextView's text in quotes, and a ViewGroup's children in brackets, separated by commas. For
     * example, a FrameLayout holding a TextView that shows Hi gives FrameLayout [TextView "Hi"]. A
     * ViewGroup with no children gets no brackets.
     */
    private static String describe(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            out.append(" [");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(i == 0 ? "" : ", ").append(describe(((ViewGroup) view).getChildAt(i)));
            }
            out.append(']');
        }
        return out.toString();
    }
}
