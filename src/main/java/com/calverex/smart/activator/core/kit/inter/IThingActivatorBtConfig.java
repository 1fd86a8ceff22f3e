/*
 * Declares classic Bluetooth bonding for a device already added. Bonds are made and removed by
 * MAC, the bond state is queried by device id, and the capability test and the connection take the
 * whole DeviceBean. Every call except the capability test reports its outcome through a callback.
 */
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.callback.IbtConnectListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The core kit's classic Bluetooth bonding of a device added (ThingActivatorCoreKit.getBtConfig). */
public interface IThingActivatorBtConfig {
    void creatBtBond(String mac, IResultCallback callback);

    void removeBtBond(String mac, IResultCallback callback);

    void queryDeviceBtInfo(String deviceId, IThingResultCallback<BluetoothBondStateBean> callback);

    boolean isBTCapabilitySupport(DeviceBean deviceBean);

    void doBTConnect(DeviceBean deviceBean, IbtConnectListener listener);
}
