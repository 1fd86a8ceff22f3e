package com.solvivik.smart.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evteria.smart.app.App;
import com.solvivik.smart.feedback.activity.HelpCenterActivity;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreMenuService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The business bundles' device "more" page, played as the panel bundle asks the services App registers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PanelMoreTest {

    @Test
    public void aDevicesMorePageGetsTheFeedbackEntryWhoseTapOpensTheHelpCenterForTheDevice() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.initModules();
        // ARouter keeps the first test's application in its statics: it starts anew on this one.
        ARouter.getInstance().destroy();
        ARouter.init(app);
        DeviceBean device = new DeviceBean();
        device.setDevId("dev-7");

        PanelMoreMenuService menu = (PanelMoreMenuService) MicroServiceManager.getInstance().findServiceByInterface(PanelMoreMenuService.class.getName());
        IMenuBean entry = menu.insertDevMenuItem(app, "c_insert_feedback", false, device, 3f);
        assertEquals("Help and feedback", entry.title);
        assertEquals("c_insert_feedback", entry.tag);
        // Only a BLE device whose product also has Wi-Fi gets the cloud connection entry.
        assertNull(menu.insertDevMenuItem(app, "c_insert_device_cloud", false, device, 4f));
        // One not yet on a network gets it while the Wi-Fi configuration service (WifiConnectManager) is there.
        ProductBean bleAndWifi = new ProductBean();
        bleAndWifi.setCapability(ProductBean.BLUETOOTH | ProductBean.WIFI);
        device.setProductBean(bleAndWifi);
        device.getMeta().put("wifiEnable", false);
        assertEquals("Connect to the cloud", menu.insertDevMenuItem(app, "c_insert_device_cloud", false, device, 4f).title);

        PanelMoreItemClickService click = (PanelMoreItemClickService) MicroServiceManager.getInstance().findServiceByInterface(PanelMoreItemClickService.class.getName());
        click.devClickItem(app, 0, new TextBean(entry.title, entry.tag), device, false);
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("dev-7", help.getStringExtra("device_id"));
    }
}
