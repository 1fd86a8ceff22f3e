/*
 * Drives Bluetooth Wi-Fi provisioning. Scan results from the gatt manager arrive through the
 * adapter callback and are posted to deviceLiveData, connect opens a GATT link to a chosen device,
 * and gattCallback reacts to connection, service discovery, MTU and notification events. Once
 * connected, it sends the device the current SSID and the password saved for that SSID. A one-byte
 * notification then reports success or failure, and success is posted to connectResult.
 * initGattManager must run before connect, and onCleared disconnects.
 */
package com.solvivik.module.connect.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.adapter.BluetoothDeviceManage;
import com.solvivik.module.connect.bean.Device;
import com.solvivik.module.connect.manage.BluetoothGattManager;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.UnsupportedEncodingException;

public class ConnectViewModel extends BaseViewModel implements BluetoothDeviceManage.BluetoothDeviceAdapterCallback {
    /**
     * Written with postValue so scan callbacks can deliver devices from any thread.
     */
    public MutableLiveData<Device> deviceLiveData = new MutableLiveData<>();
    public BluetoothGattManager gattManager;
    public BluetoothGatt gatt;
    /**
     * Payload bytes per packet. It starts at 20, which is the default ATT MTU of 23 less the
     * 3-byte header, and is replaced in onMtuChanged.
     */
    public int mtuSize = 20;
    /**
     * Only ever set to true, when the device reports success. A failure shows a toast but posts
     * nothing here.
     */
    public MutableLiveData<Boolean> connectResult =new MutableLiveData<>();

    public ConnectViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onScanFinished() {

    }

    @Override
    public void onDeviceAdded(Device device, int mode) {
        deviceLiveData.postValue(device);
    }

    @Override
    public void onScanError(int errCode) {
        // Only error code 0 reaches the user, as a no-device timeout; every other code is ignored.
        if (errCode == 0) {
            showToast(getString(R.string.ty_search_timeout_no_device));
        }
    }

    public void connect(Device bleDevice) {
        // Any existing link is dropped first, so only one device is connected at a time.
        // gattManager must already exist from initGattManager.
        if (gattManager.isConnected()) {
            gattManager.disconnect();
        }
        // The returned handle is kept in the gatt field. The callback later passes it to
        // gattManager and uses it to disconnect after success.
        gatt = gattManager.connect(bleDevice.getDevice().getAddress(), gattCallback);
    }

    public MutableLiveData<Boolean> getConnectResult() {
        return connectResult;
    }

    /**
     * 退出提示
     */
     public void confirmExit(AppCompatActivity activity){
        DialogUtil.showConfirmDialog(activity,
                activity.getResources().getString(R.string.tip),
                activity.getResources().getString(R.string.exit_connecting_tip),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
    public MutableLiveData<Device> getDeviceLiveData() {
        return deviceLiveData;
    }

    public void initGattManager(){
        gattManager = new BluetoothGattManager(getApplication());
        gattManager.init();
        gattManager.setCallback(this);
    }

    public void releaseGattManager() {
        // The null check covers the case where initGattManager never ran, since onCleared always
        // calls this.
        if (gattManager != null) {
            gattManager.disconnect();
        }
    }

    public String getSsid() {
        // The application context keeps the WifiManager from being tied to an activity.
        WifiManager wifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = WiFiUtil.getSSID(wifiManager);
        return ssid;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        releaseGattManager();
    }


    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Multi-byte notification values are appended here across calls and never reset in this
        // code.
        public StringBuilder receivedData = new StringBuilder();

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            boolean isOk = status == BluetoothGatt.GATT_SUCCESS;
            boolean isConnected = newState == BluetoothProfile.STATE_CONNECTED;

            if (isOk && isConnected) {
                LgUtil.logVerbose("onConnectionStateChange isOk:" + isOk + "; isConnected:" + isConnected);
                // The result of starting discovery replaces isOk, so a failed start closes the
                // connection below. Completion arrives in onServicesDiscovered.
                isOk = gatt.discoverServices();

                gattManager.setGatt(ConnectViewModel.this.gatt);

                String ssid = getSsid();
                // The password is looked up in shared preferences with the SSID as the key, and
                // defaults to an empty string when none was saved.
                String pwd = SharedPreferenceUtil.getInstance().get(ssid, "");

                //发送配网数据
                gattManager.sendWifiConfig(ConnectViewModel.this.gatt, ssid, pwd);
            }

            // A failed status, a non-connected state or a discovery that failed to start all close
            // the GATT object and release its resources.
            if (!isOk || !isConnected) {
                gatt.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LgUtil.logVerbose("onServicesDiscovered status:" + status);

            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
            } else {
                gattManager.setAutoConfig(false);

                //设置mtu，会调到onMtuChanged
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Asks for a 137-byte MTU, and the agreed value arrives in onMtuChanged. The
                    // version check is needed because requestMtu exists only from API 21.
                    gatt.requestMtu(137);
                }

            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            LgUtil.logVerbose("onMtuChanged mtu:" + mtu + "; status:" + status);
            // Three bytes of each packet are the ATT header, so a granted MTU of 137 leaves 134
            // payload bytes, and a granted 23 leaves 20.
            int mtuValue = mtu - 3;
            mtuSize = mtuValue;
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleCharacteristicRead(gatt, characteristic);
                } catch (Exception e) {
                    LgUtil.logVerbose(Log.getStackTraceString(e));
                }
            }

