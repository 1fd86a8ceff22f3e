/*
 * Builds a fresh, ordered list of list-item delegates for the device list on every call. Each
 * delegate is constructed with the context, and some also get the grid-style flag. The same
 * controller is then assigned to every delegate before the list is returned, so all delegates
 * share one controller. The list order is the order in which the delegates were added.
 */
package com.calverex.smart.device.list.impl

import android.content.Context
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.delegate.NaEmptyTipDelegate
import com.calverex.smart.device.list.delegate.NaFewStyleDevDelegate
import com.calverex.smart.device.list.delegate.NaGHADevTipDelegate
import com.calverex.smart.device.list.delegate.NaHideDevGroupTipDelegate
import com.calverex.smart.device.list.delegate.NaLastDelegate
import com.calverex.smart.device.list.delegate.NaLocalDevicesTipDelegate
import com.calverex.smart.device.list.delegate.NaMultiStyleDevDelegate
import com.calverex.smart.device.list.delegate.NaShareTipDelegate

class DefaultDelegateLogic {

    fun provideStyleDelegates(context: Context, gridStyle: Boolean, controller: IDeviceListController, room: IRoomUIBean): List<BaseDelegate> {
        // The two device-style delegates get opposite flags. When gridStyle is true, the
        // multi-style delegate gets true and the few-style delegate gets false.
        val delegates = ArrayList<BaseDelegate>().apply {
            //多显示
            add(NaMultiStyleDevDelegate(context, gridStyle))
            //少设备
            add(NaFewStyleDevDelegate(context, !gridStyle))
            //空设备提示
            add(NaEmptyTipDelegate(context))
            //共享设备分割提示
            add(NaShareTipDelegate(context))
            //本地设备提示
            add(NaLocalDevicesTipDelegate(context))
            //分组提示
            add(NaHideDevGroupTipDelegate(context, gridStyle))
            //最后item占位
            add(NaLastDelegate(context))
            // Added after the last-item placeholder delegate, so it comes last in the returned
            // order.
            add(NaGHADevTipDelegate(context))
        }
        // The controller is set only after construction, so delegate constructors cannot use it
        // yet.
        delegates.forEach {
            it.controller = controller
        }
        return delegates
    }
}
