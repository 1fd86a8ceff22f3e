package com.solvivik.module.connect;

import static com.solvivik.smart.NativeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.NativeScreens;
import com.solvivik.module.connect.activity.WifiConnectActivity;
import com.solvivik.module.connect.databinding.ActivityWifiConnectBinding;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.sq_home.activity.MainActivity;
import com.solvivik.sq_home.fragment.SqHomeFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;

/**
 * Adding a device over Wi-Fi (access point mode): the user types the network's password, the app
 * hands the device a pairing token, and the device that reports with it joins the current home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WifiConnectTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The home's record in the store, created before each test and removed after it. Its store id
     * is copied into `homeId`, the field the token query and `chooseHome` read.
     */
    private JSONObject home;

    @Before
    public void signedInWithAHome() {
        CloudServer.startOnce();
        // Pages of earlier tests (the settings page) stay registered for the device SDK's changes.
        TuyaApiManager.getInstance().clearObservers();
        // The record returned by `add` carries the id the store gave it, which the next line
        // copies under `homeId`.
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Wi-Fi flat"));
        home.put("homeId", home.get("id"));
        NativeScreens.signedIn("u1", "a@b.example");
        // Makes this home the current one, so the token requested after Next is filed under its
        // `homeId`.
        NativeScreens.chooseHome(home.getLongValue("homeId"));
        // Routing is torn down and set up again against the application Robolectric created for
        // this test.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void removeTheHome() {
        // Removes both records so later tests, such as a home screen listing devices, do not see
        // them. The second test has already removed the home itself.
        CloudServer.store().remove("home", "id", home.get("id"));
        CloudServer.store().remove("device", "devId", "kettle-1");
    }

    @Test
    public void aDeviceReportingTheTokenIsPairedAndTheHomeListsIt() {
        // The product id `kettle-uuid` is the same value as the uuid of the device the test adds
        // later.
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class,
                new Intent().putExtra("pid", "kettle-uuid").putExtra("virtualId", "tag-1")).setup().get();
        ActivityWifiConnectBinding view = screen.binding;
        // The screen starts on the password step, with the result step hidden.
        assertEquals(View.VISIBLE, view.layoutWifiConnectInputPassword.getRoot().getVisibility());
        assertEquals(View.GONE, view.layoutWifiConnectResult.getRoot().getVisibility());

        view.layoutWifiConnectInputPassword.etPassword.setText("secret");
        view.layoutWifiConnectInputPassword.btnNext.performClick();
        // Polls until the cloud holds a pairing token for this home, then reads the first one. The
        // token exists only after Next has been pressed with the password.
        String token = await(() -> {
            List<JSONObject> tokens = CloudServer.store().list("activatorToken", "homeId", home.get("homeId"));
            return tokens.isEmpty() ? null : tokens.get(0).getString("token");
        });
        // The connecting step being shown marks the run as started, so the device is added only
        // after that.
        await(() -> view.layoutWifiConnecting.getRoot().getVisibility() == View.VISIBLE);

        // The device joins the network and reports with the token it was handed; the run's poll finds it
        // (the wait's clock runs with real time, so the run's one-minute time-out leaves the poll its answers).
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "kettle-1").fluentPut("uuid", "kettle-uuid")
                .fluentPut("name", "Kettle").fluentPut("isOnline", true).fluentPut("token", token));
        TextView result = view.layoutWifiConnectResult.tvWifiConnectResult;
        await(() -> view.layoutWifiConnectResult.getRoot().getVisibility() == View.VISIBLE);
        // Success shows the success title and hides the explanatory message that the failure case
        // shows.
        assertEquals(screen.getString(R.string.config_add_success), result.getText().toString());
        assertEquals(View.GONE, view.layoutWifiConnectResult.tvWifiConnectMsg.getVisibility());
        // Open panel opens the device's panel, Done closes the screen.
        view.layoutWifiConnectResult.btnWifiConnectResultStart.performClick();
        // Opening the panel is checked through the log line written under the `PanelCaller` tag,
        // whose text begins with the device id.
        assertTrue(ShadowLog.getLogsForTag("PanelCaller").stream().anyMatch(log -> log.msg.startsWith("panel of device kettle-1 ")));
        view.layoutWifiConnectResult.btnWifiConnectResultEnd.performClick();
        assertTrue(screen.isFinishing());

        // The home screen now lists it.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shell's first fragment is the home screen, whose recycler lists the current home's
        // devices.
        RecyclerView devices = ((SqHomeFragment) shell.mViewModel.getFragmentList().get(0)).binding.rvList;
        TextView name = await(() -> {
            // A `RecyclerView` creates its row views only during layout, so each poll measures it
            // (`0` is an unspecified spec) and lays it out at 1080 by 1920 before reading the
            // first row.
            devices.measure(0, 0);
            devices.layout(0, 0, 1080, 1920);
            View first = devices.getChildCount() == 0 ? null : devices.getChildAt(0);
            return first == null ? null : (TextView) first.findViewById(com.example.module_sq_home.R.id.tvName);
        });
        assertEquals("Kettle", name.getText().toString());
        // Counts the rows named Kettle, so a device listed twice would fail the test.
        int rows = 0;
        for (int i = 0; i < devices.getChildCount(); i++) {
            TextView row = devices.getChildAt(i).findViewById(com.example.module_sq_home.R.id.tvName);
            if (row != null && "Kettle".contentEquals(row.getText())) rows++;
        }
        assertEquals(1, rows);
    }

    @Test
    public void aHomeTheCloudNoLongerHasGetsNoTokenAndShowsTheFailure() {
        // With the home gone from the cloud, the token request for the chosen home has nothing to
        // answer with.
        CloudServer.store().remove("home", "id", home.get("id"));
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class,
                new Intent().putExtra("pid", "kettle-uuid")).setup().get();
        ActivityWifiConnectBinding view = screen.binding;
        // Next is pressed with an empty password; the request for a token still goes out.
        view.layoutWifiConnectInputPassword.btnNext.performClick();
        await(() -> view.layoutWifiConnectResult.getRoot().getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.ty_activator_add_device_failure),
                view.layoutWifiConnectResult.tvWifiConnectResult.getText().toString());
    }

    @Test
    public void noDeviceReportingInTimeShowsTheFailureAndARetry() {
        WifiConnectActivity screen = Robolectric.buildActivity(WifiConnectActivity.class,
                new Intent().putExtra("pid", "absent-uuid")).setup().get();
        ActivityWifiConnectBinding view = screen.binding;
        view.layoutWifiConnectInputPassword.btnNext.performClick();
        // Once the run has its token and is started, its minute passes with no device reporting.
        await(() -> screen.mViewModel.activator != null);
        // Moves the looper's clock 61 seconds, one second past the run's one-minute time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> view.layoutWifiConnectResult.getRoot().getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.ty_activator_add_device_failure),
                view.layoutWifiConnectResult.tvWifiConnectResult.getText().toString());
        // On failure the end button turns into Retry, and the message line becomes visible with
        // its text.
        assertEquals(screen.getString(R.string.kd_common_retry), view.layoutWifiConnectResult.btnWifiConnectResultEnd.getText().toString());
        assertTrue(view.layoutWifiConnectResult.tvWifiConnectMsg.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.config_add_fail_msg), view.layoutWifiConnectResult.tvWifiConnectMsg.getText().toString());
        // Retry goes back to the password, Back to home to the home screen.
        view.layoutWifiConnectResult.btnWifiConnectResultEnd.performClick();
        assertEquals(View.VISIBLE, view.layoutWifiConnectInputPassword.getRoot().getVisibility());
        assertEquals(View.GONE, view.layoutWifiConnectResult.getRoot().getVisibility());
        // After failure the start button leads to the home screen: it starts `MainActivity` and
        // finishes this screen.
        view.layoutWifiConnectResult.btnWifiConnectResultStart.performClick();
        Intent home = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