            // Called on success and failure alike, so the manager is told this operation finished
            // either way.
            gattManager.nextOperation();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleCharacteristicWrite(gatt, characteristic);
                } catch (Exception e) {

                }

            }

            gattManager.nextOperation();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            // A parse error ends handling of this one notification without reaching the Bluetooth
            // stack.
            try {
                parseCharacteristic(gatt, characteristic);
            } catch (JSONException | UnsupportedEncodingException e) {

            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleDescriptorRead(gatt, descriptor);
                } catch (Exception e) {

                }
            }

            gattManager.nextOperation();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    handleDescriptorWrite(gatt, descriptor);
                } catch (Exception e) {

                }
            }

            gattManager.nextOperation();
        }

        public final void handleCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) throws JSONException, UnsupportedEncodingException {

        }

        public final void handleCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        }

        public final void handleDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {

        }

        public final void handleDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {

        }

        public final void parseCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) throws JSONException, UnsupportedEncodingException {
            // The value is decoded as a string from offset 0 and re-encoded as UTF-8, so its first
            // and last byte can be tested.
            String value = characteristic.getStringValue(0);
            byte[] bytes = value.getBytes("utf-8");

            // A frame that starts with 0x01 and ends with 0x04 is ignored. A lone 0x01 ends with
            // 0x01, so it still reaches the status check.
            if (bytes[0] == 0x01 && bytes[bytes.length - 1] == 0x04) {
                return;
            }

            //设备返回0x01则表示配网成功
            //设备返回0x02则表示配网失败

            if (bytes.length==1){
                // A single 0x01 means success: it shows a toast, posts true, notifies
                // TuyaApiManager observers and drops the link. A single 0x02 only shows a failure
                // toast.
                if (bytes[0] == 0x01) {
                    showToast(getString(R.string.config_add_success));
                    connectResult.postValue(true);
                    TuyaApiManager.getInstance().notifyObservers();
                    // Disconnecting through the stored field makes onConnectionStateChange see a
                    // non-connected state and close the GATT object.
                    ConnectViewModel.this.gatt.disconnect();

                } else if (bytes[0] == 0x02) {
                    showToast(getString(R.string.config_add_fail));
                }
            }else{
                // Longer values are appended to receivedData and logged with their byte length and
                // the current mtuSize.
                receivedData.append(value);
                LgUtil.logVerbose("handleCharacteristicChanged mtu:" + mtuSize + "; bytes:" + value.getBytes("utf-8").length );
            }
        }
    };

}
