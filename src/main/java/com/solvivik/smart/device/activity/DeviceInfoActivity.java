/*
 * Shows a read-only list of four device attributes (version, number, Wi-Fi MAC and Bluetooth MAC)
 * with titles taken from string resources. No data is loaded from a view model.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseItemBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityDeviceInfoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息页面
 */
public class DeviceInfoActivity extends BaseActivity<ActivityDeviceInfoBinding, BaseViewModel> {

    @Override
    public ActivityDeviceInfoBinding getBinding(LayoutInflater inflater) {
        return ActivityDeviceInfoBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.device_information);
    }

    @Override
    public void init() {
        List<BaseItemBean> beans = new ArrayList<>();
        String[] titles = new String[]{
                getString(R.string.device_version),
                getString(R.string.device_number),
                getString(R.string.wif_mac_address),
                getString(R.string.bluetooth_mac_address)
        };
        for (int i = 0; i < titles.length; i++) {
            BaseItemBean itemBean = new BaseItemBean();
            // Only the last row gets the line flag; with four titles that is index 3.
            itemBean.setHasLine(i == titles.length - 1);
            itemBean.setTitle(titles[i]);
            // These rows get no click handler, so their arrows are hidden.
            itemBean.setHideRightArrow(true);
            // Every row gets the same fixed subtitle string; no device data is read here.
            itemBean.setSubtitle("375324834394223dsu");
            beans.add(itemBean);
        }
        binding.listItem.setData(beans);
    }
}
