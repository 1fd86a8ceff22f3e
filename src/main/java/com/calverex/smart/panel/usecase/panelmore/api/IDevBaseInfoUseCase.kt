/*
 * The panel "more" page's base-info rows (icon, name, position) of a device or a group, and whether
 * the device icon may be changed.
 */
package com.calverex.smart.panel.usecase.panelmore.api

import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.stencil.bean.MenuBean

interface IDevBaseInfoUseCase {
    fun getDevMenuList(devId: String, isAdmin: Boolean, callback: IThingResultCallback<MutableList<MenuBean>>?)

    fun getGroupMenuList(groupId: Long, isAdmin: Boolean, callback: IThingResultCallback<MutableList<MenuBean>>?)

    fun isSupportShowIcon(callback: IThingResultCallback<Boolean>?)
}
