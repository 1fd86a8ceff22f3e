/*
 * Lazily created singleton that passes classic Bluetooth bonding and bond-state queries to the BLE
 * operator and manager of ThingActivatorDeviceCoreKit. doBTConnect chains these steps: it
 * validates the device bean, checks its Bluetooth capability and devId, queries the bond state
 * asynchronously, and requests a bond only when the device has a MAC and is not yet paired.
 * Failures found by these local checks are sent to listener.error with the fixed btErrorCode.
 * Errors from the query or bond calls pass their own code and message through unchanged.
 */
package com.calverex.smart.activator.core.kit;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.activator.core.kit.callback.IbtConnectListener;
import com.calverex.smart.activator.core.kit.inter.IThingActivatorBtConfig;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

@Keep
public class ThingActivatorBtConfig implements IThingActivatorBtConfig {

    /**
     * volatile makes sure a thread that skips the lock in getInstance sees a fully built instance.
     */
    private static volatile ThingActivatorBtConfig mInstance;
    /**
     * This single code is reported for every locally detected failure in doBTConnect, so callers
     * must use the message to tell those cases apart.
     */
    private String btErrorCode = "04010402";

    public static ThingActivatorBtConfig getInstance() {
        // Double-checked locking: the unlocked check avoids synchronizing on every call, and the
        // second check inside the lock stops two threads from each creating an instance.
        if (mInstance == null) {
            synchronized (ThingActivatorBtConfig.class) {
                if (mInstance == null) {
                    mInstance = new ThingActivatorBtConfig();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void creatBtBond(String mac, IResultCallback callback) {
        ThingActivatorDeviceCoreKit.INSTANCE
                .getBleOperator()
                .createBond(mac, callback);

    }

    @Override
    public void removeBtBond(String mac, IResultCallback callback) {
        ThingActivatorDeviceCoreKit.INSTANCE
                .getBleOperator()
                .removeBond(mac, callback);
    }

    @Override
    public void queryDeviceBtInfo(String deviceId, IThingResultCallback<BluetoothBondStateBean> callback) {
        ThingActivatorDeviceCoreKit.INSTANCE
                .getBleManager()
                .getBluetoothState(deviceId, callback);
    }


    @Override
    public boolean isBTCapabilitySupport(DeviceBean deviceBean) {
            // A null bean, or one without biz props, counts as unsupported rather than raising an
            // error.
            if (deviceBean == null) {
                return false;
            }
            DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
            if (bizPropBean == null) {
                return false;
            }
            // The bean's Bluetooth capability value is tested by ThingBleUtil with the flag
            // argument 0x06.
            return ThingBleUtil.parseBleDeviceCapability(bizPropBean.getBluetoothCapability(), 0x06);
    }

    @Override
    public void doBTConnect(DeviceBean deviceBean,IbtConnectListener listener) {
        // listener is called without a null check, so callers must always pass one.
        if(null == deviceBean){
            listener.error(btErrorCode,"doBTConnect deviceBean null");
            return;
        }
        // Any exception from the capability check is turned into a listener error, so doBTConnect
        // reports failure instead of throwing.
        try{
            boolean bt=isBTCapabilitySupport(deviceBean);
            if(!bt){
                listener.error(btErrorCode,"isBTCApabilitySupport false");
                return;
            }

        }catch (Exception e){
            listener.error(btErrorCode,"isBTCApabilitySupport exception"+e.toString());
            return;
        }
        if(TextUtils.isEmpty(deviceBean.devId)){
            listener.error(btErrorCode,"devicebean devid null");
            return;
        }
        // The result arrives later in this callback. doBTConnect returns before the bond attempt
        // starts or finishes.
        queryDeviceBtInfo(deviceBean.devId, new IThingResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean bluetoothBondStateBean) {
                if(null==bluetoothBondStateBean){
                    listener.error(btErrorCode,"Bt info error bean null");
                    return;
                }
                // An empty MAC is reported with the same message as a null bean, because there is
                // no address to bond with.
                if(TextUtils.isEmpty(bluetoothBondStateBean.mac)){
                    listener.error(btErrorCode,"Bt info error bean null");
                    return;
                }
                // An already paired device is reported as an error, so no second bond request is
                // sent.
                if(bluetoothBondStateBean.pair){
                    listener.error(btErrorCode,"Bt is already pair");
                    return;
                }
                // The bond outcome is forwarded as is: success maps to listener.success, and
                // errors keep their SDK code.
                creatBtBond(bluetoothBondStateBean.mac,new IResultCallback(){
                    @Override
                    public void onError(String code, String error) {
                        listener.error(code,error);
                    }

                    @Override
                    public void onSuccess() {
                        listener.success();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.error(errorCode,errorMessage);
            }
        });
    }

}
