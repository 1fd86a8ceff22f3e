/*
 * Checks that once the configuration adapter is installed, GZLWrapper's boolean, int and string
 * lookups by path and key return the default the caller passes when no server has a value for
 * them.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's config adapter finds the configuration service in the module table; with no server, callers get their defaults. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterAdapterTest {

    @Test
    public void containerSwitchesReadThroughTheConfigurationService() {
        // The environment and MMKV adapters are installed together with the configuration adapter
        // before any lookup is made.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setConfigCenterAdapter(new ConfigCenterAdapter()).build());

        // Each expected value equals the default passed in, so these assertions pass only if the
        // lookup falls back to that default.
        assertTrue(GZLWrapper.INSTANCE.valueBoolean("oem:config", "is_need_tab_mini_optimize", true));
        assertEquals(7, GZLWrapper.INSTANCE.valueInt("miniApp:TTT", "apiTrackSampleRate", 7));
        assertEquals("none", GZLWrapper.INSTANCE.valueString("miniApp:TTT", "url", "none"));
    }
}
