package com.zenlanex.smart.gzlminiapp.core.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The constants a mini app's pages get (window.gzlConstant): the device and the app as the host
 * describes them (the environment, in the mini app's theme), written as script for the page's engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GzlConstantsTest {

    @Test
    public void thePagesConstantsDescribeTheDeviceAndTheApp() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setThemeAdapter(new ThemeAdapter()).build());
        Application app = RuntimeEnvironment.getApplication();
        GZLConstantEnv env = GZLConstantEnv.getInstance();
        env.initEnv(app);
        GzlConstants constants = new GzlConstants()
                .setDeviceInfo(env.getDeviceInfo(), "device-1", 320, 0, false)
                .setSystemInfo(env.getSystemInfo(null), "2.1.0", "EU");

        Map<String, Object> device = constants.getGroup("deviceInfo");
        assertEquals(360, device.get("screenWidth"));
        assertEquals(2.0f, device.get("pixelRatio"));
        assertEquals(44, device.get("navbarHeight"));
        assertEquals("portrait", device.get("orientation"));
        assertEquals(320, device.get("viewWidth"));
        assertFalse(device.containsKey("viewHeight"));
        Map<String, Object> system = constants.getGroup("systemInfo");
        assertEquals("light", system.get("theme"));
        assertEquals("EU", system.get("regionCode"));

        // A mini app that chose the dark theme is described dark while the app is light.
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("darkApp");
        AppThemeUtil.initMiniAppTheme(info, JSON.parseObject("{\"darkmode\":\"dark\"}", GZLMiniAppConfig.class), null);
        assertEquals("dark", env.getSystemInfo("darkApp").getTheme());

        // The cloud's global config goes in as a script object; text that is no object is dropped.
        assertEquals("{}", GZLGlobalConfig.getGlobalConfigJs());
        GZLGlobalConfig.saveGlobalConfig("{\"maxPages\":10}");
        GZLGlobalConfig.saveGlobalConfig("not json");
        constants.setGlobalConfig(GZLGlobalConfig.getGlobalConfigJs());

        String script = constants.toJsString(GzlConstants.Target.V8);
        assertTrue(script, script.contains("{\"maxPages\":10}"));
        assertTrue(script, script.contains("device-1"));
        assertTrue(script, script.contains("2.1.0"));
    }
}
