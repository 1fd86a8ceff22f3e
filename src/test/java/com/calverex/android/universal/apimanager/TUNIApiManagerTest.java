/*
 * Drives TUNI plug-in calls through the version-one API manager the way the mini app's channel
 * does: a module name, a method name and JSON parameters go in, and a JSON answer comes out
 * through a success or a failure callback. Each test opens an activity and wraps it in a context
 * for the MiniAppWeb channel, then waits for the answer with Await. Some tests sign a user in or
 * place records in the cloud server's store first. The image picker test feeds the activity result
 * back through the manager by hand.
 */
package com.calverex.android.universal.apimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIPluginCallListener;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The mini app's channel calls the TUNI plug-ins through the API manager (TUNIApiManagerV1: JSON in,
 * JSON out): the login plug-in's logout and the rewarded-ads plug-in against the ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TUNIApiManagerTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private final TUNIApiManagerV1 apiManager = new TUNIApiManagerV1();
    private TUNIContext context;
    private Activity page;

    /**
     * A new page and context before every test; the picker test starts its activities for result
     * from this page, and the upload test names its bus channel after this context's hash code.
     */
    @Before
    public void openPage() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
    }

    /** The call's answers, each with "ok" saying whether it came as the success. */
    private List<JSONObject> callAsync(String module, String method, String params) {
        // Answers come through the callbacks, possibly later, so the list is handed back at once
        // and filled as they arrive; the added "ok" key marks which callback delivered each
        // answer.
        List<JSONObject> answers = new ArrayList<>();
        apiManager.callAsync(context, module, method, params,
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", true)),
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", false)));
        return answers;
    }

    private JSONObject answer(String module, String method, String params) {
        List<JSONObject> answers = callAsync(module, method, params);
        // Waits until at least one answer has come, then insists on exactly one, so a call that
        // answered twice fails here.
        Await.until("the answer of " + module + "." + method, () -> !answers.isEmpty());
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void theLoginPluginLogsTheUserOutThroughTheCloud() {
        CloudServer.startOnce();
        // The time in the name keeps this account apart from any user already in the shared store.
        String name = "mini" + System.nanoTime();
        JSONObject account = CloudServer.store().add("user", new JSONObject().fluentPut("userName", name).fluentPut("password", "secret"));
        // The stored user gets a uid equal to the id the store gave it.
        account.put("uid", account.get("id"));
        List<User> signedIn = new ArrayList<>();
        ThingHomeSdk.getUserInstance().loginWithUserName("1", name, "secret", new ILoginCallback() {
            @Override public void onSuccess(User user) { signedIn.add(user); }
            @Override public void onError(String code, String error) { }
        });
        Await.until("the sign-in", () -> !signedIn.isEmpty());
        // Set to true here so that its turning false below shows that logout cleared it.
        PreferencesUtil.set("user_agree_terms", true);

        JSONObject logout = answer("TUNILoginManager", "logout", "{}");
        assertTrue(logout.toString(), logout.getBooleanValue("ok"));
        // After a successful logout the SDK holds no user.
        assertNull(ThingHomeSdk.getUserInstance().getUser());
        assertFalse(PreferencesUtil.getBoolean("user_agree_terms"));

        // No one is signed in now: the cloud's refusal comes back under the network error.
        JSONObject again = answer("TUNILoginManager", "logout", "{}");
        assertFalse(again.getBooleanValue("ok"));
        assertEquals(TUNIPluginError.NETWORK_REQUEST_ERROR.getCode(), again.getIntValue("errorCode"));
        assertEquals("USER_NOT_LOGIN", again.getJSONObject("innerError").getString("errorCode"));

        // The login module's binding dialog is no service of this build.
        JSONObject canShow = answer("TUNILoginManager", "canShowMobileBindView", null);
        assertEquals(TUNIPluginError.UNDEFINED_MODULE.getCode(), canShow.getIntValue("errorCode"));
    }

    @Test
    public void theRewardedAdsPluginGetsNoRewardFromTheAdStandIns() {
        // The rewarded ad's play flow ends having played no ad: a success, unrewarded.
        JSONObject shown = answer("TUNIDLAdmobManager", "showRewardedAd", "{\"bizCode\":\"checkin\",\"source\":\"panel\"}");
        assertTrue(shown.toString(), shown.getBooleanValue("ok"));
        assertFalse(shown.getJSONObject("data").getBooleanValue("rewarded"));

        // An ad by its unit: the type must be one of the two, and no ad is served.
        JSONObject wrongType = answer("TUNIDLAdmobManager", "playRewardedAdByUnitId", "{\"bizCode\":\"b\",\"adUnitId\":\"u1\",\"videoType\":\"banner\"}");
        assertEquals("incorrect param", wrongType.getString("errorMsg"));
        JSONObject noParams = answer("TUNIDLAdmobManager", "playRewardedAdByUnitId", "{\"bizCode\":\"b\"}");
        assertEquals("incorrect param", noParams.getString("errorMsg"));
        JSONObject played = answer("TUNIDLAdmobManager", "playRewardedAdByUnitId", "{\"bizCode\":\"b\",\"adUnitId\":\"u1\",\"videoType\":\"rewarded\"}");
        assertFalse(played.getBooleanValue("ok"));
        assertEquals("ad load failed", played.getString("errorMsg"));

        JSONObject preload = answer("TUNIDLAdmobManager", "preloadAd", "{\"posCodes\":[\"pos_banner\"]}");
        assertFalse(preload.getJSONObject("data").getBooleanValue("showBanner"));
        assertTrue(answer("TUNIDLAdmobManager", "requestConsentInfoUpdateAndLoadPresentIfRequired", null).getBooleanValue("ok"));
        JSONObject reminder = answer("TUNIDLAdmobManager", "requestCheckInReminder", "{\"startDate\":1,\"endDays\":7,\"title\":\"Check in\",\"notes\":\"\"}");
        assertFalse(reminder.getJSONObject("data").getBooleanValue("granted"));
        // The marketing consent is the app's ad service's: not granted; the ad feedback goes to it.
        JSONObject marketing = answer("TUNIDLAdmobManager", "getMarketingAuthorityStatus", null);
        assertFalse(marketing.getJSONObject("data").getBooleanValue("agreeMarket"));
        assertEquals("", marketing.getJSONObject("data").getString("countryCode"));
        assertTrue(answer("TUNIDLAdmobManager", "syncAdFeedbackResult", "{\"result\":2}").getBooleanValue("ok"));
        standin.ads.AdMobServiceStandIn ads = (standin.ads.AdMobServiceStandIn) com.calverex.smart.api.MicroContext
                .findServiceByInterface(com.calverex.smart.advertisement.admob.api.AbsAdMobService.class.getName());
        // Only the last synced feedback is read, so entries from earlier calls do not matter.
        assertEquals(Integer.valueOf(2), ads.syncedFeedback.get(ads.syncedFeedback.size() - 1));
    }

    @Test
    public void callsWithoutANameFailAndAreReported() {
        List<String> reports = new ArrayList<>();
        // Each report is kept as its type followed by the error code from its parameters.
        ITUNIPluginCallListener listener = (type, params) -> reports.add(type + " " + params.get("errorCode"));
        TUNIReportUtils.addPluginCallListener(listener);
        try {
            JSONObject noModule = answer("", "log", null);
            assertEquals(TUNIPluginError.UNDEFINED_MODULE.getCode(), noModule.getIntValue("errorCode"));
            assertEquals(TUNIPluginError.UNDEFINED_METHOD.getCode(), answer("TUNILoginManager", "", null).getIntValue("errorCode"));
            // A synchronous call without a name answers the default error.
            assertEquals(TUNIPluginError.UNDEFINED_METHOD.getCode(), JSON.parseObject(apiManager.callSync(context, "", "x", null)).getIntValue("errorCode"));
            apiManager.onContainerPause(context);
        } finally {
            // Removed in finally so that the listener does not outlive this test, even when an
            // assertion fails.
            TUNIReportUtils.removePluginCallListener(listener);
        }
        // Three failing calls were made above, so at least three reports are expected;
        // onContainerPause comes last, so the newest report must be of the plug-in lifecycle type.
        assertTrue(reports.toString(), reports.size() >= 3);
        assertTrue(reports.toString(), reports.get(reports.size() - 1).startsWith(TUNIReportUtils.TTT_PLUGIN_LIFECYCLE));
    }

    @Test
    public void aTypedProxyAnswersNullForAMethodThatNoListedModuleHas() {
        // The proxy may use only the login module, which has no getConstants of the ad module's
        // spec, so the typed call answers null instead of failing.
        com.calverex.smart.plugin.tunidladmobmanager.ITUNIDLAdmobManagerSpec ads = TUNIApiManager.newProxyInstance(context,
                com.calverex.smart.plugin.tunidladmobmanager.ITUNIDLAdmobManagerSpec.class, List.of("TUNILoginManager"));
        assertNull(ads.getConstants());
    }

    @Test
    public void theImageEncryptUploadPluginSendsAPictureAndTellsItsStepsAsEvents() throws Exception {
        CloudServer.startOnce();
        // The cache directory is given with a trailing separator.
        context.getExtraEnv().setCacheDir(java.nio.file.Files.createTempDirectory("tuni").toString() + "/");
        java.io.File picture = java.io.File.createTempFile("door", ".jpg");
        java.nio.file.Files.write(picture.toPath(), "the front door".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The plug-in sends its events on the bus channel named after the context's hash code; the
        // list may gain entries while the test reads it, hence the copy-on-write list.
        com.calverex.android.eventbus.ThingLiveBus.<com.calverex.android.universal.base.TUNIEvent<Object>>with(String.valueOf(context.hashCode()))
                .observeForever(event -> events.add(event.eventName));

        // The key is sixteen characters, a valid AES key length, and the only file path is the
        // picture written above.
        JSONObject started = answer("TUNIImageEncryptUploadManager", "uploadEncryptImage", new JSONObject().fluentPut("taskId", "up-7")
                .fluentPut("sid", "sid-7").fluentPut("deviceId", "dev-7").fluentPut("type", "image").fluentPut("key", "0123456789abcdef")
                .fluentPut("filePaths", List.of(picture.getPath())).toJSONString());
        // The call answers with the task id as soon as the task starts, before the upload itself
        // ends.
        assertEquals("up-7", started.getString("data"));
        Await.until("the upload's end", () -> events.contains("TUNIImageEncryptUploadManager.onUploadCbComplete"));
        // For this small file the steps come as exactly one start, one progress and one complete
        // event, in that order.
        assertEquals(List.of("TUNIImageEncryptUploadManager.onUploadCbStart", "TUNIImageEncryptUploadManager.onUploadCbProgress",
                "TUNIImageEncryptUploadManager.onUploadCbComplete"), events);

        // a key that is no AES key, or a task that is not running, is refused
        JSONObject badKey = answer("TUNIImageEncryptUploadManager", "uploadEncryptImage", "{\"key\":\"short\",\"filePaths\":[\"/a.jpg\"]}");
        // "short" is no AES key length, so the call is refused with the parameter error.
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), badKey.getIntValue("errorCode"));
        // up-7 has already completed, so cancelling it fails.
        assertFalse(answer("TUNIImageEncryptUploadManager", "cancelTask", "{\"taskId\":\"up-7\"}").getBooleanValue("ok"));
    }

    @Test
    public void theImagePickerPluginCopiesTheChosenFileOrTellsTheCancel() throws Exception {
        java.io.File chosen = java.io.File.createTempFile("notes", ".txt");
        java.nio.file.Files.write(chosen.toPath(), "twelve bytes".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // chooseFile waits on an activity result, so the answer list is taken without waiting for
        // an answer.
        List<JSONObject> answers = callAsync("TUNIImagePickerManager", "chooseFile", "{}");
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, asked.getAction());
        // Feeds the chosen file back through the manager as an OK activity result; the plug-in
        // then copies it and answers with the path of the copy.
        apiManager.onActivityResult(context, 10003, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(chosen)));
        Await.until("the copied file", () -> !answers.isEmpty());
        JSONObject copied = answers.get(0).getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0);
        // The copy holds the same bytes as the chosen file.
        assertEquals("twelve bytes", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(copied.getString("path"))), java.nio.charset.StandardCharsets.UTF_8));

        List<JSONObject> cancelled = callAsync("TUNIImagePickerManager", "chooseAudio", "{\"audioType\":[\"mp3\"]}");
        asked = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", asked.getType());
        // No Await here: the cancel must be answered during onActivityResult itself, with the
        // choose-file error.
        apiManager.onActivityResult(context, 10004, Activity.RESULT_CANCELED, null);
        assertEquals(TUNIPluginError.BASEKIT_CHOOSE_FILE_ERROR.getCode(), cancelled.get(0).getIntValue("errorCode"));
    }
}
