/*
 * Checks ThingBleBeaconPreCtrl.INSTANCE on scan beans that carry only a config type and a flag.
 * supportPreCtrl answers true for a Wi-Fi config bean flagged SupportType.BW. It answers false for
 * a zero flag, a single-BLE config, and null. The on and flash commands return -1, including for a
 * bean that supports pre-control.
 */
package com.calverex.sdk.ble.core.prectrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.ble.core.protocol.entity.SupportType;
import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

import org.junit.Test;

public class ThingBleBeaconPreCtrlTest {

    /**
     * configType stores the enum's int value, not the enum itself.
     */
    private static ScanDeviceBean bean(BleConfigType type, int flag) {
        ScanDeviceBean bean = new ScanDeviceBean();
        bean.configType = type.getType();
        bean.flag = flag;
        return bean;
    }

    @Test
    public void aBleWifiBeaconIsPreControlledByItsFlagAndOtherKindsAreNot() {
        ThingBleBeaconPreCtrl ctrl = ThingBleBeaconPreCtrl.INSTANCE;
        assertTrue(ctrl.supportPreCtrl(bean(BleConfigType.CONFIG_TYPE_WIFI, SupportType.BW)));
        assertFalse(ctrl.supportPreCtrl(bean(BleConfigType.CONFIG_TYPE_WIFI, 0)));
        // the BLE-Wi-Fi control takes no command yet
        assertEquals(-1, ctrl.on(bean(BleConfigType.CONFIG_TYPE_WIFI, SupportType.BW), 1000));
        // single BLE and plain beacons have no control at all
        assertFalse(ctrl.supportPreCtrl(bean(BleConfigType.CONFIG_TYPE_SINGLE, SupportType.BW)));
        assertEquals(-1, ctrl.flash(bean(BleConfigType.CONFIG_TYPE_BEACON, SupportType.BW), 1, 1000));
        assertFalse(ctrl.supportPreCtrl(null));
    }
}
