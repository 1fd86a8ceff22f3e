/*
 * The lightning search page's model: the core kit's lightning search through the gateway. Each
 * device found goes to the presenter's handler (message 1, a Result holding its
 * DeviceScanConfigBean: a lightning device that still needs the Wi-Fi, type 9).
 */
package com.calverex.smart.activator.panel.search.lightning.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.android.mvp.bean.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts and stops the kit's lightning search for one gateway. It turns each newly seen device
 * into a DeviceScanConfigBean and sends it to the handler. The found list of unique ids keeps each
 * device from being reported twice until cancelScannedDevices clears it.
 */
public class DeviceLightningConfigModel {
    /**
     * The message what that carries a found device, with a Result holding its bean as obj.
     */
    public static final int MSG_DEVICE_FOUND = 1;
    /**
     * Search length passed to the kit: 115 × 1000 = 115 000 ms.
     */
    private static final long SEARCH_MILLIS = 115 * 1000L;

    private final Context context;
    private final Handler handler;
    /**
     * Unique ids already reported. It is touched by onFound on the handler's thread.
     */
    private final List<String> found = new ArrayList<>();
    private ThingActivatorScanKey scanKey;

    public DeviceLightningConfigModel(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void startScanConfig(String gwId) {
        // Ends any running search first so only one scan key is held. found is not cleared, so
        // devices from an earlier search are not reported again.
        stopScanConfig();
        scanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startLightningDeviceSearch(
                Collections.singletonList(gwId), SEARCH_MILLIS, new ThingActivatorScanCallback() {
                    @Override
                    public void deviceFound(ThingActivatorScanDeviceBean device) {
                        // Posting moves onFound onto the handler's thread, where found is read and
                        // changed.
                        handler.post(() -> onFound(device));
                    }

                    @Override
                    public void deviceUpdate(ThingActivatorScanDeviceBean device) {
                    }

                    @Override
                    public void deviceRepeat(ThingActivatorScanDeviceBean device) {
                    }

                    @Override
                    public void scanFailure(ThingActivatorScanFailureBean failureBean) {
                    }

                    @Override
                    public void scanFinish() {
                    }
                });
    }

    private void onFound(ThingActivatorScanDeviceBean device) {
        // A repeated unique id is dropped. For example, the same device found twice yields one
        // message.
        if (found.contains(device.getUniqueId())) return;
        found.add(device.getUniqueId());
        DeviceScanConfigBean bean = new DeviceScanConfigBean();
        bean.setDeviceConfigId(device.getUniqueId());
        bean.setDeviceConfigName(device.getName());
        bean.setDeviceConfigIcon(device.getIcon());
        bean.setDeviceType(DeviceScanConfigBean.TYPE_LIGHTNING_WIFI);
        bean.setScanDeviceBean(device);
        handler.sendMessage(handler.obtainMessage(MSG_DEVICE_FOUND, new Result<>(bean)));
    }

    public void stopScanConfig() {
        // Stops only a running search. Clearing scanKey makes a second call do nothing.
        if (scanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(scanKey);
            scanKey = null;
        }
    }

    /** The devices found are given up: a later search reports them again. */
    public void cancelScannedDevices() {
        // Does not stop the search: devices still in range are reported again when found.
        found.clear();
    }

    public void onDestroy() {
        // Ending the model stops any search still running.
        stopScanConfig();
    }
}
