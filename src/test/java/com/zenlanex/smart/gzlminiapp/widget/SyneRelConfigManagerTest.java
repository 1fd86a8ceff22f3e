package com.zenlanex.smart.gzlminiapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.widget.config.SyneRelConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A mini app's widget package: its widget-config.json is read from the sandbox once the package is there. */
@RunWith(RobolectricTestRunner.class)
public class SyneRelConfigManagerTest {
    @Test
    public void readsTheWidgetConfigOnlyWhenThePackageIsThere() throws Exception {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).build());
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("widgetApp");
        info.setVersionCode("1.0.0");
        assertNull(SyneRelConfigManager.parseWidgetConfigJson(info));

        String dir = GZLSandboxMiniApp.getInstance().getSyneRelResourceDir(info);
        Files.write(new File(dir, SyneRelConfigManager.WIDGET_CONFIG_JSON_NAME).toPath(),
                "{\"entryWidgetPath\":\"widgets/main\",\"minipack\":\"2.1\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("widgets/main", SyneRelConfigManager.parseWidgetConfigJson(info).getEntryWidgetPath());
    }
}
