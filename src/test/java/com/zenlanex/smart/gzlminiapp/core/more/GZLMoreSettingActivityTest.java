package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The mini app's permission settings: its information collection scopes from the cloud, the other permissions as rows. */
@RunWith(RobolectricTestRunner.class)
public class GZLMoreSettingActivityTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static GZLMoreSettingActivity open(String miniAppId) {
        MiniApp app = new MiniApp(null, "trace");
        app.setMiniAppId(miniAppId);
        GZLMiniAppManager.getInstance().addMiniApp(miniAppId, "", app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GZLMoreSettingActivity.class)
                .putExtra("miniAppId", miniAppId).putExtra("extraId", "");
        return Robolectric.buildActivity(GZLMoreSettingActivity.class, intent).setup().get();
    }

    @Test
    public void collectedScopesShowTheirEntranceAndLeaveThePermissionRows() {
        CloudServer.startOnce();
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        PermissionStateManager.getInstance().savePermissionState("scope.userLocation", PermissionStateManager.GRANTED, "app-setting");
        PermissionStateManager.getInstance().savePermissionState("scope.camera", PermissionStateManager.DENIED, "app-setting");
        CloudServer.store().add("miniProgramAuthScope", new JSONObject().fluentPut("miniProgramId", "app-setting")
                .fluentPut("dataAuthInfoList", new JSONArray().fluentAdd(new JSONObject().fluentPut("scope", "scope.camera")
                        .fluentPut("i18nCode", "camera_usage").fluentPut("icon", ""))));

        GZLMoreSettingActivity page = open("app-setting");
        View entrance = page.findViewById(R.id.miniapp_ll_authinfo);
        RecyclerView rows = page.findViewById(R.id.miniapp_rv_permissions);
        Await.until("the cloud's scopes", () -> entrance.getVisibility() == View.VISIBLE
                && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        // A mini app the cloud names no scopes for: no entrance, every permission a row.
        PermissionStateManager.getInstance().savePermissionState("scope.camera", PermissionStateManager.DENIED, "app-plain");
        GZLMoreSettingActivity plain = open("app-plain");
        RecyclerView plainRows = plain.findViewById(R.id.miniapp_rv_permissions);
        Await.until("the permission rows", () -> plainRows.getAdapter() != null && plainRows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, plain.findViewById(R.id.miniapp_ll_authinfo).getVisibility());
    }
}
