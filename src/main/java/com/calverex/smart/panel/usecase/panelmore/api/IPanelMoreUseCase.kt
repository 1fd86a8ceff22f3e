/*
 * The panel "more" page's use case: its menu rows, share support, gateway migration state, where a
 * shared device or group comes from, and its switches.
 */
package com.calverex.smart.panel.usecase.panelmore.api

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.calverex.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager
import com.calverex.smart.uispec.list.bean.IUIItemBean

interface IPanelMoreUseCase {
    fun getMenuList(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int, callback: IThingResultCallback<MutableList<IUIItemBean>>?)

    fun checkShareSupport(devId: String, callback: IThingResultCallback<Int>?)

    fun getMigrationDeviceState(devId: String, callback: IThingResultCallback<Map<String, Any>>?)

    fun getShareDevFromInfo(devId: String, callback: IThingResultCallback<ShareInfoBean>?)

    fun getShareGroupFromInfo(groupId: Long, callback: IThingResultCallback<ShareInfoBean>?)

    fun onDestroy()

    fun updateSwitchState(devId: String, isOpen: Boolean, switchType: PanelMoreUseCaseManager.SwitchType, callback: IThingResultCallback<UpdateOffLineBean>?)
}
