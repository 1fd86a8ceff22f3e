package com.solvivik.smart.device;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.device.activity.AddDeviceShareActivity;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.device.activity.DeviceInfoActivity;
import com.solvivik.smart.device.activity.DeviceInfoEditActivity;
import com.solvivik.smart.device.activity.DeviceManagerActivity;
import com.solvivik.smart.device.activity.DeviceShareActivity;
import com.solvivik.smart.device.activity.InteractiveModeActivity;
import com.solvivik.smart.device.activity.MofeiPanelActivity;
import com.solvivik.smart.device.activity.MyReceiveShareActivity;
import com.solvivik.smart.device.activity.MyReceiveShareEditActivity;
import com.solvivik.smart.device.activity.NightModeActivity;
import com.solvivik.smart.device.activity.VoicePrintManageActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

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

/** Devices and sharing: sharing a device (and a device group) from its ARouter route, the device list, the shares
 * received and the speaker panel (opened by intent: no file of the tree opens them), against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DeviceShareTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Before
    public void startCloud() {
        CloudServer.startOnce();
        // Pages of earlier tests (the settings page) stay registered for the device SDK's changes.
        com.solvivik.smart.tuya.manager.TuyaApiManager.getInstance().clearObservers();
        // A null field and value select every record of the kind, so each test starts with no
        // shares, as the empty list in the first test shows.
        CloudServer.store().remove("deviceShare", null, null);
        CloudServer.store().remove("groupShare", null, null);
        // Other tests may have kept an account of this name without a nick name.
        CloudServer.store().put("user", "userName", new JSONObject().fluentPut("userName", "ann@example.com").fluentPut("nickName", "Ann"));
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aDeviceSharedWithAnAccountIsListedAndCanBeRemoved() {
        DeviceShareActivity shares = open(false);
        // The list has loaded once its value is non-null, even if it is empty; only then does the
        // empty view reflect the cloud.
        await(() -> shares.mViewModel.getShareUsers().getValue() != null);
        assertEquals(View.VISIBLE, shares.findViewById(R.id.llEmpty).getVisibility());

        AddDeviceShareActivity add = addScreen(shares);
        ((EditText) add.findViewById(R.id.etAccount)).setText("ann@example.com");
        // The right-hand title action is the add screen's confirm; success finishes it with
        // `RESULT_OK`.
        add.onRightClick(null);
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("oven-1", CloudServer.store().find("deviceShare", "userName", "ann@example.com").getString("devId"));

        // The two screens were built separately, so the add screen's result is passed to the list
        // by hand, with request code 100.
        shares.onActivityResult(100, Activity.RESULT_OK, null);
        awaitText(shares, "Ann");
        assertEquals(View.GONE, shares.findViewById(R.id.llEmpty).getVisibility());

        // Deleting needs the dialog's confirm; afterwards both the adapter and the cloud hold no
        // share.
        shares.findViewById(R.id.tvDelete).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shares.getString(R.string.confirm));
        await(() -> shares.shareAdapter.getData().isEmpty());
        assertTrue(CloudServer.store().list("deviceShare", null, null).isEmpty());
    }

    @Test
    public void anUnknownOrEmptyAccountKeepsTheAddScreenOpen() {
        AddDeviceShareActivity add = addScreen(open(false));
        // An empty account is rejected on the spot, so its toast is read without waiting.
        add.onRightClick(null);
        assertEquals(add.getString(R.string.please_input_account), toast());

        ((EditText) add.findViewById(R.id.etAccount)).setText("nobody@example.com");
        add.onRightClick(null);
        // An unknown account is rejected only after the cloud answers, so this toast is waited
        // for; the screen stays open and nothing is stored.
        await(() -> "Account not found".equals(toast()));
        assertFalse(add.isFinishing());
        assertTrue(CloudServer.store().list("deviceShare", null, null).isEmpty());
    }

    @Test
    public void aGroupIsSharedThroughTheGroupMembersApi() {
        // Opening with `true` sends group id 7 and `is_group`, which the cloud records as
        // `devGroupId` "7".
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

    @Test
    public void theDeviceListKeepsTheOrderShownAndRemovesTheChosenDevice() {
        // Starts from no devices. The oven goes through the home load, while the hood is added
        // straight to home 77 in the store.
        CloudServer.store().remove("device", null, null);
        JSONObject oven = NativeScreens.currentHomeWithDevice("oven-m", "Steam oven", true);
        JSONObject hood = CloudServer.store().add("device", new JSONObject().fluentPut("devId", "hood-m").fluentPut("name", "Hood").fluentPut("homeId", 77));
        DeviceManagerActivity devices = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        await(() -> devices.deviceAdapter.getData().size() == 2);
        awaitText(devices, "Hood");

        devices.onRightClick(null); // done: the order shown is kept, the first the highest
        // The records returned by `add` are read directly, so the cloud's writes appear on them.
        // With two devices shown oven first, the oven gets order 2 and the hood order 1.
        await(() -> oven.getIntValue("homeDisplayOrder") == 2 && hood.getIntValue("homeDisplayOrder") == 1);

        devices.onRightClick(null); // back to choosing
        // Delete with nothing chosen only shows a toast.
        devices.findViewById(R.id.tvDelete).performClick();
        assertEquals(devices.getString(R.string.device_please_select), toast());
        // Chooses position 1, the hood, which is shown second.
        devices.deviceAdapter.getOnItemClickListener().onItemClick(devices.deviceAdapter, null, 1);
        devices.findViewById(R.id.tvDelete).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), devices.getString(R.string.confirm));
        await(() -> devices.deviceAdapter.getData().size() == 1);
        assertEquals("Steam oven", devices.deviceAdapter.getData().get(0).getName());
        // Removing a device drops its `homeId` from the cloud record.
        assertFalse(hood.containsKey("homeId"));
    }

    @Test
    public void backToChoosingTheSharedDevicesCanBeChosenToo() {
        CloudServer.store().remove("device", null, null);
        NativeScreens.currentHomeWithDevice("oven-c", "Steam oven", true);
        // Adds one shared device to the home's shared list, which fills the second adapter.
        CloudServer.store().find("home", "homeId", 77).put("sharedDeviceList", new com.alibaba.fastjson.JSONArray()
                .fluentAdd(new JSONObject().fluentPut("devId", "kettle-c").fluentPut("name", "Kettle")));
        DeviceManagerActivity devices = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        await(() -> devices.sharedDeviceAdapter.getData().size() == 1);

        devices.onRightClick(null); // done
        // Waits until saving the order has finished before switching back to choosing, so the
        // second click acts on a settled screen.
        await(() -> Boolean.TRUE.equals(devices.mViewModel.getSortResult().getValue()));
        devices.onRightClick(null); // back to choosing
        // After returning to choosing, a click on a shared device selects it.
        devices.sharedDeviceAdapter.getOnItemClickListener().onItemClick(devices.sharedDeviceAdapter, null, 0);
        assertEquals(1, devices.sharedDeviceAdapter.getSelectedDevices().size());
    }

    @Test
    public void theSharesReceivedAreListedBySharerWithTheirDevicesAndCanBeGivenBack() {
        CloudServer.store().remove("device", null, null);
        // Ann shares the oven with Bob. The test signs in as Bob, so the received list is his.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "oven-r").fluentPut("name", "Steam oven"));
        CloudServer.store().add("deviceShare", new JSONObject().fluentPut("devId", "oven-r")
                .fluentPut("userName", "bob@example.com").fluentPut("ownerName", "ann@example.com"));
        signIn("bob@example.com");
        MyReceiveShareActivity received = Robolectric.buildActivity(MyReceiveShareActivity.class).setup().get();
        await(() -> received.adapter.getData().size() == 1);
        // The sharer appears by nick name, taken from the account stored before each test.
        awaitText(received, "Ann");

        // A click on the row's name opens the detail screen. It lists the shared device and shows
        // the sharer's account.
        received.adapter.getOnItemChildClickListener().onItemChildClick(received.adapter, received.findViewById(R.id.tvName), 0);
        Intent detailIntent = shadowOf(received).getNextStartedActivity();
        MyReceiveShareEditActivity detail = Robolectric.buildActivity(MyReceiveShareEditActivity.class, detailIntent).setup().get();
        await(() -> detail.adapter.getData().size() == 1);
        assertEquals("Steam oven", detail.adapter.getData().get(0).getDeviceName());
        assertEquals("ann@example.com", ((TextView) detail.findViewById(R.id.mobile_text)).getText().toString());

        // The row's delete gives the share back after confirmation; the cloud then holds no share.
        received.adapter.getOnItemChildClickListener().onItemChildClick(received.adapter, received.findViewById(R.id.tvDelete), 0);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), received.getString(R.string.confirm));
        await(() -> CloudServer.store().list("deviceShare", null, null).isEmpty());
    }

    @Test
    public void theSpeakerPanelsRowsOpenItsSettingsAndTheEditorListsTheHomesRooms() {
        // Home 77 is stored with the room Kitchen before the home is loaded, so the editor can
        // list it.
        CloudServer.store().put("home", "homeId", new JSONObject().fluentPut("homeId", 77)
                .fluentPut("rooms", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject().fluentPut("name", "Kitchen").fluentPut("roomId", 5))));
        NativeScreens.currentHomeWithDevice("speaker-1", "Speaker", true);
        MofeiPanelActivity panel = Robolectric.buildActivity(MofeiPanelActivity.class).setup().get();
        // Rows 0 to 3 of the panel's menu each open the screen at the same index of this array.
        Class<?>[] screens = {VoicePrintManageActivity.class, InteractiveModeActivity.class, NightModeActivity.class, DeviceInfoActivity.class};
        for (int row = 0; row < screens.length; row++) {
            panel.binding.menuList.adapter.getOnItemClickListener().onItemClick(panel.binding.menuList.adapter, null, row);
            assertEquals(screens[row].getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        }
        panel.binding.deviceInfoEdit.performClick();
        Intent edit = shadowOf(panel).getNextStartedActivity();
        assertEquals(DeviceInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        DeviceInfoEditActivity editor = Robolectric.buildActivity(DeviceInfoEditActivity.class, edit).setup().get();
        // The editor is started from the panel's own intent, and it lists the current home's
        // rooms.
        awaitText(editor, "Kitchen");
    }

    @Test
    public void theDeviceInformationPageListsItsRows() {
        // Opened without extras, the information page still shows its rows, the version row among
        // them.
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        awaitText(info, info.getString(R.string.device_version));
    }

    @Test
    public void theEditorQueriesTheRoomsOfAHomeNotFetchedSinceTheHomeScreenEnded() {
        NativeScreens.currentHomeWithDevice("speaker-2", "Speaker", true);
        // Replaces home 77's rooms with Study only.
        CloudServer.store().remove("room", "homeId", 77);
        CloudServer.store().add("room", new JSONObject().fluentPut("name", "Study").fluentPut("roomId", 6).fluentPut("homeId", 77));
        // Drops the homes the SDK fetched, so the editor has to query the cloud for the rooms
        // instead of using a cached home.
        TuyaHomeSdk.onDestroy(); // the home screen's end drops the homes it fetched
        DeviceInfoEditActivity editor = Robolectric.buildActivity(DeviceInfoEditActivity.class).setup().get();
        awaitText(editor, "Study");
    }

    /**
     * Creates the account with the password `secret` if the store lacks it, then logs in by email
     * with country code "1". The wait ends only when the SDK reports a login for this exact
     * account, so a user signed in earlier does not satisfy it.
     */
    private static void signIn(String account) {
        if (CloudServer.store().find("user", "userName", account) == null) {
            CloudServer.store().add("user", new JSONObject().fluentPut("userName", account).fluentPut("password", "secret"));
        }
        TuyaHomeSdk.getUserInstance().loginWithEmail("1", account, "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        await(() -> TuyaHomeSdk.getUserInstance().isLogin() && account.equals(TuyaHomeSdk.getUserInstance().getUser().getUsername()));
    }

    /**
     * A device share is opened with group id -1 and `is_group` false; a group share with group id
     * 7. In both cases the device id is `oven-1`.
     */
    private static DeviceShareActivity open(boolean group) {
        ARouter.getInstance().build("/device/DeviceShareActivity").withString("device_id", "oven-1")
                .withLong("group_id", group ? 7 : -1).withBoolean("is_group", group).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DeviceShareActivity.class, intent).setup().get();
    }

    /**
     * Checks that the add screen receives the same device id, then starts it from the captured
     * intent.
     */
    private static AddDeviceShareActivity addScreen(DeviceShareActivity shares) {
        shares.findViewById(R.id.btnAddShare).performClick();
        Intent intent = shadowOf(shares).getNextStartedActivity();
        assertEquals("oven-1", intent.getStringExtra("device_id"));
        return Robolectric.buildActivity(AddDeviceShareActivity.class, intent).setup().get();
    }

    /**
     * Returns null when no toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Walks the whole view tree and clicks every `TextView` whose text matches exactly. It does
     * not stop at the first match.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
