/*
 * Registers five homepage logic blocks with the common logic service once, when an instance is
 * constructed, all bound to the given activity. If the service lookup returns null, nothing is
 * registered. The instance keeps no other state and has no methods, so creating it is the only way
 * to use it.
 */
package com.tuya.smart.homepage.presenter

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.inner.BeaconStatusUpdateBlock
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.common.block.inner.DeviceGroupBlock
import com.tuya.smart.homepage.common.block.inner.HomeDeviceClickBlock
import com.tuya.smart.homepage.common.block.inner.HomeRefreshBlock

/**
 * 此类已废弃
 * 描述：为首页设备列表注册相关的逻辑块：
 *    -- 首页刷新；
 *    -- 设备分组；
 *    -- 首页设备点击；
 *    -- Beacon 状态更新；
 *    -- 蓝牙与定位权限结果处理
 */
@Deprecated(message = "此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class DependentDeviceListPresenter constructor(private val activity: FragmentActivity) {

    init {
        // 注册设备列表相关的逻辑块，均关闭自定义行为
        (MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name))?.let {
            // Each block is built, has setCustomBehavior(false, 0) applied inside apply, and only
            // then goes to addLogic, so the service always receives an already configured block.
            // The two-argument blocks get the activity in both positions.
            it.addLogic(HomeRefreshBlock(activity).apply { setCustomBehavior(false, 0) })
            it.addLogic(DeviceGroupBlock(activity, activity).apply { setCustomBehavior(false, 0) })
            it.addLogic(HomeDeviceClickBlock(activity, activity).apply { setCustomBehavior(false, 0) })
            it.addLogic(BeaconStatusUpdateBlock(activity).apply { setCustomBehavior(false, 0) })
            it.addLogic(BlueAndLocationPermissionResultBlock(activity, activity).apply { setCustomBehavior(false, 0) })
        }
    }

}
