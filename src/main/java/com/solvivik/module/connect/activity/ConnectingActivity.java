/*
 * Scans for devices and lets the user connect to one. init starts the search animation and the
 * view model's GATT manager, then observes two LiveData streams. Each found device is appended to
 * a popup list, and a true connect result closes the screen. Tapping a popup item hands that
 * device to the view model's connect. The toolbar Back button and the hardware Back key both go
 * through confirmExit instead of closing the screen directly.
 */
package com.solvivik.module.connect.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.Device;
import com.solvivik.module.connect.databinding.ActivityConnectingBinding;
import com.solvivik.module.connect.view.DeviceListPop;
import com.solvivik.module.connect.viewmodel.ConnectViewModel;
import com.solvivik.smart.base.BaseActivity;

public class ConnectingActivity extends BaseActivity<ActivityConnectingBinding, ConnectViewModel> {
    public DeviceListPop deviceListPop;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.network_configuration);
    }

    @Override
    public ActivityConnectingBinding getBinding(LayoutInflater inflater) {
        return ActivityConnectingBinding.inflate(inflater);
    }

    @Override
    public void init() {
        deviceListPop = new DeviceListPop(this, getString(R.string.device_connect));
        deviceListPop.setOnItemClickListener(this::onDeviceItemClick);
        binding.searchView.setColor(Color.parseColor("#30bbff"));
        binding.searchView.start();
        mViewModel.initGattManager();
        initListener();
    }

    public final void initListener() {
        mViewModel.getDeviceLiveData().observe(this, this::addDevice);
        mViewModel.getConnectResult().observe(this, this::finishOnSignal);
    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        Device device = deviceListPop.getDevice(position);
        mViewModel.connect(device);
    }

    /**
     * Only a true value finishes the screen; false is ignored and the screen stays open with the
     * popup list.
     */
    private void finishOnSignal(Boolean finished) {
        if (finished) {
            finish();
        }
    }

    /**
     * 添加设备
     *
     * @param device 设备信息
     */
    public final void addDevice(Device device) {
        // The popup is built and shown lazily when the first device is found, so the list appears
        // only once it has an entry. Later devices are simply appended to it.
        if (!deviceListPop.isShow()) {
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.asCustom(deviceListPop);
            deviceListPop.show();
        }
        deviceListPop.addDevice(device);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.searchView.stop();
    }

    @Override
    public void onBack(View view) {
        mViewModel.confirmExit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mViewModel.confirmExit(this);
            // Returning true consumes the key, so the default Back handling never finishes the
            // activity here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
