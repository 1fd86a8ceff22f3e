/*
 * Opens the mini app settings page under Robolectric in three setups and checks what it shows
 * against saved permission states and rows put in the cloud store. Each test registers a mini app
 * in GZLMiniAppManager, initializes MiniAppConfig from the injected adapter config, and saves
 * permission states before the page is built. The page fills in after setup, so each test polls:
 * it idles the main looper and sleeps 50 ms, up to 600 times (about 30 seconds), until the list or
 * entrance reaches the expected state, then asserts. Store rows and registrations a test adds are
 * removed in finally blocks or tearDown so they do not reach other tests.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * The mini app's settings page, opened as the more-menu opens it: it lists the scopes the mini app
 * has asked for (the gained-info entrance stays hidden, as the cloud's permission config names
 * none), and its copy button puts the mini app's id on the clipboard; a scope's row opens its choice
 * page, where the user's answer is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLMoreSettingActivityTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @After
    public void tearDown() {
        // Removes "settingsApp" with an empty extra id, matching how the first two tests add it;
        // the third test removes its own "choiceApp" in its finally block.
        GZLMiniAppManager.getInstance().removeMiniApp("settingsApp", "");
        // Resets the global config to null so the adapter config a test installs does not carry
        // over.
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void theSettingsPageListsTheAskedScopesAndCopiesTheId() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("settingsApp");
        miniApp.setExtraId("");
        GZLMiniAppManager.getInstance().addMiniApp("settingsApp", "", miniApp);
        // One scope state, value 1, is saved for this mini app, so the list has exactly one row to
        // show; no cloud row names a collected scope here, so the gained-info entrance is expected
        // to stay GONE.
        PermissionStateManager.getInstance().savePermissionState("scope.userLocation", 1, "settingsApp");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Goes through the same helper the more menu uses, then takes the intent it started from
        // the application's shadow and builds the page from it, so the page gets exactly the
        // extras the helper put in.
        GZLMiniAppUtil.goToMoreSetting(host, "settingsApp", "");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GZLMoreSettingActivity page = Robolectric.buildActivity(GZLMoreSettingActivity.class, started).setup().get();

        RecyclerView list = page.findViewById(R.id.miniapp_rv_permissions);
        // Keeps polling while the list is empty or the entrance is not yet GONE; after 600 rounds
        // the loop ends and the assertions report whatever state was reached.
        for (int i = 0; i < 600 && (list.getAdapter().getItemCount() == 0
                || page.findViewById(R.id.miniapp_ll_authinfo).getVisibility() != View.GONE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.miniapp_ll_authinfo).getVisibility());

        // The copy button writes to the system clipboard; the first item of the primary clip is
        // expected to hold the mini app id.
        page.findViewById(R.id.tv_mini_app_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("settingsApp", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theCloudsCollectedScopesShowTheirEntranceAndLeaveThePermissionRows() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("settingsApp");
        miniApp.setExtraId("");
        GZLMiniAppManager.getInstance().addMiniApp("settingsApp", "", miniApp);
        // Two scopes are saved here, scope.userLocation with 1 and scope.camera with 0; the store
        // row below names scope.camera as collected data, so the entrance shows while the list
        // keeps one row, meaning a collected scope leaves the permission rows.
        PermissionStateManager.getInstance().savePermissionState("scope.userLocation", 1, "settingsApp");
        PermissionStateManager.getInstance().savePermissionState("scope.camera", 0, "settingsApp");
        CloudServer.store().add("miniProgramAuthScope", new JSONObject().fluentPut("miniProgramId", "settingsApp")
                .fluentPut("dataAuthInfoList", new JSONArray().fluentAdd(new JSONObject().fluentPut("scope", "scope.camera")
                        .fluentPut("i18nCode", "camera_usage").fluentPut("icon", ""))));
        try {
            // The intent is built by hand with the two extras, miniAppId and extraId, instead of
            // going through goToMoreSetting.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GZLMoreSettingActivity.class)
                    .putExtra("miniAppId", "settingsApp").putExtra("extraId", "");
            GZLMoreSettingActivity page = Robolectric.buildActivity(GZLMoreSettingActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.miniapp_rv_permissions);
            View entrance = page.findViewById(R.id.miniapp_ll_authinfo);
            // Waits on both conditions together, a count of exactly 1 and a VISIBLE entrance,
            // since either may settle before the other.
            for (int i = 0; i < 600 && (list.getAdapter().getItemCount() != 1 || entrance.getVisibility() != View.VISIBLE); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(View.VISIBLE, entrance.getVisibility());
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            // Removes the row by its miniProgramId so later tests see no collected scopes for
            // settingsApp.
            CloudServer.store().remove("miniProgramAuthScope", "miniProgramId", "settingsApp");
        }
    }

    @Test
    public void aScopeRowOpensItsChoicePageWhichKeepsTheAnswer() throws Exception {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("choiceApp");
        miniApp.setExtraId("");
        GZLMiniAppManager.getInstance().addMiniApp("choiceApp", "", miniApp);
        // A kit row maps the method getLocation to scope.userLocation, which makes that scope
        // known for choiceApp once the permission config is loaded from the cloud.
        CloudServer.store().add("miniProgramKit", new JSONObject().fluentPut("kitName", "ChoiceKit").fluentPut("kitVersion", "1.0.0")
                .fluentPut("kitMethodInfoList", new JSONArray().fluentAdd(new JSONObject().fluentPut("methodName", "getLocation")
                        .fluentPut("plugin", "TUNILocationManager").fluentPut("authScopeList", Collections.singletonList("scope.userLocation")))));
        try {
            // Loads the permission config and then polls isLegalScope until scope.userLocation
            // counts as legal for choiceApp, so the state saved next belongs to a scope the page
            // lists.
            PermissionConfigLoader.getInstance().queryConfigFromCloud();
            for (int i = 0; i < 600 && !PermissionStateManager.getInstance().isLegalScope("scope.userLocation", "choiceApp"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Saved as 0; the choice page below shows its granted check for this state, and after
            // the denied tap the stored state reads -1.
            PermissionStateManager.getInstance().savePermissionState("scope.userLocation", 0, "choiceApp");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GZLMoreSettingActivity.class)
                    .putExtra("miniAppId", "choiceApp").putExtra("extraId", "");
            GZLMoreSettingActivity page = Robolectric.buildActivity(GZLMoreSettingActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.miniapp_rv_permissions);
            for (int i = 0; i < 600 && list.getAdapter().getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A holder for position 0 exists only once the list has laid out its children;
            // measuring and laying out at 1080 by 1920 gives the first row room before it is
            // clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The row click starts the choice page from the settings activity, so the intent is
            // read from that activity's shadow, not the application's.
            Intent choice = shadowOf(page).getNextStartedActivity();
            assertEquals(GZLPermissionChoiceActivity.class.getName(), choice.getComponent().getClassName());

            GZLPermissionChoiceActivity choicePage = Robolectric.buildActivity(GZLPermissionChoiceActivity.class, choice).setup().get();
            assertEquals(View.VISIBLE, choicePage.findViewById(R.id.miniapp_iv_granted_check).getVisibility());
            choicePage.findViewById(R.id.miniapp_ll_denied).performClick();
            assertEquals(View.VISIBLE, choicePage.findViewById(R.id.miniapp_iv_denied_check).getVisibility());
            // The denied tap is stored straight away: the state that was 0 now reads -1.
            assertEquals(-1, PermissionStateManager.getInstance().getPermissionState("scope.userLocation", "choiceApp"));
        } finally {
            // This registration is removed here because tearDown removes only settingsApp.
            GZLMiniAppManager.getInstance().removeMiniApp("choiceApp", "");
            CloudServer.store().remove("miniProgramKit", "kitName", "ChoiceKit");
        }
    }
}
