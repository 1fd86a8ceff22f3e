/*
 * Runs MiniAppContainerI18nTask alone in a TaskContainer with an ImmediateTaskScheduler and checks
 * where the container's texts come from. Setup puts a cloud row with version "2" and English text
 * "More (cloud)" in the store and clears the texts kept in GZLContainerI18n. launchStep provides
 * the offline resources under the name "offlineResources", sets up the task, and reports whether
 * the container completed during execute: true means the step finished from the offline package,
 * false means it is still waiting for the cloud.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.arch.ImmediateTaskScheduler;
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer;
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineI18nBean;
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean;
import com.zenlanex.smart.gzlminiapp.core.bean.offline.MiniAppOfflineResources;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n;
import com.zenlanex.smart.gzlminiapp.core.i18n.I18NData;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.NetworkAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * A launch's step for the container's own texts: from the offline package at once (the cloud's
 * refresh follows), else it waits for the cloud's.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppContainerI18nTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setNetworkAdapter(new NetworkAdapter())
                .setIEnvAdapter(new EnvSettingAdapter()).setMMKVAdapter(new MMKVAdapter()).build());
        CloudServer.store().add("miniProgramBaseI18n", new JSONObject().fluentPut("version", "2")
                .fluentPut("langContent", new JSONObject().fluentPut("en", new JSONObject().fluentPut("more", "More (cloud)"))));
        // No texts kept from an earlier launch.
        GZLContainerI18n.INSTANCE.updateContainerI18n(new I18NData());
    }

    @After
    public void tearDown() {
        // Removes the row added in setUp so the store keeps no base texts between tests.
        CloudServer.store().remove("miniProgramBaseI18n", null, null);
    }

    /**
     * done is read straight after execute returns, so it is true only if the container completed
     * during that call.
     */
    private static boolean launchStep(MiniAppOfflineResources offline) {
        AtomicBoolean done = new AtomicBoolean();
        TaskContainer container = new TaskContainer(new ImmediateTaskScheduler());
        // With no offline package the value provided is null, as in the first test.
        container.provide("offlineResources", offline);
        container.setup(c -> {
            new MiniAppContainerI18nTask(c);
            return Unit.INSTANCE;
        });
        container.execute(() -> {
            done.set(true);
            return Unit.INSTANCE;
        });
        return done.get();
    }

    @Test
    public void withoutAnOfflinePackageTheStepWaitsForTheCloudsTexts() {
        // Returns false: without an offline package the step has not completed by the time execute
        // returns; the cloud's text then arrives in the real content map.
        assertFalse(launchStep(null));
        Await.until("the cloud's texts", () -> GZLContainerI18n.INSTANCE.getRealContentMap() != null);
        assertEquals("More (cloud)", GZLContainerI18n.INSTANCE.getRealContentMap().getString("more"));
    }

    @Test
    public void theOfflinePackagesTextsServeAtOnceAndTheCloudsReplaceThem() throws Exception {
        File base = tmp.newFolder("offline");
        // The offline file holds English under langContent, and the bean names it by its file name
        // within the base folder.
        Files.write(new File(base, "en.json").toPath(),
                "{\"langContent\":{\"more\":\"More (offline)\"}}".getBytes(StandardCharsets.UTF_8));
        GZLOfflineI18nBean texts = new GZLOfflineI18nBean();
        texts.setEn("en.json");
        GZLOfflineInfoBean info = new GZLOfflineInfoBean();
        info.setBaseI18n(texts);

        // With the package the step completes during execute and storage already holds the offline
        // string; the later wait shows the cloud's text then replaces it in storage.
        assertTrue(launchStep(new MiniAppOfflineResources(base.getAbsolutePath(), info)));
        assertTrue(GZLStorageManager.getContainerI18n().contains("More (offline)"));
        Await.until("the cloud's texts", () -> GZLStorageManager.getContainerI18n().contains("More (cloud)"));
    }
}
