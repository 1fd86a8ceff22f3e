/*
 * Drives the host adapters through GZLWrapper, installing each adapter in MiniAppConfig first. A
 * tar.gz package is unpacked and a corrupted one is rejected. A page's begin and end events
 * produce one analytics record. A user signed in against CloudServer is followed through the login
 * callbacks, a home switch and sign-out. A last test routes a name to an activity. Sign-in and
 * sign-out finish asynchronously, so the user test polls while idling the main looper.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.logout.api.AbsLogoutService;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import standin.analytics.StatServiceStandIn;
import standin.cloud.CloudServer;

/**
 * The host adapters the mini-app SDK works through: package unpacking, page analytics, and the
 * signed-in user with their sign-in, their current home and their sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAdaptersTest {
    /**
     * Each test gets a fresh folder, deleted afterwards, to hold the archive and its unpacked
     * output.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void packagesUnpackAndBrokenOnesFail() throws Exception {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setToolsAdapter(new ToolsAdapter()).build());
        File src = folder.newFolder("src");
        new File(src, "pages").mkdirs();
        Files.write(new File(src, "pages/index.js").toPath(), "Page({})".getBytes(StandardCharsets.UTF_8));
        File archive = new File(folder.getRoot(), "app.tar.gz");
        // The system tar command builds the archive from inside src, so its entries are relative
        // paths such as ./pages/index.js; exit code 0 means tar succeeded.
        assertEquals(0, new ProcessBuilder("tar", "czf", archive.getPath(), "-C", src.getPath(), ".").start().waitFor());

        File dest = new File(folder.getRoot(), "out");
        // Unpacking into out must recreate pages/index.js with its content unchanged.
        assertTrue(GZLWrapper.INSTANCE.unTargzFile(archive.getPath(), dest.getPath(), true));
        assertEquals("Page({})", new String(Files.readAllBytes(new File(dest, "pages/index.js").toPath()), StandardCharsets.UTF_8));

        // After the archive is overwritten with plain text, the same call must return false rather
        // than throw.
        Files.write(archive.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
        assertFalse(GZLWrapper.INSTANCE.unTargzFile(archive.getPath(), dest.getPath(), true));
    }

    @Test
    public void pageTimingIsReportedWhenThePageEnds() {
        EventLogReportAdapter adapter = new EventLogReportAdapter();
        Object page = new Object();
        // The recorded events list is static, so it is cleared first to drop events left by other
        // tests.
        StatServiceStandIn.events.clear();
        adapter.beginEvent("miniapp_page", page, Collections.singletonMap("appId", "app1"), Collections.emptyMap());
        // Beginning an event records nothing; a report appears only when the event ends.
        assertTrue(StatServiceStandIn.events.isEmpty());
        adapter.endEvent(page, Collections.singletonMap("appId", "app1"), Collections.emptyMap());
        // A second end for the same page adds no event, as the count of one below shows.
        adapter.endEvent(page, Collections.emptyMap(), Collections.emptyMap());
        assertEquals(1, StatServiceStandIn.events.size());
        Map<String, Object> event = StatServiceStandIn.events.get(0);
        assertEquals("miniapp_page", event.get("eventId"));
        // The report carries the event id, the appId passed in, and a duration.
        assertEquals("app1", event.get("appId"));
        assertTrue(event.containsKey("duration"));
    }

    /**
     * Polls up to 1500 times at 20 ms, about 30 seconds, and idles the main looper each round so
     * callbacks posted there can run; on timeout it returns silently, and the assertions after it
     * fail instead.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theUserAdapterFollowsTheSignedInUserTheirHomeAndTheirSignOut() throws InterruptedException {
        // Starts CloudServer, which the user SDK signs in against, before the user adapter is
        // installed.
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setUserAdapter(new UserAdapter()).build());
        // Adds a user row; the store assigns its id, and the uid is built from that id so getUid
        // can be checked against it.
        JSONObject row = CloudServer.store().add("user", new JSONObject().fluentPut("userName", "mini@example.com")
                .fluentPut("countryCode", "1").fluentPut("password", "secret"));
        row.put("uid", "uid-" + row.get("id"));
        List<String> heard = new ArrayList<>();
        // The adapter's login events and the SDK's own callbacks write to one list, so the final
        // assertion also checks the order in which they arrive.
        GZLWrapper.INSTANCE.registerLoginEventCallbacks(new OnLoginEvent() {
            @Override
            public void onLogin() {
                heard.add("login");
            }

            @Override
            public void onLogout() {
                heard.add("logout");
            }
        });
        ThingHomeSdk.getUserInstance().loginWithUserName("1", "mini@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                heard.add("signed in");
            }

            @Override
            public void onError(String code, String error) {
                heard.add(code);
            }
        });
        // Waits for the first callback; the final list shows that the adapter's login event comes
        // before the SDK's onSuccess.
        waitFor(() -> !heard.isEmpty());
        assertEquals("uid-" + row.get("id"), GZLWrapper.INSTANCE.getUid());

        GZLWrapper.INSTANCE.registerRelationShiftObserver(new OnRelationChangeListener() {
            @Override
            public void onCurrentRelationRemoved(long gid, String name, boolean byCurrentUser) {
                heard.add("removed " + gid);
            }

            @Override
            public void onRelationShift(long gid, String name) {
                heard.add("home " + gid + " " + name);
            }
        });
        // Switching the current home through the relation service must reach the observer and also
        // change what getCurrentHomeId returns.
        MicroContext.<AbsRelationService>findServiceByInterface(AbsRelationService.class.getName())
                .shiftCurrentRelation(42L, "Cabin");
        assertEquals(42L, GZLWrapper.INSTANCE.getCurrentHomeId());

        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // Sign-out is given a real activity, and the test waits for that activity to finish; by
        // then the logout event has been heard.
        MicroContext.<AbsLogoutService>findServiceByInterface(AbsLogoutService.class.getName()).logout(settings);
        waitFor(settings::isFinishing);
        // No removal event is expected, and the exact list pins both the content and the order of
        // every callback.
        assertEquals(List.of("login", "signed in", "home 42 Cabin", "logout"), heard);
        // Removes the user row so later tests using the same store don't find it.
        CloudServer.store().remove("user", "userName", "mini@example.com");
    }

    @Test
    public void routerAdapterOpensTheAppsRoutes() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setRouterAdapter(new RouterAdapter()).build());
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The route name maps to the personal settings activity; Robolectric records the start
        // instead of launching it.
        GZLWrapper.INSTANCE.route(app, "personal_setting", null);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.calverex.smart.personal.setting.plug.PersonalSettingActivity", opened.getComponent().getClassName());
    }
}
