package com.zenlanex.smart.gzlminiapp.core.i18n;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.utils.MMKVUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A mini app's downloaded texts go through the app's language debug mode: with the strings' entry
 * names shown (a developer build with the debug key on), each text becomes its key; otherwise the
 * table is saved as it came.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLI18nKeyDebugUtilsTest {

    private static final String TEXTS = "{\"en\":{\"hello\":\"Hello\",\"bye\":\"Goodbye\"}}";

    @After
    public void keyDebugOff() {
        MMKVUtil.put("debug_key_is_open", false);
    }

    @Test
    public void entryNamesReplaceTheTextsOnlyInTheDebugMode() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MMKVUtil.put("debug_key_is_open", false);
        assertEquals(TEXTS, GZLI18nKeyDebugUtils.i18nOriginalProcess(TEXTS, null, "app-1"));

        MMKVUtil.put("debug_key_is_open", true);
        JSONObject shown = JSON.parseObject(GZLI18nKeyDebugUtils.i18nOriginalProcess(TEXTS, null, "app-1"));
        assertEquals("hello", shown.getJSONObject("en").getString("hello"));
        assertEquals("bye", shown.getJSONObject("en").getString("bye"));
    }
}
