/*
 * Opens GZLMiniAppBasicInfoActivity the way GZLMiniAppUtil.showMiniAppBasicInfo starts it. Under
 * Robolectric that call only records an Intent on the application, and the test builds the page
 * from that Intent. The MiniApp is registered under "infoPageApp" with an empty extra id, and
 * tearDown removes it with the same pair and clears the config.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.OpenPages;

/**
 * A running mini app's basic info page, opened as its page's more button held opens it: it shows
 * the mini app's id and version, and "copy all" puts its details on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLMiniAppBasicInfoActivityTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @After
    public void tearDown() {
        GZLMiniAppManager.getInstance().removeMiniApp("infoPageApp", "");
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void theInfoPageShowsTheMiniAppAndCopiesItsDetails() {
        // The inject service supplies the whole adapter config instead of a hand-built one.
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("infoPageApp");
        // The empty extra id must match the key used in addMiniApp and removeMiniApp.
        miniApp.setExtraId("");
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("infoPageApp");
        info.setVersionCode("2.3.4");
        miniApp.setMiniAppInfo(info);
        GZLMiniAppManager.getInstance().addMiniApp("infoPageApp", "", miniApp);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "test-agent" and "pages/index" are passed through unchecked. Only the started Intent is
        // used, taken from the application's shadow.
        GZLMiniAppUtil.showMiniAppBasicInfo(host, miniApp, "test-agent", "pages/index");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GZLMiniAppBasicInfoActivity page = Robolectric.buildActivity(GZLMiniAppBasicInfoActivity.class, started).setup().get();
        // The id view shows the id from the registered MiniApp.
        assertEquals("infoPageApp", ((TextView) page.findViewById(R.id.basicInfoAppId)).getText().toString());

        // Copy all writes one clip. The assert message prints the copied text and requires the
        // "mini app id" and "mini app version" lines with the values set above.
        page.findViewById(R.id.basicInfoCopyAll).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("mini app id: infoPageApp") && copied.contains("mini app version: 2.3.4"));
    }
}
