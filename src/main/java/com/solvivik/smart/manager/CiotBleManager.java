/*
 * Holds the device's BluetoothAdapter and routes BLE GATT traffic. The callback built by
 * createGattCallback logs every event and forwards service discovery, characteristic changes and
 * connection changes to the CiotBleAdapterCallback set with setCallback. getBluetoothState turns
 * the adapter state into a code/message pair, and enableNotification turns on change delivery for
 * one characteristic. stopScan ends the LE scan and the handler's one-second retry loop, resetting
 * its counter.
 */
package com.solvivik.smart.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.solvivik.smart.common.Constants;
import com.solvivik.smart.utils.GattUtils;

import java.util.HashSet;
import java.util.UUID;

public class CiotBleManager {
    public static final String TAG = "CiotBleManager";
    /**
     * Null when the system returns no BluetoothManager; getBluetoothState and stopScan both handle
     * that case.
     */
    public BluetoothAdapter bluetoothAdapter;
    public CiotBleAdapterCallback callback;
    /**
     * Passed to stopLeScan; the stop only takes effect for a scan started with this same callback
     * object.
     */
    public BluetoothAdapter.LeScanCallback scanCallback;
    /**
     * Bounds the handler loop: each handled message increments retryCount, and the next one is
     * scheduled only while retryCount stays below maxRetries.
     */
    public int maxRetries = 10;
    public int retryCount = 0;
    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the manager. With maxRetries at 10, the first message makes retryCount 1 and
     * schedules message 1 a second later. The tenth makes it 10 and stops, so one loop handles ten
     * messages over about nine seconds.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            retryCount++;
            // 检查是否达到最大重试次数
            if (retryCount < maxRetries) {
                // 未达到最大次数则继续发送消息
                handler.sendEmptyMessageDelayed(1, 1000); // 每秒一次
            }
        }
    };

    public CiotBleManager(Context context) {
        GattUtils.getInstance();
        new HashSet<>();
        // If getSystemService returns null, bluetoothAdapter stays null and no GATT callback is
        // built.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            createGattCallback();
        }

    }

    /**
     * Returns a new callback on each call. The forwarding methods dereference callback without a
     * null check, so setCallback must run before the returned object receives events.
     */
    public final BluetoothGattCallback createGattCallback() {
        return new BluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                Log.d(TAG, "onServicesDiscovered status:" + status);
                callback.onServicesDiscovered2(gatt, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                Log.d(TAG, " onCharacteristic onCharacteristicChanged status:" + characteristic);
                // The raw value is only hex-dumped to the log here; the listener reads the
                // characteristic itself.
                byte[] bytes = characteristic.getValue();
                Log.d(TAG, "onCharacteristicChanged data: " + bytesToHex(bytes));
                callback.onCharacteristicChanged2(gatt, characteristic);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                Log.d(TAG, "onCharacteristicRead  onCharacteristicChanged status:" + status);
                // Reads are only logged, never forwarded. A non-success status skips even the data
                // dump.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    byte[] data = characteristic.getValue();
                    Log.d(TAG, "onCharacteristicRead data: " + bytesToHex(data));
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                Log.d(TAG, "  onCharacteristic onCharacteristicWrite status:" + status);
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // isError and isConnected only feed the log line; the listener receives the raw
                // status and newState and interprets them itself.
                boolean isError = status != BluetoothGatt.GATT_SUCCESS;
                boolean isConnected = newState == BluetoothProfile.STATE_CONNECTED;
                Log.d(TAG, "onConnectionStateChange error:" + isError + "; isConnected:" + isConnected);
                callback.onConnectionStateChange2(gatt, status, newState);
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
                Log.d(TAG, " onCharacteristic onDescriptorRead status:" + status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                Log.d(TAG, " onCharacteristic onDescriptorWrite status:" + status);

            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                Log.d(TAG, "onMtuChanged mtu:" + mtu + ", status:" + status);
                // MTU results are only logged; nothing here stores the new size.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // MTU changed successfully
                    Log.d(TAG, "MTU changed successfully");
                } else {
                    // MTU change failed
                    Log.e(TAG, "MTU change failed");
                }
            }
        };
    }

    /**
     * Formats each byte as two lowercase hex digits. A Byte argument to %x prints unsigned, so
     * {0x0A, (byte) 0xFF} gives "0aff". An empty array gives an empty string.
     */
    public final String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    //蓝牙状态-1:不支持或关闭|1:打开|2:打开中|3:关闭中|5:未知
    public String[] getBluetoothState() {
        // state starts at "-1", so both a missing adapter and STATE_OFF report "-1"; only the
        // message tells them apart.
        String state = "-1";
        String message = "";
        if (bluetoothAdapter == null) {
            // Device doesn't support Bluetooth
            message = "Bluetooth is not supported on this device";
        } else {
            // Bluetooth is supported, check its state
            int bluetoothState = bluetoothAdapter.getState();
            switch (bluetoothState) {
                case BluetoothAdapter.STATE_ON:
                    // Bluetooth is on
                    Log.d(TAG, "Bluetooth is powered on.");
                    message = "Bluetooth is powered on";
                    state = "1";
                    break;
                case BluetoothAdapter.STATE_OFF:
                    // Bluetooth is off
                    Log.d(TAG, "Bluetooth is powered off.");
                    message = "Bluetooth is powered off";
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    // Bluetooth is turning on
                    Log.d(TAG, "Bluetooth is turning on.");
                    state = "2";
                    message = "Bluetooth is turning on";
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    // Bluetooth is turning off
                    Log.d(TAG, "Bluetooth is turning off.");
                    state = "3";
                    message = "Bluetooth is turning off";
                    break;
                default:
                    // Unknown state
                    Log.d(TAG, "Bluetooth state is unknown.");

                    state = "5";
                    message = "Bluetooth state is unknown";
            }
        }
        // Element 0 is the state code and element 1 the readable message.
        return new String[]{state, message};
    }

    public void enableNotification(BluetoothGatt gatt, UUID serviceUuid, UUID charUuid) {
        // Returns early when the service or characteristic is not found on gatt.
        BluetoothGattCharacteristic characteristic = GattUtils.getCharacteristic(gatt, serviceUuid, charUuid);
        if (characteristic == null) {
            Log.d(TAG, "BluetoothGattManager notify get characteristic failed.");
            return;
        }
        UUID descriptorUuid = Constants.clientConfigDescriptorUuid;
        BluetoothGattDescriptor descriptor = GattUtils.getDescriptor(gatt, serviceUuid, charUuid, descriptorUuid);
        Log.d(TAG, "before onCharacteristicChanged BluetoothGattManager notify");
        // Notification is requested only when the characteristic carries the client configuration
        // descriptor; otherwise the method does nothing further.
        if (descriptor != null) {
            // setCharacteristicNotification makes Android deliver this characteristic's changes to
            // onCharacteristicChanged; a false result is only logged.
            boolean notificationSet = gatt.setCharacteristicNotification(characteristic, true);
            Log.d(TAG, "onCharacteristicChanged notificationSet true.");
            if (!notificationSet) {
                Log.d(TAG, "BluetoothGattManager setBluetoothNotification failed to set notification.");
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

    }

    public void setCallback(CiotBleAdapterCallback callback) {
        this.callback = callback;
    }


    public void stopScan() {
        if (null != handler) {
            // removeCallbacksAndMessages(null) cancels every pending message, which ends the retry
            // loop.
            handler.removeCallbacksAndMessages(null);
        }
        if (null == bluetoothAdapter) {
            // Without an adapter the method returns here, leaving retryCount at its current value.
            return;
        }
        bluetoothAdapter.stopLeScan(scanCallback);
        retryCount = 0;
    }


    /**
     * Receives the three GATT events the manager forwards, each after it has been logged.
     */
    public interface CiotBleAdapterCallback {
        void onCharacteristicChanged2(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onConnectionStateChange2(BluetoothGatt gatt, int status, int newState);

        void onServicesDiscovered2(BluetoothGatt gatt, int status);
    }
}
