/*
 * Checks that returning to the foreground with a signed-in user fetches the framework the local
 * cloud server now serves, and replaces both the stored record and the files. The test brings up
 * the mini-app config and the SDK start, and makes sure the manager follows this application's
 * activities. It starts a page before signing in and then stops it. Next it packs a one-file
 * tar.gz, serves it as an upload, advertises it as version 2.0.1 with a new randomNumber, and
 * stores an older record before restarting the page. tearDown signs out and removes the seeded
 * rows, the stored record and the config, so later tests do not see them.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * The mini-app manager's update check: when a signed-in user brings the app back to the
 * foreground, its deferred start step (DeferredInitTask 1) fetches the framework the cloud serves
 * now and replaces the stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkUpdateCheckTest {
    @Rule
    public final OpenPages openPages = new OpenPages();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Waits for the logout callback, success or error alike, before the rows are removed, so the
     * sign-out has finished when the user row goes away.
     */
    @After
    public void tearDown() {
        List<String> out = new ArrayList<>();
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                out.add("out");
            }

            @Override
            public void onError(String code, String error) {
                out.add(code);
            }
        });
        Await.until("the sign-out", () -> !out.isEmpty());
        CloudServer.store().remove("user", "userName", "update@example.com");
        CloudServer.store().remove("miniProgramFramework", "randomNumber", "upd-r2");
        CloudServer.store().remove("fileUpload", "token", "upd-framework");
        // Setting null clears the stored framework record for the next test.
        GZLStorageManager.setLocalFrameworkInfo(null);
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void comingBackToTheAppFetchesTheNewerFramework() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        // The SDK starts asynchronously; waiting here lets the later steps see an initialized SDK.
        Await.until("the SDK's start", () -> new GZLMiniAppInitial().hasBeenInitialized());
        // The SDK's start runs once a process and follows the pages of the test application it ran
        // in; this application's pages are followed as that start does it, unless it ran here: two
        // checks at once would clean each other's framework folders.
        shadowOf(Looper.getMainLooper()).idle();
        // followedByTheManager reads the agent's callback list by reflection, and the manager's
        // callbacks are registered here only when none of them is in that list already.
        if (!followedByTheManager()) GZLMiniAppManager.initCrossActivityCallbacks(GZLMiniAppManager.getInstance());
        // The page starts before the sign-in, so that its first start checks nothing.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // The store assigns the id, and the uid is built from it on the next line: an id of 5, for
        // example, gives uid-5.
        JSONObject row = CloudServer.store().add("user", new JSONObject().fluentPut("userName", "update@example.com")
                .fluentPut("countryCode", "1").fluentPut("password", "secret"));
        row.put("uid", "uid-" + row.get("id"));
        List<String> heard = new ArrayList<>();
        ThingHomeSdk.getUserInstance().loginWithUserName("1", "update@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                heard.add("in");
            }

            @Override
            public void onError(String code, String error) {
                heard.add(code);
            }
        });
        Await.until("the sign-in", () -> !heard.isEmpty());
        // An error code in place of "in" fails the test here, before any framework setup.
        assertEquals(List.of("in"), heard);
        // Stopping the page sends the app to the background, so the next start counts as coming
        // back.
        page.pause().stop();

        File src = folder.newFolder("framework");
        Files.write(new File(src, "service.js").toPath(), "var service = 2;".getBytes(StandardCharsets.UTF_8));
        File archive = new File(folder.getRoot(), "framework.tar.gz");
        // Uses the system tar command, and a nonzero exit fails the test. -C packs the folder's
        // contents, so service.js sits at the top level of the archive.
        assertEquals(0, new ProcessBuilder("tar", "czf", archive.getPath(), "-C", src.getPath(), ".").start().waitFor());
        CloudServer.store().add("fileUpload", new JSONObject().fluentPut("token", "upd-framework").fluentPut("bytes", Files.readAllBytes(archive.toPath())));
        // The URL names the upload row added above by its token, so the download returns those
        // archive bytes.
        CloudServer.store().add("miniProgramFramework", new JSONObject().fluentPut("jssdkVersion", "2.0.1")
                .fluentPut("jssdkUrl", CloudServer.url() + "/file/upload/upd-framework").fluentPut("randomNumber", "upd-r2"));
        MiniAppFrameworkInfo stored = new MiniAppFrameworkInfo();
        stored.setJssdkVersion("2.0.0");
        stored.setRandomNumber("upd-r1");
        // The stored record is older (2.0.0, upd-r1), so the check has something to replace.
        GZLStorageManager.setLocalFrameworkInfo(stored);

        // Restarting the stopped page is the return to the foreground that triggers the check.
        page.start().resume();

        // The record counts as replaced once its randomNumber reads upd-r2, the value only the new
        // server row has.
        Await.until("the newer framework", () -> "upd-r2".equals(GZLStorageManager.getLocalFrameworkInfo().getRandomNumber()));
        // The extracted service.js must sit in the directory derived from the new record.
        assertTrue(new File(GZLFrameworkManager.getLocalFrameworkDirPath(GZLStorageManager.getLocalFrameworkInfo()), "service.js").exists());
    }

    /** Whether the manager's listener is among those of this application's agent. */
    private static boolean followedByTheManager() throws ReflectiveOperationException {
        // Reads the agent's private callbacks field; if the field is absent, NoSuchFieldException
        // propagates out of the test method.
        Field callbacks = LauncherApplicationAgent.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        for (Object callback : (List<?>) callbacks.get(MicroContext.getLauncherApplicationAgent())) {
            // A callback counts as the manager's when its class is nested inside
            // GZLMiniAppManager, as an anonymous or inner class is.
            if (callback.getClass().getEnclosingClass() == GZLMiniAppManager.class) return true;
        }
        return false;
    }
}
