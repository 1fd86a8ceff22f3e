/*
 * Drives four dialogs on a plain activity, each with a MiniApp that is not registered anywhere.
 * GZLPersonalDialog, GZLPermissionDialog and GZLAbandonMiniAppDialog add their answers to one
 * shared list in click order, so each assert checks the whole sequence so far. GZLSafeDialog is
 * tested apart with its own list and reports OK along with the checkbox state. The config holds
 * only env and MMKV adapters, plus a theme adapter in the second test.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A mini app's consent and risk dialogs: personal information and a permission scope answer the user's choice, a restart notice closes on restart. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogsTest {

    @Test
    public void consentDialogsAnswerAgreeAndReject() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniApp miniApp = new MiniApp(null, "trace-1");
        List<Boolean> answers = new ArrayList<>();

        GZLPersonalDialog personal = new GZLPersonalDialog(activity, miniApp);
        // The result listener gets a Boolean, and the method reference appends each one.
        personal.setResultListener(answers::add);
        personal.show();
        // Both buttons are clicked on the same dialog. The final list shows both clicks were
        // answered: yes as true, then no as false.
        personal.findViewById(R.id.miniapp_personal_btnyes).performClick();
        personal.findViewById(R.id.miniapp_personal_btnno).performClick();

        GZLPermissionDialog permission = new GZLPermissionDialog(activity, miniApp);
        permission.setOnMultiChoiceClickListener(answers::add);
        // setPermissionDesc's second argument is the text that must show in
        // miniapp_permission_detail.
        permission.setPermissionDesc("Location", "To find devices near you");
        permission.show();
        assertEquals("To find devices near you", ((TextView) permission.findViewById(R.id.miniapp_permission_detail)).getText().toString());
        permission.findViewById(R.id.miniapp_permission_btnno).performClick();
        // Rejecting the scope adds false but leaves the permission dialog showing.
        assertTrue(permission.isShowing());

        // The list holds personal yes, personal no, then permission no.
        assertEquals(List.of(true, false, false), answers);

        // The risk notice's restart answers once and closes.
        com.zenlanex.smart.gzlminiapp.core.view.dialog.GZLAbandonMiniAppDialog abandon =
                new com.zenlanex.smart.gzlminiapp.core.view.dialog.GZLAbandonMiniAppDialog(activity, miniApp, new com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo());
        // The restart button adds true to the shared list.
        abandon.setResultListener(answers::add);
        abandon.show();
        abandon.findViewById(R.id.miniapp_abandon_restart).performClick();
        assertEquals(List.of(true, false, false, true), answers);
        // The restart click adds exactly one answer and also closes the dialog.
        assertTrue(!abandon.isShowing());
    }

    @Test
    public void riskDialogAnswersTheReminderWithTheNoRemindChoice() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setThemeAdapter(new com.zenlanex.smart.gzlminiapp.smart.adapter.ThemeAdapter()).build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniApp miniApp = new MiniApp(null, "trace-2");
        com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo info = new com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo();
        // The risk reminder gets a MiniAppInfo with warn code "DEV_WARN" before GZLSafeDialog is
        // built on the same MiniApp.
        info.setSafeWarnCode("DEV_WARN");
        miniApp.getMiniAppUiStateManager().getRiskReminder().setMiniAppInfo(info);
        List<Boolean> answers = new ArrayList<>();

        com.zenlanex.smart.gzlminiapp.core.view.dialog.GZLSafeDialog dialog =
                new com.zenlanex.smart.gzlminiapp.core.view.dialog.GZLSafeDialog(activity, miniApp);
        dialog.setResultListener(answers::add);
        dialog.show();
        // Tapping the checkbox's container, not the box itself, checks it. OK then answers true
        // once, closes the dialog, and isCheckboxChecked reports the earlier tap.
        dialog.findViewById(R.id.miniapp_safe_checkbox_container).performClick();
        dialog.findViewById(R.id.miniapp_safe_check_ok).performClick();
        assertEquals(List.of(true), answers);
        assertTrue(dialog.isCheckboxChecked());
        assertTrue(!dialog.isShowing());
    }
}
