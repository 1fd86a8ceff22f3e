package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIModuleInvokeProxy;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimemorywarningmanager.bean.MemoryWarningLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A mini app's JavaScript calls the TUNI plug-ins by module and method name, with JSON params, and gets JSON results. */
@RunWith(RobolectricTestRunner.class)
public class TUNIPluginTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private TUNIContext context;

    /** The call's answer: the success's or the error's result, with which of them it was. */
    private JSONObject call(String module, String method, String params) {
        List<JSONObject> answers = new ArrayList<>();
        TUNIModuleInvokeProxy.getInstance().call(context, module, method, params,
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", true)),
                result -> answers.add(JSON.parseObject(result).fluentPut("ok", false)));
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void theLogPluginPrintsThroughItsNamedLoggers() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        List<String> lines = new ArrayList<>();
        ILogInterception hook = (priority, tag, msg) -> {
            if (tag.startsWith("TUNILogManager")) lines.add(priority + " " + tag + " " + msg);
        };
        L.addInterception(hook);
        try {
            assertTrue(call("TUNILogManager", "getLogManager", "{\"managerId\":3,\"tag\":\"ble\"}").getBooleanValue("ok"));
            assertTrue(call("TUNILogManager", "log", "{\"managerId\":3,\"message\":\"scan started\"}").getBooleanValue("ok"));
            call("TUNILogManager", "error", "{\"managerId\":9,\"message\":\"no logger\"}");
        } finally {
            L.removeInterception(hook);
        }
        assertEquals(List.of(Log.INFO + " TUNILogManager_ble scan started", Log.ERROR + " TUNILogManager_ no logger"), lines);

        // No log uploader is registered: the feedback upload fails.
        JSONObject feedback = call("TUNILogManager", "feedback", "{\"managerId\":3}");
        assertEquals(false, feedback.getBooleanValue("ok"));
        assertEquals(TUNIPluginError.UNDEFINED_SERVICE_ERROR.getCode(), feedback.getIntValue("errorCode"));
    }

    @Test
    public void theMemoryWarningPluginSendsTheSystemsWarningsWhileOn() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        List<String> events = new ArrayList<>();
        ThingLiveBus.<TUNIEvent<MemoryWarningLevel>>with(String.valueOf(context.hashCode()))
                .observeForever(event -> events.add(event.eventName + " " + event.data.level));

        assertTrue(call("TUNIMemoryWarningManager", "onMemoryWarning", null).getBooleanValue("ok"));
        page.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(List.of("TUNIMemoryWarningManager.memoryWarning 10"), events);
        assertTrue(call("TUNIMemoryWarningManager", "offMemoryWarning", null).getBooleanValue("ok"));
        page.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(1, events.size());
    }

    @Test
    public void theFontPluginChecksEmojiAndUnknownCallsFail() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context = new TUNIContext(page, TUNIChannelType.MiniAppWeb);
        JSONObject empty = call("TUNIFontManager", "checkCurrentSystemSupportEmoji", "{\"emoji\":\"\"}");
        assertEquals(true, empty.getBooleanValue("ok"));
        assertEquals(false, empty.getBoolean("data"));
        JSONObject icons = call("TUNIFontManager", "getIconfontInfo", null);
        assertEquals(TUNIPluginError.DEVICEKIT_SERVICE_NULL.getCode(), icons.getIntValue("errorCode"));

        assertEquals(TUNIPluginError.UNDEFINED_MODULE.getCode(), call("TUNINoSuchManager", "log", null).getIntValue("errorCode"));
        assertEquals(TUNIPluginError.UNDEFINED_METHOD.getCode(), call("TUNIFontManager", "noSuchMethod", null).getIntValue("errorCode"));
    }
}
