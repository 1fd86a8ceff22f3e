/*
 * Keeps the home screen's device list in sync with the SDK: setDevices publishes a list, drops the
 * previous listeners and registers new ones for each entry. Entries with the checked flag are
 * handled as groups keyed by getSectionIndex, and the rest as single devices keyed by devId.
 * Listener callbacks go through the static notify helpers to refreshDevice, refreshGroup or
 * updateOnlineStatus, which change deviceList in place and republish it through
 * deviceListLiveData. toggleSwitch sends the inverted switch value and updates the icon once the
 * publish succeeds.
 */
package com.solvivik.sq_home.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.example.module_sq_home.R;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.LgUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceViewModel extends BaseViewModel {
    // 群组
    public final List<ITuyaGroup> groups = new ArrayList<>();
    // 普通设备
    public final List<ITuyaDevice> devices = new ArrayList<>();

    /**
     * setValue must run on the main thread, so every method here that republishes needs to be
     * called there.
     */
    public final MutableLiveData<List<BaseDeviceBean>> deviceListLiveData = new MutableLiveData<>();

    /**
     * The same list object that was published; the update methods change it in place and republish
     * that same reference.
     */
    public List<BaseDeviceBean> deviceList;

    /**
     * These static helpers let the anonymous listeners reach the owning view model through
     * DeviceViewModel.this.
     */
    public static void notifyGroupChanged(DeviceViewModel viewModel, long id) {
        viewModel.refreshGroup(id);
    }

    public static void notifyDeviceChanged(DeviceViewModel viewModel, String devId) {
        viewModel.refreshDevice(devId);
    }

    public static void notifyDeviceStatusChanged(DeviceViewModel viewModel, String devId, boolean isOnline) {
        viewModel.updateOnlineStatus(devId, isOnline);
    }

    public DeviceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Adds an auto-connect builder for each Bluetooth-type entry. connectBleDevice is called
     * inside the loop with the growing list, so with three such entries it receives lists of one,
     * two and three builders.
     */
    public final void connectBleDevices(List<BaseDeviceBean> list) {
        List<BleConnectBuilder> mBleBuilderList = new ArrayList<>();
        for (BaseDeviceBean deviceBean : list) {
            if (deviceBean.isBluetooth() || deviceBean.isBlueMeshWifi() || deviceBean.isBlueMesh() || deviceBean.isSingleBle() || deviceBean.isBleMeshWifi()) {
                BleConnectBuilder builder = new BleConnectBuilder();
                builder.setAutoConnect(true);
                builder.setDevId(deviceBean.getDevId());
                mBleBuilderList.add(builder);
                TuyaHomeSdk.getBleManager().connectBleDevice(mBleBuilderList);
            }
        }
    }

    /**
     * Listeners must be removed before new ones are registered: unregisterListeners clears the
     * tracking lists, so the reverse order would detach and forget the new instances instead.
     */
    public void setDevices(List<BaseDeviceBean> list) {
        deviceList = list;
        deviceListLiveData.setValue(list);
        // 清除旧监听
        unregisterListeners();
        // 注册新监听
        registerListeners(list);
    }

    /**
     * 更新设备在线状态
     *
     * @param devId         设备ID
     * @param isOnline      是否在线
     */
    public final void updateOnlineStatus(String devId, boolean isOnline) {
        // With no list there is nothing to update, and LiveData is not republished.
        if (this.deviceList == null || this.deviceList.size() == 0) {
            return;
        }
        // Scans from the end and updates every entry with a matching devId, so duplicate ids all
        // get the new status.
        for (int i = this.deviceList.size() - 1; i >= 0; i--) {
            DeviceBean deviceBean = this.deviceList.get(i);
            // An entry with an empty devId is skipped; the remaining entries are still checked.
            if (TextUtils.isEmpty(deviceBean.getDevId())) {
                continue;
            }
            if (devId.contentEquals(deviceBean.getDevId())) {
                this.deviceList.get(i).setIsOnline(isOnline);
            }
        }
        deviceListLiveData.setValue(deviceList);
    }

    public final void registerListeners(List<BaseDeviceBean> list) {
        // A null or empty list registers nothing and starts no BLE connection.
        if (list == null || list.size() == 0) return;
        connectBleDevices(list);
        for (BaseDeviceBean sqDeviceBean : list) {
            // Checked entries are groups, and their section index is used as the group id.
            if (sqDeviceBean.isChecked()) {
                ITuyaGroup group = TuyaHomeSdk.newGroupInstance(sqDeviceBean.getSectionIndex());
                group.registerGroupListener(new IGroupListener() {
                    @Override
                    public void onDpUpdate(long groupId, String dpStr) {
                        // Refreshes only when the pushed dp JSON contains this entry's switch dp
                        // code; parse errors are caught and logged.
                        try {
                            JSONObject jsonObject = new JSONObject(dpStr);

                            String dpCode = DeviceUtils.getSwitchDpCode(sqDeviceBean);
                            if (jsonObject.has(dpCode)) {
                                notifyGroupChanged(DeviceViewModel.this, groupId);
                            }
                        } catch (Exception e) {
                            LgUtil.logDebug(e.getMessage());
                        }
                    }

                    @Override
                    public void onGroupInfoUpdate(long l) {
                        notifyGroupChanged(DeviceViewModel.this, l);
                    }

                    @Override
                    public void onDpCodeUpdate(long groupId, Map<String, Object> map) {
                        // Any dp code update refreshes the group, whichever dp changed.
                        notifyGroupChanged(DeviceViewModel.this, groupId);
                    }

                    // Removal does nothing here; the entry stays in deviceList until the next
                    // setDevices.
                    @Override
                    public void onGroupRemoved(long l) {

                    }
                });
                groups.add(group);
            } else {

                ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(sqDeviceBean.getDevId());
                devices.add(device);
                device.registerDevListener(new IDevListener() {
                    @Override
                    public void onDevInfoUpdate(String s) {
                        notifyDeviceChanged(DeviceViewModel.this, s);
                    }

                    @Override
                    public void onRemoved(String devId) {

                    }

                    @Override
                    public void onStatusChanged(String devId, boolean isOnline) {
                        notifyDeviceStatusChanged(DeviceViewModel.this, devId, isOnline);
                    }

                    @Override
                    public void onNetworkStatusChanged(String devId, boolean status) {
                        // A network status change refreshes the whole entry from the SDK cache
                        // rather than only the online flag.
                        notifyDeviceChanged(DeviceViewModel.this, devId);
                    }

                    @Override
                    public void onDpUpdate(String devId, String dpStr) {
                        try {
                            JSONObject jsonObject = new JSONObject(dpStr);

                            String dpCode = DeviceUtils.getSwitchDpCode(sqDeviceBean);
                            if (jsonObject.has(dpCode)) {
                                notifyDeviceChanged(DeviceViewModel.this, devId);
                            }
                        } catch (Exception e) {
                            LgUtil.logDebug(e.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Detaches every listener, then empties both tracking lists; deviceList itself is not touched.
     */
    public final void unregisterListeners() {
        for (ITuyaDevice device : devices) {
            device.unRegisterDevListener();
        }
        for (ITuyaGroup group : groups) {
            group.unRegisterGroupListener();
        }
        devices.clear();
        groups.clear();
    }

    public void toggleSwitch(BaseDeviceBean bean, ImageView view) {
        // 构造开关指令
        Map<String, Object> dps = new HashMap<>();
        // The sent value inverts the current state: if on is true, the switch dp code is set to
        // false.
        boolean on = DeviceUtils.isSwitchOn(bean);
        dps.put(DeviceUtils.getSwitchDpCode(bean), !on);

        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LgUtil.logDebug(error);
            }

            @Override
            public void onSuccess() {
                LgUtil.logDebug("onSuccess");
                // Uses the state captured before publishing: a switch that was on now shows the
                // off image, and the reverse.
                view.setImageResource(on ? R.drawable.switch_off : R.drawable.switch_on);
            }
        };

        // Checked entries publish to the group built from the section index, and the rest to the
        // single device; both send the same JSON.
        if (bean.isChecked()) {
            ITuyaGroup groupInstance = TuyaHomeSdk.newGroupInstance(bean.getSectionIndex());
            groupInstance.publishDps(
                    JSON.toJSONString(dps),
                    TYDevicePublishModeEnum.TYDevicePublishModeAuto,
                    resultCallback
            );
        } else {
            // 发布指令
            ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(bean.getDevId());
            device.publishDps(
                    JSON.toJSONString(dps),
                    TYDevicePublishModeEnum.TYDevicePublishModeAuto,
                    resultCallback
            );
        }
    }

    /**
     * 根据 devId 更新设备状态
     */
    public final void refreshDevice(String devId) {
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        // Reads the latest bean from the SDK cache; when it is absent, the list is republished
        // unchanged.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            for (int i = deviceList.size() - 1; i >= 0; i--) {
                BaseDeviceBean bean = this.deviceList.get(i);
                if (!TextUtils.isEmpty(bean.getDevId()) && bean.getDevId().equals(devId)) {
                    // The matching entry is replaced by a new bean converted from the cache, not
                    // patched field by field.
                    deviceList.set(i, DeviceUtils.toBaseDeviceBean(deviceBean));
                }
            }
        }
        deviceListLiveData.setValue(deviceList);
    }

    /**
     * 根据 GroupId 更新设备状态
     */
    public final void refreshGroup(long groupId) {
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            for (int i = deviceList.size() - 1; i >= 0; i--) {
                BaseDeviceBean bean = this.deviceList.get(i);
                // Matches on section index alone, without checking the checked flag.
                if (bean.getSectionIndex() == groupId) {
                    deviceList.set(i, DeviceUtils.groupToBaseDeviceBean(groupBean));
                }
            }
        }
        deviceListLiveData.setValue(deviceList);
    }

}
