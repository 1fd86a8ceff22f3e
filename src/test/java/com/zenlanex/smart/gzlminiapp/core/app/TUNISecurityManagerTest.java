/*
 * Builds one security manager for mini app app1 and checks paths made from the sandbox's own temp
 * and data folders for that id, so the expected answers follow the sandbox layout rather than
 * fixed strings. The same manager then reports a path, and the report is read back from the
 * statistics service's recorded event list.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.analytics.StatServiceStandIn;

/**
 * A mini app's file rule for the TUNI plug-ins: only paths inside its temp, cache and data folders
 * are safe (".." resolved first), and an unsafe one is reported with the mini app's id.
 */
@RunWith(RobolectricTestRunner.class)
public class TUNISecurityManagerTest {
    @Test
    public void onlyPathsInsideTheMiniAppsFoldersAreSafeAndOthersAreReported() {
        // The sandbox and the security manager read the environment, storage, user and event-log
        // adapters from this global config, so it is set before either is used.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter())
                .setEventLogReportAdapter(new EventLogReportAdapter()).build());
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("app1");
        TUNISecurityManagerImpl security = new TUNISecurityManagerImpl(info);
        String tempDir = GZLSandboxMiniApp.getInstance().getUserTempPath("app1");
        String dataDir = GZLSandboxMiniApp.getInstance().getUserDataPath("app1");

        assertFalse(security.isPathDangerous(tempDir + "/photo.png"));
        assertFalse(security.isPathDangerous(dataDir + "/notes/today.txt"));
        // The folder itself counts as dangerous; only entries below it pass.
        assertTrue(security.isPathDangerous(tempDir));
        // Once resolved, two ".." steps from the temp folder land outside every mini app folder,
        // so the path is dangerous even though it starts with the temp folder.
        assertTrue(security.isPathDangerous(tempDir + "/../../other/secret"));
        assertTrue(security.isPathDangerous("/etc/hosts"));
        // The check itself is off until the remote rule turns it on.
        assertFalse(security.interceptDangerousPath());

        // The event list is shared across the process, so clearing it makes index 0 this report.
        StatServiceStandIn.events.clear();
        security.reportDangerousPath("file", "readFile", "/etc/hosts");
        Map<String, Object> event = StatServiceStandIn.events.get(0);
        assertEquals("fefc72acd8345eb8faaed97c6b4972f3", event.get("eventId"));
        // contextId carries the id set on the info, and method carries the second argument of the
        // report.
        assertEquals("app1", event.get("contextId"));
        assertEquals("readFile", event.get("method"));
    }
}
