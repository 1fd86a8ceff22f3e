package com.tuya.smart.homepage.activationtip;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.RadioPairings;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.activationtip.present.PlugPlayActivationTipPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;

/** The older home page's activation tip: the current family's devices online over Bluetooth with their Wi-Fi on wait to be activated. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTipPresenterTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private JSONObject home;
    private PlugPlayActivationTipPresenter presenter;

    @After
    public void removeHome() {
        if (presenter != null) presenter.onDestroy();
        CloudServer.store().remove("device", "homeId", home.get("homeId"));
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    private void device(String devId, int wifiEnableState) {
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("homeId", home.get("homeId"))
                .fluentPut("bound", true).fluentPut("mac", "AA:BB:CC:" + devId.length()).fluentPut("wifiEnableState", wifiEnableState));
    }

    private static BleConnectBuilder link(String devId) {
        BleConnectBuilder builder = new BleConnectBuilder();
        builder.setDevId(devId);
        return builder;
    }

    @Test
    public void theCurrentFamilysDevicesWaitingShowInTheTip() {
        CloudServer.startOnce();
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Tip home"));
        home.put("homeId", home.get("id"));
        long homeId = home.getLongValue("homeId");
        device("tip-plug", 1);
        device("tip-lamp-off", 0);
        List<HomeBean> loaded = new ArrayList<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { loaded.add(bean); }
            @Override public void onError(String errorCode, String errorMsg) { }
        });
        Await.until("the home's detail", () -> !loaded.isEmpty());
        new RadioPairings.BleManager().connectBleDevice(Arrays.asList(link("tip-plug"), link("tip-lamp-off")));
        Await.until("the Bluetooth links", () -> RadioPairings.isBleLinked("tip-plug") && RadioPairings.isBleLinked("tip-lamp-off"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "tip").commitNow();
        List<List<DeviceBean>> shown = new ArrayList<>();
        presenter = new PlugPlayActivationTipPresenter(fragment, devices -> shown.add(new ArrayList<>(devices)));
        presenter.registerFamilyDetailObserver();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(homeId, "Tip home");

        Await.until("the tip's devices", () -> !shown.isEmpty());
        List<DeviceBean> waiting = shown.get(shown.size() - 1);
        assertEquals(1, waiting.size());
        assertEquals("tip-plug", waiting.get(0).getDevId());
    }
}
