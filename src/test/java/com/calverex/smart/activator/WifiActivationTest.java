package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.usecase.ApDeviceActiveUseCase;
import com.calverex.smart.activator.core.kit.active.usecase.BaseActiveUseCase;
import com.calverex.smart.activator.core.kit.active.usecase.EzDeviceActiveUseCase;
import com.calverex.smart.activator.core.kit.active.usecase.QcNoWifiDeviceActiveUseCase;
import com.calverex.smart.activator.core.kit.active.usecase.VirtualDeviceActiveUseCase;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import standin.cloud.CloudServer;

/**
 * Pairing through the core kit's activation manager and its use cases (Wi-Fi, camera QR, gateway sub-devices and the cloud binds),
 * against the pairing stand-in and the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiActivationTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** What the use case tells its caller, in order: "success devId", "error code mode", "limit ...". */
    private static final class Heard implements IThingDeviceActiveListener {
        final List<String> events = new ArrayList<>();

        @Override public void onFind(String devId) { }
        @Override public void onBind(String devId) { events.add("bind " + devId); }
        @Override public void onActiveSuccess(DeviceBean deviceBean) { events.add("success " + deviceBean.getDevId()); }
        @Override public void onActiveError(ThingDeviceActiveErrorBean e) { events.add("error " + e.getErrCode() + " " + e.getMode()); }
        @Override public void onActiveLimited(ThingDeviceActiveLimitBean limit) { events.add("limit " + limit.getUuid()); }
    }

    private static long home(String name) {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", name));
        home.put("homeId", home.get("id"));
        return home.getLongValue("id");
    }

    private static ThingDeviceActiveBuilder wifi(ThingDeviceActiveModeEnum mode, long homeId, Heard heard) {
        return new ThingDeviceActiveBuilder().setActiveModel(mode).setSsid("home-net").setPassword("secret")
                .setRelationId(homeId).setTimeOut(60).setContext(RuntimeEnvironment.getApplication()).setListener(heard);
    }

    /** Starts the run through the core kit's activation manager, as the add-device pages do. */
    private static void start(ThingDeviceActiveBuilder builder) {
        ThingActivatorCoreKit.getActiveManager().newThingActiveManager().startActive(builder);
    }

    /** Fetches the token the way the use cases do, then starts the run. */
    private static void tokenThenStart(BaseActiveUseCase useCase, ThingDeviceActiveBuilder builder) {
        useCase.getOrCreateToken(builder, builder.activeModel, "", () -> {
            start(builder);
            return Unit.INSTANCE;
        });
    }

    /** Lets time pass (the pairing run polls every 2 s) until the listener has heard what is expected. */
    private static void awaitHeard(String expected, Heard heard) throws InterruptedException {
        Await.untilEquals(expected, heard.events::toString);
    }

    /** Lets the token request answer: the builder holds the token, or the listener heard why not. */
    private static void awaitToken(Heard heard, ThingDeviceActiveBuilder builder) throws InterruptedException {
        Await.until("the pairing token", () -> builder.token != null || !heard.events.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ezPairsTheDeviceThatReportsTheTokenAndTheResultListsIt() throws InterruptedException {
        long homeId = home("Wi-Fi home");
        Heard heard = new Heard();
        ThingDeviceActiveBuilder builder = wifi(ThingDeviceActiveModeEnum.EZ, homeId, heard);
        tokenThenStart(new EzDeviceActiveUseCase(), builder);
        awaitToken(heard, builder);
        assertTrue(heard.events.isEmpty());

        // The device joins the network and reports with the token it was handed.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "plug1").fluentPut("name", "Plug")
                .fluentPut("token", builder.token));
        awaitHeard("[bind plug1, success plug1]", heard);

        // The home now holds it, and the search result shows it.
        Await.homeLoaded(homeId);
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        Activity addHome = homeController.get();
        Bundle bundle = new Bundle();
        ArrayList<String> added = new ArrayList<>();
        added.add("plug1");
        bundle.putStringArrayList("device_id_list", added);
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(addHome, "activator-search-result", bundle)));
        Intent intent = shadowOf(addHome).getNextStartedActivity();
        homeController.destroy(); // the home's search for devices nearby ends with it
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = result.findViewById(R.id.rvDeviceList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Plug", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void tokenNetworkAndTimeErrorsReachTheCallerAsErrorsOfItsMode() throws InterruptedException {
        long homeId = home("AP home");

        // No token for a home the cloud does not know: the run never starts.
        Heard noHome = new Heard();
        ThingDeviceActiveBuilder unknown = wifi(ThingDeviceActiveModeEnum.EZ, -7, noHome);
        tokenThenStart(new EzDeviceActiveUseCase(), unknown);
        awaitHeard("[error 1002 EZ]", noHome);
        assertNull(unknown.token);

        // Without a network name (or a token) nothing is sent.
        Heard noSsid = new Heard();
        start(wifi(ThingDeviceActiveModeEnum.STATIC_IP_AP, homeId, noSsid).setSsid("").setToken("t"));
        assertEquals("[error 1001 STATIC_IP_AP]", noSsid.events.toString());

        // A token the cloud never gave out is refused.
        Heard forged = new Heard();
        ThingDeviceActiveBuilder bad = wifi(ThingDeviceActiveModeEnum.AP, homeId, forged).setToken("forged");
        start(bad);
        awaitHeard("[error TOKEN_INVALID AP]", forged);

        // Access point: no device reports within the time allowed.
        Heard nobody = new Heard();
        ThingDeviceActiveBuilder ap = wifi(ThingDeviceActiveModeEnum.AP, homeId, nobody).setTimeOut(3);
        tokenThenStart(new ApDeviceActiveUseCase(), ap);
        awaitHeard("[error TIMEOUT AP]", nobody);
    }

    @Test
    public void otherModesJoinTheirDeviceToTheHomeOrSayWhyNot() throws InterruptedException {
        long homeId = home("NB home");
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "meter1").fluentPut("name", "Meter")
                .fluentPut("uuid", "nb-uuid-1"));

        // NB: the cloud binds the device of the uuid, then the bound device is queried.
        Heard nb = new Heard();
        ThingDeviceActiveBuilder bind = new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.NB)
                .setUuid("nb-uuid-1").setRelationId(homeId).setListener(nb);
        start(bind);
        awaitHeard("[success meter1]", nb);

        // Bound once: a second bind is refused; an unknown uuid or no home is an error of the mode.
        Heard again = new Heard();
        start(bind.setListener(again));
        awaitHeard("[error DEVICE_ALREADY_BIND NB]", again);
        Heard noHome = new Heard();
        start(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.NB).setUuid("nb-uuid-1").setListener(noHome));
        assertEquals("[error 1001 NB]", noHome.events.toString());

        // Direct connection: the device of the uuid joins only with its pin.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "cam1").fluentPut("uuid", "dc-uuid")
                .fluentPut("pin", "4321"));
        java.util.HashMap<String, Object> pin = new java.util.HashMap<>();
        pin.put("pin", "0000");
        Heard wrongPin = new Heard();
        ThingDeviceActiveBuilder direct = new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.DIRECT_CONNECTION)
                .setUuid("dc-uuid").setRelationId(homeId).setExtensions(pin).setListener(wrongPin);
        start(direct);
        awaitHeard("[error PIN_ERROR DIRECT_CONNECTION]", wrongPin);
        Heard rightPin = new Heard();
        pin.put("pin", "4321");
        start(direct.setListener(rightPin));
        awaitHeard("[success cam1]", rightPin);

        // A camera reads the token from the phone's QR code (with the network, for QC) and reports with it.
        Heard noNetwork = new Heard();
        start(wifi(ThingDeviceActiveModeEnum.QC, homeId, noNetwork).setSsid("").setToken("t"));
        assertEquals("[error 1001 QC]", noNetwork.events.toString());
        Heard camera = new Heard();
        ThingDeviceActiveBuilder qc = wifi(ThingDeviceActiveModeEnum.QC_NO_WIFI, homeId, camera);
        tokenThenStart(new QcNoWifiDeviceActiveUseCase(), qc);
        awaitToken(camera, qc);
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "cam2").fluentPut("token", qc.token));
        awaitHeard("[success cam2]", camera);

        // Gateway sub-devices: the gateway (bound above) adds the sub-device that reports it; none without a gateway.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", "door1").fluentPut("parentDevId", "meter1"));
        Heard sub = new Heard();
        ThingDeviceActiveBuilder gateway = new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.SUB)
                .setTimeOut(60).setListener(sub);
        gateway.gwId = "meter1";
        start(gateway);
        awaitHeard("[bind door1, success door1]", sub);
        Heard noGateway = new Heard();
        gateway.gwId = "";
        start(gateway.setListener(noGateway));
        assertEquals("[error 1001 SUB]", noGateway.events.toString());

        // Virtual: a device of the product is made in the home with the home's pairing token.
        Heard virtual = new Heard();
        ThingDeviceActiveBuilder add = new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.VIRTUAL)
                .setRelationId(homeId).setListener(virtual);
        add.pid = "lamp-pid";
        tokenThenStart(new VirtualDeviceActiveUseCase(), add);
        Await.until("the virtual device", () -> !virtual.events.isEmpty());
        assertTrue(virtual.events.toString(), virtual.events.get(0).startsWith("success vdev"));
        Heard forged = new Heard();
        start(add.setToken("forged").setListener(forged));
        awaitHeard("[error TOKEN_INVALID VIRTUAL]", forged);
    }
}
