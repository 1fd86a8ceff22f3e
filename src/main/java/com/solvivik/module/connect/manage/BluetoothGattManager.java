/*
 * The speaker's BLE client for Wi-Fi provisioning (ConnectViewModel's). init scans for speakers
 * (BluetoothDeviceManage keeps the ones it accepts and reports them to the callback); a scan that
 * ends with none reports error 0. connect opens a GATT link; sendWifiConfig queues the speaker's
 * Wi-Fi frame, {"ssid", "pwd"} as UTF-8 JSON, on the link's writable characteristic, after turning
 * on the notifications of its notifying one (where the speaker answers). GATT runs one operation
 * at a time: the queue waits while autoConfig is on (the link's services are not known yet) and
 * the view model turns it off once they are; each finished operation calls nextOperation.
 */
package com.solvivik.module.connect.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.solvivik.module.connect.adapter.BluetoothDeviceManage;
import com.solvivik.smart.common.Constants;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Queue;

public class BluetoothGattManager {
    public static final long SCAN_PERIOD = 30_000;

    public Context context;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDeviceManage deviceManage = new BluetoothDeviceManage();
    public BluetoothGatt gatt;
    public boolean autoConfig = true;
    public final Queue<Runnable> operations = new ArrayDeque<>();
    public boolean busy;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BluetoothAdapter.LeScanCallback scanCallback = (device, rssi, scanRecord) ->
            handler.post(() -> deviceManage.onDeviceFound(device, rssi, scanRecord));
    /** The scan's end: it reports error 0 when it found no speaker. */
    public final Runnable scanTimeout = () -> {
        stopScan();
        if (deviceManage.callback == null) return;
        if (deviceManage.getDevices().isEmpty()) {
            deviceManage.callback.onScanError(0);
        } else {
            deviceManage.callback.onScanFinished();
        }
    };

    public BluetoothGattManager(Context context) {
        this.context = context;
    }

    public void init() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        if (bluetoothAdapter == null) return;
        bluetoothAdapter.startLeScan(scanCallback);
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    public void setCallback(BluetoothDeviceManage.BluetoothDeviceAdapterCallback callback) {
        deviceManage.setCallback(callback);
    }

    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        if (bluetoothAdapter == null) return;
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    public BluetoothGatt connect(String address, BluetoothGattCallback callback) {
        stopScan();
        autoConfig = true;
        operations.clear();
        busy = false;
        gatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(context, false, callback);
        return gatt;
    }

    public boolean isConnected() {
        return gatt != null;
    }

    public void disconnect() {
        stopScan();
        if (gatt != null) {
            gatt.disconnect();
            gatt = null;
        }
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setAutoConfig(boolean autoConfig) {
        this.autoConfig = autoConfig;
        runNext();
    }

    /** Queues the notifications of the answering characteristic and the Wi-Fi frame's write. */
    public void sendWifiConfig(BluetoothGatt gatt, String ssid, String pwd) {
        byte[] frame = new JSONObject().fluentPut("ssid", ssid).fluentPut("pwd", pwd).toJSONString()
                .getBytes(StandardCharsets.UTF_8);
        operations.add(() -> {
            BluetoothGattCharacteristic notifying = find(gatt, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            BluetoothGattDescriptor descriptor = notifying == null ? null : notifying.getDescriptor(Constants.clientConfigDescriptorUuid);
            if (descriptor == null || !gatt.setCharacteristicNotification(notifying, true)) {
                nextOperation();
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) nextOperation();
        });
        operations.add(() -> {
            BluetoothGattCharacteristic writable = find(gatt, BluetoothGattCharacteristic.PROPERTY_WRITE);
            if (writable == null) {
                nextOperation();
                return;
            }
            writable.setValue(frame);
            if (!gatt.writeCharacteristic(writable)) nextOperation();
        });
        runNext();
    }

    /** The operation under way is over: the next one starts. */
    public void nextOperation() {
        busy = false;
        runNext();
    }

    public void runNext() {
        if (busy || autoConfig || operations.isEmpty()) return;
        busy = true;
        operations.poll().run();
    }

    /** The first characteristic of the link's services with the property. */
    public static BluetoothGattCharacteristic find(BluetoothGatt gatt, int property) {
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & property) != 0) return characteristic;
            }
        }
        return null;
    }
}
