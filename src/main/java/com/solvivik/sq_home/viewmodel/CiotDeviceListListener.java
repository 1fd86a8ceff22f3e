/*
 * Converts a device-info list from the backend into selectable BaseDeviceBean items and replaces
 * viewModel.deviceListLiveData with them in one step. Errors are only logged. viewModel must be
 * set first, and setValue requires the main thread.
 */
package com.solvivik.sq_home.viewmodel;

import com.solvivik.smart.base.BaseObjectRequestListener;
import com.solvivik.smart.device.bean.DeviceInfoBean;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.utils.LgUtil;

import java.util.ArrayList;
import java.util.List;

public class CiotDeviceListListener extends BaseObjectRequestListener<List<DeviceInfoBean>> {
    public HomeViewModel viewModel;

    @Override
    public void onResult(List<DeviceInfoBean> deviceResps) {
        LgUtil.logDebug("EvteriaRetrofitUtil onResponseException" + deviceResps);
        List<BaseDeviceBean> deviceBeans = new ArrayList<>();
        for (DeviceInfoBean resp : deviceResps) {
            BaseDeviceBean bean = new BaseDeviceBean();
            bean.setName(resp.name);
            bean.setProductId(resp.category);
            bean.setDevId(resp.devId);
            bean.setIconUrl(resp.iconUrl);
            // A device counts as online only when sortOrder equals 1; any other value, or none,
            // marks it offline.
            bean.setIsOnline((resp.sortOrder != null && resp.sortOrder == 1));
            bean.setSelectable(true);
            bean.setUuid(resp.name);
            bean.setHeaderTitle("http://172.16.242.160:5173");
            deviceBeans.add(bean);
        }
        // The whole list is replaced, so an empty response clears the device list shown to
        // observers.
        viewModel.deviceListLiveData.setValue(deviceBeans);
    }

    @Override
    public void onError(String code, String message) {
        LgUtil.logDebug("EvteriaRetrofitUtil getCiotDeviceList onResponseException" + message);
    }
}
