/*
 * Checks the risk dialog on GZLLoadingActivity. The test registers a mini app whose risk reminder
 * holds info with a safe-warn code, asks the reminder to show, then starts the activity with that
 * mini app's id in the intent. It clicks the dialog's checkbox container and confirm button, then
 * reads back the reminder's state and its per-id shown flag. tearDown removes riskApp and clears
 * the config.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.UserAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.OpenPages;

/**
 * The legacy loading page of a mini app whose launch asks for the risk check shows the risk dialog;
 * its confirm, with "don't remind again" ticked, accepts the reminder and keeps the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingRiskDialogTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @After
    public void tearDown() {
        GZLMiniAppManager.getInstance().removeMiniApp("riskApp", null);
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void theLoadingPagesRiskDialogAcceptsTheReminder() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setUserAdapter(new UserAdapter()).setThemeAdapter(new ThemeAdapter()).build());
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("riskApp");
        MiniAppInfo info = new MiniAppInfo();
        info.setSafeWarnCode("DEV_WARN");
        RiskReminder reminder = miniApp.getMiniAppUiStateManager().getRiskReminder();
        reminder.setMiniAppInfo(info);
        // Registered with a null extra id, so the activity finds it by the miniAppId extra alone
        // and tearDown removes it the same way.
        GZLMiniAppManager.getInstance().addMiniApp("riskApp", null, miniApp);
        // The request is made before the activity exists; the dialog is looked for only after the
        // activity is set up and the looper idled.
        reminder.requestShowReminder();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GZLLoadingActivity.class).putExtra("miniAppId", "riskApp");
        Robolectric.buildActivity(GZLLoadingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GZLSafeDialog);
        // The box is ticked by clicking its container, before the confirm button is clicked.
        dialog.findViewById(R.id.miniapp_safe_checkbox_container).performClick();
        dialog.findViewById(R.id.miniapp_safe_check_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RiskReminder.STATE_ACCEPTED, (int) reminder.getState().getValue());
        assertTrue(reminder.getIsReeminderShown("riskApp"));
    }
}
