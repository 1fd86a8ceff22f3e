/*
 * Exposes Bluetooth permission checks, permission requests, adapter on/off monitoring and a
 * shortcut to the system Bluetooth settings to JavaScript. The BluetoothAdapter is fetched once in
 * the constructor and reused by the state listener and isBluetoothEnabled. Checks resolve promises
 * with booleans, while requests report through a Callback that is invoked only from onGranted.
 * startBluetoothListener registers one broadcast receiver that turns adapter state changes into
 * "BluetoothStateChanged" events. stopBluetoothListener, or destruction of the host, unregisters
 * it.
 */
package com.solvivik.smart.rnmodules;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.solvivik.smart.utils.PermissionUtils;

public class NativeBluetoothModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    @Override
    public String getName() {
        return "NativeBluetoothModule";
    }

    /**
     * Used for permission checks, receiver registration and starting activities.
     */
    private final ReactApplicationContext reactContext;
    /**
     * getAdapter returns null on devices without Bluetooth, and both readers of this field check
     * for null.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null means no receiver is registered. Start and stop rely on this to avoid registering or
     * unregistering twice.
     */
    private BroadcastReceiver bluetoothStateReceiver;

    public NativeBluetoothModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // 1. 初始化 BluetoothAdapter
        BluetoothManager bluetoothManager =
                (BluetoothManager) reactContext.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = bluetoothManager.getAdapter();

        // 2. 监听生命周期
        if (reactContext != null) {
            // Registering here lets onHostDestroy remove the Bluetooth receiver when the host goes
            // away.
            reactContext.addLifecycleEventListener(this);
        }
    }

    /**
     * 通用发送事件
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    // --- 【权限检查与请求】 ---

    @ReactMethod
    public void hasBluetoothPermission(Promise promise) {
        // Both legacy permissions must be granted, so either one missing gives false.
        boolean result = ContextCompat.checkSelfPermission(reactContext, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(reactContext, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
        promise.resolve(result);
    }

    @ReactMethod
    public void hasNearbyDevicesPermission(Promise promise) {
        boolean result = false;
        // The nearby-device permissions exist only from Android 12 (API 31), so on older versions
        // this always resolves false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            result = ContextCompat.checkSelfPermission(reactContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(reactContext, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(reactContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void hasLocationPermission(Promise promise) {
        // Both fine and coarse location are required, so fine location alone resolves false.
        boolean result = ContextCompat.checkSelfPermission(reactContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(reactContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        promise.resolve(result);
    }

    // 下面这几个 Request 方法通过 Callback 返回
    @ReactMethod
    public void requestBluetoothPermissions(Callback callback) {
        // The callback is only ever invoked with true, from onGranted.
        requestPermissions(new PermissionUtils.CallbackListener() {
            @Override
            public void onGranted() {
                callback.invoke(true);
            }
        });
    }

    @ReactMethod
    public void requestNearbyDevicesPermissions(Callback callback) {
        requestNearbyPermissions(new PermissionUtils.CallbackListener() {
            @Override
            public void onGranted() {
                callback.invoke(true);
            }
        });
    }

    @ReactMethod
    public void requestLocationPermissions(Callback callback) {
        requestLocalPermissions(new PermissionUtils.CallbackListener() {
            @Override
            public void onGranted() {
                callback.invoke(true);
            }
        });
    }

    // 辅助请求方法
    private void requestLocalPermissions(PermissionUtils.CallbackListener listener) {
        Activity currentActivity = getCurrentActivity();
        // With no foreground activity no prompt can be shown. The listener is told "granted" at
        // once, so JavaScript receives true without any permission being checked.
        if (currentActivity == null) {
            listener.onGranted();
            return;
        }
        PermissionUtils.getInstance().requestPermissions(currentActivity, listener,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void requestNearbyPermissions(PermissionUtils.CallbackListener listener) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            listener.onGranted();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.getInstance().requestPermissions(currentActivity, listener,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            PermissionUtils.getInstance().requestPermissions(currentActivity, listener,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        }
    }

    private void requestPermissions(PermissionUtils.CallbackListener listener) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            listener.onGranted();
            return;
        }
        // From Android 12 the three nearby-device permissions are requested. Older versions
        // request BLUETOOTH and BLUETOOTH_ADMIN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.getInstance().requestPermissions(currentActivity, listener,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            PermissionUtils.getInstance().requestPermissions(currentActivity, listener,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        }
    }

    // --- 【蓝牙状态监听】 ---

    /**
     * 监听广播，通过 "BluetoothStateChanged" 事件发送状态
     */
    @ReactMethod
    public void startBluetoothListener() {
        // Only the first call creates and registers a receiver. Later calls go straight to
        // reporting the current state.
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // A missing extra yields BluetoothAdapter.ERROR, which matches no case, so
                        // the event is sent with an empty map.
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                        WritableMap params = Arguments.createMap();

                        switch (state) {
                            case BluetoothAdapter.STATE_OFF:
                                params.putString("state", "off");
                                break;
                            case BluetoothAdapter.STATE_ON:
                                params.putString("state", "on");
                                break;
                            case BluetoothAdapter.STATE_TURNING_ON:
                                params.putString("state", "turning_on");
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                params.putString("state", "turning_off");
                                break;
                        }

                        sendEvent("BluetoothStateChanged", params);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            reactContext.registerReceiver(bluetoothStateReceiver, filter);
        }

        // Every call emits the current state right away, so JavaScript gets a value without
        // waiting for a change. isEnabled only separates on from off, and "unknown" means there is
        // no adapter.
        WritableMap params = Arguments.createMap();
        if (this.bluetoothAdapter != null) {
            if (this.bluetoothAdapter.isEnabled()) {
                params.putString("state", "on");
            } else {
                params.putString("state", "off");
            }
        } else {
            params.putString("state", "unknown");
        }
        sendEvent("BluetoothStateChanged", params);
    }

    @ReactMethod
    public void stopBluetoothListener() {
        if (bluetoothStateReceiver != null) {
            reactContext.unregisterReceiver(bluetoothStateReceiver);
            // The field is cleared so a later startBluetoothListener registers a new receiver.
            bluetoothStateReceiver = null;
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isBluetoothEnabled() {
        // Returns false both when Bluetooth is off and when the device has no adapter.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    // --- 【系统设置】 ---

    @ReactMethod
    public void openBluetoothSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // The flag is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }


    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters the receiver so it does not outlive the React host.
        stopBluetoothListener();
    }
}
