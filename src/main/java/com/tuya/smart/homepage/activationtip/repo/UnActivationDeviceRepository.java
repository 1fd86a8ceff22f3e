/*
 * A singleton filter over a device data source that narrows a home's device list to the devices
 * waiting for activation. The presenter obtains it through getInstance, queries it for each home,
 * and clears it with destoryInstance when its screen is destroyed.
 */
package com.tuya.smart.homepage.activationtip.repo;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.activationtip.api.IDeviceDataSource;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UnActivationDeviceRepository implements IDeviceDataSource  {
    private IDeviceDataSource mDeviceDataSource;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile UnActivationDeviceRepository mInstance;

    private UnActivationDeviceRepository(IDeviceDataSource deviceDataSource) {
        this.mDeviceDataSource = deviceDataSource;
    }

    public static void destoryInstance() {
        mInstance = null;
    }

    /**
     * Only the data source from the first call is used. Later calls return the existing instance
     * and ignore their argument until destoryInstance resets the field; the call after that builds
     * a new instance.
     */
    public static UnActivationDeviceRepository getInstance(IDeviceDataSource deviceDataSource) {

        if (mInstance == null) {
            synchronized (UnActivationDeviceRepository.class) {
                if (mInstance == null) {
                    mInstance = new UnActivationDeviceRepository(deviceDataSource);
                }
            }
        }
        return mInstance;
    };

    /**
     * Returns the home's devices that are online over BLE and have Wi-Fi enable state 1.
     */
    @Override
    public synchronized List<DeviceBean> getHomeDeviceList(long familyId) {

        L.d("UnActivationDeviceRepository", "getHomeDeviceList :");
        // A fresh list is built on every call, so callers may keep or change it. It stays empty
        // when the source is missing or returns null or no devices.
        List<DeviceBean> unActivationDevice = new ArrayList<>();
        if (mDeviceDataSource == null)
            return unActivationDevice;
        List<DeviceBean> deviceBeanList = mDeviceDataSource.getHomeDeviceList(familyId);
        List<DeviceBean> temp = deviceBeanList;
        if (temp != null && temp.size() > 0) {
            L.d("UnActivationDeviceRepository", "getHomeDeviceList :" + temp.size());
            for (DeviceBean deviceBean : temp) {
                boolean isOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
                L.d("UnActivationDeviceRepository", "list deviceBean :" + deviceBean.name + "," + deviceBean.getWifiEnableState() + ",isOnline:" + isOnline);
                // Both conditions must hold. A device that is online over BLE but has any Wi-Fi
                // enable state other than 1, such as 0, is left out.
                if (isOnline && deviceBean.getWifiEnableState() == 1) {
                    unActivationDevice.add(deviceBean);
                }
            }
        }

        return unActivationDevice;
    }
}
