/*
 * Bridges device-data callbacks to HomeViewModel. When devices and groups are ready, it refreshes
 * the view model's family-completeness, family-name and avatar LiveData. The callback's lists
 * themselves are never read.
 */
package com.tuya.smart.homepage.presenter

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.tuya.smart.homepage.utils.FamilyHomeUtils
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

/**
 * 描述：  首页设备列表获取监听类,此对象持有一个 HomeViewModel 引用，是包含关系
 */
class DeviceDataReadyListener(val viewModel: HomeViewModel) : OnDeviceDataReadyCallback {

    override fun onDeviceReady(devices: MutableList<out DeviceBean>, groups: MutableList<out GroupBean>) {
        // Posted to the UI thread because LiveData.value may only be set on the main thread.
        ThreadEnv.ui().execute {
            // 设备更新完成，更新界面
            viewModel.familyInfoCompleteImpl.value = FamilyHomeUtils.isFamilyInfoCompleted(viewModel.activity, viewModel.familyService?.getCurrentHomeBean());
            viewModel.familyNameImpl.value = viewModel.familyService?.getCurrentHomeName()
            viewModel.avatarImpl.value = viewModel.getAvatarUri()
            L.d(HomeViewModel.TAG, "device refresh complete: family complete:${viewModel.familyInfoCompleteImpl.value}")
        }
    }

}
