package com.solvivik.smart.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.device.activity.AddDeviceShareActivity;
import com.solvivik.smart.device.activity.DeviceShareActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** Sharing a device (and a device group) from its ARouter route, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DeviceShareTest {

    @Before
    public void startCloud() {
        CloudServer.startOnce();
        CloudServer.store().remove("deviceShare", null, null);
        CloudServer.store().remove("groupShare", null, null);
        if (CloudServer.store().find("user", "userName", "ann@example.com") == null) {
            CloudServer.store().add("user", new JSONObject().fluentPut("userName", "ann@example.com").fluentPut("nickName", "Ann"));
        }
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aDeviceSharedWithAnAccountIsListedAndCanBeRemoved() {
        DeviceShareActivity shares = open(false);
        await(() -> shares.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);

        AddDeviceShareActivity add = addScreen(shares);
        ((EditText) add.findViewById(R.id.etAccount)).setText("ann@example.com");
        add.onRightClick(null);
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("oven-1", CloudServer.store().find("deviceShare", "userName", "ann@example.com").getString("devId"));

        shares.onActivityResult(100, Activity.RESULT_OK, null);
        await(() -> shows(shares.getWindow().getDecorView(), "Ann"));
        assertEquals(View.GONE, shares.findViewById(R.id.llEmpty).getVisibility());

        shares.findViewById(R.id.tvDelete).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shares.getString(R.string.confirm));
        await(() -> shares.shareAdapter.getData().isEmpty());
        assertTrue(CloudServer.store().list("deviceShare", null, null).isEmpty());
    }

    @Test
    public void anUnknownOrEmptyAccountKeepsTheAddScreenOpen() {
        AddDeviceShareActivity add = addScreen(open(false));
        add.onRightClick(null);
        assertEquals(add.getString(R.string.please_input_account), toast());

        ((EditText) add.findViewById(R.id.etAccount)).setText("nobody@example.com");
        add.onRightClick(null);
        await(() -> "Account not found".equals(toast()));
        assertFalse(add.isFinishing());
        assertTrue(CloudServer.store().list("deviceShare", null, null).isEmpty());
    }

    @Test
    public void aGroupIsSharedThroughTheGroupMembersApi() {
        DeviceShareActivity shares = open(true);
        AddDeviceShareActivity add = addScreen(shares);
        ((EditText) add.findViewById(R.id.etAccount)).setText("ann@example.com");
        add.onRightClick(null);
        await(add::isFinishing);

        shares.onActivityResult(100, Activity.RESULT_OK, null);
        await(() -> shares.shareAdapter.getData().size() == 1);
        assertEquals("Ann", shares.shareAdapter.getData().get(0).getRemarkName());
        assertEquals("7", CloudServer.store().find("groupShare", null, null).getString("devGroupId"));
    }

    private static DeviceShareActivity open(boolean group) {
        ARouter.getInstance().build("/device/DeviceShareActivity").withString("device_id", "oven-1")
                .withLong("group_id", group ? 7 : -1).withBoolean("is_group", group).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DeviceShareActivity.class, intent).setup().get();
    }

    private static AddDeviceShareActivity addScreen(DeviceShareActivity shares) {
        shares.findViewById(R.id.btnAddShare).performClick();
        Intent intent = shadowOf(shares).getNextStartedActivity();
        assertEquals("oven-1", intent.getStringExtra("device_id"));
        return Robolectric.buildActivity(AddDeviceShareActivity.class, intent).setup().get();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
