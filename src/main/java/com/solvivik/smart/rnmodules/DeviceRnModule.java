/*
 * Lets JavaScript rename a device and fetch its product details through HTTP services built by
 * EvteriaRetrofitUtil. Each listener callback settles the JavaScript promise. Every request
 * attaches a BaseObjectRequestListener through the service call's onError method. onResult carries
 * a successful body, and onError carries a code and a message.
 */
package com.solvivik.smart.rnmodules;

import android.bluetooth.BluetoothGatt;

import com.evteria.Ciot.CIotJDK;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.solvivik.smart.base.BaseObjectRequestListener;
import com.solvivik.smart.bean.DeviceChangeNameBean;
import com.solvivik.smart.bean.ProductInfoBean;
import com.solvivik.smart.manager.CiotBleManager;
import com.solvivik.smart.service.DeviceService;
import com.solvivik.smart.service.ProductService;
import com.solvivik.smart.utils.EvteriaRetrofitUtil;

import org.jetbrains.annotations.NotNull;

public class DeviceRnModule extends ReactContextBaseJavaModule {
    private BluetoothGatt mBluetoothGatt;
    private static final String MODULE_NAME = "DeviceRnModule";
    private static CIotJDK cJDK = CIotJDK.getInstance();
    private CiotBleManager mCiotBleManager;

    public DeviceRnModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NotNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void changeDeviceName(String deviceId, String deviceName, Promise promise) {
        DeviceChangeNameBean param = new DeviceChangeNameBean();
        param.deviceId = deviceId;
        param.name = deviceName;
        DeviceService service = EvteriaRetrofitUtil.createService(DeviceService.class);
        service.modifyDeviceName(param).enqueue(new BaseObjectRequestListener<String>() {
            @Override
            public void onError(String code, String message) {
                // A "200" code that reaches onError counts as success and resolves with the
                // message. Any other code rejects, with the message as the error text.
                if ("200".equals(code)) {
                    promise.resolve(message);
                }else {
                    promise.reject(message);
                }
            }

            @Override
            public void onResult(String result) {
                // The raw string result is passed to JavaScript unchanged.
                promise.resolve(result);
            }
        });
    }

    @ReactMethod
    public void getDeviceInfo(String deviceId, Promise promise) {
        ProductService service = EvteriaRetrofitUtil.createService(ProductService.class);
        service.getProductInfo(deviceId).enqueue(new BaseObjectRequestListener<ProductInfoBean>() {
            @Override
            public void onError(String code, String message) {
                // Failures never reject here: JavaScript receives an empty map, so callers must
                // check for missing keys rather than catch an error.
                WritableMap result = Arguments.createMap();
                promise.resolve(result);
            }

            @Override
            public void onResult(ProductInfoBean data) {
                // Fields are renamed for JavaScript: imgUrlStr becomes icon and applianceTypeName
                // becomes applianceType. id is turned into a string with String.valueOf.
                WritableMap result = Arguments.createMap();
                result.putString("icon", data.imgUrlStr);
                result.putString("applianceType", data.applianceTypeName);
                result.putString("model", data.model);
                result.putString("pid", data.pid);
                result.putString("name", data.name);
                result.putString("id", String.valueOf(data.id));
                promise.resolve(result);
            }
        });
    }


    @ReactMethod
    public void stopBLEScan() {
        cJDK.stopDiscover();
    }

}
