package com.evteria.smart.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.evteria.smart.app.App;
import com.example.common.bean.WXAuthResp;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/** WeChat's answer to a sign-in reaches the entry screen: a refusal closes it, an unlinked account is offered a phone binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WXEntryActivityTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private ActivityController<WXEntryActivity> controller;

    @Before
    public void openTheEntry() {
        CloudServer.startOnce();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        controller = Robolectric.buildActivity(WXEntryActivity.class).setup();
    }

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void aRefusedSignInClosesTheEntry() {
        EventBus.getDefault().post(new WXAuthResp(-4, "", "s", "", false, "", ""));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aWeChatAccountWithoutAUserIsOfferedAPhoneBinding() throws InterruptedException {
        EventBus.getDefault().post(new WXAuthResp(0, "wx-code", "s", "", true, "", ""));
        Dialog dialog = null;
        for (int i = 0; i < 1200 && (dialog == null || !dialog.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(25);
        }
        assertTrue(dialog != null && dialog.isShowing());
        assertFalse(controller.get().isFinishing());
    }
}
