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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import standin.analytics.StatServiceStandIn;

/** The host adapters the mini-app SDK works through: package unpacking and page analytics. */
@RunWith(RobolectricTestRunner.class)
public class HostAdaptersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void packagesUnpackAndBrokenOnesFail() throws Exception {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setToolsAdapter(new ToolsAdapter()).build());
        File src = folder.newFolder("src");
        new File(src, "pages").mkdirs();
        Files.write(new File(src, "pages/index.js").toPath(), "Page({})".getBytes(StandardCharsets.UTF_8));
        File archive = new File(folder.getRoot(), "app.tar.gz");
        assertEquals(0, new ProcessBuilder("tar", "czf", archive.getPath(), "-C", src.getPath(), ".").start().waitFor());

        File dest = new File(folder.getRoot(), "out");
        assertTrue(GZLWrapper.INSTANCE.unTargzFile(archive.getPath(), dest.getPath(), true));
        assertEquals("Page({})", new String(Files.readAllBytes(new File(dest, "pages/index.js").toPath()), StandardCharsets.UTF_8));

        Files.write(archive.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
        assertFalse(GZLWrapper.INSTANCE.unTargzFile(archive.getPath(), dest.getPath(), true));
    }

    @Test
    public void pageTimingIsReportedWhenThePageEnds() {
        EventLogReportAdapter adapter = new EventLogReportAdapter();
        Object page = new Object();
        StatServiceStandIn.events.clear();
        adapter.beginEvent("miniapp_page", page, Collections.singletonMap("appId", "app1"), Collections.emptyMap());
        assertTrue(StatServiceStandIn.events.isEmpty());
        adapter.endEvent(page, Collections.singletonMap("appId", "app1"), Collections.emptyMap());
        adapter.endEvent(page, Collections.emptyMap(), Collections.emptyMap());
        assertEquals(1, StatServiceStandIn.events.size());
        Map<String, Object> event = StatServiceStandIn.events.get(0);
        assertEquals("miniapp_page", event.get("eventId"));
        assertEquals("app1", event.get("appId"));
        assertTrue(event.containsKey("duration"));
    }

    @Test
    public void routerAdapterOpensTheAppsRoutes() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setRouterAdapter(new RouterAdapter()).build());
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        GZLWrapper.INSTANCE.route(app, "personal_setting", null);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.calverex.smart.personal.setting.plug.PersonalSettingActivity", opened.getComponent().getClassName());
    }
}
